/*
 * Collects the four strings of one share as mutable fields. A caller sets each through its setter
 * before passing the object on, and any field left unset stays null.
 */
package cn.belsator.mny.entity;

/**
 * 微信分享内容：标题、链接、缩略图地址和描述。
 */
public class Share {

    private String title;
    private String url;
    private String imageUrl;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
