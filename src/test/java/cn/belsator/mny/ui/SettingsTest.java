/*
 * Drives the settings screen under Robolectric against a backend rule that starts logged in. The
 * first test opens settings from the home toolbar, then checks the account card, the new-version
 * badge and its download, the three web pages, and both answers to the logout confirmation. The
 * second test cuts the network before logout is confirmed and checks that the screen and session
 * survive. The App token is global state shared with the backend: the first test puts the revoked
 * token back only to prove the server no longer accepts it.
 */
package cn.belsator.mny.ui;

import static cn.belsator.mny.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.belsator.mny.App;
import cn.belsator.mny.R;
import cn.belsator.mny.api.LeagueAction;
import cn.belsator.mny.api.MnyAction;
import cn.belsator.mny.api.RetrofitException;
import cn.belsator.mny.ui.activity.LoginActivity;
import cn.belsator.mny.ui.activity.MainActivity;
import cn.belsator.mny.ui.activity.MnyWebViewActivity;
import cn.belsator.mny.ui.activity.SettingActivity;

/** Settings: account card, version and download, the web pages, logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own backend
     * rule; goOffline is used below to make later requests fail.
     */
    @Rule
    public final Backend backend = Backend.loggedIn();

    @Test
    public void settingsShowAccountVersionPagesAndLogOut() {
        MainActivity home = HomeTest.openHome();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // Right after home opens, the toolbar menu may not hold the setting item yet, so the test
        // polls until findItem returns it before performing the action.
        waitFor(() -> toolbar.getMenu().findItem(R.id.action_setting) != null);
        toolbar.getMenu().performIdentifierAction(R.id.action_setting, 0);
        SettingActivity settings = next(home, SettingActivity.class);
        // The account number is the first sign that the account data has arrived; the other card
        // fields are checked only after it shows.
        waitForText(settings, "80001");
        for (String shown : new String[]{"Belsator Shop", "13800000000", "华东集团", "Belsator Shop 徐汇店",
                "上海一区 专柜码 SH01", "1.0.0"}) {
            assertTrue(shown, texts(settings).contains(shown));
        }

        // the stand-in's 1.0.1 is newer: the badge leads to the download
        ImageView badge = settings.findViewById(R.id.new_version);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        int dot = color(badge.getDrawable());
        // The dot must be fully opaque and reach at least a 3:1 contrast ratio against whatever is
        // drawn behind the badge.
        assertTrue(Color.alpha(dot) == 255 && contrast(dot, colorBehind(badge)) >= 3);
        click(settings, R.id.new_version);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the positive button posted, so the download is
        // enqueued before DownloadManager is queried.
        ShadowLooper.idleMainLooper();
        Cursor queued = ((DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE))
                .query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        // The expected URL is fetched directly from the version endpoint, so the download must use
        // exactly the address the server reports.
        assertEquals(await(new LeagueAction().getSystemVersion()).getData().getUrl(),
                queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));

        // These are parallel arrays: the i-th button must open a page whose last loaded URL starts
        // with the i-th prefix, which lets the last entry carry any query.
        int[] buttons = {R.id.about_btn, R.id.user_agreement_btn, R.id.qa_btn};
        String[] pages = {"http://app.store.example/about.html", "http://app.store.example/protocol.html",
                "https://mp.weixin.qq.com/s?"};
        for (int i = 0; i < buttons.length; i++) {
            click(settings, buttons[i]);
            MnyWebViewActivity page = next(settings, MnyWebViewActivity.class);
            String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
            assertTrue(url, url.startsWith(pages[i]));
        }

        // cancelling the confirmation keeps the session
        String token = App.getToken();
        click(settings, R.id.logout_btn);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs anything the negative button posted, so the unchanged state below is checked
        // after that work, not before it.
        ShadowLooper.idleMainLooper();
        assertFalse(settings.isFinishing());
        assertEquals(token, App.getToken());

        click(settings, R.id.logout_btn);
        confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> App.getToken().isEmpty());
        next(settings, LoginActivity.class);
        // Both settings and home must finish, so no screen of the old session stays behind the
        // login screen.
        waitFor(() -> settings.isFinishing() && home.isFinishing());
        // Putting the old token back tests the server side: the request must fail with a 403
        // instead of being served.
        App.setToken(token);
        try {
            await(new MnyAction().getShopInfo());
            fail("the stand-in still accepts the logged-out token");
        } catch (RetrofitException expected) {
            assertEquals(403, expected.getResponse().code());
        }
    }

    @Test
    public void logoutWithoutNetworkSaysSoAndKeepsTheSession() {
        SettingActivity settings = launch(SettingActivity.class);
        waitForText(settings, "80001");
        String token = App.getToken();
        // The network goes only after the account data has loaded, so the logout request is the
        // one that fails.
        backend.goOffline();
        click(settings, R.id.logout_btn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "当前网络连接有问题，请您检查您的网络设置".equals(ShadowToast.getTextOfLatestToast()));
        // The newest dialog must be closed after the failure, so nothing is left covering the
        // settings screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(settings.isFinishing());
        assertEquals(token, App.getToken());
    }
}
