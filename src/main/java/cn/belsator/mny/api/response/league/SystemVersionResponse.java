package cn.belsator.mny.api.response.league;

import cn.belsator.mny.api.response.BaseResponse;

/**
 * 应用更新信息: newest version as dotted digits (e.g. "1.2.0"), whether updating is mandatory,
 * the release notes and the APK download URL.
 */
public class SystemVersionResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String version;
        private boolean mandatoryUpdate;
        private String description;
        private String url;

        public String getVersion() {
            return version;
        }

        public boolean isMandatoryUpdate() {
            return mandatoryUpdate;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }
    }
}
