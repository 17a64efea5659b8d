/*
 * Holds only the league name, which stays null until set.
 */
package cn.belsator.mny.api.request.league;

/**
 * 创建联盟：联盟名称
 */
public class AddLeagueRequest {

    private String name; // 联盟名称

    public void setName(String name) {
        this.name = name;
    }

}
