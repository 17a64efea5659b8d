/*
 * The id stays 0 until setId is called; getId exposes it for the query.
 */
package cn.belsator.mny.api.request.league;

/**
 * 申请详情 / 成员信息：申请或成员id，作为查询参数 "id" 发送。
 */
public class ApplyRequest {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
