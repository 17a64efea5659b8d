/*
 * Drives the home screen and the screens it opens under Robolectric, checking the update dialogs,
 * the unread-message icon, device registration, leaving on a second back press, sharing, the card
 * screen and message paging. Tests seed server state through standIn's debug hooks before
 * launching an activity, then wait for asynchronous results with waitFor and compare what is shown
 * with direct LeagueAction and MnyAction calls. The helpers at the end read toolbar icons and
 * dialog text by walking view trees, give a RecyclerView a size so it binds rows, and send back
 * presses. JUnit applies the Backend rule around every test.
 */
package cn.belsator.mny.ui;

import static cn.belsator.mny.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import cn.belsator.mny.App;
import cn.belsator.mny.R;
import cn.belsator.mny.api.LeagueAction;
import cn.belsator.mny.api.MnyAction;
import cn.belsator.mny.api.request.league.MessageRequest;
import cn.belsator.mny.api.response.league.Message;
import cn.belsator.mny.ui.activity.LeagueMainActivity;
import cn.belsator.mny.ui.activity.MainActivity;
import cn.belsator.mny.ui.activity.MessageActivity;
import cn.belsator.mny.ui.activity.MkQrcodeActivity;

/** The home screen: shop, unread icon, device, update prompt, leaving; sharing; my card; messages. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public final Backend backend = Backend.loggedIn();

    /**
     * openHome has already waited for the shop name and for a first dialog, so the optional update
     * offer exists when it is read below.
     */
    @Test
    public void homeShowsShopRegistersDeviceOffersUpdatesAndLeavesOnSecondBack() {
        MainActivity home = openHome();
        // The navigation icon changes to icon_xxwd once the home's unread check returns; the
        // messages test shows it going back to nav_icon_news after the messages are read.
        waitFor(() -> navigationIcon(home) == R.drawable.icon_xxwd);
        // Asks the backend which devices it holds for the seeded phone and waits until the token
        // the app keeps in App.APP_DEVICE_TOKEN is among them, which proves registration reached
        // the server.
        waitFor(() -> standIn("debug/devices?phone=" + PHONE).contains(App.APP_DEVICE_TOKEN));
        // Without this, an empty token would satisfy the wait above, because every string contains
        // the empty string.
        assertFalse(App.APP_DEVICE_TOKEN.isEmpty());

        // The seed's version 1.0.1 is newer than the app's 1.0.0: an update the user may refuse.
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogTexts(offer).contains("发现新版本，请更新！"));
        assertTrue(shadowOf(offer).isCancelable());
        // The dialog dismisses itself through a posted message, so the main looper must be idled
        // before isShowing can be false.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(offer.isShowing());

        // Seeds a mandatory 1.1.0 version so that a second MainActivity instance fetches it
        // instead of the optional 1.0.1 offer.
        standIn("debug/version?version=1.1.0&mandatoryUpdate=true&description=" + encode("必须升级的安全修复"));
        MainActivity again = launch(MainActivity.class);
        // getLatestDialog keeps returning the dismissed offer until the new dialog shows, so the
        // wait is for any other instance.
        waitFor(() -> ShadowDialog.getLatestDialog() != offer);
        AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogTexts(forced).contains("必须升级的安全修复"));
        assertFalse(shadowOf(forced).isCancelable());
        // For a mandatory update the positive button does not close the dialog: it stays showing,
        // is relabelled as downloading, and the user cannot cancel it.
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(forced.isShowing());
        assertEquals("正在下载升级包…", forced.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The package is queued with the system DownloadManager. Its URI must match the url the
        // version API reports.
        DownloadManager downloads = (DownloadManager) again.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        assertEquals(await(new LeagueAction().getSystemVersion()).getData().getUrl(),
                queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        // it also asks for the storage permissions
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(again).getNextStartedActivity().getAction());

        // The first press only shows the toast and starts no activity.
        pressBack(home);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Advancing the clock by 2100 ms moves past the 2 s window, so the next press counts as a
        // first press again: a second toast, a count of 2, and still no activity.
        ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS);
        pressBack(home);
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(home).getNextStartedActivity());
        // To observe System.exit without ending the test JVM, a SecurityManager is installed whose
        // checkExit throws. Its permission checks do nothing, so all other code runs unchanged.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // Carrying the status in the message lets the catch confirm the exit code was 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // This press follows the previous one without moving the clock, so it falls inside the
            // 2 s window and the home exits.
            pressBack(home);
            fail("the second back within 2 s did not leave");
        } catch (SecurityException left) {
            assertEquals("exit 0", left.getMessage());
        } finally {
            // The earlier manager is restored whether or not exit was reached, so later tests run
            // without the throwing checkExit.
            System.setSecurityManager(before);
        }
        // The launcher intent was recorded before the exit threw, so leaving sends the user to the
        // home screen before the process ends.
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void updateOfferComparesVersionsSegmentBySegment() {
        // 1.1 is newer than the app's 1.0.0, though "11" is less than "100".
        standIn("debug/version?version=1.1&mandatoryUpdate=false&description=" + encode("两段版本号的更新"));
        // The home screen's dialog is saved so the wait below can tell the league screen's dialog
        // apart from it. Both screens must apply the same segment-wise comparison.
        launch(MainActivity.class);
        waitFor(() -> dialogTexts(ShadowDialog.getLatestDialog()).contains("两段版本号的更新"));
        Dialog home = ShadowDialog.getLatestDialog();
        launch(LeagueMainActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != home);
        assertTrue(dialogTexts(ShadowDialog.getLatestDialog()).contains("两段版本号的更新"));
    }

    @Test
    public void shareMyShopWithoutWeChatSaysSoAndSendsNothing() {
        MainActivity home = openHome();
        // The application's broadcast count is taken beforehand, so any broadcast sent by the
        // share attempt would show up as growth in the last assertion.
        int broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
        click(home, R.id.share_shop_txt);
        AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertTrue(dialogTexts(share).contains("分享到"));
        ListView targets = share.getListView();
        assertEquals("微信好友", targets.getAdapter().getItem(0));
        assertEquals("朋友圈", targets.getAdapter().getItem(1));
        // performItemClick needs a row view; getView with a null convertView builds one for the
        // first item, the chat-friends target.
        targets.performItemClick(targets.getAdapter().getView(0, null, targets), 0, 0);
        ShadowLooper.idleMainLooper();
        assertFalse(share.isShowing());
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(broadcasts, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }

    @Test
    public void myCardShowsAssociateId() {
        MainActivity home = openHome();
        click(home, R.id.qrcode);
        MkQrcodeActivity card = next(home, MkQrcodeActivity.class);
        // The id is read from the API and pinned to the seed's value before it is looked for on
        // the card screen.
        int id = await(new MnyAction().getShopInfo()).getAssociateInfo().getId();
        assertEquals(80001, id);
        waitForText(card, String.valueOf(id));
    }

    @Test
    public void messagesPageThroughAndClearTheUnreadIcon() {
        List<String> posted = new ArrayList<>();
        // Twelve notices are posted on top of the seeded messages. Together they fill more than
        // one page of 20.
        for (int i = 1; i <= 12; i++) {
            posted.add("店铺通知" + i);
            standIn("debug/message?title=" + encode("店铺通知" + i) + "&content=" + encode("第" + i + "条内容"));
        }
        MainActivity home = launch(MainActivity.class);
        waitFor(() -> navigationIcon(home) == R.drawable.icon_xxwd);
        navigationButton(home).performClick();
        // The intent is peeked rather than taken, because next() consumes it and receiveResult
        // later needs the same intent to route the result.
        Intent opened = shadowOf(home).peekNextStartedActivity();
        MessageActivity messages = next(home, MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.list);
        // 21 is the first page of 20 messages plus the footer row.
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        // Opening the message list stores a last-read date in App; the unread check at the end
        // uses it.
        assertFalse(App.getMessageLastDate().isEmpty());
        // A RecyclerView with no size binds no rows, so the scroll below could not reach the end
        // and request page two. It must be measured and laid out first.
        layout(list, 1000);
        list.scrollBy(0, 100000);
        // 24 is all 23 messages plus the footer. It follows that the seed holds 11 messages
        // besides the 12 posted here.
        waitFor(() -> list.getAdapter().getItemCount() == 24);

        List<String> expected = new ArrayList<>();
        LeagueAction league = new LeagueAction();
        // The expected order is taken from the same API the screen uses, two pages of 20. Index 22
        // is the last, oldest message.
        for (int page = 1; page <= 2; page++) {
            for (Message m : await(league.getMessageV2(new MessageRequest(page, 20))).getMessageLists()) {
                expected.add(m.getTitle());
            }
        }
        assertTrue(expected.containsAll(posted));
        assertEquals("系统升级通知", expected.get(22));
        // A 40000 px height binds every row at once, so findViewHolderForAdapterPosition returns a
        // holder for each of the 24 positions.
        layout(list, 40000);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 23; i++) {
            shown.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.message_title)).getText().toString());
        }
        assertEquals(expected, shown);
        View footer = list.findViewHolderForAdapterPosition(23).itemView;
        assertEquals("已经加载完毕", ((TextView) footer.findViewById(R.id.list_footer)).getText().toString());

        messages.finish();
        // The result is delivered to home by hand, as if the message screen had returned. Even a
        // cancelled result makes the home run its unread check again.
        shadowOf(home).receiveResult(opened, Activity.RESULT_CANCELED, null);
        waitFor(() -> navigationIcon(home) == R.drawable.nav_icon_news);
        // The server confirms that nothing is unread since the stored last-read date.
        assertEquals(0, await(league.getUnread(App.getMessageLastDate())).getData().getCount());
    }

    /** Launches home and waits for the shop's name and the update offer (the seed's 1.0.1 beats 1.0.0). */
    static MainActivity openHome() {
        MainActivity home = launch(MainActivity.class);
        waitForText(home, "Belsator Shop");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return home;
    }

    /**
     * Measures at exactly 1000 px wide and the given height, then lays out at the origin.
     * Robolectric does not run a layout pass here, so a list gets no size and binds no rows
     * without this.
     */
    private static void layout(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, height);
    }

    /**
     * Only the key-down half of a back press is sent. Idling the main looper then runs what the
     * screen posts in response before the caller checks toasts or started activities.
     */
    private static void pressBack(Activity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    /**
     * The Robolectric shadow records which resource a drawable was created from, so tests can
     * compare the current navigation icon with R.drawable constants.
     */
    static int navigationIcon(Activity screen) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        return shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId();
    }

    /** The toolbar's navigation button (back arrow or message icon). */
    static View navigationButton(Activity screen) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The Toolbar holds its navigation button as an ImageButton child. Matching by drawable
        // identity tells it apart from other image buttons. If none matches, the test fails.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                return child;
            }
        }
        throw new AssertionError("no navigation button");
    }

    /**
     * Collects the text of every TextView in the dialog window, one per line. Buttons are
     * TextViews too, so the title, the message and the button labels can all be checked with
     * contains().
     */
    static String dialogTexts(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    /**
     * Pre-order, depth-first walk: a view's own text comes before its children's.
     */
    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** A call to the stand-in's test hooks (debug/...), answered as text. */
    static String standIn(String path) {
        // The path is appended to the backend_url string resource. The \A delimiter makes Scanner
        // return the whole body as one token. An empty body makes next() throw
        // NoSuchElementException.
        try (InputStream in = new URL(App.getContext().getString(R.string.backend_url) + path).openStream();
             Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            // IO failures become AssertionError, an unchecked error, so standIn can be called
            // inside waitFor lambdas.
            throw new AssertionError(e);
        }
    }

    static String encode(String text) {
        try {
            // Every Java platform must support UTF-8, so the catch only turns a checked exception
            // into an error.
            return URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
