package cn.belsator.mny.api.response.league;

import cn.belsator.mny.api.response.BaseResponse;

/**
 * 审核
 */
public class ApprovalResponse extends BaseResponse {
}
