// Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent (not served here). There is no
// analytics server, so it records what it is given: page resumes and pauses, and events with their label or
// attributes, in order. getRecords() returns them, one line each, e.g. "event login_ok {src=qq}".
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MobclickAgent {
    private static final List<String> records = new ArrayList<>();

    private static void record(String line) {
        synchronized (records) {
            records.add(line);
        }
    }

    public static void onResume(Context context) {
        record("resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("pause " + context.getClass().getName());
    }

    public static void onEvent(Context context, String eventId) {
        record("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("event " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        record("event " + eventId + " " + new TreeMap<>(attributes));
    }

    /** What was recorded so far, oldest first. */
    public static List<String> getRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }
}
