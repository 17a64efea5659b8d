/*
 * Immutable: page, size and list type are fixed at construction, and there are no getters for any
 * of them.
 */
package cn.belsator.mny.api.request.order;

/**
 * 订单 / 退货列表分页请求：页码（从1开始）、每页条数和列表类型。
 */
public class OrderListRequest {

    private int pageIndex; // 页码
    private int pageSize; // 每页条数
    private int type; // 列表类型

    public OrderListRequest(int pageIndex, int pageSize, int type) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.type = type;
    }

}
