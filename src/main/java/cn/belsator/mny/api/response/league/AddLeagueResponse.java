package cn.belsator.mny.api.response.league;

import cn.belsator.mny.api.response.BaseResponse;

/**
 * 申请入会
 */
public class AddLeagueResponse extends BaseResponse{
}
