/*
 * The product id is a String and stays null until set.
 */
package cn.belsator.mny.api.request.product;

/**
 * 商品详情：商品id
 */
public class ProductDetailRequest {

    private String id; // 商品id

    public void setId(String id) {
        this.id = id;
    }

}
