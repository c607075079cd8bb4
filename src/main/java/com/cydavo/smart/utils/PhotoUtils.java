package com.cydavo.smart.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.cydavo.smart.R;
import com.cydavo.smart.app.SmartApplication;
import com.cydavo.ttutil.ToastUtils;

import java.io.File;

/**
 * Picking an avatar: take a photo (the camera writes it to a fixed file) or choose one from the
 * album, then crop it square to a second fixed file, which is what gets uploaded. The crop result
 * comes back under request code 130. Files are shared with the camera and cropper through the
 * app's FileProvider (authority &lt;package&gt;.fileprovider).
 */
public class PhotoUtils {

    /**
     * Request code of the crop result.
     */
    public static final int REQUEST_CROP = 130;

    private static final int CROP_SIZE = 200;

    private static File getCameraFile(Context context) {
        return new File(getImageDir(context), "avatar_camera.jpg");
    }

    private static File getCropFile(Context context) {
        return new File(getImageDir(context), "avatar_crop.jpg");
    }

    private static File getImageDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir;
    }

    private static Uri getShareUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static void openAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(activity, intent, requestCode);
    }

    public static void openCamera(Activity activity, int requestCode) {
        File file = getCameraFile(activity);
        if (file.exists()) {
            file.delete();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getShareUri(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(activity, intent, requestCode);
    }

    /**
     * Crops the photo openCamera took. context must be the activity that receives the result.
     */
    public static void cropCameraPhoto(Context context) {
        cropPhoto(context, getShareUri(context, getCameraFile(context)));
    }

    /**
     * Crops uri to a square; context must be the activity that receives the result (130).
     */
    public static void cropPhoto(Context context, Uri uri) {
        File output = getCropFile(context);
        if (output.exists()) {
            output.delete();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getShareUri(context, output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start((Activity) context, intent, REQUEST_CROP);
    }

    /**
     * Path of the cropped image, or "" when the cropper wrote nothing.
     */
    public static String getCropPath(Intent data) {
        Context context = SmartApplication.getInstance();
        File output = getCropFile(context);
        return output.exists() && output.length() > 0 ? output.getAbsolutePath() : "";
    }

    /**
     * Decodes the file scaled down by a power of two so that it is not much larger than
     * width × height; null if it cannot be read.
     */
    public static Bitmap decodeBitmap(String filePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static void start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(R.string.toast_read_photo_failure);
        }
    }
}
