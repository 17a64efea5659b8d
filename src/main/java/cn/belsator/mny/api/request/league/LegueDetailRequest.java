/*
 * Declares no fields, so an instance carries no request data.
 */
package cn.belsator.mny.api.request.league;

public class LegueDetailRequest {
}
