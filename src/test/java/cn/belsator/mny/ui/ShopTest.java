/*
 * Exercises the shop profile screen: setting the logo from the camera and from the gallery,
 * editing the name and description through UpdateNameActivity, and handing the change back to
 * home. A second test makes the logo flow fail at two points with no network. Results of started
 * activities never arrive by themselves under Robolectric, so each one is delivered by hand with
 * receiveResult, using the intent the shop sent. Helpers find dialog buttons by label, read the
 * shop back through MnyAction, download a logo URL to compare bytes, and build small PNG images in
 * memory.
 */
package cn.belsator.mny.ui;

import static cn.belsator.mny.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import cn.belsator.mny.R;
import cn.belsator.mny.api.MnyAction;
import cn.belsator.mny.api.response.ShopResponse;
import cn.belsator.mny.ui.activity.MainActivity;
import cn.belsator.mny.ui.activity.ShopActivity;
import cn.belsator.mny.ui.activity.UpdateNameActivity;

/** The shop profile: logo from the camera and the gallery, name and description, back on home. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    @Rule
    public final Backend backend = Backend.loggedIn();

    @Test
    public void changeLogoNameAndDescriptionThenHomeShowsNewName() throws Exception {
        // Granting the camera permission before the screen opens means the camera entry does not
        // stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity home = HomeTest.openHome();
        click(home, R.id.shop_main_img);
        // Peeking leaves the intent in place for next to open, and the kept intent is used at the
        // end to send the shop's result back to home.
        Intent toShop = shadowOf(home).peekNextStartedActivity();
        ShopActivity shop = next(home, ShopActivity.class);
        waitForText(shop, "社区里的潮流服饰小店，每周上新。");
        assertTrue(texts(shop).contains("零售部"));

        // camera: the photo lands in the file the app named
        String seedLogo = shop().getLogo();
        Intent camera = pickPhoto(shop, "拍照");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        byte[] photo = png(0x3366cc);
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The app names the output file in EXTRA_OUTPUT, so writing the PNG there does the
        // camera's part, and the result intent can be null.
        Files.write(Paths.get(output.getPath()), photo);
        shadowOf(shop).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> !shop().getLogo().equals(seedLogo));
        String cameraLogo = shop().getLogo();
        // Byte equality shows that the uploaded file is the one written, unchanged.
        assertArrayEquals(photo, download(cameraLogo));

        // gallery: a picture of the media store
        Intent gallery = pickPhoto(shop, "从相册选择");
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The URI only has to be a content URI, because the shadow content resolver is told to
        // serve the picture's bytes for it.
        Uri picked = Uri.parse("content://media/external/images/media/42");
        byte[] picture = png(0xcc6633);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(picture));
        shadowOf(shop).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(() -> !shop().getLogo().equals(cameraLogo));
        assertTrue(download(shop().getLogo()).length > 0);

        click(shop, R.id.shop_display_name);
        UpdateNameActivity empty = next(shop, UpdateNameActivity.class);
        // An empty name must be refused with a toast, and the editor must stay open.
        type(empty, R.id.name, "");
        click(empty, R.id.submit);
        waitFor(() -> "店铺名称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(empty.isFinishing());
        // edit checks the current value before typing, so these rows must still show the seeded
        // name and description.
        edit(shop, R.id.shop_display_name, R.id.name, "Belsator Shop", "晨光小铺");
        edit(shop, R.id.shop_desc_area, R.id.desc, "社区里的潮流服饰小店，每周上新。", "每周三上新，欢迎到店挑选");
        assertEquals("晨光小铺", shop().getName());
        assertEquals("每周三上新，欢迎到店挑选", shop().getDesc());

        shop.finish();
        // The shop's own result code is passed to home by hand, with the intent that started the
        // shop; home then has to show the new name.
        shadowOf(home).receiveResult(toShop, shadowOf(shop).getResultCode(), null);
        waitForText(home, "晨光小铺");
    }

    @Test
    public void logoLostOnTheNetworkSaysSoAndClosesTheLoadingDialog() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShopActivity shop = launch(ShopActivity.class);
        waitForText(shop, "社区里的潮流服饰小店，每周上新。");
        // The photo is uploaded (its answer waits on the paused main looper), then the network goes
        // before the logo is saved.
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(s -> io);
        try {
            takePhoto(shop);
            // The order matters. The first trigger runs the upload, the network then drops, idling
            // delivers the upload answer and queues the logo save, and the second trigger runs
            // that save while offline.
            io.triggerActions();
            backend.goOffline();
            shadowOf(Looper.getMainLooper()).idle();
            io.triggerActions();
        } finally {
            // Resetting in finally puts the default IO scheduler back even when an assertion
            // throws, so later tests do not run on the test scheduler.
            RxJavaHooks.reset();
        }
        waitFor(() -> NO_NETWORK.equals(ShadowToast.getTextOfLatestToast()));
        // The error path must also log, with a tag that contains doRxError.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.tag.contains("doRxError")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Now the upload itself fails.
        takePhoto(shop);
        // The second toast has the same text as the first, so the wait counts toasts instead of
        // matching text.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(NO_NETWORK, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static final String NO_NETWORK = "当前网络连接有问题，请您检查您的网络设置";

    /**
     * Takes the camera path once, then asserts that a dialog is showing right after the result,
     * before any network answer has been handled.
     */
    private static void takePhoto(ShopActivity shop) throws java.io.IOException {
        Intent camera = pickPhoto(shop, "拍照");
        Files.write(Paths.get(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), png(0x3366cc));
        shadowOf(shop).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens an UpdateNameActivity from the row, checks the current text, saves the new one. */
    private static void edit(ShopActivity shop, int row, int field, String current, String text) {
        click(shop, row);
        // Peeked before next opens it, so the same intent can be used later to deliver the
        // editor's result back to the shop.
        Intent request = shadowOf(shop).peekNextStartedActivity();
        UpdateNameActivity edit = next(shop, UpdateNameActivity.class);
        assertEquals(View.VISIBLE, edit.findViewById(field).getVisibility());
        assertEquals(current, ((android.widget.TextView) edit.findViewById(field)).getText().toString());
        type(edit, field, text);
        click(edit, R.id.submit);
        waitFor(edit::isFinishing);
        // The editor must finish with result code 101; that code and its result intent are then
        // handed back to the shop by hand.
        assertEquals(101, shadowOf(edit).getResultCode());
        shadowOf(shop).receiveResult(request, 101, shadowOf(edit).getResultIntent());
        waitForText(shop, text);
    }

    /** Taps the logo row, then the menu entry; returns the intent the app sent for the picture. */
    private static Intent pickPhoto(ShopActivity shop, String entry) {
        click(shop, R.id.shop_display_portrait);
        Dialog menu = ShadowDialog.getLatestDialog();
        button(menu.getWindow().getDecorView(), entry).performClick();
        // The menu must close once an entry is chosen.
        assertTrue(!menu.isShowing());
        // Unlike peek, getNextStartedActivity consumes the intent, so each call returns only the
        // newest request.
        return shadowOf(shop).getNextStartedActivity();
    }

    /**
     * Searches the view tree depth-first for a Button whose text equals the label, returning the
     * first match in child order, or null when there is none.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the shop straight from the server, bypassing the UI, so assertions see what was saved.
     */
    private static ShopResponse shop() {
        return await(new MnyAction().getShopInfo());
    }

    private static byte[] download(String url) throws java.io.IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // read returns -1 at end of stream and 0 only for an empty buffer, so the loop stops
            // at the end; data comes in chunks of at most 8 KB.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Builds a 64x48 PNG in row-major order: pixel i sits at (i % 64, i / 64) and gets rgb + i %
     * 7. For base 0x3366cc the blue byte cycles from 0xcc to 0xd2, so it never carries into green.
     */
    private static byte[] png(int rgb) throws java.io.IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 48; i++) {
            image.setRGB(i % 64, i / 64, rgb + i % 7);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
