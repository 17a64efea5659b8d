/*
 * Has no fields, so it carries no data beyond its type.
 */
package cn.belsator.mny.api.response.commission;

public class SubmitApplyResponse {

}
