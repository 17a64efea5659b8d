package cn.belsator.mny.api.response.league;

import cn.belsator.mny.api.response.BaseResponse;

/**
 * 领取并开始
 */
public class ReceiveResponse extends BaseResponse {
}
