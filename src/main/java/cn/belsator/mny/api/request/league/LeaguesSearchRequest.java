/*
 * One request shape serves three calls; each constructor fills only what its call needs, and
 * leagueId alone can be set afterwards.
 */
package cn.belsator.mny.api.request.league;

/**
 * 联盟查询条件，供联盟列表、我的联盟和联盟详情共用。LeagueAction 只取各接口需要的值：
 * 列表用 type（3 = 我的申请）、keyword 和分页；我的联盟用 type 和 leagueId；详情只用 leagueId。
 */
public class LeaguesSearchRequest {

    private int type; // 列表类型
    private String keyword; // 名称或id关键字，空则不筛选
    private int index; // 页码，从1开始
    private int size; // 每页条数
    private int leagueId; // 联盟id

    /**
     * Leaves every field 0 or null, which fits the detail call since it reads only leagueId, set
     * afterwards.
     */
    public LeaguesSearchRequest() {
    }

    /**
     * Type-only constructor: keyword stays null and both paging values stay 0.
     */
    public LeaguesSearchRequest(int type) {
        this.type = type;
    }

    /**
     * Full list constructor; leagueId stays 0 unless set later.
     */
    public LeaguesSearchRequest(int type, String keyword, int index, int size) {
        this.type = type;
        this.keyword = keyword;
        this.index = index;
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getIndex() {
        return index;
    }

    public int getSize() {
        return size;
    }

    public int getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(int leagueId) {
        this.leagueId = leagueId;
    }

}
