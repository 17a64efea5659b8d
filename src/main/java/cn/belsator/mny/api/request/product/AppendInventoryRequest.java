/*
 * Holds one entry for each size being restocked.
 */
package cn.belsator.mny.api.request.product;

import java.util.List;

/**
 * 补库存：每个尺码一条，count 为补入数量（字符串）。
 */
public class AppendInventoryRequest {

    private List<DataBean> data;

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * count is a String rather than a number, so the entered text is kept as typed; sizeId
         * stays 0 until set.
         */
        private String count; // 补入数量
        private int sizeId; // 尺码id

        public void setCount(String count) {
            this.count = count;
        }

        public void setSizeId(int sizeId) {
            this.sizeId = sizeId;
        }
    }

}
