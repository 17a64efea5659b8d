package cn.belsator.mny.api.response.commission;

/**
 * Answer of sending the withdrawal SMS code: the notice shown to the user.
 */
public class SendApplySmsCodeResponse {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
