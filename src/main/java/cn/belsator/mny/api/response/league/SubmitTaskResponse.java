package cn.belsator.mny.api.response.league;

import cn.belsator.mny.api.response.BaseResponse;

/**
 * 提交任务
 */
public class SubmitTaskResponse extends BaseResponse {
}
