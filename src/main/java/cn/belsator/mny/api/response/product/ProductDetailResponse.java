package cn.belsator.mny.api.response.product;

import java.util.List;

/**
 * A product of the shop with its tags and styles (colours). Names keep the server's snake_case.
 * price and unit_price are text; each style lists its sizes with their stock in sale_property.
 */
public class ProductDetailResponse {

    private String name;
    private String sku_code;
    private String price;
    private String unit_price;
    private String sale_code;
    private String desc;
    private int brand_id;
    private int category_id;
    private List<TagsBean> tags;
    private List<ColorsBean> colors;

    public String getName() {
        return name;
    }

    public String getSku_code() {
        return sku_code;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public String getSale_code() {
        return sale_code;
    }

    public String getDesc() {
        return desc;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public List<ColorsBean> getColors() {
        return colors;
    }

    public static class TagsBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * One style: desc is its name, main_img its picture.
     */
    public static class ColorsBean {

        private int color_id;
        private String desc;
        private MainImgBean main_img;
        private List<SalePropertyBean> sale_property;

        public int getColor_id() {
            return color_id;
        }

        public String getDesc() {
            return desc;
        }

        public MainImgBean getMain_img() {
            return main_img;
        }

        public List<SalePropertyBean> getSale_property() {
            return sale_property;
        }

        public static class MainImgBean {

            private int id;
            private String url;

            public int getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * One size of a style. count is the stock; the stock editor writes the typed amount back
         * with setCount.
         */
        public static class SalePropertyBean {

            private int size_id;
            private String size;
            private int count;

            public int getSize_id() {
                return size_id;
            }

            public String getSize() {
                return size;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
