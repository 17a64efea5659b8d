/*
 * Holds only the member id, which stays 0 until set.
 */
package cn.belsator.mny.api.request.league;

/**
 * 踢出成员：成员id
 */
public class RemoveMemberRequest {

    private int id; // 成员id

    public void setId(int id) {
        this.id = id;
    }

}
