package cn.belsator.mny.api.request.order;

/**
 * 确认收货申请
 */
public class DeliveryConfirmOrderRequest {
}
