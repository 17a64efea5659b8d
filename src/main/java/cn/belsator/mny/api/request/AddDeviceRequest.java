/*
 * Holds the push device token and the platform type; type stays 0 until setType is called.
 */
package cn.belsator.mny.api.request;

/**
 * 登录后设备信息：推送设备号和平台类型（1 = Android）
 */
public class AddDeviceRequest {

    private String deviceToken; // 推送设备号
    private int type; // 平台类型

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setType(int type) {
        this.type = type;
    }

}
