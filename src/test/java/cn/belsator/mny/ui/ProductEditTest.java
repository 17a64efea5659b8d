/*
 * Covers adding and editing products, their colours and sale codes, and adding a product by
 * scanning its barcode, all as the logged-in seeded account. Screens that are started for a result
 * are driven by hand: the child finishes, and returnResult hands its result code and data to the
 * parent. Camera and gallery requests are answered with PNG pictures made in memory with ImageIO.
 * After each flow, the product, colour or sale codes are read back through MnyAction. The results
 * are compared with what the screens showed, so both the UI and the stored data are checked.
 */
package cn.belsator.mny.ui;

import static cn.belsator.mny.TestSupport.*;
import static cn.belsator.mny.ui.ProductListTest.OFFLINE;
import static cn.belsator.mny.ui.ProductListTest.row;
import static cn.belsator.mny.ui.ProductListTest.rowOf;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.belsator.mny.App;
import cn.belsator.mny.R;
import cn.belsator.mny.api.MnyAction;
import cn.belsator.mny.api.request.product.ColorRequest;
import cn.belsator.mny.api.request.product.EditProductRequest;
import cn.belsator.mny.api.request.product.ProductDetailRequest;
import cn.belsator.mny.api.response.product.ColorResponse;
import cn.belsator.mny.api.response.product.ProductDetailResponse;
import cn.belsator.mny.entity.Brand;
import cn.belsator.mny.entity.SaleCode;
import cn.belsator.mny.ui.activity.AddProductActivity;
import cn.belsator.mny.ui.activity.EditColorActivity;
import cn.belsator.mny.ui.activity.EditProductActivity;
import cn.belsator.mny.ui.activity.ProductActivity;
import cn.belsator.mny.ui.activity.ProductEditInfoActivity;
import cn.belsator.mny.ui.activity.SaleCodeActivity;
import cn.belsator.mny.ui.activity.ScannerActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** Adding and editing products, their colours, sale codes, and adding by barcode scan. */
@RunWith(RobolectricTestRunner.class)
public class ProductEditTest {
    @Rule
    public final Backend backend = Backend.loggedIn();
    /**
     * MnyAction is used to read the server's state after each UI flow.
     */
    private final MnyAction action = new MnyAction();

    @Test
    public void addProduct() {
        ProductActivity products = launch(ProductActivity.class);
        ProductListTest.list(products, 1);
        click(products, R.id.add_product);
        EditProductActivity edit = next(products, EditProductActivity.class);
        // The brand and category spinners and the tag list get their adapters only after loading.
        // Until then there is nothing to select or tap.
        waitForForm(edit);
        // Submitting the empty form must stop at the first check, the missing product name.
        click(edit, R.id.commit_btn);
        waitFor(() -> "商品名称不能为空".equals(ShadowToast.getTextOfLatestToast()));

        type(edit, R.id.product_name_txt, "Linen Vest");
        type(edit, R.id.unit_price_txt, "88.5");
        type(edit, R.id.price_txt, "120");
        type(edit, R.id.sku_code_txt, "LV-01");
        type(edit, R.id.desc, "A vest of linen.");
        // Positions 2 and 3 come back as brand_id 3 and category_id 4 at 731.
        select(edit, R.id.brand_sp, 2);
        select(edit, R.id.cat_sp, 3);
        RecyclerView tags = (RecyclerView) edit.findViewById(R.id.tag_list);
        // Row 0 is tapped twice, so it ends unselected. The stored tags are then [5, 2], following
        // the order in which rows 4 and 1 were tapped.
        for (int k : new int[]{0, 4, 0, 1}) {
            row(tags, k).itemView.performClick();
        }
        click(edit, R.id.sale_code_area);
        SaleCodeActivity codes = next(edit, SaleCodeActivity.class);
        rowOfCode(codes, "SC-2026B").performClick();
        // The pick finishes SaleCodeActivity. Its result must reach the editor before the chosen
        // code shows on the form.
        returnResult(codes, edit);
        assertEquals("SC-2026B", ((TextView) edit.findViewById(R.id.sale_code)).getText().toString());
        click(edit, R.id.commit_btn);
        waitFor(edit::isFinishing);
        assertEquals("添加商品成功", ShadowToast.getTextOfLatestToast());
        // After a successful add, the editor finishes and the new product's info screen opens.
        // That screen carries the product's id as its "id" extra.
        ProductEditInfoActivity info = next(edit, ProductEditInfoActivity.class);
        waitForText(info, "Linen Vest");

        ProductDetailResponse p = detail(info.getIntent().getIntExtra("id", 0));
        // Prices come back with two decimals, so "88.5" becomes 88.50 and "120" becomes 120.00.
        assertEquals("Linen Vest|88.50|120.00|LV-01|A vest of linen.|3|4|SC-2026B", p.getName() + "|"
                + p.getUnit_price() + "|" + p.getPrice() + "|" + p.getSku_code() + "|" + p.getDesc() + "|"
                + p.getBrand_id() + "|" + p.getCategory_id() + "|" + p.getSale_code());
        assertEquals(Arrays.asList(5, 2), tagIds(p));
    }

    @Test
    public void editProduct() {
        ProductActivity products = launch(ProductActivity.class);
        rowOf(ProductListTest.list(products, 2), "格纹西装外套").findViewById(R.id.edit_item).performClick();
        ProductEditInfoActivity info = next(products, ProductEditInfoActivity.class);
        waitForText(info, "格纹西装外套");
        click(info, R.id.info_edit_base);
        EditProductActivity edit = next(info, EditProductActivity.class);
        waitForForm(edit);
        waitForText(edit, "格纹西装外套");
        // The form must show exactly the fields stored for product 1010, joined in the same order
        // that fields() uses.
        ProductDetailResponse p = detail(1010);
        assertEquals(p.getName() + "|" + p.getUnit_price() + "|" + p.getPrice() + "|" + p.getSku_code() + "|"
                + p.getDesc() + "|" + p.getSale_code(), fields(edit));
        assertEquals("Belsator", ((Spinner) edit.findViewById(R.id.brand_sp)).getSelectedItem().toString());
        assertEquals("外套", ((Spinner) edit.findViewById(R.id.cat_sp)).getSelectedItem().toString());

        type(edit, R.id.product_name_txt, "格纹西装外套 2026");
        // "3.99.0" has two decimal points and must be refused before anything is sent.
        type(edit, R.id.unit_price_txt, "3.99.0");
        click(edit, R.id.commit_btn);
        waitFor(() -> "单价格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        type(edit, R.id.unit_price_txt, "399");
        select(edit, R.id.brand_sp, 3);
        // After tapping tag rows 3 and 5, only tag 6 is expected to be stored at 771.
        RecyclerView tags = (RecyclerView) edit.findViewById(R.id.tag_list);
        row(tags, 3).itemView.performClick();
        row(tags, 5).itemView.performClick();
        click(edit, R.id.commit_btn);
        waitFor(edit::isFinishing);
        assertEquals("编辑商品成功", ShadowToast.getTextOfLatestToast());
        // The edit result is handed back to the info screen, which must then show the new name.
        returnResult(edit, info);
        waitForText(info, "格纹西装外套 2026");

        p = detail(1010);
        assertEquals("格纹西装外套 2026|399.00|4|3", p.getName() + "|" + p.getUnit_price() + "|"
                + p.getBrand_id() + "|" + p.getCategory_id());
        assertEquals(Arrays.asList(6), tagIds(p));
    }

    @Test
    public void editProductOfUnlistedBrand() {
        // The product is created through the API without a brand. The editor then selects brand
        // position 0, and saving as is stores that brand's id.
        EditProductRequest request = new EditProductRequest();
        request.setName("Plain Vest");
        request.setUnit_price("10");
        request.setPrice("20");
        request.setCategory_id("3");
        int id = await(action.addProduct(request)).getId();
        EditProductActivity edit = launch(EditProductActivity.class,
                new Intent(App.getContext(), EditProductActivity.class).putExtra("id", id));
        waitForForm(edit);
        waitForText(edit, "Plain Vest");
        Spinner brands = (Spinner) edit.findViewById(R.id.brand_sp);
        assertEquals(0, brands.getSelectedItemPosition());
        assertEquals("外套", ((Spinner) edit.findViewById(R.id.cat_sp)).getSelectedItem().toString());
        click(edit, R.id.commit_btn);
        waitFor(edit::isFinishing);
        assertEquals(((Brand) brands.getItemAtPosition(0)).getId(), detail(id).getBrand_id());
    }

    @Test
    public void addEditAndDeleteColours() throws Exception {
        Intent start = new Intent(App.getContext(), ProductEditInfoActivity.class).putExtra("id", 1012);
        ProductEditInfoActivity info = launch(ProductEditInfoActivity.class, start);
        RecyclerView colors = (RecyclerView) info.findViewById(R.id.info_color_list);
        waitFor(() -> colors.getAdapter() != null);
        // Product 1012 starts with two colours. Each line is a colour name followed by its sizes,
        // each with its stock.
        assertEquals(Arrays.asList("黑色 S16 M20 L16", "雾霾蓝 S13 M11 L9"), colours(colors));

        click(info, R.id.info_add_color);
        EditColorActivity add = next(info, EditColorActivity.class);
        // This refusal is checked right away, without waiting, so the missing main picture is
        // caught before any request.
        click(add, R.id.submit);
        assertEquals("请上传颜色主图", ShadowToast.getTextOfLatestToast());
        click(add, R.id.product_img);
        pickPicture(add, 0x3366cc);
        RecyclerView images = (RecyclerView) add.findViewById(R.id.color_list);
        // Each pass taps row 0 to open the photo menu and uploads one picture. After the first
        // upload, the picture at row 1 is deleted through its menu. Three uploads minus one
        // deletion leaves three items, which are two pictures and the add tile. The stored result
        // at 863 is "米白 2 new".
        for (int rgb : new int[]{0xcc3333, 0x33cc33, 0x3333cc}) {
            row(images, 0).itemView.performClick();
            pickPicture(add, rgb);
            if (rgb == 0xcc3333) {
                // the "add" tile comes first here; the picture after it is deleted through its menu
                assertTrue(row(images, 1).itemView.performLongClick());
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertEquals(3, images.getAdapter().getItemCount());
        // An empty stock is refused.
        addSize(add, "XL", "");
        assertEquals("请输入规格和库存", ShadowToast.getTextOfLatestToast());
        addSize(add, "XL", "7");
        addSize(add, "XXL", "2");
        addSize(add, "F", "1");
        RecyclerView sizes = (RecyclerView) add.findViewById(R.id.size_list);
        // Size row 2 is F, so removing it leaves "米白 XL7 XXL2".
        row(sizes, 2).itemView.findViewById(R.id.edit_size_del).performClick();
        type(add, R.id.color_name, "米白");
        click(add, R.id.submit);
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        returnResult(add, info);
        waitFor(() -> colours(colors).size() == 3);
        assertEquals("米白 XL7 XXL2", colours(colors).get(2));

        row(colors, 0).itemView.findViewById(R.id.edit).performClick();
        EditColorActivity edit = next(info, EditColorActivity.class);
        RecyclerView editSizes = (RecyclerView) edit.findViewById(R.id.size_list);
        waitFor(() -> editSizes.getAdapter() != null);
        assertEquals("黑色", ((TextView) edit.findViewById(R.id.color_name)).getText().toString());
        RecyclerView editImages = (RecyclerView) edit.findViewById(R.id.color_list);
        row(editImages, 0).itemView.performClick();
        pickPicture(edit, 0x999999);
        // Removing size row 1 (M20) and adding XL with 5 turns "黑色 S16 M20 L16" into "炭黑 S16 L16
        // XL5" once the colour is renamed.
        row(editSizes, 1).itemView.findViewById(R.id.edit_size_del).performClick();
        addSize(edit, "XL", "5");
        type(edit, R.id.color_name, "炭黑");
        click(edit, R.id.submit);
        waitFor(edit::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        returnResult(edit, info);
        waitFor(() -> colours(colors).get(0).equals("炭黑 S16 L16 XL5"));

        row(colors, 1).itemView.findViewById(R.id.del).performClick();
        // This confirmation comes from the support library's AlertDialog, so it is cast and
        // answered through its positive button.
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> colours(colors).size() == 2);
        assertEquals(Arrays.asList("炭黑 S16 L16 XL5", "米白 XL7 XXL2"), colours(colors));

        ProductDetailResponse p = detail(1012);
        List<String> stored = new ArrayList<>();
        // Each stored colour becomes "name count new|old", as built by pictures(), in the server's
        // order.
        for (ProductDetailResponse.ColorsBean c : p.getColors()) {
            stored.add(c.getDesc() + " " + pictures(c.getColor_id()));
        }
        assertEquals(Arrays.asList("炭黑 1 new", "米白 2 new"), stored);
    }

    @Test
    public void colourFailuresAreTold() throws Exception {
        // The id of the product's first colour is read while still online. It is used at 885 to
        // open an existing colour.
        int black = detail(1012).getColors().get(0).getColor_id();
        Intent start = new Intent(App.getContext(), EditColorActivity.class).putExtra("productId", "1012");
        EditColorActivity add = launch(EditColorActivity.class, start);
        click(add, R.id.product_img);
        pickPicture(add, 0x3366cc);
        // a save and an upload that fail close their dialog and tell why
        backend.goOffline();
        click(add, R.id.submit);
        waitFor(() -> OFFLINE.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(add, R.id.product_img);
        // choosePicture is used rather than pickPicture, because this upload fails and never
        // produces the success toast.
        choosePicture(add, 0x33cc33);
        waitFor(() -> OFFLINE.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(add.isFinishing());
        // an existing colour that does not load: told, and the screen with nothing to edit closes
        ShadowToast.reset();
        // The intent is copied from start with the colour id added, so the screen opens in edit
        // mode. Its load fails, and the screen must close.
        EditColorActivity edit = launch(EditColorActivity.class, new Intent(start).putExtra("id", black));
        waitFor(edit::isFinishing);
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saleCodesListAddDeleteAndPick() {
        Intent start = new Intent(App.getContext(), SaleCodeActivity.class).putExtra("salecode", "SC-2026A");
        SaleCodeActivity codes = launch(SaleCodeActivity.class, start);
        // The "salecode" extra marks the current code: only its row shows the check.
        assertEquals(View.VISIBLE, rowOfCode(codes, "SC-2026A").findViewById(R.id.salecode_check).getVisibility());
        assertEquals(View.GONE, rowOfCode(codes, "SC-OUTLET").findViewById(R.id.salecode_check).getVisibility());
        click(codes, R.id.add);
        waitFor(() -> "销售编码不能为空".equals(ShadowToast.getTextOfLatestToast()));
        for (String code : new String[]{"SC-NEW1", "SC-NEW2"}) {
            type(codes, R.id.name, code);
            click(codes, R.id.add);
            waitFor(() -> codeNames(codes).contains(code));
        }
        // A long press deletes the code with no confirmation. The visible list must then match the
        // server's list in the same order.
        assertTrue(rowOfCode(codes, "SC-2026B").performLongClick());
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("SC-2026A", "SC-OUTLET", "SC-NEW1", "SC-NEW2"), codeNames(codes));
        List<String> stored = new ArrayList<>();
        for (SaleCode code : await(action.getSaleCodes())) {
            stored.add(code.getName());
        }
        assertEquals(codeNames(codes), stored);
        rowOfCode(codes, "SC-NEW1").performClick();
        assertTrue(codes.isFinishing());
        // Picking a code finishes the screen with result code 101 and the chosen code in the
        // "salecode" extra.
        assertEquals(101, shadowOf(codes).getResultCode());
        assertEquals("SC-NEW1", shadowOf(codes).getResultIntent().getStringExtra("salecode"));
    }

    @Test
    public void addProductByScanningItsBarcode() throws Exception {
        AddProductActivity add = launch(AddProductActivity.class);
        click(add, R.id.scan);
        ScannerActivity scanner = next(add, ScannerActivity.class);
        // A blank photo has no barcode. The scanner must say so and stay open, and scanner_take
        // then starts another capture.
        photograph(scanner, new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB));
        assertEquals("未识别到条码", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());
        click(scanner, R.id.scanner_take);
        // The encoded matrix is 400 px wide and 200 px tall. It is written transposed, so the
        // picture is 200 px wide and 400 px tall.
        BitMatrix bars = new MultiFormatWriter().encode("6901234567892", BarcodeFormat.EAN_13, 400, 200);
        // a portrait photo of the barcode: its bars run across the picture
        BufferedImage image = new BufferedImage(bars.getHeight(), bars.getWidth(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < bars.getHeight(); y++) {
            for (int x = 0; x < bars.getWidth(); x++) {
                image.setRGB(y, x, bars.get(x, y) ? 0 : 0xffffff);
            }
        }
        // A readable barcode finishes the scanner, and its result fills in the barcode field.
        photograph(scanner, image);
        assertTrue(scanner.isFinishing());
        returnResult(scanner, add);
        assertEquals("6901234567892", ((TextView) add.findViewById(R.id.barcode)).getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    private static byte[] png(BufferedImage image) throws Exception {
        // Encodes the image as PNG bytes in memory. The same bytes serve camera and gallery
        // results.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    /** The camera app writes the picture to the Uri the scanner gave it and returns OK. */
    private static void photograph(ScannerActivity scanner, BufferedImage image) throws Exception {
        // The next activity started for a result must be a camera capture. The picture is made
        // readable at the EXTRA_OUTPUT Uri before RESULT_OK arrives with no data. The supplier
        // gives a fresh stream each time the Uri is opened.
        IntentForResult shot = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] bytes = png(image);
        shadowOf(scanner.getContentResolver()).registerInputStreamSupplier(out, () -> new ByteArrayInputStream(bytes));
        shadowOf(scanner).receiveResult(shot.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** In the open photo menu: gallery, then the gallery returns a picture of one colour; it is uploaded. */
    private static void pickPicture(EditColorActivity activity, int rgb) throws Exception {
        choosePicture(activity, rgb);
        waitFor(() -> "上传图片成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The same up to the start of the upload. */
    private static void choosePicture(EditColorActivity activity, int rgb) throws Exception {
        // Earlier toasts are cleared, so the wait in pickPicture needs a new success toast.
        ShadowToast.reset();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        // The gallery option is found by its label in the latest dialog and clicked. The next
        // activity started for a result must then be an ACTION_PICK.
        menu.findViewsWithText(found, "从相册选择", View.FIND_VIEWS_WITH_TEXT);
        ((Button) found.get(0)).performClick();
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        BufferedImage image = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
        // Fills all 3600 pixels of the 60 by 60 picture with one colour: k % 60 is the column and
        // k / 60 is the row.
        for (int k = 0; k < 3600; k++) {
            image.setRGB(k % 60, k / 60, rgb);
        }
        // The file name comes from the colour, so 0x3366cc gives "gallery-3366cc.png". Each colour
        // gets its own file in the cache directory.
        File file = new File(activity.getCacheDir(), "gallery-" + Integer.toHexString(rgb) + ".png");
        java.nio.file.Files.write(file.toPath(), png(image));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static void addSize(EditColorActivity activity, String size, String stock) {
        type(activity, R.id.size_name, size);
        type(activity, R.id.stock, stock);
        click(activity, R.id.add_size);
    }

    /** Each colour row as "name size+count ...". */
    private static List<String> colours(RecyclerView colors) {
        List<String> out = new ArrayList<>();
        for (int k = 0; k < colors.getAdapter().getItemCount(); k++) {
            View item = row(colors, k).itemView;
            // Each size appends its count text and its stock text with no space between them. For
            // example, S with 16 in stock gives "S16".
            StringBuilder line = new StringBuilder(((TextView) item.findViewById(R.id.name_txt)).getText());
            RecyclerView sizes = (RecyclerView) item.findViewById(R.id.size_list);
            for (int s = 0; s < sizes.getAdapter().getItemCount(); s++) {
                View size = row(sizes, s).itemView;
                line.append(' ').append(((TextView) size.findViewById(R.id.count)).getText())
                        .append(((TextView) size.findViewById(R.id.stock_txt)).getText());
            }
            out.add(line.toString());
        }
        return out;
    }

    /** Detail images of a colour as stored: their count and whether all were uploaded here. */
    private String pictures(int colorId) {
        ColorRequest request = new ColorRequest();
        request.setProduct_id("1012");
        request.setColor_id(String.valueOf(colorId));
        ColorResponse color = await(action.getProductColor(request));
        // fresh starts true, so a colour with no detail pictures gives "0 new". The result is "
        // new" only when every URL contains "/files/".
        boolean fresh = true;
        for (ColorResponse.DetailImgBean img : color.getDetail_img()) {
            fresh &= img.getUrl().contains("/files/");
        }
        return color.getDetail_img().size() + (fresh ? " new" : " old");
    }

    private static String fields(EditProductActivity edit) {
        // The five text fields are joined with '|' and followed by the sale code. This matches the
        // order of the expected string at 748.
        StringBuilder out = new StringBuilder();
        for (int id : new int[]{R.id.product_name_txt, R.id.unit_price_txt, R.id.price_txt, R.id.sku_code_txt, R.id.desc}) {
            out.append(((TextView) edit.findViewById(id)).getText()).append('|');
        }
        return out.append(((TextView) edit.findViewById(R.id.sale_code)).getText()).toString();
    }

    private static void waitForForm(EditProductActivity edit) {
        waitFor(() -> ((Spinner) edit.findViewById(R.id.brand_sp)).getAdapter() != null
                && ((Spinner) edit.findViewById(R.id.cat_sp)).getAdapter() != null
                && ((RecyclerView) edit.findViewById(R.id.tag_list)).getAdapter() != null);
    }

    /**
     * The listener that reacts to the new selection runs when the main looper is idled, so the
     * form has updated before the caller continues.
     */
    private static void select(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View rowOfCode(SaleCodeActivity codes, String name) {
        RecyclerView list = (RecyclerView) codes.findViewById(R.id.salecode_list);
        waitFor(() -> list.getAdapter() != null);
        // The row is found through its index in codeNames(), which also lays out each row it
        // reads.
        return row(list, codeNames(codes).indexOf(name)).itemView;
    }

    private static List<String> codeNames(SaleCodeActivity codes) {
        RecyclerView list = (RecyclerView) codes.findViewById(R.id.salecode_list);
        List<String> out = new ArrayList<>();
        // The last adapter item is left out, because it is not a sale code row. The list compared
        // at 910 must equal the server's codes exactly.
        for (int k = 0; k < list.getAdapter().getItemCount() - 1; k++) {
            out.add(((TextView) row(list, k).itemView.findViewById(R.id.salecode_name)).getText().toString());
        }
        return out;
    }

    /** The finished child's result arrives at the activity that started it. */
    static void returnResult(Activity child, Activity parent) {
        // The child's own starting intent is what ties this result to the request the parent made.
        // That intent must be the one the parent started the child with.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ProductDetailResponse detail(int id) {
        ProductDetailRequest request = new ProductDetailRequest();
        request.setId(String.valueOf(id));
        return await(action.getProductDetail(request));
    }

    private static List<Integer> tagIds(ProductDetailResponse p) {
        // Tag ids keep the order in which the server returns them, which is what the list
        // comparisons at 734 and 771 check.
        List<Integer> out = new ArrayList<>();
        for (ProductDetailResponse.TagsBean tag : p.getTags()) {
            out.add(tag.getId());
        }
        return out;
    }
}
