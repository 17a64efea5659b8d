package cn.belsator.mny.api.response.league;

import cn.belsator.mny.api.response.BaseResponse;

/**
 * 撤回申请
 */
public class RevokeApplyResponse extends BaseResponse{
}
