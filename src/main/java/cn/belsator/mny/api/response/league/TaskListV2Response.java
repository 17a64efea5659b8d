package cn.belsator.mny.api.response.league;

import cn.belsator.mny.api.response.BaseResponse;

import java.util.List;

/**
 * 我的拓客列表V2: one page of tasks plus orderBtn, the state of the task screen's order-reminder
 * switch: 1 on, 2 off, 0 no switch shown.
 */
public class TaskListV2Response extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<Task> list;
        private int orderBtn;

        public List<Task> getList() {
            return list;
        }

        public int getOrderBtn() {
            return orderBtn;
        }
    }
}
