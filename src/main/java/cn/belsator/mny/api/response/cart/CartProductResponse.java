package cn.belsator.mny.api.response.cart;

import java.util.List;

/**
 * A product as offered for sale in the cart: its id, name, selling price unit_price (text) and the styles with
 * their sizes. Uses the same field names as ProductDetailResponse.
 */
public class CartProductResponse {

    private int id;
    private String name;
    private String unit_price;
    private List<ColorsBean> colors;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public List<ColorsBean> getColors() {
        return colors;
    }

    /**
     * One style: desc is its name.
     */
    public static class ColorsBean {

        private int color_id;
        private String desc;
        private List<SalePropertyBean> sale_property;

        public int getColor_id() {
            return color_id;
        }

        public String getDesc() {
            return desc;
        }

        public List<SalePropertyBean> getSale_property() {
            return sale_property;
        }

        /**
         * One size of a style with its stock. checked marks the size the user picked; it is set
         * on the client (the server leaves it false).
         */
        public static class SalePropertyBean {

            private int size_id;
            private String size;
            private int count;
            private boolean checked;

            public int getSize_id() {
                return size_id;
            }

            public String getSize() {
                return size;
            }

            public int getCount() {
                return count;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
