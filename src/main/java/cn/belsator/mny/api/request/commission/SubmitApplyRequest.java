/*
 * Holds account id, amount and SMS code; the amount is a double, unlike the fee request's
 * BigDecimal, and unset ints stay 0.
 */
package cn.belsator.mny.api.request.commission;

/**
 * 提交提现申请：收款支付宝账户id、金额和短信验证码。
 */
public class SubmitApplyRequest {

    private int bankId; // 收款账户id
    private double money; // 提现金额
    private String smsCode; // 短信验证码

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

}
