// Stand-in for the app's real backend: the LeagueApiService side (system, store, leagues, tasks, messages).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static stubs.backend.BackendServer.ApiError;
import static stubs.backend.BackendServer.Req;
import static stubs.backend.BackendServer.arr;
import static stubs.backend.BackendServer.find;
import static stubs.backend.BackendServer.first;
import static stubs.backend.BackendServer.found;
import static stubs.backend.BackendServer.i;
import static stubs.backend.BackendServer.map;
import static stubs.backend.BackendServer.now;
import static stubs.backend.BackendServer.obj;
import static stubs.backend.BackendServer.objects;
import static stubs.backend.BackendServer.page;
import static stubs.backend.BackendServer.pick;
import static stubs.backend.BackendServer.reject;
import static stubs.backend.BackendServer.remove;
import static stubs.backend.BackendServer.s;
import static stubs.backend.BackendServer.where;

/**
 * Every answer is {"code":200,"msg":"ok","data":...}; a refusal comes as HTTP 200 too, with its own code and
 * the reason in "msg" (BackendServer), but for a missing or expired token (403). Member levels are role levels: 1 is the leader,
 * higher numbers rank lower. Levels up to MANAGER_LEVEL edit the announcement, review applications,
 * and remove or re-role members ranking below them. My tasks: 1 未开始, 2 进行中, 3 待审核, 4 已结束
 * (审核通过), 5 未提交, 6 已关闭, 7 已取消; tab 4 of task/my/list holds states 4-7.
 */
final class LeagueApi {
    static final int MANAGER_LEVEL = 2;
    static final String[] TASK_TEXT = {"", "任务未开始", "", "审核中，请耐心等待", "审核通过，奖励已发放",
            "任务已结束，未提交审核", "任务已关闭", "已放弃任务"};
    static final String PERSON = "phone,name,groupName,sectionName,depName,storeName,sectionCode";

    private final BackendServer srv;

    LeagueApi(BackendServer srv) {
        this.srv = srv;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = obj("code", 200, "msg", "ok");
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    void register() {
        srv.on("system/version", true, r -> ok(srv.db.getAsJsonObject("version")));
        srv.on("system/device", false, r -> {
            String token = r.text("deviceToken");
            reject(token.isEmpty(), "设备号不能为空");
            JsonObject d = first(arr(r.acct, "devices"), o -> token.equals(s(o, "deviceToken")));
            if (d == null) {
                arr(r.acct, "devices").add(d = obj("deviceToken", token));
            }
            d.addProperty("type", r.num("type", 0));
            return ok(null);
        });
        srv.on("system/logout", false, r -> {
            srv.tokens.remove(r.token);
            return ok(null);
        });
        srv.on("store/modifyInfo", false, r -> {
            JsonObject shop = r.acct.getAsJsonObject("shop");
            if (r.str("nikeName") != null) {
                reject(r.text("nikeName").isEmpty(), "店铺名称不能为空");
                shop.addProperty("name", r.text("nikeName"));
            }
            if (r.str("description") != null) {
                shop.addProperty("desc", r.text("description"));
            }
            if (!r.text("logo").isEmpty()) {
                shop.addProperty("logo", BackendServer.local(r.text("logo"), r));
            }
            return ok(null);
        });

        // ---- test hooks (like debug/sms): what the operator side does outside the app
        srv.on("debug/version", true, r -> {
            JsonObject v = srv.db.getAsJsonObject("version");
            for (String key : new String[]{"version", "description", "url"}) {
                if (r.str(key) != null) {
                    v.addProperty(key, r.text(key));
                }
            }
            if (r.str("mandatoryUpdate") != null) {
                v.addProperty("mandatoryUpdate", Boolean.parseBoolean(r.text("mandatoryUpdate")));
            }
            return ok(v);
        });
        srv.on("debug/message", true, r -> {
            reject(r.text("title").isEmpty(), "消息标题不能为空");
            JsonObject m = obj("id", srv.newId(), "title", r.text("title"), "content", r.text("content"),
                    "createDate", now("yyyy-MM-dd HH:mm:ss"));
            arr(srv.db, "messages").add(m);
            return ok(m);
        });
        srv.on("debug/devices", true, r -> ok(arr(found(srv.account(r.text("phone")), "该手机号未注册"), "devices")));

        // ---- leagues: type 1/2 lists leagues of that type I am not in; apply=true the ones I applied to
        srv.on("league/list", false, r -> {
            boolean applied = "true".equals(r.q.get("apply"));
            int type = r.num("type", 1);
            String name = r.text("name");
            List<JsonObject> list = where(arr(srv.db, "leagues"), l ->
                    (applied ? myApply(l, r) != null : me(l, r) == null && i(l, "type") == type)
                            && (name.isEmpty() || s(l, "name").contains(name) || s(l, "id").equals(name)));
            return ok(map(page(list, r), l -> {
                JsonObject o = pick(l, "id,logo,name,exp,threshold,level");
                o.addProperty("currentNum", arr(l, "members").size());
                o.addProperty("apply", myApply(l, r) != null);
                return o;
            }));
        });
        srv.on("league/my/info", false, r -> {
            JsonObject l = myLeague(r);
            return l == null ? obj("code", 1001, "msg", "您还没有加入联盟") : ok(detail(l, r));
        });
        srv.on("league/baseinfo", false, r -> ok(detail(league(r), r)));
        srv.on("league/add", false, r -> {
            reject(r.text("name").isEmpty(), "联盟名称不能为空");
            reject(myLeague(r) != null, "您已加入联盟，不能再创建");
            JsonArray members = new JsonArray();
            members.add(memberFrom(r, 1));
            arr(srv.db, "leagues").add(obj("id", srv.newId(), "type", 1, "name", r.text("name"),
                    "logo", r.acct.getAsJsonObject("shop").get("logo"), "level", 1, "exp", 0, "threshold", 20,
                    "announcement", "", "members", members, "applies", new JsonArray()));
            return ok(null);
        });
        srv.on("league/setannouncement", false, r -> {
            JsonObject l = league(r);
            manager(l, r);
            l.addProperty("announcement", r.text("announcement"));
            return ok(null);
        });
        // the league's tasks are the ones I received while in it (they open as my tasks)
        srv.on("league/tasks", false, r -> ok(mapList(where(arr(r.acct, "myTasks"),
                t -> i(t, "leagueId") == r.num("leagueId", 0)))));

        // ---- applications and members
        srv.on("apply/add", false, r -> {
            JsonObject l = league(r);
            reject(me(l, r) != null, "您已是该联盟成员");
            reject(myApply(l, r) != null, "您已申请过该联盟，请等待审核");
            reject(arr(l, "members").size() >= i(l, "threshold"), "该联盟成员已满");
            JsonObject m = memberFrom(r, 0);
            JsonObject a = pick(m, PERSON);
            a.addProperty("id", srv.newId());
            a.add("logo", m.get("photo"));
            a.addProperty("applyDate", now("yyyy-MM-dd HH:mm:ss"));
            arr(l, "applies").add(a);
            return ok(null);
        });
        srv.on("apply/revoke", false, r -> {
            JsonObject l = league(r);
            remove(arr(l, "applies"), found(myApply(l, r), 400, "您没有申请该联盟"));
            return ok(null);
        });
        srv.on("apply/list", false, r -> {
            JsonObject l = league(r);
            manager(l, r);
            return ok(map(page(objects(arr(l, "applies")), r), a -> pick(a, "id,name,logo,applyDate")));
        });
        srv.on("apply/info", false, r -> {
            JsonObject[] la = in("applies", r.num("id", 0), "申请不存在或已处理");
            manager(la[0], r);
            return ok(pick(la[1], "name,logo,groupName,sectionName,depName,storeName,sectionCode,applyDate"));
        });
        srv.on("apply/review", false, r -> {
            JsonObject[] la = in("applies", r.num("id", 0), "申请不存在或已处理");
            manager(la[0], r);
            review(la[0], la[1], r.num("status", -1));
            return ok(null);
        });
        srv.on("apply/oneBtnReview", false, r -> {
            JsonObject l = league(r);
            manager(l, r);
            for (JsonObject a : objects(arr(l, "applies"))) {
                review(l, a, r.num("status", 0));
            }
            return ok(null);
        });
        srv.on("member/list", false, r -> {
            JsonObject l = league(r);
            JsonObject me = me(l, r);
            int my = me == null ? Integer.MAX_VALUE : i(me, "level");
            List<JsonObject> members = objects(arr(l, "members"));
            members.sort(Comparator.comparingInt((JsonObject m) -> i(m, "level"))
                    .thenComparing(Comparator.comparingInt((JsonObject m) -> i(m, "exp")).reversed()));
            return ok(obj("members", map(page(members, r), m -> {
                JsonObject o = pick(m, "id,photo,name,exp");
                JsonObject role = find(arr(srv.db, "roles"), "level", i(m, "level"));
                o.addProperty("roleAlias", role == null ? "" : s(role, "alias"));
                o.addProperty("choice", my <= MANAGER_LEVEL && my < i(m, "level"));
                o.addProperty("remove", my <= MANAGER_LEVEL && my < i(m, "level"));
                return o;
            })));
        });
        srv.on("member/info", false, r -> {
            JsonObject m = in("members", r.num("id", 0), "成员不存在")[1];
            JsonObject o = pick(m, PERSON.replace("phone,", ""));
            o.add("logo", m.get("photo"));
            o.add("applyDate", m.get("joinDate"));
            return ok(o);
        });
        srv.on("member/remove", false, r -> {
            JsonObject[] lm = in("members", r.num("id", 0), "成员不存在");
            outranks(lm, r);
            remove(arr(lm[0], "members"), lm[1]);
            return ok(null);
        });
        srv.on("member/setrole", false, r -> {
            JsonObject[] lm = in("members", r.num("id", 0), "成员不存在");
            int level = r.num("level", 0);
            reject(find(arr(srv.db, "roles"), "level", level) == null, "角色不存在");
            reject(level <= outranks(lm, r), "不能设置与自己同级或更高的角色");
            lm[1].addProperty("level", level);
            return ok(null);
        });
        srv.on("member/quit", false, r -> {
            JsonObject l = league(r);
            JsonObject me = found(me(l, r), 400, "您不是该联盟成员");
            reject(i(me, "level") == 1 && arr(l, "members").size() > 1, "盟主不能退出联盟，请先移除其他成员");
            remove(arr(l, "members"), me);
            if (arr(l, "members").size() == 0) {
                remove(arr(srv.db, "leagues"), l);
            }
            return ok(null);
        });

        // ---- tasks: the pool (v2) leaves out tasks I hold (states 1-3)
        srv.on("task/list_v2", false, r -> ok(obj("list", map(page(where(arr(srv.db, "tasks"),
                t -> mode(t, r) && active(r, i(t, "id")) == null), r), LeagueApi::taskItem),
                "orderBtn", r.acct.get("orderBtn"))));
        srv.on("task/list", false, r -> ok(map(page(where(arr(srv.db, "tasks"), t -> mode(t, r)), r),
                LeagueApi::taskItem)));
        srv.on("task/info", false, r -> {
            JsonObject t = task(r.num("taskId", 0));
            JsonObject o = taskInfo(t);
            o.addProperty("receiveBtn", i(t, "status") < 4 && active(r, i(t, "id")) == null);
            return ok(o);
        });
        srv.on("task/my/list", false, r -> {
            int tab = r.num("type", 1);
            return ok(mapList(page(where(arr(r.acct, "myTasks"),
                    t -> tab < 4 ? i(t, "status") == tab : i(t, "status") >= 4), r)));
        });
        srv.on("task/my/info", false, r -> ok(myTaskInfo(myTask(r))));
        srv.on("task/receive", false, r -> {
            JsonObject t = task(r.num("taskId", 0));
            reject(i(t, "status") >= 4, "任务已结束");
            reject(active(r, i(t, "id")) != null, "您已领取该任务");
            JsonObject league = myLeague(r);
            arr(r.acct, "myTasks").add(obj("id", srv.newId(), "taskId", t.get("id"), "status", 2,
                    "leagueId", league == null ? 0 : i(league, "id"), "describe", "", "reviewImages", new JsonArray()));
            t.addProperty("joined", i(t, "joined") + 1);
            return ok(null);
        });
        srv.on("task/giveup", false, r -> {
            JsonObject my = myTask(r);
            reject(i(my, "status") != 1 && i(my, "status") != 2, "当前状态不能放弃任务");
            my.addProperty("status", 7);
            JsonObject t = task(i(my, "taskId"));
            t.addProperty("joined", Math.max(0, i(t, "joined") - 1));
            return ok(null);
        });
        srv.on("task/submitaudit", false, r -> {
            JsonObject my = myTask(r);
            reject(i(my, "status") != 2, "当前状态不能提交审核");
            List<JsonObject> imgs = where(r.list("images"), o -> !s(o, "url").trim().isEmpty());
            imgs.sort(Comparator.comparingInt(o -> o.has("sort") ? i(o, "sort") : 0));
            reject(imgs.isEmpty() && r.text("describe").isEmpty(), "请上传审核图片或填写任务描述");
            reject(imgs.size() > 6, "审核图片最多6张");
            JsonArray urls = new JsonArray();
            imgs.forEach(o -> urls.add(BackendServer.local(s(o, "url"), r)));
            my.addProperty("status", 3);
            my.addProperty("describe", r.text("describe"));
            my.add("reviewImages", urls);
            my.addProperty("submitDate", now("yyyy-MM-dd HH:mm:ss"));
            return ok(null);
        });
        srv.on("task/setorderstatus", false, r -> {
            r.acct.addProperty("orderBtn", i(r.acct, "orderBtn") == 1 ? 2 : 1);
            return ok(null);
        });

        // ---- messages: unread = messages created after readdate (epoch ms, or a date text)
        srv.on("message/list_v2", false, r -> ok(obj("messageLists", page(messages(), r),
                "currentDate", System.currentTimeMillis())));
        srv.on("message/list", false, r -> ok(page(messages(), r)));
        srv.on("message/unread", false, r -> {
            String read = r.text("readdate");
            long since = read.matches("\\d+") ? Long.parseLong(read) : BackendServer.parseDate(read);
            return ok(obj("count", where(arr(srv.db, "messages"),
                    m -> BackendServer.parseDate(s(m, "createDate")) > since).size()));
        });
    }

    // ---------------------------------------------------------------- helpers

    private static String phone(Req r) {
        return s(r.acct, "phone");
    }

    private static JsonObject me(JsonObject league, Req r) {
        return first(arr(league, "members"), m -> phone(r).equals(s(m, "phone")));
    }

    private static JsonObject myApply(JsonObject league, Req r) {
        return first(arr(league, "applies"), a -> phone(r).equals(s(a, "phone")));
    }

    private JsonObject myLeague(Req r) {
        return first(arr(srv.db, "leagues"), l -> me(l, r) != null);
    }

    private JsonObject league(Req r) {
        return found(find(arr(srv.db, "leagues"), "id", r.num("leagueId", 0)), "联盟不存在");
    }

    private static JsonObject manager(JsonObject league, Req r) {
        JsonObject me = me(league, r);
        reject(me == null || i(me, "level") > MANAGER_LEVEL, 400, "只有盟主和副盟主可以进行此操作");
        return me;
    }

    /** {league, entry} of an id in the leagues' "applies" or "members". */
    private JsonObject[] in(String list, int id, String missing) {
        for (JsonObject l : objects(arr(srv.db, "leagues"))) {
            JsonObject e = find(arr(l, list), "id", id);
            if (e != null) {
                return new JsonObject[]{l, e};
            }
        }
        throw new ApiError(404, missing);
    }

    /** Checks that I manage the league and rank above the member; returns my level. */
    private static int outranks(JsonObject[] lm, Req r) {
        JsonObject me = manager(lm[0], r);
        reject(i(me, "level") >= i(lm[1], "level"), "不能操作与自己同级或更高级的成员");
        return i(me, "level");
    }

    private void review(JsonObject league, JsonObject apply, int status) {
        reject(status != 0 && status != 1, "审核状态只能是0(通过)或1(拒绝)");
        if (status == 0) {
            reject(arr(league, "members").size() >= i(league, "threshold"), "联盟成员已满");
            JsonObject m = pick(apply, PERSON);
            m.addProperty("id", srv.newId());
            m.add("photo", apply.get("logo"));
            m.addProperty("exp", 0);
            m.addProperty("level", lowestRole());
            m.addProperty("joinDate", now("yyyy-MM-dd HH:mm:ss"));
            arr(league, "members").add(m);
        }
        remove(arr(league, "applies"), apply);
    }

    private int lowestRole() {
        return objects(arr(srv.db, "roles")).stream().mapToInt(o -> i(o, "level")).max().orElse(1);
    }

    /** A member record for me, from my shop profile. */
    private JsonObject memberFrom(Req r, int level) {
        JsonObject shop = r.acct.getAsJsonObject("shop");
        JsonObject info = shop.getAsJsonObject("associateInfo");
        return obj("id", srv.newId(), "phone", phone(r), "name", s(shop, "name"), "photo", s(shop, "logo"),
                "exp", 0, "level", level == 0 ? lowestRole() : level, "groupName", s(info, "groupName"),
                "sectionName", s(info, "sectionName"), "depName", s(info, "departmentName"),
                "storeName", s(info, "storeName"), "sectionCode", s(info, "sectionCode"),
                "joinDate", now("yyyy-MM-dd HH:mm:ss"));
    }

    /** Level n needs 1000 * n experience to reach the next level. */
    private JsonObject detail(JsonObject l, Req r) {
        JsonObject o = pick(l, "id,name,level,logo,threshold,exp,announcement");
        JsonObject me = me(l, r);
        boolean manages = me != null && i(me, "level") <= MANAGER_LEVEL;
        o.addProperty("currentNum", arr(l, "members").size());
        o.addProperty("reExp", 1000 * i(l, "level"));
        o.addProperty("applyNum", arr(l, "applies").size());
        o.addProperty("changeNotice", manages);
        o.addProperty("reviewBtn", manages && arr(l, "applies").size() > 0);
        o.add("roles", arr(srv.db, "roles"));
        return o;
    }

    private static boolean mode(JsonObject task, Req r) {
        return r.num("mode", 0) == 0 || i(task, "mode") == r.num("mode", 0);
    }

    private static JsonElement taskItem(JsonObject t) {
        return pick(t, "id,name,reward,startDate,endDate,status");
    }

    private JsonObject task(int id) {
        return found(find(arr(srv.db, "tasks"), "id", id), "任务不存在");
    }

    private static JsonObject active(Req r, int taskId) {
        return first(arr(r.acct, "myTasks"), t -> i(t, "taskId") == taskId && i(t, "status") <= 3);
    }

    private static JsonObject myTask(Req r) {
        return found(find(arr(r.acct, "myTasks"), "id", r.num("id", 0)), "任务不存在");
    }

    private static JsonObject taskInfo(JsonObject t) {
        JsonObject o = pick(t, "id,name,explain,taskModel,cv,startDate,endDate,reward,taskImages");
        o.addProperty("participant", "已有" + i(t, "joined") + "人参与");
        return o;
    }

    /** My tasks as list rows: the task's text with my record's id and state. */
    private JsonArray mapList(Iterable<? extends JsonElement> mine) {
        JsonArray out = new JsonArray();
        for (JsonElement e : mine) {
            JsonObject my = e.getAsJsonObject();
            JsonObject o = pick(task(i(my, "taskId")), "name,reward,startDate,endDate");
            o.add("id", my.get("id"));
            o.add("status", my.get("status"));
            out.add(o);
        }
        return out;
    }

    private JsonObject myTaskInfo(JsonObject my) {
        int st = i(my, "status");
        JsonObject o = taskInfo(task(i(my, "taskId")));
        o.add("id", my.get("id"));
        o.addProperty("status", st);
        o.addProperty("giveUpBtn", st == 1 || st == 2);
        if (st >= 2) {
            o.add("reviewInfo", obj("reviewBtn", st == 2, "reviewBtnText", st == 2 ? "提交审核" : TASK_TEXT[st],
                    "reviewImages", arr(my, "reviewImages"), "describe", s(my, "describe"), "reviewText", TASK_TEXT[st]));
        }
        return o;
    }

    private List<JsonObject> messages() {
        List<JsonObject> list = objects(arr(srv.db, "messages"));
        list.sort(Comparator.comparingLong((JsonObject m) -> BackendServer.parseDate(s(m, "createDate"))).reversed());
        return list;
    }
}
