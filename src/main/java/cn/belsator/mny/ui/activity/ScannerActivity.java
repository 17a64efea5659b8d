package cn.belsator.mny.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import cn.belsator.mny.R;
import cn.belsator.mny.utils.NToast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a barcode from a photo: the camera app takes the picture, ZXing decodes it. A decoded code
 * goes back to the caller as result 101 with the text under "content"; an unreadable photo lets
 * the user take another; cancelling the camera closes this screen.
 */
public class ScannerActivity extends BaseActivity {
    private static final int REQUEST_TAKE_PHOTO = 1;
    /** Photos are scaled down to about this many pixels on the long side before decoding. */
    private static final int MAX_SIDE = 1600;

    private Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        setTitle("扫码");
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        findViewById(R.id.scanner_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        if (savedInstanceState == null) {
            takePhoto();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "scan_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            // No writable media store: the camera then only returns a small preview bitmap.
            photoUri = null;
        }
        if (photoUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        try {
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            NToast.shortToast(mContext, "没有可用的相机");
            deletePhoto();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PHOTO) {
            return;
        }
        if (resultCode != RESULT_OK) {
            deletePhoto();
            finish();
            return;
        }
        Bitmap bitmap = loadPhoto(data);
        deletePhoto();
        String content = bitmap == null ? null : decode(bitmap);
        if (content == null) {
            NToast.shortToast(mContext, "未识别到条码");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("content", content);
        setResult(101, intent);
        finish();
    }

    /**
     * The full photo from the output Uri, scaled down; if the camera wrote none, the preview bitmap
     * it returned in the "data" extra.
     */
    private Bitmap loadPhoto(Intent data) {
        if (photoUri != null) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                decodeStream(options);
                int side = Math.max(options.outWidth, options.outHeight);
                if (side > 0) {
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = 1;
                    while (side / (options.inSampleSize * 2) >= MAX_SIDE) {
                        options.inSampleSize *= 2;
                    }
                    Bitmap bitmap = decodeStream(options);
                    if (bitmap != null) {
                        return bitmap;
                    }
                }
            } catch (IOException | RuntimeException e) {
                // fall through to the preview bitmap
            }
        }
        if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            return (Bitmap) data.getExtras().get("data");
        }
        return null;
    }

    private Bitmap decodeStream(BitmapFactory.Options options) throws IOException {
        InputStream in = getContentResolver().openInputStream(photoUri);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /** The photo was only needed for decoding, so it is removed from the gallery again. */
    private void deletePhoto() {
        if (photoUri != null) {
            try {
                getContentResolver().delete(photoUri, null, null);
            } catch (RuntimeException e) {
                // already gone
            }
            photoUri = null;
        }
    }

    /**
     * Decodes the bitmap as it is and, failing that, turned by 90 degrees (a barcode photographed
     * upright in a portrait picture). The pixels are turned in place of a second bitmap. Returns
     * null when no code is found.
     */
    static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        String text = decodeOnce(pixels, width, height);
        if (text == null) {
            int[] turned = new int[pixels.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    turned[x * height + height - 1 - y] = pixels[y * width + x];
                }
            }
            text = decodeOnce(turned, height, width);
        }
        return text;
    }

    private static String decodeOnce(int[] pixels, int width, int height) {
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
