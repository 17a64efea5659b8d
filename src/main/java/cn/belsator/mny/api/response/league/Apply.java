package cn.belsator.mny.api.response.league;

/**
 * One application to join a league, as listed for its reviewers.
 */
public class Apply {

    private int id;
    private String name;
    private String logo;
    private String applyDate;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getApplyDate() {
        return applyDate;
    }
}
