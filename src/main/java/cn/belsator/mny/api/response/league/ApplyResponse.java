/*
 * Carries one application or member profile under data, on top of the BaseResponse fields.
 * DataBean places the person in their group, section, department and store, and adds a section
 * code and the apply date, all as plain text.
 */
package cn.belsator.mny.api.response.league;

import cn.belsator.mny.api.response.BaseResponse;

/**
 * 申请详情 / 成员信息: the applicant's (or member's) shop and counter.
 */
public class ApplyResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * DataBean has no setters, so app code can read these values but cannot change them after
     * parsing.
     */
    public static class DataBean {

        private String name;
        private String logo;
        private String groupName;
        private String sectionName;
        private String depName;
        private String storeName;
        private String sectionCode;
        private String applyDate;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getSectionName() {
            return sectionName;
        }

        public String getDepName() {
            return depName;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getSectionCode() {
            return sectionCode;
        }

        public String getApplyDate() {
            return applyDate;
        }
    }
}
