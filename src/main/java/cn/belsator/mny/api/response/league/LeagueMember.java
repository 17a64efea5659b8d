package cn.belsator.mny.api.response.league;

/**
 * One member of a league. choice and remove say whether the viewer may set this member's role or
 * remove the member.
 */
public class LeagueMember {

    private int id;
    private String photo;
    private String name;
    private int exp;
    private String roleAlias;
    private boolean choice;
    private boolean remove;

    public int getId() {
        return id;
    }

    public String getPhoto() {
        return photo;
    }

    public String getName() {
        return name;
    }

    public int getExp() {
        return exp;
    }

    public String getRoleAlias() {
        return roleAlias;
    }

    public boolean isChoice() {
        return choice;
    }

    public boolean isRemove() {
        return remove;
    }
}
