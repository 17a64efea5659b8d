package cn.belsator.mny.api.response.product;

/**
 * A face-to-face payment: the total to pay as text and the URL the QR code encodes.
 */
public class PayQRCodeResponse {

    private String amount;
    private String url;

    public String getAmount() {
        return amount;
    }

    public String getUrl() {
        return url;
    }
}
