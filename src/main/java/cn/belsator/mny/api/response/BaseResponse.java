package cn.belsator.mny.api.response;

/**
 * Envelope of every league-service answer: code 200 means success, any other code comes with a
 * message in msg (e.g. 1001 = the user has no league). Subclasses add their own data field.
 */
public class BaseResponse {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
