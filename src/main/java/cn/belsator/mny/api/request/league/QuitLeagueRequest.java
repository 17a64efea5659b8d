/*
 * Holds only the league id, which is 0 until set.
 */
package cn.belsator.mny.api.request.league;

/**
 * 退出联盟：联盟id
 */
public class QuitLeagueRequest {

    private int leagueId; // 联盟id

    public void setLeagueId(int leagueId) {
        this.leagueId = leagueId;
    }

}
