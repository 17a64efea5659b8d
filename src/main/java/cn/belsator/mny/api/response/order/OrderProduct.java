package cn.belsator.mny.api.response.order;

/**
 * One product line of an order or after-sales record. price is the unit price as text.
 */
public class OrderProduct {

    private String product_name;
    private String product_img;
    private String color;
    private String size;
    private int count;
    private String price;

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_img() {
        return product_img;
    }

    public String getColor() {
        return color;
    }

    public String getSize() {
        return size;
    }

    public int getCount() {
        return count;
    }

    public String getPrice() {
        return price;
    }
}
