package cn.belsator.mny.api.response.league;

/**
 * One league in a league list. level picks the badge drawable lv_&lt;level&gt;; apply is true once
 * the user has applied to it.
 */
public class League {

    private int id;
    private String logo;
    private String name;
    private int exp;
    private int currentNum;
    private int threshold;
    private int level;
    private boolean apply;

    public int getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public int getExp() {
        return exp;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public int getThreshold() {
        return threshold;
    }

    public int getLevel() {
        return level;
    }

    public boolean isApply() {
        return apply;
    }

    public void setApply(boolean apply) {
        this.apply = apply;
    }
}
