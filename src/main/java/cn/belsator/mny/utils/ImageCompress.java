/*
 * Runs in one static pass per Uri. A bounds-only decode picks a power-of-two sample size, the full
 * decode is scaled to exactly MAX_SIDE and rotated from EXIF, and the result is saved as JPEG.
 * copy is the fallback when decoding fails. open is shared by every read, so file and content Uris
 * take the same path.
 */
package cn.belsator.mny.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;

import cn.belsator.mny.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Prepares a picked or taken picture for upload: at most MAX_SIDE pixels on its longer side,
 * turned upright, JPEG, written to a new file in the app cache.
 */
public class ImageCompress {

    /**
     * Limit on the longer side of the output in pixels; QUALITY is the JPEG quality from 0 to 100.
     */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * Returns the compressed copy of the image at uri (file or content Uri). An image that cannot
     * be decoded is copied unchanged; null when the Uri cannot be read at all.
     */
    public static File scal(Uri uri) {
        Context context = App.getContext();
        ContentResolver resolver = context.getContentResolver();
        // Named after the current time in milliseconds, so each call normally writes a new cache
        // file.
        File out = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // inJustDecodeBounds reads only the dimensions into bounds and allocates no pixels.
            decode(resolver, uri, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return copy(resolver, uri, out);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            int longest = Math.max(bounds.outWidth, bounds.outHeight);
            // Halves the sample size while the decode would stay at or above MAX_SIDE; 4000x3000
            // gives 2000 at size 2 and 1000 at size 4, so it stops at 2.
            while (longest / (options.inSampleSize * 2) >= MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = decode(resolver, uri, options);
            if (bitmap == null) {
                return copy(resolver, uri, out);
            }
            // Continuing the example, a 2000x1500 decode scales by 1280/2000 = 0.64 to 1280x960;
            // min with 1 means small images are never enlarged.
            float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            // postRotate applies after the scale, turning the already scaled image.
            matrix.postRotate(rotation(resolver, uri));
            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            try (OutputStream os = new FileOutputStream(out)) {
                result.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
            }
            // createBitmap can return the same bitmap when the matrix changes nothing, so the
            // source is not recycled twice.
            if (result != bitmap) {
                result.recycle();
            }
            bitmap.recycle();
            return out;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private static Bitmap decode(ContentResolver resolver, Uri uri, BitmapFactory.Options options) throws IOException {
        try (InputStream in = open(resolver, uri)) {
            // openInputStream may return null, and then this yields null instead of throwing.
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        }
    }

    private static InputStream open(ContentResolver resolver, Uri uri) throws IOException {
        // File Uris are opened by path; all other schemes go through the ContentResolver.
        return "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath()) : resolver.openInputStream(uri);
    }

    private static File copy(ContentResolver resolver, Uri uri, File out) throws IOException {
        try (InputStream in = open(resolver, uri)) {
            if (in == null) {
                return null;
            }
            try (OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                int n;
                // Copies in 8 KB chunks until read reports end of stream.
                while ((n = in.read(buf)) > 0) {
                    os.write(buf, 0, n);
                }
            }
        }
        return out;
    }

    /** Degrees the picture must be turned, from its EXIF orientation (0 when unknown). */
    private static int rotation(ContentResolver resolver, Uri uri) {
        try {
            ExifInterface exif;
            if ("file".equals(uri.getScheme())) {
                exif = new ExifInterface(uri.getPath());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try (InputStream in = open(resolver, uri)) {
                    if (in == null) {
                        return 0;
                    }
                    exif = new ExifInterface(in);
                }
            } else {
                return 0;
            }
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
