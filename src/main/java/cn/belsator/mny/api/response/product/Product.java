/*
 * Holds one product listing as a plain bean: an id, a name, an article number, a price, an image
 * string and a publish date, plus inventory and sale counts, a gram weight, and two boolean flags.
 * Every field is read and written only through its accessors, with no checks or derived values.
 */
package cn.belsator.mny.api.response.product;

public class Product {
    private String articleNo;
    /**
     * This single field backs two accessor pairs, isHJ/setHJ and isIsHJ/setIsHJ, so a write
     * through either pair is seen by both.
     */
    private boolean isHJ;

    private int product_id;
    private String product_name;
    /**
     * The price is a String, so any arithmetic on it needs parsing by the caller.
     */
    private String unit_price;
    private String product_img;
    private int inventory;
    private int sale_count;
    private String publish_date;
    /**
     * A boolean flag, separate from publish_date, which is kept as a string.
     */
    private boolean publish_status;
    private int totalGramWeight;

    public String getArticleNo() {
        return articleNo;
    }

    public void setArticleNo(String articleNo) {
        this.articleNo = articleNo;
    }

    public boolean isHJ() {
        return isHJ;
    }

    public void setHJ(boolean HJ) {
        isHJ = HJ;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getProduct_img() {
        return product_img;
    }

    public void setProduct_img(String product_img) {
        this.product_img = product_img;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public int getSale_count() {
        return sale_count;
    }

    public void setSale_count(int sale_count) {
        this.sale_count = sale_count;
    }

    public String getPublish_date() {
        return publish_date;
    }

    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
    }

    public boolean isPublish_status() {
        return publish_status;
    }

    public void setPublish_status(boolean publish_status) {
        this.publish_status = publish_status;
    }

    /**
     * Second accessor pair over the same isHJ field; a rename of the field must update both pairs.
     */
    public boolean isIsHJ() {
        return isHJ;
    }

    public void setIsHJ(boolean isHJ) {
        this.isHJ = isHJ;
    }

    public int getTotalGramWeight() {
        return totalGramWeight;
    }

    public void setTotalGramWeight(int totalGramWeight) {
        this.totalGramWeight = totalGramWeight;
    }

}
