/*
 * Immutable: the league id is fixed at construction and read through getLeagueId.
 */
package cn.belsator.mny.api.request.league;

/**
 * 联盟任务列表：联盟id（不分页）。
 */
public class LeagueTaskRequest {

    private int leagueId;

    public LeagueTaskRequest(int leagueId) {
        this.leagueId = leagueId;
    }

    public int getLeagueId() {
        return leagueId;
    }

}
