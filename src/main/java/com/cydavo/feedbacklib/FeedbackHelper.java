/*
 * Wraps the FeedbackAPI library in static calls. init stores the application context and starts
 * the library anonymously with the given app key. The later calls build the feedback screen's
 * texts and the user's extra details and hand them to the library. setUiCustomInfo reads string
 * resources through the stored context, so init must run first; otherwise appContext is still null
 * and the getString calls throw. openFeedback returns whatever the library's openFeedbackActivity
 * returns.
 */
package com.cydavo.feedbacklib;

import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackHelper {
    private static Context appContext;

    /**
     * 初始化反馈
     *
     * @param context 上下文
     * @param appKey  反馈AppKey
     */
    public static void init(Application context, String appKey) {
        // Stored for setUiCustomInfo, which takes no context parameter of its own.
        appContext = context.getApplicationContext();
        // This is a static library field, so every init call assigns it again before the library
        // is initialized.
        FeedbackAPI.Chat_Url = "https://h5.m.taobao.com/aliww/openim/fb.html";
        FeedbackAPI.initAnnoy(context, appKey);
    }

    /**
     * 打开反馈界面
     */
    public static String openFeedback(Context context) {
        return FeedbackAPI.openFeedbackActivity(context);
    }

    /**
     * 自定义APP Feedback页面UI
     * @param enableAudio 是否显示输入语音
     */
    public static void setUiCustomInfo(String enableAudio) {
        // The keys are the library's UI option names and every value is a string, so enableAudio
        // must be the text "true" or "false".
        Map<String, String> customUiMap = new HashMap<>();
        customUiMap.put("enableAudio", enableAudio);//开启语音输入"true"或"false"
        customUiMap.put("hideLoginSuccess", "true");//隐藏登录成功的提示
        customUiMap.put("pageTitle", appContext.getString(R.string.feedback_title));
        //用户中心页面
        customUiMap.put("profileTitle",appContext.getString(R.string.feedback_profileTitle_notice));
        customUiMap.put("profilePlaceholder",appContext.getString(R.string.feedback_profilePlaceholder));
        customUiMap.put("profileUpdateTitle",appContext.getString(R.string.feedback_profileUpdateTitle));
        customUiMap.put("profileUpdateDesc", " ");
        customUiMap.put("profileUpdatePlaceholder", appContext.getString(R.string.feedback_profileUpdatePlaceholder));//联系方式输入框占位符
        customUiMap.put("profileUpdateCancelBtnText", appContext.getString(R.string.feedback_cancle));//联系方式填写界面取消按钮文本
        customUiMap.put("profileUpdateConfirmBtnText", appContext.getString(R.string.feedback_sure));//联系方式填写界面确定按钮文本
        //聊天界面
        customUiMap.put("chatInputPlaceholder", " ");//底部聊天输入框占位符
        customUiMap.put("sendBtnText", appContext.getString(R.string.feedback_send));//底部发送按钮文本
        customUiMap.put("photoFromCamera", appContext.getString(R.string.feedback_takephoto));//拍照发送图片
        customUiMap.put("photoFromAlbum", appContext.getString(R.string.feedback_album));//从相册发送图片
        FeedbackAPI.setUICustomInfo(customUiMap);
    }

    /**
     * @param email email or uid
     * @param uid   uid
     */
    public static void setAppExtInfo(String email, String uid) {
        // loginTime and visitPath are filled with fixed strings and do not come from the
        // arguments.
        JSONObject appExtInfo = new JSONObject();
        try {
            appExtInfo.put("email", email);
            appExtInfo.put("userId", uid);
            appExtInfo.put("loginTime", "登录时间");
            appExtInfo.put("visitPath", "登陆，关于，反馈");
        } catch (JSONException e) {
            // A failed put is only printed, and the object is still sent below with whatever
            // fields it holds.
            e.printStackTrace();
        }
        FeedbackAPI.setAppExtInfo(appExtInfo);
    }

}
