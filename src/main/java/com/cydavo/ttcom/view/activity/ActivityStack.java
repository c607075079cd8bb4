/*
 * Keeps one process-wide list of activities in push order so that groups of them can be finished
 * from elsewhere. pushActivity appends to the list, and all finishing goes through finishActivity,
 * which calls finish and then removes the entry. The list is created lazily on the first non-null
 * push, so every query first tolerates it being null.
 */
package com.cydavo.ttcom.view.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 管理活动 Activity 的栈
 */
public class ActivityStack {
    private static ActivityStack instance;
    private Stack<Activity> activityStack;

    private ActivityStack() {
    }

    public static ActivityStack getInstance(){
        if (instance == null){
            synchronized (ActivityStack.class){
                if (instance == null){
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * 把activity添加进activity活动栈中
     * @param activity 活动
     */
    public void pushActivity(Activity activity) {
        if (activity != null) {
            if (activityStack == null) {
                activityStack = new Stack<>();
            }
            activityStack.add(activity);
        }
    }

    /**
     * 获取栈底的Activity（最先压入的）
     *
     * @return 栈底活动
     */
    public Activity currentActivity() {
        Activity activity = null;
        if (activityStack != null && !activityStack.empty()) {
            // firstElement is the oldest entry, the bottom of the stack, not the most recent push.
            activity = activityStack.firstElement();
        }
        return activity;
    }

    /**
     * 结束指定的Activity
     *
     * @param activity 活动
     */
    public void finishActivity(Activity activity) {
        if (activity != null && activityStack != null && !activityStack.isEmpty()) {
            activity.finish();
            activityStack.remove(activity);
        }
    }

    /**
     * 从栈底依次结束Activity, 直到栈底为指定类的Activity
     *
     * @param cls 指定的Activity类名
     */
    public void finishActivitiesAbove(Class<?> cls) {
        // The loop ends because each pass removes the bottom entry: with stack [A, B, C] and cls
        // B, A is finished and removed, and the loop stops at B.
        while (true) {
            Activity activity = currentActivity();
            if (activity == null || activity.getClass().equals(cls))
                break;
            finishActivity(activity);
        }
    }

    /**
     * 结束并移除栈中指定类的所有Activity
     *
     * @param cls 指定的Activity类名
     */
    public void popupActivity(Class<?> cls) {
        if (activityStack == null) {
            return;
        }
        // Iterates over a copy because finishActivity removes from the stack being walked.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }
}
