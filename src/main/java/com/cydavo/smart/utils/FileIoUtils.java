package com.cydavo.smart.utils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件读写工具类
 */
public final class FileIoUtils {
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static int BUFFER_SIZE = 8 * 1024;// 8KB

    /**
     * Write bytes to the file at the given path.
     *
     * @param filePath The path of file.
     * @param data     data.
     * @return {@code true}: success<br>{@code false}: fail
     */
    public static boolean writeFile(String filePath, byte[] data) {
        // Overwrites and never appends. A blank path becomes a null file, which ensureFile
        // rejects, so the call returns false.
        return writeFile(toFile(filePath), data, false);
    }

    /**
     * Write file from byte
     *
     * @param file     The file.
     * @param data     data.
     * @param isAppend True to append, false otherwise.
     * @return {@code true}: success<br>{@code false}: fail
     */
    public static boolean writeFile(final File file, final byte[] data,
                                    final boolean isAppend) {
        boolean ret = false;
        // Checked before ensureFile so that null data never leaves a new empty file behind.
        if (data == null) return false;
        if (!ensureFile(file)) return false;
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file, isAppend));
            bos.write(data);
            ret = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeQuietly(bos);
        }
        return ret;
    }

    /**
     * Return the bytes of file.
     *
     * @param file The file.
     * @return the bytes of file
     */
    public static byte[] readFile(final File file) {
        byte[] file_datas = null;
        // A null or missing file gives null. An existing empty file gives a zero-length array.
        if (!isExistingFile(file)) return file_datas;
        FileInputStream fos = null;
        ByteArrayOutputStream stream = null;
        try {
            fos = new FileInputStream(file);
            stream = new ByteArrayOutputStream();

            byte[] buf = new byte[BUFFER_SIZE];
            int readCount = -1;
            // A read may return fewer than BUFFER_SIZE bytes, so only readCount bytes are copied
            // on each pass.
            while ((readCount = fos.read(buf, 0, BUFFER_SIZE)) != -1) {
                stream.write(buf, 0, readCount);
            }
            file_datas = stream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeQuietly(fos, stream);
        }
        return file_datas;
    }


    /**
     * Return a file using the full path.
     *
     * @return a file using the full path
     */
    private static File toFile(String file) {
        return isBlank(file) ? null : new File(file);
    }

    /**
     * Create the file and its parent directories if it doesn't exist.
     *
     * @param file The file.
     * @return {@code true}: the file exists<br>{@code false}: no
     */
    private static boolean ensureFile(final File file) {
        if (file != null) {
            if (file.exists()) {
                // A directory already at this path counts as failure, not success.
                return file.isFile();
            }
            // A bare name such as "a.txt" has no parent, so it fails here and no file is created.
            if (!ensureDirectory(file.getParentFile())) {
                return false;
            }
            try {
                return file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Create the directory if it doesn't exist.
     *
     * @param directory The directory.
     * @return {@code true}: the directory exists<br>{@code false}: no
     */
    private static boolean ensureDirectory(final File directory) {
        return directory != null
                && (directory.exists() ? directory.isDirectory() : directory
                .mkdirs());
    }

    /**
     * Check whether file exists.
     *
     * @param file The file.
     * @return {@code true}: yes<br>{@code false}: no
     */
    private static boolean isExistingFile(final File file) {
        return file != null && file.exists();
    }


    /**
     * Check whether string is made of whitespace only, empty ("") or null.
     *
     * @param str The string.
     * @return {@code true}: yes<br>{@code false}: no
     */
    private static boolean isBlank(final String str) {
        // Null, "" and whitespace-only strings such as "  " all count as blank.
        if (str != null) {
            int length = str.length();
            for (int i = 0; i < length; ++i) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }
}
