package cn.belsator.mny.api.response.league;

import cn.belsator.mny.api.response.BaseResponse;

/**
 * 设置成员角色
 */
public class SetMemberRoleResponse extends BaseResponse {
}
