/*
 * Holds only the task id, which stays 0 until set.
 */
package cn.belsator.mny.api.request.league;

/**
 * 放弃任务：我的任务id
 */
public class GiveupRequest {

    private int id; // 任务id

    public void setId(int id) {
        this.id = id;
    }

}
