/*
 * Parses the league-detail reply into one DataBean, on top of BaseResponse's status fields. The
 * same shape serves a chosen league and the user's own league. Levels, counts and experience are
 * ints, the announcement is text, and the two booleans are flags the server sets for the viewer.
 */
package cn.belsator.mny.api.response.league;

import cn.belsator.mny.api.response.BaseResponse;

import java.util.List;

/**
 * 联盟详情 (also "my league", where code 1001 means the user has none). exp counts towards reExp,
 * the experience the next level needs; roles are the ranks a member can be given.
 */
public class LeagueDetailResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private int level;
        private String logo;
        private int currentNum;
        private int threshold;
        private int exp;
        /**
         * reExp is a separate target, not a remainder, so progress within a level reads as exp out
         * of reExp, e.g. 120 of 200.
         */
        private int reExp;
        private String announcement;
        /**
         * applyNum is a plain count from the server; no list of applications comes with it in this
         * reply.
         */
        private int applyNum;
        private boolean changeNotice;
        private boolean reviewBtn;
        /**
         * roles is read as given and may be null if the reply omits it, since its getter adds no
         * default.
         */
        private List<RolesBean> roles;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getLevel() {
            return level;
        }

        public String getLogo() {
            return logo;
        }

        public int getCurrentNum() {
            return currentNum;
        }

        public int getThreshold() {
            return threshold;
        }

        public int getExp() {
            return exp;
        }

        public int getReExp() {
            return reExp;
        }

        public String getAnnouncement() {
            return announcement;
        }

        public int getApplyNum() {
            return applyNum;
        }

        public boolean isChangeNotice() {
            return changeNotice;
        }

        public boolean isReviewBtn() {
            return reviewBtn;
        }

        public List<RolesBean> getRoles() {
            return roles;
        }

        /**
         * Pairs a numeric rank level with its display alias; the level identifies the rank and the
         * alias is only its shown name.
         */
        public static class RolesBean {

            private int level;
            private String alias;

            public int getLevel() {
                return level;
            }

            public String getAlias() {
                return alias;
            }
        }
    }
}
