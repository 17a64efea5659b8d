package cn.belsator.mny.api.response;

/**
 * Answer of register and change-password. A registration returns the new login token; a password
 * change leaves it null. error holds the server's message on failure.
 */
public class RegisterResponse {

    private String token;
    private String error;

    public String getToken() {
        return token;
    }

    public String getError() {
        return error;
    }
}
