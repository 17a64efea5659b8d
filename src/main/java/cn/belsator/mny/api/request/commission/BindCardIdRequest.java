/*
 * Holds the name and both ID number entries as typed, with no check or trimming; fields left unset
 * stay null.
 */
package cn.belsator.mny.api.request.commission;

/**
 * 实名认证：真实姓名和两次输入的身份证号，原样提交。
 */
public class BindCardIdRequest {

    private String cardName; // 真实姓名
    private String cardId; // 身份证号
    private String reCardId; // 确认身份证号

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setReCardId(String reCardId) {
        this.reCardId = reCardId;
    }

}
