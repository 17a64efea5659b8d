/*
 * Immutable: all three values are fixed at construction and are read back only through getters.
 */
package cn.belsator.mny.api.request.league;

/**
 * 入盟申请列表：联盟id和分页（页码从1开始），由 LeagueAction 转成查询参数。
 */
public class ApplyListRequest {

    private int leagueId;
    /**
     * index is the page number, starting at 1, and size is the page length.
     */
    private int index;
    private int size;

    public ApplyListRequest(int leagueId, int index, int size) {
        this.leagueId = leagueId;
        this.index = index;
        this.size = size;
    }

    public int getLeagueId() {
        return leagueId;
    }

    public int getIndex() {
        return index;
    }

    public int getSize() {
        return size;
    }

}
