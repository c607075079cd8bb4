package com.cydavo.ttutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves downloaded images as PNG files and reads them back. Names are stripped to word characters
 * (the callers load by url.replaceAll("[^\\w]", "")), so a URL and its stripped form name the
 * same file.
 */
public class ImageSaver {

    private static String fileName(String name) {
        return name.replaceAll("[^\\w]", "");
    }

    /**
     * Images saved without a Context go into the root folder.
     */
    private static File sharedDir() {
        File dir = new File(StorageUtils.getRootDirectory(), "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void saveBitmap(Context context, String name, Bitmap bitmap) throws IOException {
        writeBitmap(new File(StorageUtils.getImageDir(context), fileName(name)), bitmap);
    }

    public static void saveBitmap(String name, Bitmap bitmap) throws IOException {
        writeBitmap(new File(sharedDir(), fileName(name)), bitmap);
    }

    private static void writeBitmap(File file, Bitmap bitmap) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("compress failed: " + file);
            }
        } finally {
            out.close();
        }
    }

    /**
     * Looks in the Context's image folder, then in the folder used without a Context; null when
     * the image was never saved.
     */
    public static Bitmap loadBitmap(Context context, String name) {
        File file = new File(StorageUtils.getImageDir(context), fileName(name));
        if (!file.exists()) {
            file = new File(sharedDir(), fileName(name));
        }
        return file.exists() ? decodeFile(file.getAbsolutePath()) : null;
    }

    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
