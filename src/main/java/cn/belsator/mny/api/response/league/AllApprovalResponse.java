package cn.belsator.mny.api.response.league;

import cn.belsator.mny.api.response.BaseResponse;

/**
 * 一键提交所有审核、退回
 */
public class AllApprovalResponse extends BaseResponse {
}
