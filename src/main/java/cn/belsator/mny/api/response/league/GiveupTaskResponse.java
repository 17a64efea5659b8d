package cn.belsator.mny.api.response.league;

import cn.belsator.mny.api.response.BaseResponse;

/**
 * 放弃任务
 */
public class GiveupTaskResponse extends BaseResponse {
}
