package cn.belsator.mny.api.response.commission;

/**
 * One withdrawal record: the amount, its state as text (e.g. 处理中, 已到账) and when it was
 * applied for.
 */
public class Extract {

    private String amount;
    private String status_desc;
    private String create_time;

    public String getAmount() {
        return amount;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public String getCreate_time() {
        return create_time;
    }
}
