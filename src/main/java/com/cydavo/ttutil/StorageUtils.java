package com.cydavo.ttutil;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders the app writes to. The root folder needs no Context; the others live in the app's own
 * external files folder (internal files folder when there is no external storage).
 */
public class StorageUtils {

    private static final String ROOT_NAME = "smartapp";

    /**
     * The app folder on external storage, created when missing.
     */
    public static File getRootDirectory() {
        File dir = new File(Environment.getExternalStorageDirectory(), ROOT_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getRootDir() {
        return getRootDirectory();
    }

    public static File getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getStoragePath(Context context) {
        return getStorageDir(context).getAbsolutePath();
    }

    public static File getImageDir(Context context) {
        File dir = new File(getStorageDir(context), "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The file at path, or null when there is none.
     */
    public static File getFile(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return file.exists() ? file : null;
    }
}
