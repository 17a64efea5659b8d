/*
 * Both values are fixed at construction, with no check that they are positive.
 */
package cn.belsator.mny.api.request.commission;

/**
 * 提现记录列表分页请求，页码从1开始。
 */
public class ExtractRequest {

    private int pageIndex; // 页码
    private int pageSize; // 每页条数

    public ExtractRequest(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

}
