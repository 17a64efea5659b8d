package cn.belsator.mny.api.response;

/**
 * Answer of the login calls. Error bodies of every call are read with this class too, so error
 * carries the server's message when a call fails.
 */
public class LoginResponse {

    private String token;
    private String error;

    public String getToken() {
        return token;
    }

    public String getError() {
        return error;
    }
}
