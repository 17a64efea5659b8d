/*
 * Wraps one page as a bare items list of Order, with no status fields.
 */
package cn.belsator.mny.api.response.order;

import java.util.List;

/**
 * One page of orders.
 */
public class OrderListResponse {

    private List<Order> items;

    public List<Order> getItems() {
        return items;
    }
}
