// Stand-in for Mob's SMS verification SDK, cn.smssdk.SMSSDK (not served here). With no SMS gateway, asking for
// a code for a phone number hands out the code codeFor(country, phone) (4 digits made from the number, the
// same each time), records it as sent, and reports the request done to the registered handlers on the main
// thread. The app checks the code with its own server, which accepts only the code this stand-in sent to that
// number (getSentCode). The record of sent codes is kept in the JVM's system properties, which every class loader
// sees, so the server stand-in finds it also where it runs outside the app's Robolectric sandbox (ProgramStart).
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mob.MobSDK;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> handlers = new ArrayList<>();
    private static final String SENT_CODE = "smssdk.sent.";

    public static void registerEventHandler(EventHandler handler) {
        synchronized (handlers) {
            if (!handlers.contains(handler)) {
                handlers.add(handler);
            }
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        synchronized (handlers) {
            handlers.remove(handler);
        }
    }

    public static void unregisterAllEventHandler() {
        synchronized (handlers) {
            handlers.clear();
        }
    }

    /**
     * Sends the code to country + phone (digits only). Without MobSDK.init, or for a number that is not
     * digits, the handlers get RESULT_ERROR with status 603 (invalid number) or 400 (no app key); otherwise
     * RESULT_COMPLETE with data false (the code is to be typed in, not verified by the SDK).
     */
    public static void getVerificationCode(String country, String phone) {
        final int result;
        final Object data;
        if (MobSDK.getAppkey() == null) {
            result = RESULT_ERROR;
            data = error(400, "The app key is missing: call MobSDK.init first.");
        } else if (TextUtils.isEmpty(phone) || !phone.matches("[0-9]+") || TextUtils.isEmpty(country)) {
            result = RESULT_ERROR;
            data = error(603, "Invalid phone number.");
        } else {
            System.setProperty(SENT_CODE + country + phone, codeFor(country, phone));
            result = RESULT_COMPLETE;
            data = Boolean.FALSE;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<EventHandler> targets;
                synchronized (handlers) {
                    targets = new ArrayList<>(handlers);
                }
                for (EventHandler handler : targets) {
                    handler.afterEvent(EVENT_GET_VERIFICATION_CODE, result, data);
                }
            }
        });
    }

    /** The code handed out for country + phone: 4 digits from a SHA-256 of "country:phone". */
    public static String codeFor(String country, String phone) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest((country + ":" + phone).getBytes(StandardCharsets.UTF_8));
            int value = ((hash[0] & 0xff) << 24 | (hash[1] & 0xff) << 16 | (hash[2] & 0xff) << 8 | (hash[3] & 0xff)) & 0x7fffffff;
            return String.format("%04d", value % 10000);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last code sent to country + phone, or null when none was sent. */
    public static String getSentCode(String country, String phone) {
        return System.getProperty(SENT_CODE + country + phone);
    }

    private static Throwable error(int status, String detail) {
        JSONObject object = new JSONObject();
        try {
            object.put("status", status);
            object.put("detail", detail);
        } catch (Exception ignored) {
        }
        return new Throwable(object.toString());
    }
}
