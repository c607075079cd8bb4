package com.cydavo.smart.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.cydavo.smart.login.SmsCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS inbox; when a message arrives, the 4-digit verification code in the newest
 * message is handed to the callback (the reset screens write it into their code field). Register it
 * on content://sms/ with ContentResolver.registerContentObserver.
 */
public class SmsContentObserver extends ContentObserver {

    private static final Uri INBOX = Uri.parse("content://sms/inbox");
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4}(?!\\d)");

    private final Context context;
    private final SmsCallback callback;

    public SmsContentObserver(Context context, SmsCallback callback) {
        super(new Handler(Looper.getMainLooper()));
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    public void onChange(boolean selfChange) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(INBOX, new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                String body = cursor.getString(0);
                Matcher matcher = CODE.matcher(body == null ? "" : body);
                if (matcher.find() && callback != null) {
                    callback.showMessage(matcher.group());
                }
            }
        } catch (SecurityException e) {
            // Without the SMS permission the code is typed by hand.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
