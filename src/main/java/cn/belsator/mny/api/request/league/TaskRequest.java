/*
 * One id serves both detail calls; it stays 0 until setId is called.
 */
package cn.belsator.mny.api.request.league;

/**
 * 任务详情：任务id（任务池详情按 "taskId"、我的任务详情按 "id" 发送）。
 */
public class TaskRequest {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
