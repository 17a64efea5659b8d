package cn.belsator.mny.ui;

import static cn.belsator.mny.TestSupport.*;
import static cn.belsator.mny.ui.ListRows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.belsator.mny.R;
import cn.belsator.mny.api.MnyAction;
import cn.belsator.mny.api.request.order.OrderDetailRequest;
import cn.belsator.mny.api.response.order.OrderDetailResponse;
import cn.belsator.mny.ui.activity.MainActivity;
import cn.belsator.mny.ui.activity.OrderActivity;
import cn.belsator.mny.ui.activity.OrderDetailActivity;
import cn.belsator.mny.ui.activity.RmaDetailActivity;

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
        waitFor(() -> toShip.getAdapter().getItemCount() == 6);
        assertEquals("SO2026001208", rowText(toShip, 2, R.id.sale_no));
        assertEquals("等待卖家发货", rowText(toShip, 4, R.id.sy_status));

        RecyclerView all = list(orders, 1);
        waitFor(() -> all.getAdapter().getItemCount() == 21);
        scrollToEnd(all);
        waitFor(() -> all.getAdapter().getItemCount() == 25);
        assertEquals("SO2026001115", rowText(all, 23, R.id.sale_no));
        assertEquals("已经加载完毕", rowText(all, 24, R.id.list_footer));

        row(all, 1).itemView.performClick();
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        waitForText(detail, "SO2026001202");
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

    /** Taps the tab at the position and returns the list of its page. */
    private static RecyclerView list(OrderActivity orders, int tab) {
        TabLayout tabs = orders.findViewById(R.id.tabs);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(tab).performClick();
        android.support.v4.view.ViewPager pager = orders.findViewById(R.id.viewpager);
        Fragment page = ((OrderActivity.OrderPagerAdapter) pager.getAdapter()).getItem(tab);
        return page.getView().findViewById(R.id.list);
    }
}
