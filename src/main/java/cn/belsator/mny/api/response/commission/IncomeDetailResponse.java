/*
 * Wraps a list of IncomeDetail items. The getter returns the stored list itself, and it is null if
 * never set.
 */
package cn.belsator.mny.api.response.commission;

import java.util.List;

public class IncomeDetailResponse {

    private List<IncomeDetail> items;

    public List<IncomeDetail> getItems() {
        return items;
    }

    public void setItems(List<IncomeDetail> items) {
        this.items = items;
    }

}
