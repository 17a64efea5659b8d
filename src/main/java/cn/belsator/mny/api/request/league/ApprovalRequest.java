/*
 * status defaults to 0, which means approve, so a reject must set 1 explicitly.
 */
package cn.belsator.mny.api.request.league;

/**
 * 审核一条入盟申请：status 0 = 通过，1 = 退回。
 */
public class ApprovalRequest {

    private int id; // 申请id
    private int status; // 审核结果

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
