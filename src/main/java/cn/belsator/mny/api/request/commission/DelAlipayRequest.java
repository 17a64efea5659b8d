/*
 * Identifies the binding to remove by integer id; an id that was never set reads as 0.
 */
package cn.belsator.mny.api.request.commission;

public class DelAlipayRequest {

    private int bindingBankId;

    public int getBindingBankId() {
        return bindingBankId;
    }

    public void setBindingBankId(int bindingBankId) {
        this.bindingBankId = bindingBankId;
    }

}
