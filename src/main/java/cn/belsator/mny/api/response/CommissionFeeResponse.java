package cn.belsator.mny.api.response;

/**
 * Has no fields and, unlike the league responses, extends nothing.
 */
public class CommissionFeeResponse {

}
