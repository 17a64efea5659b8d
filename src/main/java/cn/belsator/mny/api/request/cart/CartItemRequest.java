package cn.belsator.mny.api.request.cart;

/**
 * 获取单个商品（购物车选规格用）。Posts to the same path as ProductDetailRequest, so the id is a
 * String there too.
 */
public class CartItemRequest {

    private String id; // 商品id

    public void setId(String id) {
        this.id = id;
    }

}
