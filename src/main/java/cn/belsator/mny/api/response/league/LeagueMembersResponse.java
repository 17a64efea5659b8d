/*
 * Extends BaseResponse; the page of LeagueMember entries sits one level down, so callers read
 * getData().getMembers() rather than a top-level list.
 */
package cn.belsator.mny.api.response.league;

import cn.belsator.mny.api.response.BaseResponse;

import java.util.List;

/**
 * 联盟成员列表: one page of members in data.members.
 */
public class LeagueMembersResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<LeagueMember> members;

        public List<LeagueMember> getMembers() {
            return members;
        }
    }
}
