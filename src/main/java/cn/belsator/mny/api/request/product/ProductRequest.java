/*
 * Immutable: page, size and product type are fixed at construction, with no getters or range
 * checks.
 */
package cn.belsator.mny.api.request.product;

/**
 * 我的商品列表分页请求：页码（从1开始）、每页条数和商品类型。
 */
public class ProductRequest {

    private int pageIndex; // 页码
    private int pageSize; // 每页条数
    private int type; // 商品类型

    public ProductRequest(int pageIndex, int pageSize, int type) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.type = type;
    }

}
