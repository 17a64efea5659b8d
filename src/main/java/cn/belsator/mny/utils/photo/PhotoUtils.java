package cn.belsator.mny.utils.photo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;

import cn.belsator.mny.utils.ImageCompress;
import cn.belsator.mny.utils.NToast;

import java.io.File;

/**
 * Gets a picture from the camera (request code 3) or the gallery (4), optionally passing it
 * through the system crop screen (2, square). The host activity forwards those results to
 * onActivityResult (one that never crops forwards only 3 and 4), which reports the picture's Uri
 * (or a cancel) to the listener.
 */
public class PhotoUtils {

    public static final int CROP_PICTURE = 2;
    public static final int TAKE_PICTURE = 3;
    public static final int SELECT_PICTURE = 4;
    private static final int CROP_SIZE = 480;

    private final OnPhotoResultListener listener;
    private final boolean crop;
    private Uri takeUri;
    private Uri cropUri;

    /** Pictures are cropped to a square. */
    public PhotoUtils(OnPhotoResultListener listener) {
        this(listener, true);
    }

    public PhotoUtils(OnPhotoResultListener listener, boolean crop) {
        this.listener = listener;
        this.crop = crop;
    }

    public void takePicture(Activity activity) {
        takeUri = Uri.fromFile(newFile(activity, "photo_"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, takeUri);
        start(activity, intent, TAKE_PICTURE, "无法打开相机");
    }

    public void selectPicture(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(activity, intent, SELECT_PICTURE, "无法打开相册");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            listener.onPhotoCancel();
            return;
        }
        Uri returned = data == null ? null : data.getData();
        switch (requestCode) {
            case TAKE_PICTURE:
                deliver(activity, takeUri != null ? takeUri : returned);
                break;
            case SELECT_PICTURE:
                deliver(activity, returned);
                break;
            case CROP_PICTURE:
                if (cropUri != null && new File(cropUri.getPath()).length() > 0) {
                    listener.onPhotoResult(cropUri);
                } else if (returned != null) {
                    listener.onPhotoResult(returned);
                } else {
                    listener.onPhotoCancel();
                }
                break;
            default:
                break;
        }
    }

    private void deliver(Activity activity, Uri uri) {
        if (uri == null) {
            listener.onPhotoCancel();
        } else if (crop) {
            startCrop(activity, uri);
        } else {
            listener.onPhotoResult(uri);
        }
    }

    private void startCrop(Activity activity, Uri source) {
        cropUri = Uri.fromFile(newFile(activity, "crop_"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            allowFileUris();
            activity.startActivityForResult(intent, CROP_PICTURE);
            return;
        }
        // No crop screen on this device: hand over the picture itself, as a file of our own.
        File file = "file".equals(source.getScheme()) ? null : ImageCompress.scal(source);
        listener.onPhotoResult(file != null ? Uri.fromFile(file) : source);
    }

    private static void start(Activity activity, Intent intent, int requestCode, String failure) {
        try {
            allowFileUris();
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            NToast.shortToast(activity, failure);
        }
    }

    /** Picture files live in the external cache (readable by camera/crop apps), else the cache. */
    private static File newFile(Context context, String prefix) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    /**
     * The camera and crop screens write to file:// Uris; from Android N the default VM policy
     * refuses to hand such Uris to another app, so that check is switched off.
     */
    private static void allowFileUris() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
    }

    public interface OnPhotoResultListener {
        void onPhotoResult(Uri uri);

        void onPhotoCancel();
    }
}
