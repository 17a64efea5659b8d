package cn.belsator.mny.api.response.commission;

/**
 * Answer of verifying the identity card: code 200 on success, otherwise message says why.
 */
public class BindCardIdResponse {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
