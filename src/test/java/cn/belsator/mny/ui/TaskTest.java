/*
 * Covers the league task screens under Robolectric. The tests take in paging and the reminder
 * toggle in the task pool, a task's detail and image viewer, receiving a task, my tasks by status
 * tab, giving a task up, submitting one with pictures and a description, restoring the tab after
 * recreation, and network failure on each request. UI is read through statically imported helpers
 * such as row, list, shown and answer, and each change is cross-checked by calling LeagueAction
 * directly. Camera and gallery answers are made by writing a fixed PNG where the app asked and
 * delivering the result by hand. The backend keeps task state for the length of a test, so later
 * steps depend on earlier ones.
 */
package cn.belsator.mny.ui;

import static cn.belsator.mny.TestSupport.*;
import static cn.belsator.mny.ui.LeagueTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Base64;

import cn.belsator.mny.R;
import cn.belsator.mny.api.LeagueAction;
import cn.belsator.mny.api.request.league.TaskListRequest;
import cn.belsator.mny.api.request.league.TaskRequest;
import cn.belsator.mny.api.response.league.MyTaskResponse;
import cn.belsator.mny.api.response.league.Task;
import cn.belsator.mny.ui.activity.LeagueMainActivity;
import cn.belsator.mny.ui.activity.MyTaskActivity;
import cn.belsator.mny.ui.activity.MyTaskDetailActivity;
import cn.belsator.mny.ui.activity.ShowImageActivity;
import cn.belsator.mny.ui.activity.TaskActivity;
import cn.belsator.mny.ui.activity.TaskDetailActivity;
import cn.belsator.mny.ui.fragment.TaskListFragment;

/** The task pool, receiving a task, my tasks, giving one up and submitting one for review. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {
    /**
     * A fixed PNG, decoded from Base64 once, that is written as the file for every picture the
     * tests supply.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
    @Rule
    public final Backend backend = Backend.loggedIn();

    @Test
    public void taskPoolPagesTogglesReminderAndShowsATask() {
        TaskActivity pool = openPool();
        TextView title = (TextView) pool.findViewById(R.id.toolbar_title);
        assertEquals("任务池", title.getText().toString());
        assertTrue(contrast(title.getCurrentTextColor(), colorBehind(title)) >= 3);
        RecyclerView rv = list((ViewPager) pool.findViewById(R.id.viewpager), 0);
        row(rv, "门店陈列拍照打卡");
        // The test waits for the adapter count before looking for later rows and the end marker,
        // so those checks do not race the paging.
        waitFor(() -> rv.getAdapter().getItemCount() == 22);
        assertTrue(text(row(rv, "老带新优惠推广")).contains("完成奖励 140 联盟币"));
        row(rv, "已经加载完毕");

        // The reminder is the action view of the tip menu item, and its icon's resource id tells
        // the on and off states apart.
        View reminder = ((Toolbar) pool.findViewById(R.id.toolbar)).getMenu().findItem(R.id.tip).getActionView();
        ImageView icon = (ImageView) reminder.findViewById(R.id.tip_img);
        assertEquals(R.drawable.selectedreminding, shadowOf(icon.getDrawable()).getCreatedFromResId());
        reminder.performClick();
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.noselectedreminding);
        // The server's task list reports orderBtn 2 after the toggle, which shows the click was
        // sent to the server and not only drawn.
        assertEquals(2, await(new LeagueAction().getTasksV2(new TaskListRequest(1, 20))).getData().getOrderBtn());

        row(rv, "老客回访调查").performClick();
        TaskDetailActivity detail = next(pool, TaskDetailActivity.class);
        waitForText(detail, "老客回访调查：按要求完成并上传截图");
        assertTrue(texts(detail).contains("完成奖励 45 联盟币"));
        assertTrue(texts(detail).contains("已有38人参与"));
        // The image area holds one container whose three children are the task's pictures; tapping
        // the second one opens the viewer.
        ViewGroup images = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.img_area)).getChildAt(0);
        assertEquals(3, images.getChildCount());
        images.getChildAt(1).performClick();
        ShowImageActivity show = next(detail, ShowImageActivity.class);
        assertEquals(3, show.images.length);
        fling(show, -1);
        fling(show, -1);
        // Two left flings reach index 2, the last of three pictures, and a right fling then moves
        // back to index 1.
        assertEquals(2, shownIndex(show));
        fling(show, 1);
        assertEquals(1, shownIndex(show));
        // A single tap must close the viewer; tap idles the looper for a second so any delayed
        // click handling has run.
        tap(show);
        assertTrue(show.isFinishing());
    }

    @Test
    public void receiveATask() {
        TaskActivity pool = openPool();
        RecyclerView rv = list((ViewPager) pool.findViewById(R.id.viewpager), 0);
        row(rv, "邀请好友注册小程序").performClick();
        TaskDetailActivity ended = next(pool, TaskDetailActivity.class);
        waitForText(ended, "邀请好友注册小程序：按要求完成");
        // A task that has ended opens without its submit area, so it cannot be received.
        assertFalse(ended.findViewById(R.id.submit_area).isShown());

        row(rv, "短视频种草").performClick();
        TaskDetailActivity detail = next(pool, TaskDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.submit_area).isShown());
        click(detail, R.id.submit_area);
        waitFor(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("领取任务成功"));
        answer("知道了");
        // Acknowledging the dialog must finish the detail screen and open my tasks, with the
        // received task on pager page 1.
        assertTrue(detail.isFinishing());
        MyTaskActivity mine = next(detail, MyTaskActivity.class);
        row(list((ViewPager) mine.findViewById(R.id.viewpager), 1), "短视频种草");
        // names counts tabs from 1 while pager pages count from 0, so names(2) is the server's
        // list for pager page 1.
        assertTrue(names(2).contains("短视频种草"));
    }

    @Test
    public void myTasksByStatus() {
        MyTaskActivity mine = openMyTasks();
        assertTrue(texts(mine).contains("未开始\n进行中\n待审核\n已结束"));
        ViewPager tabs = (ViewPager) mine.findViewById(R.id.viewpager);
        row(list(tabs, 0), "朋友圈转发新品海报");
        row(list(tabs, 1), "到店拓客10位新会员");
        row(list(tabs, 1), "社群拼团推广");
        // The ended tab's text is collected once, then each name is looked for in it; 新品试穿直播
        // belongs on the review page and must not be there.
        String ended = shown(list(tabs, 3));
        for (String name : new String[]{"门店陈列拍照打卡", "老客回访调查", "双十二满减活动推广", "联盟联合促销", "短视频种草"}) {
            assertTrue(name, ended.contains(name));
        }
        assertFalse(ended.contains("新品试穿直播"));

        row(list(tabs, 2), "新品试穿直播").performClick();
        MyTaskDetailActivity review = next(mine, MyTaskDetailActivity.class);
        waitForText(review, "审核中，请耐心等待");
        assertTrue(texts(review).contains("已完成转发，截图见附件。"));
        // The status_bar drawable marks the state: img_dsh on a task under review, img_yjs on an
        // ended one.
        assertEquals(R.drawable.img_dsh, statusImage(review));
        assertEquals(2, thumbnails(review));

        row(list(tabs, 3), "门店陈列拍照打卡").performClick();
        MyTaskDetailActivity done = next(mine, MyTaskDetailActivity.class);
        waitForText(done, "审核通过，奖励已发放");
        assertEquals(R.drawable.img_yjs, statusImage(done));
    }

    @Test
    public void giveUpATask() {
        MyTaskActivity mine = openMyTasks();
        row(list((ViewPager) mine.findViewById(R.id.viewpager), 1), "到店拓客10位新会员").performClick();
        MyTaskDetailActivity detail = next(mine, MyTaskDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.task_giveup).isShown());
        click(detail, R.id.task_giveup);
        answer("取消");
        // Cancelling must leave the server-side status at 2; confirming moves it to 7, and a
        // second give-up is refused with a toast.
        assertEquals(2, myTask(502).getStatus());

        click(detail, R.id.task_giveup);
        answer("确定");
        waitFor(() -> "放弃任务成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, myTask(502).getStatus());
        click(detail, R.id.task_giveup);
        answer("确定");
        waitFor(() -> "放弃任务失败：当前状态不能放弃任务".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(names(2).contains("到店拓客10位新会员"));

        // A freshly opened my-tasks screen must show the task gone from pager page 1 and listed on
        // page 3.
        ViewPager tabs = (ViewPager) openMyTasks().findViewById(R.id.viewpager);
        assertFalse(shown(list(tabs, 1)).contains("到店拓客10位新会员"));
        row(list(tabs, 3), "到店拓客10位新会员");
    }

    @Test
    public void submitATaskForReview() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MyTaskActivity mine = openMyTasks();
        row(list((ViewPager) mine.findViewById(R.id.viewpager), 1), "社群拼团推广").performClick();
        MyTaskDetailActivity detail = next(mine, MyTaskDetailActivity.class);
        waitForText(detail, "提交审核");
        click(detail, R.id.submit_task);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // With no picture and no description the submit is refused: the loading dialog closes and
        // the refusal appears as a toast.
        assertEquals("提交任务失败：请上传审核图片或填写任务描述", ShadowToast.getTextOfLatestToast());

        // A cancelled camera result must add no thumbnail.
        addPhoto(detail, "拍照", false);
        assertEquals(0, thumbnails(detail));
        // Six kept pictures alternate between gallery (odd i) and camera (even i); after each one
        // the count must equal i, and at six both upload buttons are hidden.
        for (int i = 1; i <= 6; i++) {
            addPhoto(detail, i % 2 == 0 ? "拍照" : "从相册选择", true);
            final int count = i;
            waitFor(() -> thumbnails(detail) == count);
        }
        assertFalse(detail.findViewById(R.id.upload).isShown());
        assertFalse(detail.findViewById(R.id.upload_two).isShown());

        View second = ((ViewGroup) detail.findViewById(R.id.au_img_area_first)).getChildAt(1);
        // Deleting the second picture of the first row leaves five. The first row is rebuilt, so
        // its first image loads again, and the third slot of row two turns back into the
        // upload_two button.
        longPressPick(second, "删除");
        assertEquals(5, thumbnails(detail));
        ImageView rebuilt = (ImageView) ((ViewGroup) detail.findViewById(R.id.au_img_area_first)).getChildAt(0);
        waitFor(() -> rebuilt.getDrawable() != null);
        ViewGroup rowTwo = (ViewGroup) detail.findViewById(R.id.au_img_area_two);
        assertTrue(rowTwo.getChildAt(2).isShown());
        assertEquals(R.id.upload_two, rowTwo.getChildAt(2).getId());

        type(detail, R.id.task_au_des, "海报已张贴，群内接龙32人");
        click(detail, R.id.submit_task);
        waitForText(detail, "审核中，请耐心等待");
        ImageView taskImage = (ImageView) ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.img_area)).getChildAt(0)).getChildAt(0);
        // After submitting, the task image must leave its placeholder img_rw, and the server must
        // hold status 3, the typed description and the five pictures.
        waitFor(() -> shadowOf(taskImage.getDrawable()).getCreatedFromResId() != R.drawable.img_rw);
        assertEquals(R.drawable.img_dsh, statusImage(detail));
        assertEquals(5, thumbnails(detail));
        MyTaskResponse.DataBean held = myTask(503);
        assertEquals(3, held.getStatus());
        assertEquals("海报已张贴，群内接龙32人", held.getReviewInfo().getDescribe());
        assertEquals(5, held.getReviewInfo().getReviewImages().size());
        assertTrue(names(3).contains("社群拼团推广"));
    }

    @Test
    public void myTasksOpenOnTheAskedTabAndKeepTheirListsWhenRecreated() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTaskActivity.class).putExtra("index", 3);
        ActivityController<MyTaskActivity> controller = Robolectric.buildActivity(MyTaskActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Extra index 3 opens pager page 2, so the extra counts from 1 like the server's tabs.
        assertEquals(2, ((ViewPager) controller.get().findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(2, ((TabLayout) controller.get().findViewById(R.id.tabs)).getSelectedTabPosition());

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so this
        // finds page 1 after recreate; its list must show its rows again.
        Fragment going = controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
        RecyclerView rv = (RecyclerView) going.getView().findViewById(R.id.list);
        waitFor(() -> rv.getAdapter() != null);
        row(rv, "到店拓客10位新会员");
    }

    @Test
    public void withoutNetworkTaskRequestsShowTheFailureAndFreeTheScreen() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TaskActivity pool = openPool();
        ViewPager pager = (ViewPager) pool.findViewById(R.id.viewpager);
        RecyclerView rv = list(pager, 0);
        // Both detail screens are launched directly by id, so they are loaded before the network
        // goes.
        TaskDetailActivity task = launch(TaskDetailActivity.class,
                new Intent(pool, TaskDetailActivity.class).putExtra("id", 311));
        waitFor(() -> task.findViewById(R.id.submit_area).isShown());
        MyTaskDetailActivity mine = launch(MyTaskDetailActivity.class,
                new Intent(pool, MyTaskDetailActivity.class).putExtra("id", 503));
        waitForText(mine, "提交审核");
        backend.goOffline();
        shown(rv);

        click(task, R.id.submit_area);
        // Each request must end with the no-network toast and no dialog left open.
        failureShown();
        click(mine, R.id.task_giveup);
        answer("确定");
        failureShown();
        click(mine, R.id.submit_task);
        failureShown();
        addPhoto(mine, "拍照", true);
        failureShown();

        // Page 2 failed above; a pull to refresh still reloads (and fails, which stops the spinner).
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) pool.findViewById(R.id.swipe_refresh_layout);
        // Setting the spinner and calling onRefreshing directly does what a pull gesture would;
        // the wait shows that the failure turns the spinner off.
        swipe.setRefreshing(true);
        ((TaskListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0)).onRefreshing();
        waitFor(() -> !swipe.isRefreshing());
    }

    private static void failureShown() {
        waitFor(() -> "当前网络连接有问题，请您检查您的网络设置".equals(ShadowToast.getTextOfLatestToast())
                && !ShadowDialog.getLatestDialog().isShowing());
        // Clearing toasts means the next failureShown cannot match a toast left over from an
        // earlier request.
        ShadowToast.reset();
    }

    private MyTaskActivity openMyTasks() {
        LeagueMainActivity main = launch(LeagueMainActivity.class);
        click(main, R.id.my_task);
        return next(main, MyTaskActivity.class);
    }

    /** Picks a picture in the upload dialog and answers the camera or gallery as it would. */
    private void addPhoto(MyTaskDetailActivity detail, String source, boolean ok) throws IOException {
        // Uses the first-row upload button while it shows, and otherwise the second-row one.
        click(detail, detail.findViewById(R.id.upload).isShown() ? R.id.upload : R.id.upload_two);
        answer(source);
        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        // Gallery picks use a cache file named by the current uptime and return it as the result
        // data; for the camera the file is replaced by the path the app gave in EXTRA_OUTPUT.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + SystemClock.uptimeMillis() + ".png");
        Intent result = new Intent();
        if (source.equals("拍照")) {
            picture = new File(((Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        } else {
            result.setData(Uri.fromFile(picture));
        }
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(PNG);
        }
        // The PNG is written even for RESULT_CANCELED, so a cancelled pick differs from a kept one
        // only by the result code.
        shadowOf(detail).receiveResult(asked.intent, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
    }

    /**
     * Counts only ImageView children in both picture rows, so any other child views are left out
     * of the count.
     */
    private static int thumbnails(MyTaskDetailActivity detail) {
        int n = 0;
        for (int row : new int[]{R.id.au_img_area_first, R.id.au_img_area_two}) {
            ViewGroup g = (ViewGroup) detail.findViewById(row);
            for (int i = 0; i < g.getChildCount(); i++) {
                n += g.getChildAt(i) instanceof ImageView ? 1 : 0;
            }
        }
        return n;
    }

    private static int statusImage(MyTaskDetailActivity detail) {
        return shadowOf(((ImageView) detail.findViewById(R.id.status_bar)).getDrawable()).getCreatedFromResId();
    }

    private static MyTaskResponse.DataBean myTask(int id) {
        TaskRequest request = new TaskRequest();
        request.setId(id);
        return await(new LeagueAction().getMyTask(request)).getData();
    }

    /** The names the stand-in lists under my tasks of that tab (1-4). */
    private static String names(int tab) {
        StringBuilder b = new StringBuilder();
        // Only the first page of 20 is read, so a task listed beyond that would not appear.
        for (Task t : await(new LeagueAction().getMyTasks(new TaskListRequest(tab, 1, 20)))) {
            b.append(t.getName()).append('\n');
        }
        return b.toString();
    }

    private TaskActivity openPool() {
        LeagueMainActivity main = launch(LeagueMainActivity.class);
        click(main, R.id.task_pool);
        return next(main, TaskActivity.class);
    }

    /**
     * A quick horizontal swipe of 500 px in 20 ms: a left fling (direction -1) goes from x 600 to
     * 100, and a right one goes from 100 to 600.
     */
    private static void fling(Activity activity, int direction) {
        long t = SystemClock.uptimeMillis();
        float x = direction < 0 ? 600 : 100;
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + direction * 250, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + direction * 500, 300, 0));
    }

    private static void tap(Activity activity) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 300, 300, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * currentIndex is private, so it is read by reflection; a renamed field shows up as an
     * AssertionError.
     */
    private static int shownIndex(ShowImageActivity show) {
        try {
            java.lang.reflect.Field f = ShowImageActivity.class.getDeclaredField("currentIndex");
            f.setAccessible(true);
            return f.getInt(show);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
