package cn.belsator.mny.api.response.order;

import java.util.List;

/**
 * One page of after-sales records.
 */
public class RmaResponse {

    private List<Rma> items;

    public List<Rma> getItems() {
        return items;
    }
}
