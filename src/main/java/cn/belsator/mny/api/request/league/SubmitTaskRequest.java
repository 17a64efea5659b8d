/*
 * Collects the task id, the note and the proof images, and each image carries its URL and its
 * position on screen.
 */
package cn.belsator.mny.api.request.league;

import java.util.List;

/**
 * 提交任务审核：我的任务id、说明和凭证图片（sort 为图片在界面上的顺序，从0开始）。
 */
public class SubmitTaskRequest {

    private int id; // 任务id
    private String describe; // 审核说明
    private List<ImagesBean> images; // 凭证图片

    public void setId(int id) {
        this.id = id;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * The list is kept as passed, not copied; each image's position travels in its sort, so the
     * third image shown has sort 2.
     */
    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    public static class ImagesBean {

        private int sort; // 排序
        private String url; // 图片地址

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
