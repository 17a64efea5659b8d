/*
 * Parses one task-pool task into a DataBean, below BaseResponse's status fields. It repeats the
 * task fields of MyTaskResponse's DataBean, but has receiveBtn where that class has status,
 * giveUpBtn and reviewInfo. All values are read-only after parsing.
 */
package cn.belsator.mny.api.response.league;

import cn.belsator.mny.api.response.BaseResponse;

import java.util.List;

/**
 * 任务详情 (task pool). explain and reward hold HTML; cv is the experience the task gives;
 * receiveBtn says whether the user may still take the task.
 */
public class TaskDetailResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private String explain;
        private String taskModel;
        private int cv;
        private String participant;
        /**
         * startDate and endDate stay strings as sent; nothing here parses or compares them.
         */
        private String startDate;
        private String endDate;
        private String reward;
        private boolean receiveBtn;
        /**
         * Unlike the reviewImages getter in MyTaskResponse, getTaskImages returns the field as is,
         * so it may be null.
         */
        private List<String> taskImages;

        public int getId() {
            return id;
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

        public boolean isReceiveBtn() {
            return receiveBtn;
        }

        public List<String> getTaskImages() {
            return taskImages;
        }
    }
}
