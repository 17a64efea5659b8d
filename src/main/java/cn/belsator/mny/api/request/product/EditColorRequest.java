package cn.belsator.mny.api.request.product;

import cn.belsator.mny.entity.SalePropertyBean;

import java.util.List;

/**
 * 新增 / 编辑颜色：图片以上传后得到的id提交；saleProperty 中 status 为 -1 的尺码表示删除。
 */
public class EditColorRequest {

    private int colorId; // 颜色id，新增时为0
    private String productId; // 商品id
    private String desc; // 颜色描述
    private List<Integer> mainImg; // 主图id
    private List<Integer> detailImg; // 详情图id
    private List<SalePropertyBean> saleProperty; // 尺码与库存

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMainImg(List<Integer> mainImg) {
        this.mainImg = mainImg;
    }

    public void setDetailImg(List<Integer> detailImg) {
        this.detailImg = detailImg;
    }

    /**
     * Returns the list that was set, not a copy, so adding to it changes what is sent.
     */
    public List<SalePropertyBean> getSaleProperty() {
        return saleProperty;
    }

    public void setSaleProperty(List<SalePropertyBean> saleProperty) {
        this.saleProperty = saleProperty;
    }

}
