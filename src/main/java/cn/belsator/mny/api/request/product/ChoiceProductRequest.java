/*
 * One id list serves list, unlist and delete; the list is kept as passed.
 */
package cn.belsator.mny.api.request.product;

import java.util.List;

/**
 * 所选商品（上架 / 下架 / 删除）：商品id列表
 */
public class ChoiceProductRequest {

    private List<Integer> ids; // 商品id列表

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

}
