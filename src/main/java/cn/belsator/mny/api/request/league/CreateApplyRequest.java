/*
 * Holds only the league id, which is 0 until set.
 */
package cn.belsator.mny.api.request.league;

/**
 * 申请加入联盟 / 撤销申请：联盟id
 */
public class CreateApplyRequest {

    private int leagueId; // 联盟id

    public void setLeagueId(int leagueId) {
        this.leagueId = leagueId;
    }

}
