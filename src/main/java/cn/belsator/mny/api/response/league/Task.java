package cn.belsator.mny.api.response.league;

/**
 * One task in a task list. reward may hold HTML; status is the same 1-7 progress code as in
 * MyTaskResponse.
 */
public class Task {

    private int id;
    private String name;
    private String reward;
    private String startDate;
    private String endDate;
    private int status;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getReward() {
        return reward;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getStatus() {
        return status;
    }
}
