/*
 * An unset status stays 0, which means approve all, so a reject of everything must set 1
 * explicitly.
 */
package cn.belsator.mny.api.request.league;

/**
 * 一键审核联盟的所有待审申请：status 0 = 全部通过，1 = 全部退回（同 ApprovalRequest）。
 */
public class AllApprovalRequest {

    private int leagueId; // 联盟id
    private int status; // 审核结果

    public void setLeagueId(int leagueId) {
        this.leagueId = leagueId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
