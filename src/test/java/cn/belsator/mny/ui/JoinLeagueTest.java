/*
 * Exercises joining a league as the second seeded account, which belongs to none. Covered are
 * LeagueActivity's two tabs (leagues open to join, and my pending applications), applying and
 * withdrawing, the detail page and search. The Backend rule logs in nobody, so setUp logs in
 * before each test. Screen state is checked against myApplications, an API search listing this
 * account's pending applications. One test switches to the seeded account to see the application
 * from the league's side. The list, shown and row helpers come from LeagueTest.
 */
package cn.belsator.mny.ui;

import static cn.belsator.mny.TestSupport.*;
import static cn.belsator.mny.ui.LeagueTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.belsator.mny.R;
import cn.belsator.mny.api.LeagueAction;
import cn.belsator.mny.api.request.league.ApplyListRequest;
import cn.belsator.mny.api.request.league.LeaguesSearchRequest;
import cn.belsator.mny.api.response.league.Apply;
import cn.belsator.mny.api.response.league.League;
import cn.belsator.mny.ui.activity.LeagueActivity;
import cn.belsator.mny.ui.activity.LeagueDetailActivity;
import cn.belsator.mny.ui.activity.LeagueMainActivity;
import cn.belsator.mny.ui.activity.MyLeagueActivity;
import cn.belsator.mny.ui.activity.SearchLeagueActivity;
import cn.belsator.mny.ui.fragment.LeagueListFragment;

/** Without a league (the second seeded account): the leagues to join, my applications, search. */
@RunWith(RobolectricTestRunner.class)
public class JoinLeagueTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() {
        // This test class uses a plain Backend, so the account is chosen here.
        login("13900000000", "654321");
    }

    @Test
    public void applyWithdrawAndOpenLeagues() {
        LeagueMainActivity main = launch(LeagueMainActivity.class);
        click(main, R.id.league);
        MyLeagueActivity my = next(main, MyLeagueActivity.class);
        // An account with no league is not kept on MyLeagueActivity: it finishes and starts
        // LeagueActivity.
        waitFor(my::isFinishing);
        ViewPager tabs = (ViewPager) next(my, LeagueActivity.class).findViewById(R.id.viewpager);
        RecyclerView leagues = list(tabs, 0);
        String shown = shown(leagues);
        // Tab 0 lists leagues to join; the tab of applications starts empty.
        assertTrue(shown.contains("徐汇潮流联盟") && shown.contains("静安精品联盟") && shown.contains("7/30"));
        assertFalse(shown.contains("华南服饰联盟"));
        assertTrue(shown(list(tabs, 1)).contains("暂无数据"));

        ImageView apply = (ImageView) row(leagues, "徐汇潮流联盟").findViewById(R.id.apply);
        apply.performClick();
        // A successful application swaps the button's image to the applied drawable.
        waitFor(() -> shadowOf(apply.getDrawable()).getCreatedFromResId() == R.drawable.list_button_applied);
        assertEquals("申请成功！", ShadowToast.getTextOfLatestToast());
        ImageView pudong = (ImageView) row(leagues, "浦东好店联盟").findViewById(R.id.apply);
        pudong.performClick();
        waitFor(() -> shadowOf(pudong.getDrawable()).getCreatedFromResId() == R.drawable.list_button_applied);
        // Clicking an applied button again withdraws the application.
        pudong.performClick();
        waitFor(() -> "撤销成功！".equals(ShadowToast.getTextOfLatestToast()));
        row(leagues, "静安精品联盟").findViewById(R.id.apply).performClick();
        // Only the two applications still standing are listed, in this order.
        waitFor(() -> myApplications().equals("徐汇潮流联盟,静安精品联盟,"));
        // From the seeded account's side, league 201's applications hold exactly one entry from
        // this shop.
        loginSeeded();
        int fromMe = 0;
        for (Apply a : await(new LeagueAction().getApplys(new ApplyListRequest(201, 1, 20)))) {
            fromMe += a.getName().equals("Second Shop") ? 1 : 0;
        }
        assertEquals(1, fromMe);
        login("13900000000", "654321");

        LeagueActivity again = launch(LeagueActivity.class);
        tabs = (ViewPager) again.findViewById(R.id.viewpager);
        RecyclerView mine = list(tabs, 1);
        // The applications tab has its own withdraw button; the row disappears once the withdrawal
        // succeeds.
        row(mine, "静安精品联盟").findViewById(R.id.wd).performClick();
        waitFor(() -> !shown(mine).contains("静安精品联盟"));
        assertEquals("撤销成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("徐汇潮流联盟,", myApplications());

        // Clicking a row in the join tab opens the league's detail page.
        row(list(tabs, 0), "浦东好店联盟").performClick();
        LeagueDetailActivity detail = next(again, LeagueDetailActivity.class);
        waitForText(detail, "ID 203");
        assertTrue(texts(detail).contains("浦东好店联盟") && texts(detail).contains("7/30"));
    }

    @Test
    public void tabsKeepTheirListsOnRecreation() {
        ActivityController<LeagueActivity> join = Robolectric.buildActivity(LeagueActivity.class).setup();
        // After recreation the fragment manager restores both tab fragments. Each list gets an
        // adapter again, so the joined text holds a league from one tab and the empty marker from
        // the other.
        join.recreate();
        StringBuilder lists = new StringBuilder();
        for (Fragment f : join.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof LeagueListFragment) {
                RecyclerView rv = (RecyclerView) f.getView().findViewById(R.id.list);
                waitFor(() -> rv.getAdapter() != null);
                lists.append(shown(rv));
            }
        }
        assertTrue(lists.toString(), lists.toString().contains("徐汇潮流联盟") && lists.toString().contains("暂无数据"));
    }

    @Test
    public void searchLeagues() {
        LeagueActivity join = launch(LeagueActivity.class);
        click(join, R.id.search_league);
        SearchLeagueActivity search = next(join, SearchLeagueActivity.class);
        SearchView box = (SearchView) search.findViewById(R.id.sv);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.list);

        box.setQuery("静安", true);
        waitFor(() -> shown(results).contains("静安精品联盟"));
        assertFalse(shown(results).contains("徐汇潮流联盟"));
        // Search matches the league id as well as part of the name.
        box.setQuery("203", true);
        waitFor(() -> shown(results).contains("浦东好店联盟"));
        assertFalse(shown(results).contains("静安精品联盟"));
        box.setQuery("不存在的联盟", true);
        waitFor(() -> shown(results).contains("暂无数据"));

        box.setQuery("联盟", true);
        waitFor(() -> shown(results).contains("徐汇潮流联盟"));
        row(results, "浦东好店联盟").findViewById(R.id.apply).performClick();
        waitFor(() -> myApplications().equals("浦东好店联盟,"));
        box.setQuery("浦东", true);
        // After a fresh query, the row for a league already applied to shows the applied view in
        // place of the apply button. Clicking it withdraws the application.
        waitFor(() -> row(results, "浦东好店联盟").findViewById(R.id.applied).isShown());
        assertFalse(row(results, "浦东好店联盟").findViewById(R.id.apply).isShown());
        row(results, "浦东好店联盟").findViewById(R.id.applied).performClick();
        waitFor(() -> myApplications().isEmpty());
    }

    private static String myApplications() {
        StringBuilder b = new StringBuilder();
        // Reads the first page of 20 through the search the tests treat as this account's
        // applications. Each name is followed by a comma, so none gives an empty string.
        for (League l : await(new LeagueAction().getLeagues(new LeaguesSearchRequest(3, null, 1, 20)))) {
            b.append(l.getName()).append(',');
        }
        return b.toString();
    }
}
