/*
 * Holds the cart lines to charge; the list is kept as passed, not copied.
 */
package cn.belsator.mny.api.request.product;

import cn.belsator.mny.entity.Cart;

import java.util.List;

/**
 * 创建当面付二维码：所选商品的规格、单价和数量。
 */
public class PayQRCodeRequest {

    private List<Cart> items;

    public void setItems(List<Cart> items) {
        this.items = items;
    }

}
