/*
 * Maps a numeric error code to a localized message from the app's string resources, and keeps the
 * caller's msg for codes that have no mapping.
 */
package com.cydavo.http.error;

import android.content.Context;

import com.cydavo.http.R;

/**
 * 错误中提示
 */

public class ErrorMessages {

    public static String getErrorMessage(Context context, int code, String msg) {
        String errorString = msg;
        // With no Context no resource can be read, so an empty string is returned even when msg is
        // set.
        if (context == null) {
            errorString = "";
        } else {
            // Codes 2 through 6 each pick one resource string. For example code 5 yields the
            // server_error text, while code 1 falls to default and returns msg as passed.
            switch (code) {
                case 2:
                    errorString = context.getString(R.string.network_error);
                    break;
                case 3:
                    errorString = context.getString(R.string.connection_to_network_timed_out);
                    break;
                case 4:
                    errorString = context.getString(R.string.unable_to_connect_to_the_network);
                    break;
                case 5:
                    errorString = context.getString(R.string.server_error);
                    break;
                case 6:
                    errorString = context.getString(R.string.redirect_error);
                    break;
                default:
                    break;
            }
        }
        return errorString;
    }
}
