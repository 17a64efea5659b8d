package cn.belsator.mny.api.response.league;

import cn.belsator.mny.api.response.BaseResponse;

/**
 * 去掉联盟中的某人
 */
public class RemoveMemberResponse extends BaseResponse {
}
