/*
 * Wraps one server page as a bare items list of Income rows, with no status code.
 */
package cn.belsator.mny.api.response.commission;

import java.util.List;

/**
 * One page of earnings.
 */
public class IncomeResponse {

    private List<Income> items;

    public List<Income> getItems() {
        return items;
    }
}
