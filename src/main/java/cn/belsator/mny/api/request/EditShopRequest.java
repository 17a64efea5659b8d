package cn.belsator.mny.api.request;

/**
 * 修改门店基本信息。Only the fields that were set are non-null; Gson leaves null fields out of
 * the body, so one call can change the logo alone, the name alone or the description alone.
 */
public class EditShopRequest {

    private String logo; // 门店logo地址
    private String nikeName; // 门店名称（字段名照服务端拼写）
    private String description; // 门店简介

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
