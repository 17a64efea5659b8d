/*
 * Extends BaseResponse with a flat data list of Task entries, without the orderBtn of the V2
 * reply.
 */
package cn.belsator.mny.api.response.league;

import cn.belsator.mny.api.response.BaseResponse;

import java.util.List;

/**
 * 任务列表
 */
public class TaskListResponse extends BaseResponse {

    private List<Task> data;

    public List<Task> getData() {
        return data;
    }
}
