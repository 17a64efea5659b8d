/*
 * Robolectric tests that drive the product lists of ProductActivity against a backend rule that
 * starts logged in. They cover paging, pull to refresh, ticks kept when rows are reused, putting
 * products on and off sale, sharing and restocking. Each test finds a list by its type through
 * list(), which idles past the delayed first load and waits until the adapter is set and the
 * spinner stops. row() lays the RecyclerView out at a fixed size so a view holder exists for the
 * asked position. Expected contents come from names(), which asks the backend through MnyAction,
 * so rows on screen are compared with server state rather than with fixed lists.
 */
package cn.belsator.mny.ui;

import static cn.belsator.mny.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.belsator.mny.App;
import cn.belsator.mny.R;
import cn.belsator.mny.api.MnyAction;
import cn.belsator.mny.api.request.product.ChoiceProductRequest;
import cn.belsator.mny.api.request.product.EditProductRequest;
import cn.belsator.mny.api.request.product.ProductDetailRequest;
import cn.belsator.mny.api.request.product.ProductRequest;
import cn.belsator.mny.api.response.product.Product;
import cn.belsator.mny.api.response.product.ProductDetailResponse;
import cn.belsator.mny.ui.activity.ProductActivity;
import cn.belsator.mny.ui.activity.StockEditActivity;
import cn.belsator.mny.ui.fragment.ProductFragment;
import cn.belsator.mny.ui.fragment.ProductListFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The product lists of ProductActivity and their row actions: on/off sale, share, restock. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {
    /**
     * A fresh logged-in backend for each test; goOffline() is called part-way through some tests
     * to make the requests after it fail.
     */
    @Rule
    public final Backend backend = Backend.loggedIn();
    /**
     * Reaches the same backend outside the UI, to seed products, change state the UI is not
     * testing, and read expected lists.
     */
    private final MnyAction action = new MnyAction();

    @Test
    public void listsPageStopAndRefresh() throws Exception {
        // 4 seeded + 17 off-sale products: one more than a page of 20
        for (int k = 1; k <= 17; k++) {
            EditProductRequest request = new EditProductRequest();
            request.setName(String.format("Extra %02d", k));
            request.setUnit_price("10");
            // Each add is awaited before the activity starts, so the first load of the off-sale
            // list already sees all 17.
            await(action.addProduct(request));
        }
        ProductActivity activity = launch(ProductActivity.class);
        // Types 1, 2 and 3 are compared with getType() of each ProductListFragment; every list()
        // call idles the looper a further 400 ms first.
        RecyclerView onSale = list(activity, 1);
        RecyclerView soldOut = list(activity, 3);
        RecyclerView offSale = list(activity, 2);
        for (String tab : new String[]{"自拍商品", "集品商品", "出售中", "已售罄"}) {
            assertTrue(tab, texts(activity).contains(tab));
        }
        assertEquals(names(1), rowNames(onSale));
        assertEquals(names(3), rowNames(soldOut));
        // 21 off-sale products, but only the first page of 20 is shown.
        assertEquals(20, rowNames(offSale).size());
        // the first touch of the bottom is let pass, the next one loads page 2
        scrollToBottom(offSale);
        scrollToBottom(offSale);
        // The second scroll appends page 2, which holds the one remaining product, giving 20 + 1 =
        // 21 rows.
        waitFor(() -> rowNames(offSale).size() == 21);
        assertEquals(names(2), rowNames(offSale));
        // The footer row tells that every page has loaded.
        assertEquals("已经加载完毕", footer(offSale));
        scrollToBottom(offSale);
        // The spinner is the sign of a load, so it must stay off when the bottom is reached after
        // the last page.
        assertFalse("asked again after the last page", refreshLayout(offSale).isRefreshing());

        ChoiceProductRequest down = new ChoiceProductRequest();
        down.setIds(Collections.singletonList(1001));
        // Product 1001 is taken off sale through the API, so only the pull is under test here.
        await(action.downProduct(down));
        pull(onSale);
        // The pull reloads the list from the server, and the wait ends once the row count has
        // changed to 7.
        waitFor(() -> rowNames(onSale).size() == 7);
        assertEquals(names(1), rowNames(onSale));

        // a next page that fails ends its load, so a pull after it still reloads
        pull(offSale);
        // This pull reloads page 1, bringing the list back to 20 rows and starting paging over.
        waitFor(() -> !refreshLayout(offSale).isRefreshing() && rowNames(offSale).size() == 20);
        // The next-page request after this fails.
        backend.goOffline();
        scrollToBottom(offSale);
        // This wait only ends if the failed load turns its spinner off.
        waitFor(() -> !refreshLayout(offSale).isRefreshing());
        pull(offSale);
        // A pull after the failure must still run its own load and finish.
        waitFor(() -> !refreshLayout(offSale).isRefreshing());
    }

    @Test
    public void listsKeepTheirTypeWhenRecreated() {
        // setup() takes the activity to resumed; recreate() destroys it and builds a new instance
        // whose fragments are restored from saved state.
        ActivityController<ProductActivity> controller = Robolectric.buildActivity(ProductActivity.class).setup();
        controller.recreate();
        for (int type = 1; type <= 3; type++) {
            // controller.get() returns the new instance, so each restored list must still hold the
            // products of its own type.
            assertEquals(names(type), rowNames(list(controller.get(), type)));
        }
    }

    @Test
    public void ticksStayWithTheirProductsWhenRowsAreReused() {
        RecyclerView onSale = list(launch(ProductActivity.class), 1);
        // One less than the item count, because the last item is the footer.
        int rows = onSale.getAdapter().getItemCount() - 1;
        ((CheckBox) ListRows.row(onSale, 0).itemView.findViewById(R.id.dis_select)).setChecked(true);
        // down to the last row and back up, a row at a time, in a list that shows about three
        for (int k = 0; k < 2 * rows; k++) {
            // Walks down and back: with rows = 7, k = 0..6 gives positions 0..6, then k = 7..13
            // gives 6..0, so holders scrolled off are rebound.
            int position = k < rows ? k : 2 * rows - 1 - k;
            View row = ListRows.row(onSale, position).itemView;
            // Only row 0 was ticked, so a reused holder must neither carry that tick to another
            // product nor lose it for row 0.
            assertEquals("row " + position, position == 0, ((CheckBox) row.findViewById(R.id.dis_select)).isChecked());
        }
    }

    @Test
    public void takeOneOffSaleAndPutTickedOnSale() {
        ProductActivity activity = launch(ProductActivity.class);
        RecyclerView onSale = list(activity, 1);
        RecyclerView offSale = list(activity, 2);
        // The edit_status label of an on-sale row reads 下架 and acts on that row alone.
        TextView status = (TextView) rowOf(onSale, "棉麻宽松衬衫").findViewById(R.id.edit_status);
        assertEquals("下架", status.getText().toString());
        status.performClick();
        waitFor(() -> "下架成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Idling 3 s lets work posted with a delay after the toast run before the list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> !rowNames(onSale).contains("棉麻宽松衬衫"));
        // The reloaded list must match the server's on-sale products.
        assertEquals(names(1), rowNames(onSale));
        assertTrue(names(2).contains("棉麻宽松衬衫"));

        // With nothing ticked, the button only shows a toast.
        tap(offSale, R.id.up_area);
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());
        ((CheckBox) rowOf(offSale, "复古小白鞋").findViewById(R.id.dis_select)).setChecked(true);
        ((CheckBox) rowOf(offSale, "亚麻阔腿裤").findViewById(R.id.dis_select)).setChecked(true);
        tap(offSale, R.id.up_area);
        waitFor(() -> "上架成功！".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The wait ends once the off-sale rows equal the server's off-sale list after the two
        // ticked products have gone up.
        waitFor(() -> rowNames(offSale).equals(names(2)));
        assertEquals(Arrays.asList("运动束脚裤", "格纹西装外套", "棉麻宽松衬衫"), rowNames(offSale));
        assertTrue(names(1).containsAll(Arrays.asList("复古小白鞋", "亚麻阔腿裤")));

        // after a reload only the rows ticked since then are acted on
        ((CheckBox) rowOf(onSale, "纯棉印花T恤").findViewById(R.id.dis_select)).setChecked(true);
        ((CheckBox) rowOf(onSale, "帆布托特包").findViewById(R.id.dis_select)).setChecked(true);
        // Both products ticked just above are taken down together.
        tap(onSale, R.id.down_area);
        waitFor(() -> "下架成功！".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The wait ends once the list has reloaded without 帆布托特包.
        waitFor(() -> !rowNames(onSale).contains("帆布托特包"));
        ((CheckBox) rowOf(onSale, "高腰直筒牛仔裤").findViewById(R.id.dis_select)).setChecked(true);
        // Only 高腰直筒牛仔裤 was ticked after the reload, so 1002 must be the sole id passed in the
        // "products" extra; ticks from before the reload must not carry over.
        tap(onSale, R.id.pay_area);
        assertEquals(Collections.singletonList(1002),
                shadowOf(activity).getNextStartedActivity().getIntegerArrayListExtra("products"));
    }

    @Test
    public void shareProductOnSale() {
        ProductActivity activity = launch(ProductActivity.class);
        RecyclerView onSale = list(activity, 1);
        // Off-sale rows hide their share area.
        assertEquals(View.GONE, rowOf(list(activity, 2), "复古小白鞋").findViewById(R.id.share_area).getVisibility());
        rowOf(onSale, "高腰直筒牛仔裤").findViewById(R.id.share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The support-library AlertDialog is needed for getListView().
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView items = dialog.getListView();
        assertEquals("微信好友", items.getAdapter().getItem(0));
        assertEquals("朋友圈", items.getAdapter().getItem(1));
        // Picks the first choice; a null view is accepted by performItemClick.
        items.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The first choice toasts 未安装微信 and the dialog closes, because WeChat is not installed
        // under Robolectric.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restockEverySize() {
        ProductActivity activity = launch(ProductActivity.class);
        rowOf(list(activity, 1), "高腰直筒牛仔裤").findViewById(R.id.edit_stock).performClick();
        // Opened from the 补货 (edit_stock) control of the row.
        StockEditActivity stock = next(activity, StockEditActivity.class);
        RecyclerView colors = (RecyclerView) stock.findViewById(R.id.color_list);
        waitFor(() -> colors.getAdapter() != null);
        // 黑色 S 4, M 19, L 5; 雾霾蓝 S 13, M 20, L 3
        int[][] amounts = {{2, 0, 5}, {1, 3, 10}};
        for (int c = 0; c < 2; c++) {
            View color = row(colors, c).itemView;
            RecyclerView sizes = (RecyclerView) color.findViewById(R.id.stock_size_list);
            for (int k = 0; k < 3; k++) {
                ((TextView) row(sizes, k).itemView.findViewById(R.id.count)).setText(String.valueOf(amounts[c][k]));
            }
            // Each colour totals its typed amounts, e.g. 2 + 0 + 5 gives "合计 7 件" for the first
            // colour.
            assertEquals("合计 " + (amounts[c][0] + amounts[c][1] + amounts[c][2]) + " 件",
                    ((TextView) color.findViewById(R.id.stock_color_total)).getText().toString());
        }
        click(stock, R.id.submit);
        // A successful restock finishes the activity.
        waitFor(stock::isFinishing);
        assertEquals("补货成功！", ShadowToast.getTextOfLatestToast());
        ProductDetailRequest request = new ProductDetailRequest();
        request.setId("1002");
        List<String> counts = new ArrayList<>();
        // Stock is read back from the server, flattening each colour's sizes into strings like
        // 黑色S6.
        for (ProductDetailResponse.ColorsBean color : await(action.getProductDetail(request)).getColors()) {
            for (ProductDetailResponse.ColorsBean.SalePropertyBean size : color.getSale_property()) {
                counts.add(color.getDesc() + size.getSize() + size.getCount());
            }
        }
        assertEquals(Arrays.asList("黑色S6", "黑色M19", "黑色L10", "雾霾蓝S14", "雾霾蓝M23", "雾霾蓝L13"), counts);
    }

    @Test
    public void restockTellsWhatFails() {
        // Started directly with the product id, without going through a list.
        Intent start = new Intent(App.getContext(), StockEditActivity.class).putExtra("id", 1002);
        StockEditActivity stock = launch(StockEditActivity.class, start);
        waitFor(() -> ((RecyclerView) stock.findViewById(R.id.color_list)).getAdapter() != null);
        // Goes offline only after the product details have loaded, so the submit is what fails.
        backend.goOffline();
        // a restock that fails closes its dialog and tells why
        click(stock, R.id.submit);
        // The toast text is the OFFLINE message below.
        waitFor(() -> OFFLINE.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A failed restock keeps the screen open.
        assertFalse(stock.isFinishing());
        // submitting a product that has not loaded sends nothing
        click(launch(StockEditActivity.class, start), R.id.submit);
        // Before the details load, submit shows no new dialog, so the latest dialog is still the
        // closed one.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---------------------------------------------------------------- helpers

    static final String OFFLINE = "当前网络连接有问题，请您检查您的网络设置";

    /**
     * A single page of 100 holds all products of a type, as long as there are no more than 100.
     */
    private List<String> names(int type) {
        List<String> out = new ArrayList<>();
        for (Product p : await(action.getProducts(new ProductRequest(1, 100, type)))) {
            out.add(p.getProduct_name());
        }
        return out;
    }

    /** The list of the given type, once its first page is shown (it loads 399 ms after start). */
    static RecyclerView list(ProductActivity activity, int type) {
        // Idles to 400 ms, just past the 399 ms delay of the first load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ProductListFragment fragment = null;
        // A list fragment is either top-level or a child of a ProductFragment, so both managers
        // are searched; if several match, the last one found is used.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            List<Fragment> all = new ArrayList<>(f instanceof ProductFragment
                    ? f.getChildFragmentManager().getFragments() : Collections.singletonList(f));
            for (Fragment g : all) {
                if (g instanceof ProductListFragment && ((ProductListFragment) g).getType() == type) {
                    fragment = (ProductListFragment) g;
                }
            }
        }
        assertNotNull("no list of type " + type, fragment);
        RecyclerView rv = (RecyclerView) fragment.getView().findViewById(R.id.products_list);
        // Ready once the adapter is set and the first load has stopped the spinner.
        waitFor(() -> rv.getAdapter() != null && !refreshLayout(rv).isRefreshing());
        return rv;
    }

    /** The row showing the product of that name. */
    static View rowOf(RecyclerView rv, String name) {
        // Matches on the name text, so the first row with that name is used.
        int position = rowNames(rv).indexOf(name);
        assertTrue(name + " not listed", position >= 0);
        return row(rv, position).itemView;
    }

    /**
     * The action buttons sit beside the refresh layout in its parent; idling runs the work their
     * clicks post.
     */
    private static void tap(RecyclerView rv, int id) {
        ((View) refreshLayout(rv).getParent()).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SwipeRefreshLayout refreshLayout(RecyclerView rv) {
        // The RecyclerView sits directly inside the SwipeRefreshLayout.
        return (SwipeRefreshLayout) rv.getParent();
    }

    private static void layout(RecyclerView rv) {
        // A fixed 1000 × 1500 measure and layout, since the view is not given a size by a real
        // window, so rows can be created and bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 1500);
    }

    static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        layout(rv);
        // Scrolling only takes effect at the next layout, so layout runs again before the holder
        // is looked up.
        rv.scrollToPosition(position);
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position);
    }

    private static List<String> rowNames(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // The last adapter item is the footer, not a product.
        int rows = rv.getAdapter().getItemCount() - 1;
        for (int k = 0; k < rows; k++) {
            out.add(((TextView) row(rv, k).itemView.findViewById(R.id.product_name_txt)).getText().toString());
        }
        return out;
    }

    private static String footer(RecyclerView rv) {
        // The footer is the last adapter item.
        View footer = row(rv, rv.getAdapter().getItemCount() - 1).itemView;
        return ((TextView) footer.findViewById(R.id.list_footer)).getText().toString();
    }

    private static void scrollToBottom(RecyclerView rv) {
        layout(rv);
        // Scrolling far up then far down reaches the bottom from any offset, so the scroll
        // listener sees a move that ends at the end of the list.
        rv.scrollBy(0, -100000);
        rv.scrollBy(0, 100000);
    }

    /**
     * What the layout does when a pull is let go below the threshold: spinner on, then its listener
     * (the spinner's view animation that calls it does not run without drawing).
     */
    private static void pull(RecyclerView rv) throws Exception {
        SwipeRefreshLayout layout = refreshLayout(rv);
        // Reads the private mListener field by reflection; this breaks if the support library
        // renames that field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
