package com.cydavo.smart.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams without throwing.
 */
public class CloseUtils {

    /**
     * Closes each non-null argument in turn; a failure to close one is ignored and the rest are
     * still closed.
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    // ignored: nothing more can be done with a stream that fails to close
                }
            }
        }
    }
}
