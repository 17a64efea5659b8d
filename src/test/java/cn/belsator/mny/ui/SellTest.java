/*
 * Robolectric tests that sell on-sale products through a payment QR code, starting from the list
 * in ProductActivity. One product goes straight to CartEditActivity; several ticked products go to
 * CartActivity, where each row opens CartEditActivity and returnResult feeds its result back so
 * the cart total updates. The list helpers come from ProductListTest and returnResult from
 * ProductEditTest. choose() sets colour and size by position and steps the count to a target.
 * showsPayment() waits for the source screen to finish, then decodes the QR image found at the
 * intent's url with ZXing and checks it encodes that url with the amount.
 */
package cn.belsator.mny.ui;

import static cn.belsator.mny.TestSupport.*;
import static cn.belsator.mny.ui.ProductEditTest.returnResult;
import static cn.belsator.mny.ui.ProductListTest.list;
import static cn.belsator.mny.ui.ProductListTest.row;
import static cn.belsator.mny.ui.ProductListTest.rowOf;
import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.belsator.mny.R;
import cn.belsator.mny.ui.activity.CartActivity;
import cn.belsator.mny.ui.activity.CartEditActivity;
import cn.belsator.mny.ui.activity.PayQRCodeActivity;
import cn.belsator.mny.ui.activity.ProductActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.net.URL;
import javax.imageio.ImageIO;

/** Selling products on sale by a payment QR code. */
@RunWith(RobolectricTestRunner.class)
public class SellTest {
    /**
     * A fresh logged-in backend for each test.
     */
    @Rule
    public final Backend backend = Backend.loggedIn();

    @Test
    public void sellOneProduct() throws Exception {
        ProductActivity products = launch(ProductActivity.class);
        rowOf(list(products, 1), "高腰直筒牛仔裤").findViewById(R.id.pay).performClick();
        CartEditActivity edit = next(products, CartEditActivity.class);
        waitForText(edit, "高腰直筒牛仔裤");
        click(edit, R.id.cart_edit_ok);
        // Confirming before a colour and size are picked only toasts.
        assertEquals("请选择颜色和尺码", ShadowToast.getTextOfLatestToast());
        // Second colour, third size, count 3.
        choose(edit, 1, 2, 3);
        click(edit, R.id.cart_edit_plus);
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        // Plus past the stock of that size toasts 库存不足 and leaves the count at 3.
        assertEquals("3", text(edit, R.id.cart_edit_count));
        // 3 × 169.00 = 507.00.
        assertEquals("507.00", text(edit, R.id.cart_edit_total));
        click(edit, R.id.cart_edit_ok);
        PayQRCodeActivity pay = showsPayment(edit, "507.00");
        click(pay, R.id.cancel);
        // Cancel closes the QR screen.
        assertTrue(pay.isFinishing());
    }

    @Test
    public void sellSeveralProducts() throws Exception {
        ProductActivity products = launch(ProductActivity.class);
        RecyclerView onSale = list(products, 1);
        ((CheckBox) rowOf(onSale, "纯棉印花T恤").findViewById(R.id.dis_select)).setChecked(true);
        ((CheckBox) rowOf(onSale, "帆布托特包").findViewById(R.id.dis_select)).setChecked(true);
        ((View) onSale.getParent().getParent()).findViewById(R.id.pay_area).performClick();
        CartActivity cart = next(products, CartActivity.class);
        RecyclerView items = (RecyclerView) cart.findViewById(R.id.list);
        // Waits for three adapter items; only positions 0 and 1 are read as products.
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 3);
        assertEquals("纯棉印花T恤", text(row(items, 0).itemView, R.id.cart_product_name));
        assertEquals("帆布托特包", text(row(items, 1).itemView, R.id.cart_product_name));
        click(cart, R.id.pay);
        // Paying before every product has a colour and size only toasts.
        assertEquals("请选择商品的颜色和尺码", ShadowToast.getTextOfLatestToast());

        // 纯棉印花T恤 59.00: 酒红 M, 2 then 3; 帆布托特包 79.00: 雾霾蓝 均码, 1
        int[][] picks = {{0, 1, 1, 2}, {1, 0, 0, 1}, {0, 1, 1, 3}};
        // Totals after each pick: 2 × 59 = 118.00, then + 79 = 197.00, then 3 × 59 + 79 = 256.00.
        String[] totals = {"118.00", "197.00", "256.00"};
        for (int k = 0; k < picks.length; k++) {
            row(items, picks[k][0]).itemView.performClick();
            CartEditActivity edit = next(cart, CartEditActivity.class);
            // The colour buttons appear only after the product has loaded.
            waitFor(() -> ((RadioGroup) edit.findViewById(R.id.cart_edit_colors)).getChildCount() > 0);
            choose(edit, picks[k][1], picks[k][2], picks[k][3]);
            click(edit, R.id.cart_edit_ok);
            // The cart total is read after the edit result has been returned to the cart.
            returnResult(edit, cart);
            assertEquals(totals[k], text(cart, R.id.amount));
        }
        View first = row(items, 0).itemView;
        // Row 0 shows the last choice made for it.
        assertEquals("酒红 M 3件", text(first, R.id.color) + " " + text(first, R.id.size) + " " + text(first, R.id.count));
        click(cart, R.id.pay);
        showsPayment(cart, "256.00");
        // Paying finishes the cart.
        assertTrue(cart.isFinishing());
    }

    /** Colour and size by position, then the count with the plus button. */
    private static void choose(CartEditActivity edit, int color, int size, int count) {
        RadioGroup colors = (RadioGroup) edit.findViewById(R.id.cart_edit_colors);
        colors.getChildAt(color).performClick();
        row((RecyclerView) edit.findViewById(R.id.cart_edit_sizes), size).itemView.performClick();
        // Steps down, then up, until the count text equals the target; the count must stay a plain
        // integer for parseInt.
        while (Integer.parseInt(text(edit, R.id.cart_edit_count)) > count) {
            click(edit, R.id.cart_edit_minus);
        }
        while (Integer.parseInt(text(edit, R.id.cart_edit_count)) < count) {
            click(edit, R.id.cart_edit_plus);
        }
    }

    /** The QR screen opened from there shows the amount and a QR code of the stand-in's payment. */
    private static PayQRCodeActivity showsPayment(Activity from, String amount) throws Exception {
        // The QR screen is taken from the source activity only after that activity has finished.
        waitFor(from::isFinishing);
        PayQRCodeActivity pay = next(from, PayQRCodeActivity.class);
        assertEquals(amount, text(pay, R.id.amount));
        ImageView qr = (ImageView) pay.findViewById(R.id.qrcode_img);
        // Waits until the QR image has been set on the view.
        waitFor(() -> qr.getDrawable() != null);
        String url = pay.getIntent().getStringExtra("url");
        // The image is read from the url in the intent, not from the ImageView.
        BufferedImage image = ImageIO.read(new URL(url));
        // Packed ARGB ints row by row, with a scan size of the width, the layout
        // RGBLuminanceSource takes.
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
        // E.g. an amount of 507.00 must decode to the url followed by "?amount=507.00".
        assertEquals(url + "?amount=" + amount, new QRCodeReader().decode(bitmap).getText());
        return pay;
    }

    private static String text(Activity activity, int id) {
        // Searches the whole window through its decor view.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
