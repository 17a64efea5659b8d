package cn.belsator.mny.api.request.league;

/**
 * 设置成员角色：成员id和角色等级（联盟 roles 中的 level）。
 */
public class SetMemberRoleRequest {

    private int id; // 成员id
    private int level; // 角色等级

    public void setId(int id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

}
