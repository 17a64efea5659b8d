/*
 * Immutable: the income id is fixed at construction and has no setter.
 */
package cn.belsator.mny.api.request.commission;

/**
 * 收益详情：收益id
 */
public class IncomeDetailRequest {

    private int id; // 收益id

    public IncomeDetailRequest(int id) {
        this.id = id;
    }

}
