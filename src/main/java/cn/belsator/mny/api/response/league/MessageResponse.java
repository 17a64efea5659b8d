/*
 * Extends BaseResponse with a flat data list of Message entries, unlike the paged V2 reply.
 */
package cn.belsator.mny.api.response.league;

import cn.belsator.mny.api.response.BaseResponse;

import java.util.List;

/**
 * 面板消息
 */
public class MessageResponse extends BaseResponse {

    private List<Message> data;

    public List<Message> getData() {
        return data;
    }
}
