/*
 * Extends BaseResponse with a flat data list of League entries, one per league shown.
 */
package cn.belsator.mny.api.response.league;

import cn.belsator.mny.api.response.BaseResponse;

import java.util.List;

/**
 * 联盟列表
 */
public class LeagueListResponse extends BaseResponse {

    private List<League> data;

    public List<League> getData() {
        return data;
    }
}
