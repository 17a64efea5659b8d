package cn.belsator.mny.api.response;

/**
 * Answer of the SMS-code sends (login, register, forgotten password): the server's notice text.
 */
public class SendCodeResponse {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
