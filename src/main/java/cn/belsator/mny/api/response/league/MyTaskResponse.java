package cn.belsator.mny.api.response.league;

import cn.belsator.mny.api.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的任务详情. status 1-7: 1 未开始, 2 进行中 (proof may be sent), 3 待审核, 4 已结束, 5-7 not
 * passed / closed / cancelled. reviewInfo is null for a task without a proof-and-review step.
 */
public class MyTaskResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private int status;
        private String name;
        private String explain;
        private String taskModel;
        private int cv;
        private String participant;
        private String startDate;
        private String endDate;
        private String reward;
        private boolean giveUpBtn;
        private List<String> taskImages;
        private ReviewInfoBean reviewInfo;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getExplain() {
            return explain;
        }

        public String getTaskModel() {
            return taskModel;
        }

        public int getCv() {
            return cv;
        }

        public String getParticipant() {
            return participant;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getReward() {
            return reward;
        }

        public boolean isGiveUpBtn() {
            return giveUpBtn;
        }

        public List<String> getTaskImages() {
            return taskImages;
        }

        public ReviewInfoBean getReviewInfo() {
            return reviewInfo;
        }

        /**
         * reviewBtn says whether proof may be submitted now, under the label reviewBtnText;
         * reviewImages and describe are the proof already sent; reviewText is the reviewer's
         * verdict.
         */
        public static class ReviewInfoBean {

            private boolean reviewBtn;
            private String reviewBtnText;
            private List<String> reviewImages;
            private String describe;
            private String reviewText;

            public boolean isReviewBtn() {
                return reviewBtn;
            }

            public String getReviewBtnText() {
                return reviewBtnText;
            }

            /**
             * Never null: the detail screen adds newly uploaded proof images to this list.
             */
            public List<String> getReviewImages() {
                if (reviewImages == null) {
                    reviewImages = new ArrayList<>();
                }
                return reviewImages;
            }

            public String getDescribe() {
                return describe;
            }

            public String getReviewText() {
                return reviewText;
            }
        }
    }
}
