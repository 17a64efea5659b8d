/*
 * Holds the league id and the announcement text; the id stays 0 and the text stays null until each
 * is set.
 */
package cn.belsator.mny.api.request.league;

/**
 * 发布联盟公告
 */
public class SetAnnouncementRequest {

    private int leagueId; // 联盟id
    private String announcement; // 公告内容

    public void setLeagueId(int leagueId) {
        this.leagueId = leagueId;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

}
