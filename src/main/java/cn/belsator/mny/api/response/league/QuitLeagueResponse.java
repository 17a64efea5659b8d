package cn.belsator.mny.api.response.league;

import cn.belsator.mny.api.response.BaseResponse;

/**
 * 申请退会
 */
public class QuitLeagueResponse extends BaseResponse{
}
