/*
 * Each field is a plain String with no checks here; a field whose setter is never called stays
 * null.
 */
package cn.belsator.mny.api.request;

/**
 * 注册 / 忘记密码：手机号、短信验证码和新密码。
 */
public class RegisterRequest {

    private String cellphone; // 手机号
    private String smsCode; // 短信验证码
    private String password; // 密码

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
