/*
 * Page number and page size are fixed at construction, with no range check on either.
 */
package cn.belsator.mny.api.request.commission;

/**
 * 交易收益列表分页请求，页码从1开始。
 */
public class IncomeRequest {

    private int pageIndex; // 页码
    private int pageSize; // 每页条数

    public IncomeRequest(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

}
