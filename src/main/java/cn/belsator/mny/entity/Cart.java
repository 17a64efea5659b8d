/*
 * Holds one cart line as plain mutable fields filled through setters. Nothing checks them, so a
 * count of zero or a null price passes through unchanged.
 */
package cn.belsator.mny.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 购物车中的一项：一个商品的一个尺码，单价和数量。Passed between screens as the Serializable
 * extra "cart" and sent as an item of PayQRCodeRequest.
 */
public class Cart implements Serializable {

    /**
     * Pinned so the serialized form stays compatible as the class changes; changing it stops Carts
     * serialized earlier from reading back.
     */
    private static final long serialVersionUID = 1L;

    private int productId; // 商品id
    private int sizeId; // 尺码id
    private String colorName; // 颜色
    private String sizeName; // 尺码
    /**
     * BigDecimal keeps the unit price exact, so multiplying by count, e.g. 19.90 × 3 = 59.70,
     * involves no binary rounding.
     */
    private BigDecimal price; // 单价
    private int count; // 数量

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getSizeId() {
        return sizeId;
    }

    public void setSizeId(int sizeId) {
        this.sizeId = sizeId;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
