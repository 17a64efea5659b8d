/*
 * Carries a cellphone number and an integer send type as a mutable request body; until set, the
 * number is null and the type is 0.
 */
package cn.belsator.mny.api.request;

public class SendCodeRequest {

    private String cellphone; // 手机号
    private int sendType;  // 发送类型

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

}
