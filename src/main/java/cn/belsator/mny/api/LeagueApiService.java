package cn.belsator.mny.api;

import cn.belsator.mny.api.request.AddDeviceRequest;
import cn.belsator.mny.api.request.EditShopRequest;
import cn.belsator.mny.api.request.league.AddLeagueRequest;
import cn.belsator.mny.api.request.league.AllApprovalRequest;
import cn.belsator.mny.api.request.league.ApprovalRequest;
import cn.belsator.mny.api.request.league.CreateApplyRequest;
import cn.belsator.mny.api.request.league.GiveupRequest;
import cn.belsator.mny.api.request.league.QuitLeagueRequest;
import cn.belsator.mny.api.request.league.ReceiveTaskRequest;
import cn.belsator.mny.api.request.league.RemoveMemberRequest;
import cn.belsator.mny.api.request.league.SetAnnouncementRequest;
import cn.belsator.mny.api.request.league.SetMemberRoleRequest;
import cn.belsator.mny.api.request.league.SubmitTaskRequest;
import cn.belsator.mny.api.response.BaseResponse;
import cn.belsator.mny.api.response.league.AddLeagueResponse;
import cn.belsator.mny.api.response.league.AllApprovalResponse;
import cn.belsator.mny.api.response.league.ApplyListResponse;
import cn.belsator.mny.api.response.league.ApplyResponse;
import cn.belsator.mny.api.response.league.ApprovalResponse;
import cn.belsator.mny.api.response.league.CreateApplyResponse;
import cn.belsator.mny.api.response.league.GiveupTaskResponse;
import cn.belsator.mny.api.response.league.LeagueDetailResponse;
import cn.belsator.mny.api.response.league.LeagueListResponse;
import cn.belsator.mny.api.response.league.LeagueMembersResponse;
import cn.belsator.mny.api.response.league.MessageResponse;
import cn.belsator.mny.api.response.league.MessageV2Response;
import cn.belsator.mny.api.response.league.MyTaskResponse;
import cn.belsator.mny.api.response.league.QuitLeagueResponse;
import cn.belsator.mny.api.response.league.ReceiveResponse;
import cn.belsator.mny.api.response.league.RemoveMemberResponse;
import cn.belsator.mny.api.response.league.RevokeApplyResponse;
import cn.belsator.mny.api.response.league.SetAnnouncementResponse;
import cn.belsator.mny.api.response.league.SetMemberRoleResponse;
import cn.belsator.mny.api.response.league.SubmitTaskResponse;
import cn.belsator.mny.api.response.league.SystemVersionResponse;
import cn.belsator.mny.api.response.league.TaskDetailResponse;
import cn.belsator.mny.api.response.league.TaskListResponse;
import cn.belsator.mny.api.response.league.TaskListV2Response;
import cn.belsator.mny.api.response.league.UnReadMessageResponse;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 功能：联盟接口服务
 */
public interface LeagueApiService {

    /**
     * 登录后设备信息
     *
     * @param request
     * @return
     */
    @POST("/system/device")
    Observable<BaseResponse> addDevice(@Body AddDeviceRequest request);

    /**
     * 退出登录
     *
     * @return
     */
    @POST("/system/logout")
    Observable<BaseResponse> logout();

    /**
     * 获取联盟列表
     *
     * @param data
     * @return
     */
    @GET("league/list")
    Observable<LeagueListResponse> getLeagues(@QueryMap Map<String, String> data);

    /**
     * 获取成功的联盟亮点
     *
     * @param data
     * @return
     */
    @GET("league/my/info")
    Observable<LeagueDetailResponse> getMyLeague(@QueryMap Map<String, String> data);

    /**
     * 查看联盟亮点详情
     *
     * @param data
     * @return
     */
    @GET("league/baseinfo")
    Observable<LeagueDetailResponse> getLeague(@QueryMap Map<String, String> data);

    /**
     * 获取联盟亮点成员列表
     *
     * @param data
     * @return
     */
    @GET("member/list")
    Observable<LeagueMembersResponse> getLeagueMembers(@QueryMap Map<String, String> data);

    /**
     * 修改门店基本信息
     *
     * @param request
     * @return
     */
    @POST("/store/modifyInfo")
    Observable<BaseResponse> editShop(@Body EditShopRequest request);

    /**
     * 创建联盟
     *
     * @param request
     * @return
     */
    @POST("league/add")
    Observable<AddLeagueResponse> addLeague(@Body AddLeagueRequest request);

    /**
     * 申请加入/创建联盟
     *
     * @param request
     * @return
     */
    @POST("apply/add")
    Observable<CreateApplyResponse> createApply(@Body CreateApplyRequest request);

    /**
     * 撤销申请
     *
     * @param request
     * @return
     */
    @POST("apply/revoke")
    Observable<RevokeApplyResponse> revokeApply(@Body CreateApplyRequest request);


    /**
     * 获取申请列表
     *
     * @param data
     * @return
     */
    @GET("apply/list")
    Observable<ApplyListResponse> getApplys(@QueryMap Map<String, String> data);

    /**
     * 获取申请详情
     *
     * @param data
     * @return
     */
    @GET("apply/info")
    Observable<ApplyResponse> getApply(@QueryMap Map<String, String> data);

    /**
     * 成员信息
     *
     * @param data
     * @return
     */
    @GET("member/info")
    Observable<ApplyResponse> getMember(@QueryMap Map<String, String> data);

    /**
     * 审核申请列表
     *
     * @param request
     * @return
     */
    @POST("apply/review")
    Observable<ApprovalResponse> approvalApply(@Body ApprovalRequest request);

    /**
     * 一键审核申请列表
     *
     * @param request
     * @return
     */
    @POST("apply/oneBtnReview")
    Observable<AllApprovalResponse> allApprovalApply(@Body AllApprovalRequest request);

    /**
     * 退出联盟
     *
     * @param request
     * @return
     */
    @POST("member/quit")
    Observable<QuitLeagueResponse> quitLeague(@Body QuitLeagueRequest request);

    /**
     * 踢出成员
     *
     * @param request
     * @return
     */
    @POST("member/remove")
    Observable<RemoveMemberResponse> removeMember(@Body RemoveMemberRequest request);


    /**
     * 设置角色
     *
     * @param request
     * @return
     */
    @POST("member/setrole")
    Observable<SetMemberRoleResponse> setRole(@Body SetMemberRoleRequest request);

    /**
     * 群公告
     *
     * @param request
     * @return
     */
    @POST("league/setannouncement")
    Observable<SetAnnouncementResponse> setAnnouncement(@Body SetAnnouncementRequest request);

    /**
     * 通用任务列表（任务大厅）
     *
     * @param data
     * @return
     */
    @GET("task/list")
    Observable<TaskListResponse> getTasks(@QueryMap Map<String, String> data);

    /*
    * 我的拓客列表V2
    * */
    @GET("task/list_v2")
    Observable<TaskListV2Response> getTasksV2(@QueryMap Map<String, String> data);

    /**
     * 通用任务列表（我的任务）
     *
     * @param data
     * @return
     */
    @GET("task/my/list")
    Observable<TaskListResponse> getMyTasks(@QueryMap Map<String, String> data);

    /**
     * 通用任务详情
     *
     * @param data
     * @return
     */
    @GET("task/info")
    Observable<TaskDetailResponse> getTask(@QueryMap Map<String, String> data);

    /**
     * 获取应用更新信息
     *
     * @param data
     * @return
     */
    @GET("system/version")
    Observable<SystemVersionResponse> getSystemVersion(@QueryMap Map<String, String> data);

    /**
     * 面板消息
     *
     * @param data
     * @return
     */
    @GET("message/list_v2")
    Observable<MessageV2Response> getMessageV2(@QueryMap Map<String, String> data);

    /**
     * 面板消息
     *
     * @param data
     * @return
     */
    @GET("message/list")
    Observable<MessageResponse> getMessage(@QueryMap Map<String, String> data);

    /**
     * 未读消息
     *
     * @param data
     * @return
     */
    @GET("message/unread")
    Observable<UnReadMessageResponse> getUnread(@QueryMap Map<String, String> data);

    /**
     * 通知服务端验证订单
     *
     * @return
     */
    @POST("task/setorderstatus")
    Observable<BaseResponse> setOrderStatus();

    /**
     * 获取联盟任务列表
     *
     * @param data
     * @return
     */
    @GET("league/tasks")
    Observable<TaskListResponse> getLeagueTasks(@QueryMap Map<String, String> data);

    /**
     * 获取我的任务详情
     *
     * @param data
     * @return
     */
    @GET("task/my/info")
    Observable<MyTaskResponse> getMyTask(@QueryMap Map<String, String> data);

    /**
     * 申请拓客
     *
     * @param request
     * @return
     */
    @POST("task/receive")
    Observable<ReceiveResponse> receiveTask(@Body ReceiveTaskRequest request);

    /**
     * 放弃任务
     *
     * @param request
     * @return
     */
    @POST("task/giveup")
    Observable<GiveupTaskResponse> giveupTask(@Body GiveupRequest request);

    /**
     * 提交审核
     *
     * @param request
     * @return
     */
    @POST("task/submitaudit")
    Observable<SubmitTaskResponse> submitTask(@Body SubmitTaskRequest request);

}
