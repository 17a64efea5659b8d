/*
 * Immutable paging request for members, with every value fixed at construction.
 */
package cn.belsator.mny.api.request.league;

/**
 * 联盟成员列表：联盟id和分页（页码从1开始）。LeagueAction sends leaguedId under the key "leagueId".
 */
public class MemberRequest {

    /**
     * The field is spelled leaguedId; the constructor parameter leagueId fills it, and
     * getLeaguedId is its only getter.
     */
    private int leaguedId;
    private int index;
    private int size;

    public MemberRequest(int leagueId, int index, int size) {
        this.leaguedId = leagueId;
        this.index = index;
        this.size = size;
    }

    public int getLeaguedId() {
        return leaguedId;
    }

    public int getIndex() {
        return index;
    }

    public int getSize() {
        return size;
    }

}
