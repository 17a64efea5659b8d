package cn.belsator.mny.api.response.league;

import cn.belsator.mny.api.response.BaseResponse;

import java.util.List;

/**
 * 面板消息V2: one page of messages plus the server's current time (epoch milliseconds), which the
 * app keeps as the date it last read its messages (sent back as readdate for the unread count).
 */
public class MessageV2Response extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<Message> messageLists;
        private long currentDate;

        public List<Message> getMessageLists() {
            return messageLists;
        }

        public long getCurrentDate() {
            return currentDate;
        }
    }
}
