/*
 * Holds the product ids; the list is stored as passed, not copied.
 */
package cn.belsator.mny.api.request.cart;

import java.util.List;

/**
 * 获取所选商品列表
 */
public class CartProductRequest {

    private List<Integer> ids; // 商品id列表

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

}
