/*
 * Holds the amount as a BigDecimal, so the decimal value is kept exactly.
 */
package cn.belsator.mny.api.request.commission;

import java.math.BigDecimal;

/**
 * 计算店铺服务费：提现金额
 */
public class CommissionFeeRequest {

    private BigDecimal amount; // 提现金额

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

}
