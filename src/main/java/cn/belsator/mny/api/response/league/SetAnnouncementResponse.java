package cn.belsator.mny.api.response.league;

import cn.belsator.mny.api.response.BaseResponse;

/**
 * 设置公告
 */
public class SetAnnouncementResponse extends BaseResponse {
}
