package cn.belsator.mny.api.response.commission;

import java.util.List;

/**
 * One page of withdrawal records.
 */
public class ExtractResponse {

    private List<Extract> items;

    public List<Extract> getItems() {
        return items;
    }
}
