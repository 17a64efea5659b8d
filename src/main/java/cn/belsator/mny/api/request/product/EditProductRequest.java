/*
 * Carries a product's basic fields, all as Strings except the tag list, so prices and ids are kept
 * as the user typed them.
 */
package cn.belsator.mny.api.request.product;

import java.util.List;

/**
 * 新增 / 编辑商品基本信息（新增时 id 为 "0"）。
 */
public class EditProductRequest {

    /**
     * "0" marks a new product, and any other value names the product to edit.
     */
    private String id; // 商品id
    private String name; // 商品名称
    /**
     * price and unit_price are two separate text values, and nothing here checks that either
     * parses as a number.
     */
    private String price; // 售价
    private String unit_price; // 单价
    private String sku_code; // 货号
    private String desc; // 描述
    private String brand_id; // 品牌id
    private String category_id; // 分类id
    private String sale_code_id; // 款码
    /**
     * The tag id list is kept as passed, not copied.
     */
    private List<Integer> tags; // 标签id列表

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public void setSku_code(String sku_code) {
        this.sku_code = sku_code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setSale_code_id(String sale_code_id) {
        this.sale_code_id = sale_code_id;
    }

    public void setTags(List<Integer> tags) {
        this.tags = tags;
    }

}
