/*
 * Carries the bound Alipay accounts two levels deep, so callers read getData().getResult() to
 * reach each Alipay.
 */
package cn.belsator.mny.api.response.commission;

import java.util.List;

/**
 * The bound Alipay accounts, found in data.result.
 */
public class AlipayListReponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<Alipay> result;

        public List<Alipay> getResult() {
            return result;
        }
    }
}
