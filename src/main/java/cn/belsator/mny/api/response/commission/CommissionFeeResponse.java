package cn.belsator.mny.api.response.commission;

/**
 * Service fee for a withdrawal amount. Both amounts are text, e.g. counterFee "2.00" and
 * realIncome "98.00" for 100.
 */
public class CommissionFeeResponse {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String counterFee;
        private String realIncome;

        public String getCounterFee() {
            return counterFee;
        }

        public String getRealIncome() {
            return realIncome;
        }
    }
}
