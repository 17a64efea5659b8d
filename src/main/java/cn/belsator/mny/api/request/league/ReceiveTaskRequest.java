/*
 * Holds only the pool task id, which is 0 until set.
 */
package cn.belsator.mny.api.request.league;

/**
 * 领取任务：任务池中的任务id
 */
public class ReceiveTaskRequest {

    private int taskId; // 任务id

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

}
