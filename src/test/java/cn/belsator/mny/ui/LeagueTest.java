/*
 * Exercises the league screens under Robolectric as the logged-in seeded account. Each test checks
 * what the UI shows and then reads the server's state back through LeagueAction calls. Tests reach
 * MyLeagueActivity through LeagueMainActivity and find rows in RecyclerViews by their visible
 * text. They answer dialogs and context menus by label, and wait for a toast to learn each
 * asynchronous outcome. Figures such as "10/20", " 6" and the member and applicant names are the
 * data each test expects at its start. Other test classes also reach several of the
 * package-visible helpers.
 */
package cn.belsator.mny.ui;

import static cn.belsator.mny.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.belsator.mny.App;
import cn.belsator.mny.R;
import cn.belsator.mny.api.LeagueAction;
import cn.belsator.mny.api.MnyAction;
import cn.belsator.mny.api.request.LoginRequest;
import cn.belsator.mny.api.request.league.ApplyListRequest;
import cn.belsator.mny.api.request.league.ApprovalRequest;
import cn.belsator.mny.api.request.league.CreateApplyRequest;
import cn.belsator.mny.api.request.league.LeaguesSearchRequest;
import cn.belsator.mny.api.request.league.MemberRequest;
import cn.belsator.mny.api.response.league.Apply;
import cn.belsator.mny.api.response.league.LeagueMember;
import cn.belsator.mny.ui.activity.ApplyMemberActivity;
import cn.belsator.mny.ui.activity.LeagueApplyActivity;
import cn.belsator.mny.ui.activity.LeagueMainActivity;
import cn.belsator.mny.ui.activity.MemberActivity;
import cn.belsator.mny.ui.activity.MyLeagueActivity;
import cn.belsator.mny.ui.activity.MyLeagueDetailActivity;
import cn.belsator.mny.ui.activity.MyTaskDetailActivity;
import cn.belsator.mny.ui.activity.SetAnnouncementActivity;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** My league: header, members, applications, league tasks, announcement and quitting. */
@RunWith(RobolectricTestRunner.class)
public class LeagueTest {
    @Rule
    public final Backend backend = Backend.loggedIn();

    @Test
    public void myLeagueMembersRolesAndAnnouncement() {
        MyLeagueActivity my = openMyLeague();
        TextView title = (TextView) my.findViewById(R.id.toolbar_title);
        assertEquals("我的联盟", title.getText().toString());
        // The title's text colour must differ from the colour drawn behind it by a contrast ratio
        // of at least 3.
        assertTrue(contrast(title.getCurrentTextColor(), colorBehind(title)) >= 3);
        // The leading space in " 6" is part of the application count as shown. It also appears in
        // " 3" at 207 and " 0" at 217.
        for (String shown : new String[]{"10/20", "78%", " 6", "发布公告"}) {
            assertTrue(shown, texts(my).contains(shown));
        }
        RecyclerView rv = (RecyclerView) my.findViewById(R.id.list);
        // Rows can only be read once an adapter is attached. Waiting here keeps shown() from
        // laying out a list that has nothing in it yet.
        waitFor(() -> rv.getAdapter() != null);
        String members = shown(rv);
        // "已经加载完毕" is the footer row's text, so finding it means the whole member list is in view.
        for (String name : new String[]{"Belsator Shop", "晨光小铺", "青柠杂货", "米粒童装", "已经加载完毕"}) {
            assertTrue(name, members.contains(name));
        }
        row(rv, "晨光小铺").performClick();
        MemberActivity member = next(my, MemberActivity.class);
        waitForText(member, "晨光小铺门店");
        assertTrue(texts(member).contains("上海二区"));

        // Long-pressing the user's own row must open nothing. The latest dialog after the press is
        // expected to be the very same object as before it.
        Dialog before = ShadowDialog.getLatestDialog();
        row(rv, "Belsator Shop").performLongClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        // The two picks open nested menus: "设置角色" first, then the role. Picking 盟主 must be
        // refused, and picking 副盟主 must succeed.
        longPressPick(row(rv, "悦己服饰"), "设置角色", "盟主");
        waitFor(() -> "不能设置与自己同级或更高的角色".equals(ShadowToast.getTextOfLatestToast()));
        longPressPick(row(rv, "悦己服饰"), "设置角色", "副盟主");
        waitFor(() -> "设置成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The new role is checked twice: once in the row as redrawn, and once on the server
        // through role().
        assertTrue(text(row(rv, "悦己服饰")).contains("副盟主"));
        assertEquals("副盟主", role("悦己服饰"));

        // A removal needs the confirmation answered. Afterwards the member is gone on the server,
        // and a freshly opened screen shows 9/20 instead of 10/20.
        longPressPick(row(rv, "青柠杂货"), "删除");
        answer("确定");
        waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(role("青柠杂货"));
        waitForText(openMyLeague(), "9/20");

        click(my, R.id.edit_anc);
        SetAnnouncementActivity edit = next(my, SetAnnouncementActivity.class);
        waitForText(edit, "本周六晚8点线上例会");
        // Saving is a toolbar menu action, fired by its id. The test then waits for the editor to
        // finish and reads league 201 back to confirm that the text was stored.
        type(edit, R.id.content, "周日下午3点新品分享会");
        ((Toolbar) edit.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_text, 0);
        waitFor(edit::isFinishing);
        assertEquals("周日下午3点新品分享会", await(new LeagueAction().getLeague(league(201))).getData().getAnnouncement());
    }

    @Test
    public void reviewApplications() {
        MyLeagueActivity my = openMyLeague();
        click(my, R.id.applyNum);
        LeagueApplyActivity applies = next(my, LeagueApplyActivity.class);
        RecyclerView rv = (RecyclerView) applies.findViewById(R.id.list);
        waitFor(() -> rv.getAdapter() != null);
        // row() fails at once if 东湖书店 is not listed. It also lays the list out, which the count
        // wait below relies on.
        row(rv, "东湖书店");
        // Seven items are the six pending applications plus the footer row. After two of them are
        // handled at 189 and 196, four names remain at 197.
        waitFor(() -> rv.getAdapter().getItemCount() == 7);
        assertTrue(shown(rv).contains("小满茶铺") && shown(rv).endsWith("已经加载完毕\n"));

        row(rv, "东湖书店").performClick();
        ApplyMemberActivity first = next(applies, ApplyMemberActivity.class);
        waitForText(first, "东湖书店门店");
        click(first, R.id.commit_btn);
        waitFor(() -> "审核成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Committing the same application a second time must fail, because the first approval
        // already used it up.
        click(first, R.id.commit_btn);
        waitFor(() -> "申请不存在或已处理".equals(ShadowToast.getTextOfLatestToast()));
        row(rv, "橙子美妆").performClick();
        ApplyMemberActivity second = next(applies, ApplyMemberActivity.class);
        waitForText(second, "橙子美妆门店");
        // cancel_btn turns 橙子美妆 down. It leaves the pending list, and role() gives null for it at
        // 204.
        click(second, R.id.cancel_btn);
        waitFor(() -> applyNames().equals("四季鲜花,阿福面馆,麦田烘焙,小满茶铺,"));

        // A long press on an application row approves it directly, with no dialog. 四季鲜花 therefore
        // leaves the list and becomes a 成员.
        row(rv, "四季鲜花").performLongClick();
        waitFor(() -> !shown(rv).contains("四季鲜花"));
        assertEquals("阿福面馆,麦田烘焙,小满茶铺,", applyNames());
        assertEquals("成员", role("东湖书店"));
        assertEquals("成员", role("四季鲜花"));
        assertNull(role("橙子美妆"));
        // Two approvals take membership from 10 to 12. The three applications still pending are
        // shown as " 3".
        MyLeagueActivity again = openMyLeague();
        waitForText(again, "12/20");
        assertTrue(texts(again).contains(" 3"));
    }

    @Test
    public void reviewAllApplications() {
        MyLeagueActivity my = openMyLeague();
        click(my, R.id.review_view);
        // "全部通过" approves all six pending applications at once. Membership goes from 10/20 to
        // 16/20, the count drops to " 0" and the pending list comes back empty.
        answer("全部通过");
        waitFor(() -> texts(my).contains("16/20"));
        assertEquals("审核成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(" 0", ((TextView) my.findViewById(R.id.applyNum)).getText().toString());
        RecyclerView rv = (RecyclerView) my.findViewById(R.id.list);
        waitFor(() -> shown(rv).contains("小满茶铺"));
        assertEquals("成员", role("东湖书店"));
        assertEquals("", applyNames());
    }

    @Test
    public void leagueTasks() {
        MyLeagueActivity my = openMyLeague();
        click(my, R.id.my_league);
        MyLeagueDetailActivity detail = next(my, MyLeagueDetailActivity.class);
        waitForText(detail, "ID 201");
        for (String shown : new String[]{"徐汇潮流联盟", "10/20", "78%", "本周六晚8点线上例会"}) {
            assertTrue(shown, texts(detail).contains(shown));
        }
        RecyclerView rv = (RecyclerView) detail.findViewById(R.id.list);
        waitFor(() -> rv.getAdapter() != null);
        String tasks = shown(rv);
        for (String name : new String[]{"朋友圈转发新品海报", "社群拼团推广", "联盟联合促销", "短视频种草"}) {
            assertTrue(name, tasks.contains(name));
        }
        // Opening a task that has been submitted shows its review state on MyTaskDetailActivity.
        row(rv, "新品试穿直播").performClick();
        waitForText(next(detail, MyTaskDetailActivity.class), "审核中，请耐心等待");
    }

    @Test
    public void quitLeague() {
        MyLeagueActivity leader = openMyLeague();
        quit(leader);
        // The leader cannot quit while other members remain. The refusal is shown as a toast, and
        // the screen stays open.
        waitFor(() -> "盟主不能退出联盟，请先移除其他成员".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(leader.isFinishing());

        // A second account applies to league 201. The seeded account then finds that application
        // by its shop name and approves it, so the second account can quit as a plain member.
        login("13900000000", "654321");
        CreateApplyRequest apply = new CreateApplyRequest();
        apply.setLeagueId(201);
        await(new LeagueAction().createApply(apply));
        loginSeeded();
        ApprovalRequest approve = new ApprovalRequest();
        for (Apply pending : await(new LeagueAction().getApplys(new ApplyListRequest(201, 1, 20)))) {
            if (pending.getName().equals("Second Shop")) {
                approve.setId(pending.getId());
            }
        }
        await(new LeagueAction().approvalApply(approve));
        login("13900000000", "654321");
        MyLeagueActivity member = openMyLeague();
        // A plain member is not offered the announcement editor.
        assertFalse(member.findViewById(R.id.edit_anc).isShown());
        quit(member);
        waitFor(member::isFinishing);
        assertEquals("已退出联盟", ShadowToast.getTextOfLatestToast());
        // After quitting, getMyLeague for this account is expected to answer with code 1001.
        assertEquals(1001, await(new LeagueAction().getMyLeague(new LeaguesSearchRequest(1))).getCode());
    }

    @Test
    public void failuresOffline() {
        // The pending application is fetched while still online, so the screen opens with a real
        // id and loads its name before the connection goes away.
        Apply pending = await(new LeagueAction().getApplys(new ApplyListRequest(201, 1, 20))).get(0);
        ApplyMemberActivity apply = launch(ApplyMemberActivity.class,
                new Intent(App.getContext(), ApplyMemberActivity.class).putExtra("id", pending.getId()));
        waitForText(apply, pending.getName());
        backend.goOffline();
        click(apply, R.id.commit_btn);
        waitFor(() -> "当前网络连接有问题，请您检查您的网络设置".equals(ShadowToast.getTextOfLatestToast()));

        // Loading the league offline must end in an error toast, and must leave the latest dialog
        // dismissed.
        launch(MyLeagueActivity.class);
        waitFor(() -> "加载错误，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Both screens show the same error text. Resetting here makes the second wait depend on a
        // toast from MyLeagueDetailActivity.
        ShadowToast.reset();
        launch(MyLeagueDetailActivity.class);
        waitFor(() -> "加载错误，请重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leavingBeforeTheLeagueArrives() {
        // Work on the IO scheduler waits in this TestScheduler until triggerActions(). That lets
        // both activities be destroyed before their requests complete.
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(s -> io);
        try {
            Robolectric.buildActivity(MyLeagueActivity.class).setup().pause().stop().destroy();
            Robolectric.buildActivity(MyLeagueDetailActivity.class).setup().pause().stop().destroy();
            // Running the held requests and then draining the main looper delivers any results
            // after the destroy. No toast may come of them.
            io.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            // The hooks are reset in finally, so later tests get the real IO scheduler even when
            // an assertion fails.
            RxJavaHooks.reset();
        }
    }

    /** From the home screen's league hub to my league, once it has loaded. */
    private static MyLeagueActivity openMyLeague() {
        // The league's name is used as the sign that the league data has loaded before a test uses
        // the screen.
        LeagueMainActivity main = launch(LeagueMainActivity.class);
        click(main, R.id.league);
        MyLeagueActivity my = next(main, MyLeagueActivity.class);
        waitForText(my, "徐汇潮流联盟");
        return my;
    }

    private static void quit(MyLeagueActivity my) {
        // The quit item becomes visible only after the screen is ready, so the test waits before
        // firing it and then confirms with 确定.
        Menu menu = ((Toolbar) my.findViewById(R.id.toolbar)).getMenu();
        waitFor(() -> menu.findItem(R.id.action_quit).isVisible());
        menu.performIdentifierAction(R.id.action_quit, 0);
        answer("确定");
    }

    static void login(String phone, String password) {
        LoginRequest request = new LoginRequest();
        request.setCellphone(phone);
        request.setPassword(password);
        // Storing the returned token makes every later LeagueAction call and screen act as this
        // account.
        App.setToken(await(new MnyAction().getUser(request)).getToken());
    }

    static LeaguesSearchRequest league(int id) {
        LeaguesSearchRequest request = new LeaguesSearchRequest();
        request.setLeagueId(id);
        return request;
    }

    /** The stand-in's role of the member of league 201, null when not a member. */
    private static String role(String name) {
        // Returns the role alias of the first member whose name matches exactly.
        for (LeagueMember m : await(new LeagueAction().getLeagueMembers(new MemberRequest(201, 1, 20)))) {
            if (m.getName().equals(name)) {
                return m.getRoleAlias();
            }
        }
        return null;
    }

    private static String applyNames() {
        // Every name is followed by a comma, so an empty list gives "" and the server's order is
        // kept. For example, two pending applications give "阿福面馆,麦田烘焙,".
        StringBuilder b = new StringBuilder();
        for (Apply a : await(new LeagueAction().getApplys(new ApplyListRequest(201, 1, 20)))) {
            b.append(a.getName()).append(',');
        }
        return b.toString();
    }

    /** The list of the pager's page, once its first rows (or empty view) are there. */
    static RecyclerView list(ViewPager pager, int page) {
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        // getView() is dereferenced here, so the fragment returned for the page must already have
        // its view created.
        RecyclerView rv = (RecyclerView) f.getView().findViewById(R.id.list);
        waitFor(() -> rv.getAdapter() != null);
        return rv;
    }

    /** The rows' texts, with the list laid out tall (as scrolling to its end does). */
    static String shown(RecyclerView rv) {
        // Exact specs of 1000 by 9000 px make the RecyclerView create and bind enough rows to fill
        // 9000 px. text() only sees child views that exist.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 9000);
        return text(rv);
    }

    /** The row showing the text. */
    static View row(RecyclerView rv, String text) {
        shown(rv);
        // Only children that have been laid out are searched. The first whose text contains the
        // given string wins, and the error lists everything that is shown.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in the list:\n" + text(rv));
    }

    /** The shown texts under the view. */
    static String text(View v) {
        // A view that is not VISIBLE contributes nothing, and neither do its children. A TextView
        // ends its text with "\n" and its own children are not visited, which is why the reviews
        // list ends with "已经加载完毕\n".
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** Clicks the shown view with exactly this text (a dialog button, a menu entry). */
    static void clickText(View root, String label) {
        // Matching here is on the whole text, unlike row(), which matches on a substring. The main
        // looper is idled so that work posted by the click runs before the caller continues.
        View found = find(root, label);
        if (found == null) {
            throw new AssertionError(label + " not shown:\n" + text(root));
        }
        found.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String label) {
        // The search is depth-first in child order and returns the first exact match.
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Answers the latest dialog with the button of that text. */
    static void answer(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must still be showing, so a dialog that has already been dismissed
        // makes the call fail rather than be clicked.
        assertTrue(dialog.isShowing());
        clickText(dialog.getWindow().getDecorView(), button);
    }

    /** Long-presses the view and picks the entry of the context menu that comes up. */
    static void longPressPick(View view, String... entries) {
        view.performLongClick();
        // Each entry is picked from the newest AlertDialog. This lets a list like ("设置角色", "副盟主")
        // walk a menu and then the submenu it opens. The looper is idled first so that dialog
        // exists.
        for (String entry : entries) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
            ListView items = menu.getListView();
            int i = 0;
            // An entry is matched by the string form of its adapter item.
            while (!items.getAdapter().getItem(i).toString().equals(entry)) {
                i++;
            }
            items.performItemClick(null, i, i);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
