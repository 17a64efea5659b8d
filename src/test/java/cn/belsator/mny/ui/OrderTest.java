/*
 * Tests the order screen's tabs: to-ship orders (tab 0), all orders (tab 1) and after-sales
 * requests (tab 2). It also tests the order and return detail screens each tab opens. A tab's list
 * is reached by tapping the tab and taking the RecyclerView of the pager's page. ListRows lays
 * lists out to read rows and scrolls them to the end to load the next page. Totals such as 21, 25
 * and 23 include a final footer row. Detail screens are checked against the server's own data,
 * read through MnyAction.
 */
package cn.belsator.mny.ui;

import static cn.belsator.mny.TestSupport.*;
import static cn.belsator.mny.ui.ListRows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import cn.belsator.mny.App;
import cn.belsator.mny.R;
import cn.belsator.mny.api.MnyAction;
import cn.belsator.mny.api.request.order.OrderDetailRequest;
import cn.belsator.mny.api.response.order.OrderDetailResponse;
import cn.belsator.mny.ui.activity.MainActivity;
import cn.belsator.mny.ui.activity.OrderActivity;
import cn.belsator.mny.ui.activity.OrderDetailActivity;
import cn.belsator.mny.ui.activity.RmaDetailActivity;
import stubs.backend.BackendServer;

/** 订单管理: the order tabs, the after-sales tab and their detail screens. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    @Rule
    public final Backend backend = Backend.loggedIn();

    @Test
    public void orderTabsPageAndOpenDetail() {
        MainActivity home = launch(MainActivity.class);
        click(home, R.id.order);
        OrderActivity orders = next(home, OrderActivity.class);
        RecyclerView toShip = list(orders, 0);
        // The to-ship tab holds six rows, and row 4's status line must read 等待卖家发货.
        waitFor(() -> toShip.getAdapter().getItemCount() == 6);
        assertEquals("SO2026001208", rowText(toShip, 2, R.id.sale_no));
        assertEquals("等待卖家发货", rowText(toShip, 4, R.id.sy_status));

        RecyclerView all = list(orders, 1);
        waitFor(() -> all.getAdapter().getItemCount() == 21);
        scrollToEnd(all);
        // Scrolling to the end loads the rest of the orders. Position 24 is then the footer, so
        // the 25 items are 24 orders plus one footer row.
        waitFor(() -> all.getAdapter().getItemCount() == 25);
        assertEquals("SO2026001115", rowText(all, 23, R.id.sale_no));
        assertEquals("已经加载完毕", rowText(all, 24, R.id.list_footer));

        row(all, 1).itemView.performClick();
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        waitForText(detail, "SO2026001202");
        // Row 1 is order 9002. Its transaction and trade numbers are read from the server rather
        // than written out, and the detail screen must show them along with the fixed values.
        OrderDetailRequest request = new OrderDetailRequest();
        request.setSale_order_id("9002");
        OrderDetailResponse held = await(new MnyAction().getOrder(request));
        String shown = texts(detail);
        for (String value : new String[]{"¥338.00", held.getTransNo(), held.getTradeNo(), "陈晨", "13722223333",
                "上海市静安区南京西路1266号", "上海某某科技有限公司", "等待卖家发货", "未处理", "高腰直筒牛仔裤"}) {
            assertTrue(value + " not shown in:\n" + shown, shown.contains(value));
        }
    }

    @Test
    public void afterSalesTabPagesAndOpensDetail() {
        OrderActivity orders = launch(OrderActivity.class);
        RecyclerView rmas = list(orders, 2);
        waitFor(() -> rmas.getAdapter().getItemCount() == 21);
        scrollToEnd(rmas);
        // The after-sales list grows from 21 to 23 items. Position 21 is the last return and
        // position 22 is the footer.
        waitFor(() -> rmas.getAdapter().getItemCount() == 23);
        assertEquals("RMA202600072", rowText(rmas, 21, R.id.sale_no));
        assertEquals("已经加载完毕", rowText(rmas, 22, R.id.list_footer));

        row(rmas, 0).itemView.performClick();
        RmaDetailActivity detail = next(orders, RmaDetailActivity.class);
        waitForText(detail, "RMA202600051");
        String shown = texts(detail);
        for (String value : new String[]{"SO2026001204", "¥59.00", "普通退货", "待销售人员审核", "纯棉印花T恤"}) {
            assertTrue(value + " not shown in:\n" + shown, shown.contains(value));
        }
    }

    @Test
    public void pickupFooterOnlyOnPickupRowsAndTabsKeepTheirTypeOnRecreation() {
        // The activity is built through a controller so that it can be recreated later in the
        // test.
        ActivityController<OrderActivity> controller = Robolectric.buildActivity(OrderActivity.class).setup();
        RecyclerView toShip = list(controller.get(), 0);
        waitFor(() -> toShip.getAdapter().getItemCount() == 6);
        // Row 0 is a pickup order (sale_order_type 1), row 1 is not; a recycled row is rebound.
        RecyclerView.ViewHolder pickup = row(toShip, 0);
        assertEquals(View.VISIBLE, pickup.itemView.findViewById(R.id.list_footer).getVisibility());
        // The holder that showed the pickup row is bound again with row 1's data. Its footer must
        // become GONE, which shows a recycled row does not keep the footer.
        toShip.getAdapter().bindViewHolder(pickup, 1);
        assertEquals(View.GONE, pickup.itemView.findViewById(R.id.list_footer).getVisibility());

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = controller.get().findViewById(R.id.viewpager);
        // After recreation the pager page is the fragment restored under FragmentPagerAdapter's
        // "android:switcher:<pagerId>:<position>" tag. Reading it by tag checks the page that is
        // actually attached.
        Fragment page = controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":0");
        RecyclerView again = page.getView().findViewById(R.id.list);
        waitFor(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 6);
        assertEquals("SO2026001208", rowText(again, 2, R.id.sale_no));
    }

    @Test
    public void lostNetworkIsToldOnDetailAndAfterSalesRefreshesAfterAFailedPage() throws Exception {
        OrderActivity orders = launch(OrderActivity.class);
        RecyclerView rmas = list(orders, 2);
        waitFor(() -> rmas.getAdapter().getItemCount() == 21);
        // The first page is already loaded, so only the next page's request fails. The failure is
        // detected through a log entry whose tag contains "doRxError".
        backend.goOffline();
        scrollToEnd(rmas);
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.tag.contains("doRxError")));

        launch(OrderDetailActivity.class,
                new Intent(App.getContext(), OrderDetailActivity.class).putExtra("id", 9002));
        waitFor(() -> "当前网络连接有问题，请您检查您的网络设置".equals(ShadowToast.getTextOfLatestToast()));

        // A new server is started for the refresh. The account is logged in again against it
        // before any further request.
        BackendServer back = startBackend();
        try {
            loginSeeded();
            RecyclerView.Adapter<?> before = rmas.getAdapter();
            SwipeRefreshLayout layout = (SwipeRefreshLayout) rmas.getParent();
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            // The refresh listener is private, so it is read by reflection and called as a swipe
            // would call it. Setting refreshing to true first means the wait only ends once the
            // refresh has finished and cleared it.
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
            // A new adapter holding the 21 first-page items shows the list was rebuilt by the
            // refresh, even though an earlier page request failed.
            waitFor(() -> rmas.getAdapter() != before && !layout.isRefreshing());
            assertEquals(21, rmas.getAdapter().getItemCount());
        } finally {
            back.stop();
        }
    }

    /** Taps the tab at the position and returns the list of its page. */
    private static RecyclerView list(OrderActivity orders, int tab) {
        // The TabLayout's first child holds one view per tab, and clicking the view at the index
        // selects that tab. The page's view must exist by the time it is read.
        TabLayout tabs = orders.findViewById(R.id.tabs);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(tab).performClick();
        android.support.v4.view.ViewPager pager = orders.findViewById(R.id.viewpager);
        Fragment page = ((OrderActivity.OrderPagerAdapter) pager.getAdapter()).getItem(tab);
        return page.getView().findViewById(R.id.list);
    }
}
