/*
 * Wraps every endpoint of LeagueApiService, the Retrofit interface for league, application,
 * member, task, message and system calls, in an RxJava pipeline that subscribes on the io
 * scheduler and delivers results on the Android main thread. Calls whose service method takes a
 * @QueryMap first copy fields from a request object into a string map under the server's parameter
 * names. Calls taking a @Body pass the request object through unchanged. Several list calls add a
 * map step that unwraps the response envelope, so subscribers receive only the payload. The only
 * state used is the service instance fetched once in the constructor, and no method depends on
 * another having run first.
 */
package cn.belsator.mny.api;

import android.content.Context;
import android.text.TextUtils;

import cn.belsator.mny.api.request.AddDeviceRequest;
import cn.belsator.mny.api.request.EditShopRequest;
import cn.belsator.mny.api.request.league.AddLeagueRequest;
import cn.belsator.mny.api.request.league.AllApprovalRequest;
import cn.belsator.mny.api.request.league.ApplyListRequest;
import cn.belsator.mny.api.request.league.ApplyRequest;
import cn.belsator.mny.api.request.league.ApprovalRequest;
import cn.belsator.mny.api.request.league.CreateApplyRequest;
import cn.belsator.mny.api.request.league.GiveupRequest;
import cn.belsator.mny.api.request.league.LeagueTaskRequest;
import cn.belsator.mny.api.request.league.LeaguesSearchRequest;
import cn.belsator.mny.api.request.league.MemberRequest;
import cn.belsator.mny.api.request.league.MessageRequest;
import cn.belsator.mny.api.request.league.QuitLeagueRequest;
import cn.belsator.mny.api.request.league.ReceiveTaskRequest;
import cn.belsator.mny.api.request.league.RemoveMemberRequest;
import cn.belsator.mny.api.request.league.SetAnnouncementRequest;
import cn.belsator.mny.api.request.league.SetMemberRoleRequest;
import cn.belsator.mny.api.request.league.SubmitTaskRequest;
import cn.belsator.mny.api.request.league.TaskListRequest;
import cn.belsator.mny.api.request.league.TaskRequest;
import cn.belsator.mny.api.response.BaseResponse;
import cn.belsator.mny.api.response.league.AddLeagueResponse;
import cn.belsator.mny.api.response.league.AllApprovalResponse;
import cn.belsator.mny.api.response.league.Apply;
import cn.belsator.mny.api.response.league.ApplyListResponse;
import cn.belsator.mny.api.response.league.ApplyResponse;
import cn.belsator.mny.api.response.league.ApprovalResponse;
import cn.belsator.mny.api.response.league.CreateApplyResponse;
import cn.belsator.mny.api.response.league.GiveupTaskResponse;
import cn.belsator.mny.api.response.league.League;
import cn.belsator.mny.api.response.league.LeagueDetailResponse;
import cn.belsator.mny.api.response.league.LeagueListResponse;
import cn.belsator.mny.api.response.league.LeagueMember;
import cn.belsator.mny.api.response.league.LeagueMembersResponse;
import cn.belsator.mny.api.response.league.Message;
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
import cn.belsator.mny.api.response.league.Task;
import cn.belsator.mny.api.response.league.TaskDetailResponse;
import cn.belsator.mny.api.response.league.TaskListResponse;
import cn.belsator.mny.api.response.league.TaskListV2Response;
import cn.belsator.mny.api.response.league.UnReadMessageResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 功能：请求接口动作
 */
public class LeagueAction {
    protected Context mContext;
    /**
     * Set once in the constructor and used by every method; each public method only adds parameter
     * shaping, unwrapping and thread switching around one call on it.
     */
    private LeagueApiService apiService;

    public LeagueAction() {
        // Each LeagueAction asks the factory for its service when it is created, so every request
        // made through this instance goes through the same service object.
        apiService = LeagueApiServiceFactory.getApiService();
    }

    /**
     * 登录后设备信息
     *
     * @return
     */
    public Observable<BaseResponse> addDevice(AddDeviceRequest request) {
        // The request object is serialized as the POST body as is. subscribeOn(io) moves the
        // network work off the caller's thread wherever it sits in the chain, and
        // observeOn(mainThread) makes onNext, onError and onCompleted run on the UI thread, so
        // subscribers may touch views directly.
        return apiService.addDevice(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 退出登录
     *
     * @return
     */
    public Observable<BaseResponse> logout() {
        // Takes no parameters and sends a POST with no body; the envelope comes back unmapped, so
        // the caller checks the result itself.
        return apiService.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取联盟亮点
     *
     * @return
     */
    public Observable<List<League>> getLeagues(LeaguesSearchRequest request) {
        // A fresh map is built per call, so parameters from one search never leak into the next.
        Map<String, String> data = new HashMap<>();
        // 类型3按申请筛选，其余按类型筛选
        if (request.getType() == 3) {
            // For example, type 3 sends apply=true and no type key at all, while type 1 sends
            // type=1 and no apply key; the two filters are never sent together.
            data.put("apply", "true");
        } else {
            data.put("type", String.valueOf(request.getType()));
        }
        // TextUtils.isEmpty treats both null and "" as empty, so a blank keyword leaves out the
        // name parameter entirely instead of sending an empty filter.
        if (!TextUtils.isEmpty(request.getKeyword())) {
            data.put("name", request.getKeyword());
        }
        // Paging parameters are always sent. The service appends them as query string values, so
        // with index 0 and size 20 the request carries index=0&size=20.
        data.put("index", String.valueOf(request.getIndex()));
        data.put("size", String.valueOf(request.getSize()));
        // The map step hands on only getData(), so the subscriber never sees any other field of
        // the envelope. In RxJava 1 a null payload is emitted as a null list rather than as an
        // error.
        return apiService.getLeagues(data)
                .map(new Func1<LeagueListResponse, List<League>>() {
                    @Override
                    public List<League> call(LeagueListResponse leagueListResponse) {
                        return leagueListResponse.getData();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取成功的联盟亮点
     *
     * @param request
     * @return
     */
    public Observable<LeagueDetailResponse> getMyLeague(LeaguesSearchRequest request) {
        Map<String, String> data = new HashMap<>();
        // Both type and leagueId are sent, which is what separates this call from getLeague, which
        // sends only leagueId and targets a different endpoint.
        data.put("type", String.valueOf(request.getType()));
        data.put("leagueId", String.valueOf(request.getLeagueId()));
        return apiService.getMyLeague(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查看联盟亮点详情
     *
     * @param request
     * @return
     */
    public Observable<LeagueDetailResponse> getLeague(LeaguesSearchRequest request) {
        Map<String, String> data = new HashMap<>();
        // Only the league id is read from the search request; its type, keyword and paging fields
        // are ignored here.
        data.put("leagueId", String.valueOf(request.getLeagueId()));
        return apiService.getLeague(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取联盟亮点成员列表
     *
     * @param request
     * @return
     */
    public Observable<List<LeagueMember>> getLeagueMembers(MemberRequest request) {
        Map<String, String> data = new HashMap<>();
        // The getter name getLeaguedId is used as it stands, but the query key is leagueId.
        data.put("leagueId", String.valueOf(request.getLeaguedId()));
        data.put("index", String.valueOf(request.getIndex()));
        data.put("size", String.valueOf(request.getSize()));
        return apiService.getLeagueMembers(data)
                .map(new Func1<LeagueMembersResponse, List<LeagueMember>>() {
                    @Override
                    public List<LeagueMember> call(LeagueMembersResponse response) {
                        // This unwraps two levels. If getData() returns null, the call throws
                        // inside map and subscribers get onError instead of a list.
                        return response.getData().getMembers();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 修改门店基本信息
     *
     * @param request
     * @return
     */
    public Observable<BaseResponse> editShop(EditShopRequest request) {
        // Delegates to a POST whose body is the request; only the base envelope comes back.
        return apiService.editShop(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 创建联盟
     *
     * @param request
     * @return
     */
    public Observable<AddLeagueResponse> addLeague(AddLeagueRequest request) {
        return apiService.addLeague(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 申请加入/创建联盟
     *
     * @param request
     * @return
     */
    public Observable<CreateApplyResponse> createApply(CreateApplyRequest request) {
        // The same CreateApplyRequest type is the body for both creating and revoking an
        // application, so one request object can be reused for either call.
        return apiService.createApply(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 撤销申请
     *
     * @param request
     * @return
     */
    public Observable<RevokeApplyResponse> revokeApply(CreateApplyRequest request) {
        // The revoke call reuses the create request type as its body and returns its own response
        // type.
        return apiService.revokeApply(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取申请列表
     *
     * @return
     */
    public Observable<List<Apply>> getApplys(ApplyListRequest request) {
        // Same leagueId, index and size keys as the member list, but sent to the application list
        // endpoint; the map keeps only the data list.
        Map<String, String> data = new HashMap<>();
        data.put("leagueId", String.valueOf(request.getLeagueId()));
        data.put("index", String.valueOf(request.getIndex()));
        data.put("size", String.valueOf(request.getSize()));
        return apiService.getApplys(data)
                .map(new Func1<ApplyListResponse, List<Apply>>() {
                    @Override
                    public List<Apply> call(ApplyListResponse applyListResponse) {
                        return applyListResponse.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取申请详情
     *
     * @param request
     * @return
     */
    public Observable<ApplyResponse> getApply(ApplyRequest request) {
        Map<String, String> data = new HashMap<>();
        // The single id parameter comes from ApplyRequest.getId() and is converted with
        // String.valueOf.
        data.put("id", String.valueOf(request.getId()));
        return apiService.getApply(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 成员信息
     *
     * @param request
     * @return
     */
    public Observable<ApplyResponse> getMember(ApplyRequest request) {
        // Reuses ApplyRequest for input and ApplyResponse for output but calls the member info
        // endpoint, so the id here names a member record instead of an application.
        Map<String, String> data = new HashMap<>();
        data.put("id", String.valueOf(request.getId()));
        return apiService.getMember(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 审核申请列表
     *
     * @param request
     * @return
     */
    public Observable<ApprovalResponse> approvalApply(ApprovalRequest request) {
        // Approves or rejects through a POST body; whatever decision fields the request holds
        // reach the server unchanged.
        return apiService.approvalApply(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 一键审核申请列表
     *
     * @param request
     * @return
     */
    public Observable<AllApprovalResponse> allApprovalApply(AllApprovalRequest request) {
        // Sends the whole AllApprovalRequest as a body, so the server, not this class, decides
        // which applications the single request covers.
        return apiService.allApprovalApply(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 退出联盟
     *
     * @param request
     * @return
     */
    public Observable<QuitLeagueResponse> quitLeague(QuitLeagueRequest request) {
        // Each call from here down to setAnnouncement follows the same POST-body pattern with its
        // own typed response.
        return apiService.quitLeague(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 踢出成员
     *
     * @param request
     * @return
     */
    public Observable<RemoveMemberResponse> removeMember(RemoveMemberRequest request) {
        return apiService.removeMember(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置角色
     *
     * @param request
     * @return
     */
    public Observable<SetMemberRoleResponse> setRole(SetMemberRoleRequest request) {
        return apiService.setRole(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 群公告
     *
     * @param request
     * @return
     */
    public Observable<SetAnnouncementResponse> setAnnouncement(SetAnnouncementRequest request) {
        return apiService.setAnnouncement(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 通用任务列表（任务大厅）
     *
     * @param request
     * @return
     */
    public Observable<List<Task>> getTasks(TaskListRequest request) {
        // Sends mode, index and size; unlike getMyTasks there is no type key.
        Map<String, String> data = new HashMap<>();
        data.put("mode", String.valueOf(request.getMode()));
        data.put("index", String.valueOf(request.getIndex()));
        data.put("size", String.valueOf(request.getSize()));
        return apiService.getTasks(data)
                .map(new Func1<TaskListResponse, List<Task>>() {
                    @Override
                    public List<Task> call(TaskListResponse taskListResponse) {
                        return taskListResponse.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 我的拓客列表V2
     *
     * @param request
     * @return
     */
    public Observable<TaskListV2Response> getTasksV2(TaskListRequest request) {
        // Builds the same three parameters as getTasks but returns the whole V2 response without a
        // map step, so callers must read its data themselves.
        Map<String, String> data = new HashMap<>();
        data.put("mode", String.valueOf(request.getMode()));
        data.put("index", String.valueOf(request.getIndex()));
        data.put("size", String.valueOf(request.getSize()));
        return apiService.getTasksV2(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 通用任务列表（我的任务）
     *
     * @param request
     * @return
     */
    public Observable<List<Task>> getMyTasks(TaskListRequest request) {
        Map<String, String> data = new HashMap<>();
        data.put("mode", String.valueOf(request.getMode()));
        data.put("index", String.valueOf(request.getIndex()));
        data.put("size", String.valueOf(request.getSize()));
        // type is the only key that sets this apart from getTasks' parameters, and it is always
        // sent, even when it holds a default value.
        data.put("type", String.valueOf(request.getType()));
        return apiService.getMyTasks(data)
                .map(new Func1<TaskListResponse, List<Task>>() {
                    @Override
                    public List<Task> call(TaskListResponse taskListResponse) {
                        return taskListResponse.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 通用任务详情
     *
     * @param request
     * @return
     */
    public Observable<TaskDetailResponse> getTask(TaskRequest request) {
        Map<String, String> data = new HashMap<>();
        // The id is sent under the key taskId, while getMyTask sends a task id from the same
        // request type under the key id.
        data.put("taskId", String.valueOf(request.getId()));
        return apiService.getTask(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取应用更新信息
     *
     * @return
     */
    public Observable<SystemVersionResponse> getSystemVersion() {
        Map<String, String> data = new HashMap<>();
        // The platform value is fixed, so the server always answers with the Android update
        // information.
        data.put("p", "android");
        return apiService.getSystemVersion(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 面板消息V2
     *
     * @param request
     * @return
     */
    public Observable<MessageV2Response.DataBean> getMessageV2(MessageRequest request) {
        // Same index and size paging as getMessage, but the map keeps the V2 DataBean object
        // instead of a plain list.
        Map<String, String> data = new HashMap<>();
        data.put("index", String.valueOf(request.getIndex()));
        data.put("size", String.valueOf(request.getSize()));
        return apiService.getMessageV2(data)
                .map(new Func1<MessageV2Response, MessageV2Response.DataBean>() {
                    @Override
                    public MessageV2Response.DataBean call(MessageV2Response messageV2Response) {
                        return messageV2Response.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 面板消息
     *
     * @param request
     * @return
     */
    public Observable<List<Message>> getMessage(MessageRequest request) {
        // The map step returns getData() as the message list; a null payload reaches the
        // subscriber as null.
        Map<String, String> data = new HashMap<>();
        data.put("index", String.valueOf(request.getIndex()));
        data.put("size", String.valueOf(request.getSize()));
        return apiService.getMessage(data)
                .map(new Func1<MessageResponse, List<Message>>() {
                    @Override
                    public List<Message> call(MessageResponse messageResponse) {
                        return messageResponse.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 未读消息
     *
     * @param lastReadDate
     * @return
     */
    public Observable<UnReadMessageResponse> getUnread(String lastReadDate) {
        Map<String, String> data = new HashMap<>();
        // The date string is sent exactly as passed, with no formatting. Retrofit refuses null
        // values in a @QueryMap, so lastReadDate must be non-null for the request to be built.
        data.put("readdate", lastReadDate);
        return apiService.getUnread(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 通知服务端验证订单
     *
     * @return
     */
    public Observable<BaseResponse> setOrderStatus() {
        // Takes no input and sends a POST with no body, so any order to be checked is not chosen
        // by this method.
        return apiService.setOrderStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取联盟任务列表
     *
     * @param request
     * @return
     */
    public Observable<List<Task>> getLeagueTasks(LeagueTaskRequest request) {
        Map<String, String> data = new HashMap<>();
        // Only leagueId is sent, with no index or size, so the whole task list for the league
        // comes back in a single response.
        data.put("leagueId", String.valueOf(request.getLeagueId()));
        return apiService.getLeagueTasks(data)
                .map(new Func1<TaskListResponse, List<Task>>() {
                    @Override
                    public List<Task> call(TaskListResponse taskListResponse) {
                        return taskListResponse.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取我的任务详情
     *
     * @param request
     * @return
     */
    public Observable<MyTaskResponse> getMyTask(TaskRequest request) {
        Map<String, String> data = new HashMap<>();
        // Uses the key id, not taskId as getTask does, even though both read TaskRequest.getId().
        data.put("id", String.valueOf(request.getId()));
        return apiService.getMyTask(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 申请拓客
     *
     * @param request
     * @return
     */
    public Observable<ReceiveResponse> receiveTask(ReceiveTaskRequest request) {
        // The body is sent unchanged. This call and the two that follow all go to task endpoints
        // with their own typed responses.
        return apiService.receiveTask(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 放弃任务
     *
     * @param request
     * @return
     */
    public Observable<GiveupTaskResponse> giveupTask(GiveupRequest request) {
        // Giving up a task is a POST whose body names the task; the typed response is returned
        // unmapped.
        return apiService.giveupTask(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 提交任务审核
     *
     * @return
     */
    public Observable<SubmitTaskResponse> submitTask(SubmitTaskRequest request) {
        // Submits the task for review and, like the other body calls, delivers the response on the
        // main thread.
        return apiService.submitTask(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
