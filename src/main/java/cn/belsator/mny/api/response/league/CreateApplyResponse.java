package cn.belsator.mny.api.response.league;

import cn.belsator.mny.api.response.BaseResponse;

/**
 * 创建申请
 */
public class CreateApplyResponse extends BaseResponse {
}
