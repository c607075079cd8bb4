/*
 * Maps each string resource name to the fixed integer ID that Android resource lookups such as
 * Context.getString take. The class holds only constants and no logic: callers read a field by
 * name and pass its value to the platform, which resolves it against the packaged resources.
 * Fields appear in name order rather than ID order, so neighbouring lines often carry unrelated
 * IDs.
 */
package com.cydavo.umeng;

/**
 * Every field is a static final int with a constant initializer, so the Java compiler inlines the
 * value into each class that reads it; changing a value here without recompiling those classes
 * leaves them holding the old ID.
 */
public final class R$string {
    /**
     * Names starting with an uppercase letter sort ahead of every lowercase name, which is why
     * this UM group, with IDs 0x7f09003f to 0x7f09004c, comes before the abc entries whose IDs are
     * lower.
     */
    public static final int UMAppUpdate = 0x7f09003f;
    public static final int UMBreak_Network = 0x7f090040;
    public static final int UMDialog_InstallAPK = 0x7f090041;
    public static final int UMGprsCondition = 0x7f090042;
    public static final int UMIgnore = 0x7f090043;
    public static final int UMNewVersion = 0x7f090044;
    public static final int UMNotNow = 0x7f090045;
    public static final int UMTargetSize = 0x7f090046;
    public static final int UMToast_IsUpdating = 0x7f090047;
    public static final int UMUpdateCheck = 0x7f090048;
    public static final int UMUpdateContent = 0x7f090049;
    public static final int UMUpdateNow = 0x7f09004a;
    public static final int UMUpdateSize = 0x7f09004b;
    public static final int UMUpdateTitle = 0x7f09004c;
    /**
     * These IDs run consecutively from 0x7f090000 to 0x7f090010, seventeen entries with no gaps,
     * matching their alphabetical order.
     */
    public static final int abc_action_bar_home_description = 0x7f090000;
    public static final int abc_action_bar_up_description = 0x7f090001;
    public static final int abc_action_menu_overflow_description = 0x7f090002;
    public static final int abc_action_mode_done = 0x7f090003;
    public static final int abc_activity_chooser_view_see_all = 0x7f090004;
    public static final int abc_activitychooserview_choose_application = 0x7f090005;
    public static final int abc_capital_off = 0x7f090006;
    public static final int abc_capital_on = 0x7f090007;
    public static final int abc_search_hint = 0x7f090008;
    public static final int abc_searchview_description_clear = 0x7f090009;
    public static final int abc_searchview_description_query = 0x7f09000a;
    public static final int abc_searchview_description_search = 0x7f09000b;
    public static final int abc_searchview_description_submit = 0x7f09000c;
    public static final int abc_searchview_description_voice = 0x7f09000d;
    public static final int abc_shareactionprovider_share_with = 0x7f09000e;
    public static final int abc_shareactionprovider_share_with_application = 0x7f09000f;
    public static final int abc_toolbar_collapse_description = 0x7f090010;
    /**
     * Name order and ID order diverge here: new_version_found is 0x7f09003b and remind_me_later is
     * 0x7f09003c, yet status_bar_notification_info_overflow, listed after them, holds the smaller
     * 0x7f09003a.
     */
    public static final int new_version_found = 0x7f09003b;
    public static final int remind_me_later = 0x7f09003c;
    public static final int status_bar_notification_info_overflow = 0x7f09003a;
    /**
     * IDs jump from the 0x7f09004c region to 0x7f0901c1 here, so the values are not dense; code
     * must use the field rather than compute an ID from a neighbour's value.
     */
    public static final int tb_munion_tip_download_prefix = 0x7f0901c1;
    /**
     * The umeng_common entries are consecutive, 0x7f0901f6 through 0x7f090204, fifteen IDs.
     */
    public static final int umeng_common_action_cancel = 0x7f0901f6;
    public static final int umeng_common_action_continue = 0x7f0901f7;
    public static final int umeng_common_action_info_exist = 0x7f0901f8;
    public static final int umeng_common_action_pause = 0x7f0901f9;
    public static final int umeng_common_download_failed = 0x7f0901fa;
    public static final int umeng_common_download_finish = 0x7f0901fb;
    public static final int umeng_common_download_notification_prefix = 0x7f0901fc;
    public static final int umeng_common_icon = 0x7f0901fd;
    public static final int umeng_common_info_interrupt = 0x7f0901fe;
    public static final int umeng_common_network_break_alert = 0x7f0901ff;
    public static final int umeng_common_patch_finish = 0x7f090200;
    public static final int umeng_common_pause_notification_prefix = 0x7f090201;
    public static final int umeng_common_silent_download_finish = 0x7f090202;
    public static final int umeng_common_start_download_notification = 0x7f090203;
    public static final int umeng_common_start_patch_notification = 0x7f090204;
    /**
     * The umeng_fb block rises by one per line from 0x7f0902b8 to 0x7f0902cc, twenty-one entries
     * in name order.
     */
    public static final int umeng_fb_back = 0x7f0902b8;
    public static final int umeng_fb_change_contact_title = 0x7f0902b9;
    public static final int umeng_fb_contact_email = 0x7f0902ba;
    public static final int umeng_fb_contact_info = 0x7f0902bb;
    public static final int umeng_fb_contact_info_hint = 0x7f0902bc;
    public static final int umeng_fb_contact_key_email = 0x7f0902bd;
    public static final int umeng_fb_contact_key_other = 0x7f0902be;
    public static final int umeng_fb_contact_key_phone = 0x7f0902bf;
    public static final int umeng_fb_contact_key_qq = 0x7f0902c0;
    public static final int umeng_fb_contact_other = 0x7f0902c1;
    public static final int umeng_fb_contact_phone = 0x7f0902c2;
    public static final int umeng_fb_contact_qq = 0x7f0902c3;
    public static final int umeng_fb_contact_save = 0x7f0902c4;
    public static final int umeng_fb_count_down = 0x7f0902c5;
    public static final int umeng_fb_feedback = 0x7f0902c6;
    public static final int umeng_fb_no_record_permission = 0x7f0902c7;
    public static final int umeng_fb_notification_content_formatter_multiple_msg = 0x7f0902c8;
    public static final int umeng_fb_notification_content_formatter_single_msg = 0x7f0902c9;
    public static final int umeng_fb_notification_ticker_text = 0x7f0902ca;
    public static final int umeng_fb_please_select_picture = 0x7f0902cb;
    public static final int umeng_fb_press_speech = 0x7f0902cc;
    /**
     * These two sort alphabetically between press_speech and record_fail, but their IDs 0x7f090305
     * and 0x7f090306 sit well above the block; record_fail resumes the sequence at 0x7f0902cd,
     * right after press_speech at 0x7f0902cc.
     */
    public static final int umeng_fb_questions_anwser = 0x7f090305;
    public static final int umeng_fb_questions_question = 0x7f090306;
    public static final int umeng_fb_record_fail = 0x7f0902cd;
    public static final int umeng_fb_record_time_short = 0x7f0902ce;
    public static final int umeng_fb_release_cancel = 0x7f0902cf;
    public static final int umeng_fb_release_send = 0x7f0902d0;
    public static final int umeng_fb_reply_content_default = 0x7f0902d1;
    public static final int umeng_fb_send = 0x7f0902d2;
    public static final int umeng_fb_send_fail = 0x7f0902d3;
    public static final int umeng_fb_sending = 0x7f0902d4;
    public static final int umeng_fb_slide_up_cancel = 0x7f0902d5;
    public static final int umeng_fb_time_minutes_ago = 0x7f0902d6;
    public static final int umeng_fb_time_pre_year_format = 0x7f0902d7;
    public static final int umeng_fb_time_right_now = 0x7f0902d8;
    public static final int umeng_fb_time_this_year_format = 0x7f0902d9;
    public static final int umeng_fb_title = 0x7f0902da;
    public static final int umeng_fb_write_contact_title = 0x7f0902db;
    /**
     * update_content, 0x7f09003d, is last by name yet falls between remind_me_later at 0x7f09003c
     * and UMAppUpdate at 0x7f09003f; no two fields in the class share a value, so each int
     * identifies exactly one string.
     */
    public static final int update_content = 0x7f09003d;
}
