/*
 * Read-only data with no setters or constructor, so its fields are filled by reflection, as the
 * Gson converter the client registers does. A field the answer omits stays null, or 0 for id.
 */
package cn.belsator.mny.api.response;

/**
 * Shop (branch store) information with the shop assistant's account in associateInfo. cardId and
 * cardName are the verified identity; associateInfo.cardNo is empty while it is not verified.
 */
public class ShopResponse {

    private String name;
    private String logo;
    private String desc;
    private String cardId;
    private String cardName;
    private String contact;
    /**
     * associateInfo may be null when the answer lacks it, so check it before reading its fields.
     */
    private AssociateInfoBean associateInfo;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getDesc() {
        return desc;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public String getContact() {
        return contact;
    }

    public AssociateInfoBean getAssociateInfo() {
        return associateInfo;
    }

    /**
     * Holds the shop assistant's account and its place in the organisation: group, store, section
     * and department by name, plus the section code.
     */
    public static class AssociateInfoBean {

        private int id;
        /**
         * An empty cardNo marks an unverified identity, so test for null as well as for empty.
         */
        private String cardNo;
        private String cellphone;
        private String groupName;
        private String storeName;
        private String sectionName;
        private String sectionCode;
        private String departmentName;

        public int getId() {
            return id;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getCellphone() {
            return cellphone;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getSectionName() {
            return sectionName;
        }

        public String getSectionCode() {
            return sectionCode;
        }

        public String getDepartmentName() {
            return departmentName;
        }
    }
}
