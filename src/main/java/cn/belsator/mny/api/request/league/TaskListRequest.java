package cn.belsator.mny.api.request.league;

/**
 * 任务列表分页（页码从1开始）。type is the "my tasks" tab (1 未开始, 2 进行中, 3 待审核, 4 已结束)
 * and is sent only by getMyTasks; the task pool is built with the 2-arg constructor and has none.
 * mode filters by task mode; no screen narrows it, so 0 (every mode) is sent.
 */
public class TaskListRequest {

    private int mode; // 任务模式，0 = 全部
    private int type; // 我的任务分类
    private int index;
    private int size;

    public TaskListRequest(int index, int size) {
        this.index = index;
        this.size = size;
    }

    public TaskListRequest(int type, int index, int size) {
        this(index, size);
        this.type = type;
    }

    public int getMode() {
        return mode;
    }

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public int getSize() {
        return size;
    }

}
