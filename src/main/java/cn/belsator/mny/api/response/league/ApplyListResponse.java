/*
 * Extends BaseResponse and carries the league applications shown to reviewers as a flat data list
 * of Apply.
 */
package cn.belsator.mny.api.response.league;

import cn.belsator.mny.api.response.BaseResponse;

import java.util.List;

/**
 * 申请列表
 */
public class ApplyListResponse extends BaseResponse {

    private List<Apply> data;

    public List<Apply> getData() {
        return data;
    }
}
