package cn.belsator.mny.api.response.league;

/**
 * 一键提交所有审核、退回
 */
public class AllApprovalResponse {
}
