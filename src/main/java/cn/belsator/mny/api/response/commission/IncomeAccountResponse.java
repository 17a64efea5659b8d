/*
 * Holds three account amounts (available, total and union coin) as text rather than numbers, so
 * any arithmetic or comparison needs parsing first. Each amount is null until set.
 */
package cn.belsator.mny.api.response.commission;

public class IncomeAccountResponse {

    /**
     * Keeping the amounts as strings preserves whatever formatting they were given, such as the
     * number of decimal places.
     */
    private String available_amount;
    private String total_amount;
    private String union_coin_amount;

    public String getUnion_coin_amount() {
        return union_coin_amount;
    }

    public void setUnion_coin_amount(String union_coin_amount) {
        this.union_coin_amount = union_coin_amount;
    }

    public String getAvailable_amount() {
        return available_amount;
    }

    public void setAvailable_amount(String available_amount) {
        this.available_amount = available_amount;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }
}
