package cn.belsator.mny.api.response.commission;

/**
 * One line of an earning's detail, e.g. a sold product and the amount it earned.
 */
public class IncomeDetail {

    private String title;
    private String amount;
    private String create_time;

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreate_time() {
        return create_time;
    }
}
