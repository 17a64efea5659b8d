package cn.belsator.mny.api.response.commission;

/**
 * A bound Alipay account. bankCardNo is the Alipay account name; id is what a withdrawal sends as
 * bankId.
 */
public class Alipay {

    private int id;
    private String bankCardNo;

    public int getId() {
        return id;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }
}
