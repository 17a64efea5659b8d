/*
 * Holds the same two String ids as ColorRequest in a separate type; each stays null until its
 * setter is called.
 */
package cn.belsator.mny.api.request.product;

/**
 * 删除商品的一个颜色（样式），字段同 ColorRequest。
 */
public class DeleteColorRequest {

    private String color_id; // 颜色id
    private String product_id; // 商品id

    public void setColor_id(String color_id) {
        this.color_id = color_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

}
