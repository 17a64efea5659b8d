package cn.belsator.mny.api.response.product;

import java.util.List;

/**
 * One page of the shop's products.
 */
public class ProductResponse {

    private List<Product> items;

    public List<Product> getItems() {
        return items;
    }
}
