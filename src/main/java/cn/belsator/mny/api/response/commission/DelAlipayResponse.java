package cn.belsator.mny.api.response.commission;

/**
 * Answer of deleting an Alipay account: code 200 on success, otherwise message says why.
 */
public class DelAlipayResponse {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
