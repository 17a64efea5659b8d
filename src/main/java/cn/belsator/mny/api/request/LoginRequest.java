package cn.belsator.mny.api.request;

/**
 * 登录请求：手机号 + 密码（passport/login），或手机号 + 短信验证码（cellphoneSmsCodeLogin）。
 * The field not used by a call stays null and is left out of the body.
 */
public class LoginRequest {

    private String cellphone; // 手机号
    private String password; // 密码
    private String smsCode; // 短信验证码

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

}
