package cn.belsator.mny.api.response.commission;

/**
 * One earning in the earnings list; id opens its detail lines.
 */
public class Income {

    private int id;
    private String title;
    private String amount;
    private String create_time;

    public int getId() {
        return id;
    }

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
