/*
 * Holds an Alipay account entered twice, once as the account and once as its confirmation. Nothing
 * here compares the two, so any check that they match lies outside this class.
 */
package cn.belsator.mny.api.request.commission;

public class AddAlipayRequest {

    private String alipayAccount; // 支付宝账号
    private String reAlipayAccount;  // 确认支付宝账号

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public String getReAlipayAccount() {
        return reAlipayAccount;
    }

    public void setReAlipayAccount(String reAlipayAccount) {
        this.reAlipayAccount = reAlipayAccount;
    }

}
