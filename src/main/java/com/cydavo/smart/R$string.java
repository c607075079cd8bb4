/*
 * Declares one int constant per named text entry, every value sharing the 0x7f09 upper half, so
 * other code can name an entry instead of writing a bare number. The class holds no state and no
 * methods, and callers only read its fields. Names are sorted with capitals first, but values come
 * in several separate runs, so a field's place in the list says nothing about its number and
 * neighbours by name are often far apart by value.
 */
package com.cydavo.smart;

/**
 * Each field is static final int with a constant initializer, so Java treats it as a compile-time
 * constant. A class that reads one compiles the number into its own code, which means a changed
 * value here only reaches that class after it is recompiled too. For the same reason the fields
 * can serve as case labels in a switch. The lowest value is 0x7f090000
 * (abc_action_bar_home_description) and the highest is 0x7f090307 (weight_and_bmi).
 */
public final class R$string {
    /**
     * Temperature_List sorts first only because capital letters come before lowercase ones. Its
     * value 0x7f09003e falls between update_content (0x3d) and the UM entries (0x3f onward), far
     * from the lowercase temperature_ entries near 0x1c7.
     */
    public static final int Temperature_List = 0x7f09003e;
    /**
     * The fourteen UM-prefixed entries hold consecutive values from 0x3f (UMAppUpdate) to 0x4c
     * (UMUpdateTitle), in name order. Even so, code should name each field rather than add an
     * offset to UMAppUpdate.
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
     * a_week_ago (0x4d) opens the long lowercase run that ends at zn_account (0x22f). The
     * relative-day entries are numbered by name, not by day count: a_week_ago 0x4d, five_days_ago
     * 0xff, four_days_ago 0x103, six_days_ago 0x19c, three_days_ago 0x1d5, today 0x1ed, yesterday
     * 0x22e. Code that picks "n days ago" needs an explicit mapping from n to a field.
     */
    public static final int a_week_ago = 0x7f09004d;
    /**
     * abc_action_bar_home_description holds the lowest value, 0x7f090000. The abc_ entries do not
     * form one range: the first eight run 0x00 to 0x07, the font-family entries jump to 0x2dc, and
     * abc_search_hint resumes at 0x08.
     */
    public static final int abc_action_bar_home_description = 0x7f090000;
    public static final int abc_action_bar_up_description = 0x7f090001;
    public static final int abc_action_menu_overflow_description = 0x7f090002;
    public static final int abc_action_mode_done = 0x7f090003;
    public static final int abc_activity_chooser_view_see_all = 0x7f090004;
    public static final int abc_activitychooserview_choose_application = 0x7f090005;
    public static final int abc_capital_off = 0x7f090006;
    public static final int abc_capital_on = 0x7f090007;
    /**
     * The twelve abc_font_family_ entries run from 0x2dc (body_1) to 0x2e7 (title). They sit
     * between the umeng_fb_ block ending at 0x2db and add_members at 0x2e8.
     */
    public static final int abc_font_family_body_1_material = 0x7f0902dc;
    public static final int abc_font_family_body_2_material = 0x7f0902dd;
    public static final int abc_font_family_button_material = 0x7f0902de;
    public static final int abc_font_family_caption_material = 0x7f0902df;
    public static final int abc_font_family_display_1_material = 0x7f0902e0;
    public static final int abc_font_family_display_2_material = 0x7f0902e1;
    public static final int abc_font_family_display_3_material = 0x7f0902e2;
    public static final int abc_font_family_display_4_material = 0x7f0902e3;
    public static final int abc_font_family_headline_material = 0x7f0902e4;
    public static final int abc_font_family_menu_material = 0x7f0902e5;
    public static final int abc_font_family_subhead_material = 0x7f0902e6;
    public static final int abc_font_family_title_material = 0x7f0902e7;
    /**
     * abc_search_hint (0x08) through abc_toolbar_collapse_description (0x10) are nine consecutive
     * values. They pick up exactly where abc_capital_on (0x07) left off, despite the font-family
     * entries listed in between.
     */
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
     * about (0x4e) follows a_week_ago (0x4d) directly by value. The abc_ entries listed between
     * them belong to an earlier run.
     */
    public static final int about = 0x7f09004e;
    public static final int account = 0x7f09004f;
    public static final int action_add = 0x7f090050;
    public static final int activity_fir_title = 0x7f090051;
    public static final int activity_fitness_device = 0x7f090052;
    public static final int activity_music_title = 0x7f090053;
    public static final int activity_notic_title = 0x7f090054;
    public static final int activity_relax_title = 0x7f090055;
    public static final int activity_sport_set_time = 0x7f090056;
    public static final int activity_sport_title = 0x7f090057;
    public static final int add_another_user = 0x7f090058;
    public static final int add_fit_tip = 0x7f090059;
    /**
     * add_members (0x2e8) opens a second lowercase run that ends at weight_and_bmi (0x307). Its
     * name neighbours add_another_user (0x58) and add_reminder (0x5a) belong to the main run, so
     * the two runs interleave throughout this listing.
     */
    public static final int add_members = 0x7f0902e8;
    public static final int add_reminder = 0x7f09005a;
    public static final int added_since_last_weigh_in = 0x7f09005b;
    public static final int adults_weighed_first = 0x7f09005c;
    public static final int after_the_completion = 0x7f09005d;
    public static final int agin_send = 0x7f09005e;
    public static final int alias_must_be_not_null = 0x7f09005f;
    public static final int all = 0x7f090060;
    /**
     * allow_goole_fit is 0x2e9, in the later run, while allow_home_auto_scan just below it is
     * 0x61. The names must be used exactly as spelled, since there is no other field with a
     * corrected spelling.
     */
    public static final int allow_goole_fit = 0x7f0902e9;
    public static final int allow_home_auto_scan = 0x7f090061;
    /**
     * app_name (0x62) and app_name_ (0x63) are separate constants. The trailing underscore is part
     * of the identifier, so swapping one for the other changes which entry is referenced.
     */
    public static final int app_name = 0x7f090062;
    public static final int app_name_ = 0x7f090063;
    /**
     * appbar_scrolling_view_behavior (0x2ea) is in the later run. It is separated by value from
     * the arm_ entries around it, which start at 0x64.
     */
    public static final int appbar_scrolling_view_behavior = 0x7f0902ea;
    public static final int arm_bind_prompt = 0x7f090064;
    public static final int arm_blood_measure_exit_tip = 0x7f090065;
    public static final int arm_blood_measure_warn = 0x7f090066;
    public static final int arm_equipment_hint = 0x7f090067;
    public static final int arm_type = 0x7f090068;
    public static final int automatic = 0x7f090069;
    public static final int baby_weight = 0x7f09006a;
    public static final int balance_default = 0x7f09006b;
    public static final int best_blood_pressure = 0x7f09006c;
    public static final int bf_desc = 0x7f09006d;
    /**
     * blood_Note sorts ahead of blood_again because capital N precedes lowercase a. The blood_
     * entries from blood_Note (0x6e) to blood_times (0x88) are 27 consecutive values that keep
     * that same order.
     */
    public static final int blood_Note = 0x7f09006e;
    public static final int blood_again = 0x7f09006f;
    public static final int blood_automatic = 0x7f090070;
    public static final int blood_choose_delay = 0x7f090071;
    public static final int blood_choose_times = 0x7f090072;
    public static final int blood_complete_measure_times = 0x7f090073;
    public static final int blood_default = 0x7f090074;
    public static final int blood_delay = 0x7f090075;
    public static final int blood_dia = 0x7f090076;
    public static final int blood_guide_hint = 0x7f090077;
    public static final int blood_guide_text_one = 0x7f090078;
    public static final int blood_guide_text_three = 0x7f090079;
    public static final int blood_guide_text_two = 0x7f09007a;
    public static final int blood_guide_top = 0x7f09007b;
    public static final int blood_measurement_hint = 0x7f09007c;
    public static final int blood_measurement_next = 0x7f09007d;
    public static final int blood_measurement_start = 0x7f09007e;
    public static final int blood_measurement_stop = 0x7f09007f;
    public static final int blood_more_pressure = 0x7f090080;
    public static final int blood_pluse = 0x7f090081;
    public static final int blood_pop = 0x7f090082;
    public static final int blood_pressure = 0x7f090083;
    public static final int blood_pressure_list = 0x7f090084;
    public static final int blood_pressure_name = 0x7f090085;
    public static final int blood_pressure_tracking = 0x7f090086;
    public static final int blood_sys = 0x7f090087;
    public static final int blood_times = 0x7f090088;
    /**
     * blue_config (0x89) follows blood_times (0x88) directly, showing that the main run is
     * numbered purely by sorted name rather than by topic.
     */
    public static final int blue_config = 0x7f090089;
    public static final int blue_permission_tip = 0x7f09008a;
    public static final int bluetooth_error = 0x7f09008b;
    public static final int bluetooth_wifi_smart_scale = 0x7f09008c;
    public static final int bmi_desc = 0x7f09008d;
    public static final int bmr = 0x7f09008e;
    public static final int bone_mass = 0x7f09008f;
    public static final int bone_mass_desc = 0x7f090090;
    /**
     * bottom_sheet_behavior (0x2eb) is in the later run, one above appbar_scrolling_view_behavior
     * (0x2ea), even though many entries separate their names here.
     */
    public static final int bottom_sheet_behavior = 0x7f0902eb;
    public static final int bwr_desc = 0x7f090091;
    public static final int calories = 0x7f090092;
    /**
     * cancel (0x93) and cancel_text (0x94) are distinct entries, as are confirm (0x99) and
     * confirm_text (0x9c). Code that means one of them must use that exact field.
     */
    public static final int cancel = 0x7f090093;
    public static final int cancel_text = 0x7f090094;
    public static final int carry_on = 0x7f090095;
    public static final int change_password = 0x7f090096;
    /**
     * character_counter_pattern (0x2ec) continues the later run after bottom_sheet_behavior
     * (0x2eb).
     */
    public static final int character_counter_pattern = 0x7f0902ec;
    /**
     * The 23 com_facebook_ entries run from 0x11 to 0x27. They fill the gap between
     * abc_toolbar_collapse_description (0x10) and the common_ block starting at 0x28.
     */
    public static final int com_facebook_device_auth_instructions = 0x7f090011;
    public static final int com_facebook_image_download_unknown_error = 0x7f090012;
    public static final int com_facebook_internet_permission_error_message = 0x7f090013;
    public static final int com_facebook_internet_permission_error_title = 0x7f090014;
    public static final int com_facebook_like_button_liked = 0x7f090015;
    public static final int com_facebook_like_button_not_liked = 0x7f090016;
    public static final int com_facebook_loading = 0x7f090017;
    public static final int com_facebook_loginview_cancel_action = 0x7f090018;
    public static final int com_facebook_loginview_log_in_button = 0x7f090019;
    public static final int com_facebook_loginview_log_in_button_continue = 0x7f09001a;
    public static final int com_facebook_loginview_log_in_button_long = 0x7f09001b;
    public static final int com_facebook_loginview_log_out_action = 0x7f09001c;
    public static final int com_facebook_loginview_log_out_button = 0x7f09001d;
    public static final int com_facebook_loginview_logged_in_as = 0x7f09001e;
    public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f09001f;
    public static final int com_facebook_send_button_text = 0x7f090020;
    public static final int com_facebook_share_button_text = 0x7f090021;
    public static final int com_facebook_smart_device_instructions = 0x7f090022;
    public static final int com_facebook_smart_device_instructions_or = 0x7f090023;
    public static final int com_facebook_smart_login_confirmation_cancel = 0x7f090024;
    public static final int com_facebook_smart_login_confirmation_continue_as = 0x7f090025;
    public static final int com_facebook_smart_login_confirmation_title = 0x7f090026;
    public static final int com_facebook_tooltip_default = 0x7f090027;
    /**
     * comment_tip is listed between two early groups but holds 0x97. That places it in the main
     * run between carry_on-area names and configure (0x98).
     */
    public static final int comment_tip = 0x7f090097;
    /**
     * The seventeen common_ entries run from 0x28 (common_google_play_services_enable_button) to
     * 0x38 (common_signin_button_text_long). They are directly followed by search_menu_title at
     * 0x39.
     */
    public static final int common_google_play_services_enable_button = 0x7f090028;
    public static final int common_google_play_services_enable_text = 0x7f090029;
    public static final int common_google_play_services_enable_title = 0x7f09002a;
    public static final int common_google_play_services_install_button = 0x7f09002b;
    public static final int common_google_play_services_install_text = 0x7f09002c;
    public static final int common_google_play_services_install_title = 0x7f09002d;
    public static final int common_google_play_services_notification_ticker = 0x7f09002e;
    public static final int common_google_play_services_unknown_issue = 0x7f09002f;
    public static final int common_google_play_services_unsupported_text = 0x7f090030;
    public static final int common_google_play_services_update_button = 0x7f090031;
    public static final int common_google_play_services_update_text = 0x7f090032;
    public static final int common_google_play_services_update_title = 0x7f090033;
    public static final int common_google_play_services_updating_text = 0x7f090034;
    public static final int common_google_play_services_wear_update_text = 0x7f090035;
    public static final int common_open_on_phone = 0x7f090036;
    public static final int common_signin_button_text = 0x7f090037;
    public static final int common_signin_button_text_long = 0x7f090038;
    /**
     * configure (0x98) sits one above comment_tip (0x97), confirming these two belong to the same
     * run despite the common_ block listed between them.
     */
    public static final int configure = 0x7f090098;
    public static final int confirm = 0x7f090099;
    public static final int confirm_new_password = 0x7f09009a;
    public static final int confirm_password = 0x7f09009b;
    public static final int confirm_text = 0x7f09009c;
    public static final int connect_bind_success = 0x7f09009d;
    public static final int connect_binding = 0x7f09009e;
    public static final int connect_bluetooth = 0x7f09009f;
    public static final int connect_bluetooth_again = 0x7f0900a0;
    public static final int connect_bluetooth_wifi = 0x7f0900a1;
    public static final int connect_config_failure = 0x7f0900a2;
    public static final int connect_config_hint = 0x7f0900a3;
    public static final int connect_config_success = 0x7f0900a4;
    public static final int connect_device_failure = 0x7f0900a5;
    public static final int connect_fail = 0x7f0900a6;
    public static final int connect_mode = 0x7f0900a7;
    public static final int connect_server_failure = 0x7f0900a8;
    public static final int connect_temp_hint = 0x7f0900a9;
    public static final int connect_wifi_hint = 0x7f0900aa;
    public static final int connect_wifi_name = 0x7f0900ab;
    public static final int connection_device = 0x7f0900ac;
    public static final int connection_to_network_timed_out = 0x7f0900ad;
    public static final int correct_account = 0x7f0900ae;
    public static final int correct_isexist = 0x7f0900af;
    public static final int correct_phone = 0x7f0900b0;
    public static final int count_re_try = 0x7f0900b1;
    public static final int create = 0x7f0900b2;
    public static final int create_a_new_user = 0x7f0900b3;
    public static final int create_my_account = 0x7f0900b4;
    public static final int daily_steps = 0x7f0900b5;
    public static final int data_error = 0x7f0900b6;
    public static final int date_of_birth = 0x7f0900b7;
    /**
     * default_web_client_id is an int identifying an entry (0x2ed, later run). It is not the
     * client identifier text itself, so the value has to be looked up by this number before use.
     */
    public static final int default_web_client_id = 0x7f0902ed;
    public static final int delete = 0x7f0900b8;
    public static final int delete_failed = 0x7f0900b9;
    public static final int device_desc = 0x7f0900ba;
    public static final int device_error = 0x7f0900bb;
    public static final int device_export = 0x7f0900bc;
    public static final int device_export_data = 0x7f0900bd;
    public static final int device_export_data_hint = 0x7f0900be;
    public static final int device_export_data_tip = 0x7f0900bf;
    public static final int device_export_location = 0x7f0900c0;
    public static final int device_export_time = 0x7f0900c1;
    public static final int device_export_to = 0x7f0900c2;
    public static final int device_help = 0x7f0900c3;
    public static final int device_state_s = 0x7f0900c4;
    public static final int device_state_w = 0x7f0900c5;
    public static final int devices = 0x7f0900c6;
    public static final int dialog_configuring_wifi = 0x7f0900c7;
    public static final int dialog_connect_title = 0x7f0900c8;
    public static final int dialog_title = 0x7f0900c9;
    public static final int diastolic_blood_pressure = 0x7f0900ca;
    public static final int disconnecting_device = 0x7f0900cb;
    public static final int distance = 0x7f0900cc;
    /**
     * The two dsv_ex_msg_ entries are 0x2ee and 0x2ef, both in the later run, unlike distance
     * (0xcc) just above them.
     */
    public static final int dsv_ex_msg_adapter_wrong_recycler = 0x7f0902ee;
    public static final int dsv_ex_msg_dont_set_lm = 0x7f0902ef;
    public static final int ear_of_temp = 0x7f0900cd;
    public static final int edit = 0x7f0900ce;
    public static final int electrocardiogram = 0x7f0900cf;
    public static final int email_regiset = 0x7f0900d0;
    public static final int empty_date = 0x7f0900d1;
    public static final int empty_weight = 0x7f0900d2;
    public static final int enter_4_20_digit_password = 0x7f0900d3;
    public static final int enter_the_new_password = 0x7f0900d4;
    public static final int enter_the_new_password_again = 0x7f0900d5;
    public static final int enter_the_original_password = 0x7f0900d6;
    public static final int error_incorrect_password = 0x7f0900d7;
    public static final int error_invalid_email = 0x7f0900d8;
    public static final int error_invalid_password = 0x7f0900d9;
    public static final int error_system = 0x7f0900da;
    public static final int every_day = 0x7f0900db;
    public static final int exercise_intensity = 0x7f0900dc;
    public static final int experience_pavilion = 0x7f0900dd;
    public static final int export_saveSuccess = 0x7f0900de;
    /**
     * facebook_app_id (0x2f0), fb_login_protocol_scheme (0x2f1),
     * fcm_fallback_notification_channel_label (0x2f2) and firebase_database_url (0x2f3) are
     * consecutive later-run values. Like default_web_client_id, each holds an identifier, not the
     * configured text.
     */
    public static final int facebook_app_id = 0x7f0902f0;
    public static final int failure = 0x7f0900df;
    public static final int faq = 0x7f0900e0;
    public static final int fat_mass = 0x7f0900e1;
    public static final int fat_mass_desc = 0x7f0900e2;
    public static final int fb_login_protocol_scheme = 0x7f0902f1;
    public static final int fcm_fallback_notification_channel_label = 0x7f0902f2;
    public static final int feedback = 0x7f0900e3;
    public static final int feedback_album = 0x7f0900e4;
    public static final int feedback_bravo = 0x7f0900e5;
    public static final int feedback_bug = 0x7f0900e6;
    /**
     * feedback_cancel (0x2b7) and feedback_cancle (0xe7) are two different constants.
     * feedback_cancel stands alone between the smssdk_error_detail_ block, which ends at 0x2b6,
     * and the umeng_fb_ block, which starts at 0x2b8.
     */
    public static final int feedback_cancel = 0x7f0902b7;
    /**
     * feedback_cancle (0xe7) belongs to the main run with the other feedback_ entries. Referencing
     * feedback_cancel instead reaches a different entry.
     */
    public static final int feedback_cancle = 0x7f0900e7;
    public static final int feedback_chat_hit = 0x7f0900e8;
    public static final int feedback_describe = 0x7f0900e9;
    public static final int feedback_idea = 0x7f0900ea;
    public static final int feedback_no = 0x7f0900eb;
    public static final int feedback_profilePlaceholder = 0x7f0900ec;
    public static final int feedback_profileTitle_notice = 0x7f0900ed;
    public static final int feedback_profileUpdateDesc = 0x7f0900ee;
    public static final int feedback_profileUpdatePlaceholder = 0x7f0900ef;
    public static final int feedback_profileUpdateTitle = 0x7f0900f0;
    public static final int feedback_satisfaction = 0x7f0900f1;
    public static final int feedback_send = 0x7f0900f2;
    public static final int feedback_sure = 0x7f0900f3;
    public static final int feedback_takephoto = 0x7f0900f4;
    public static final int feedback_title = 0x7f0900f5;
    public static final int feedback_yes = 0x7f0900f6;
    public static final int feedback_your = 0x7f0900f7;
    public static final int finish = 0x7f0900f8;
    public static final int firebase_database_url = 0x7f0902f3;
    public static final int first_name = 0x7f0900f9;
    public static final int first_name_is_empty = 0x7f0900fa;
    public static final int first_regiset = 0x7f0900fb;
    public static final int fit = 0x7f0900fc;
    public static final int fit_default = 0x7f0900fd;
    public static final int fit_disconnect = 0x7f0900fe;
    public static final int five_days_ago = 0x7f0900ff;
    public static final int forgot_password = 0x7f090100;
    public static final int forgot_password_text = 0x7f090101;
    public static final int forgot_success_message = 0x7f090102;
    public static final int four_days_ago = 0x7f090103;
    public static final int friday = 0x7f090104;
    public static final int fromTheAlbum = 0x7f090105;
    /**
     * gcm_defaultSenderId (0x2f4) and the four google_ entries (0x2f5 to 0x2f8) continue the later
     * run in name order. The capital S in gcm_defaultSenderId does not move it, because the prefix
     * decides its place.
     */
    public static final int gcm_defaultSenderId = 0x7f0902f4;
    public static final int get_file_and_phone_permission = 0x7f090106;
    public static final int get_file_permission = 0x7f090107;
    public static final int get_phone_permission = 0x7f090108;
    public static final int get_verification_code = 0x7f090109;
    public static final int go = 0x7f09010a;
    public static final int google_api_key = 0x7f0902f5;
    public static final int google_app_id = 0x7f0902f6;
    public static final int google_crash_reporting_api_key = 0x7f0902f7;
    public static final int google_storage_bucket = 0x7f0902f8;
    public static final int head_of_temp = 0x7f09010b;
    public static final int heart_rate = 0x7f09010c;
    public static final int height = 0x7f09010d;
    public static final int height_must_be_a_number = 0x7f09010e;
    public static final int high_temperature_alarm = 0x7f09010f;
    /**
     * holding_baby_weighing (0x110) and holding_the_baby_weighing (0x111) are distinct constants
     * with adjacent values. Neither stands in for the other.
     */
    public static final int holding_baby_weighing = 0x7f090110;
    public static final int holding_the_baby_weighing = 0x7f090111;
    public static final int home_last_weight = 0x7f090112;
    public static final int home_show_main_data_tip = 0x7f090113;
    public static final int home_steps = 0x7f090114;
    public static final int home_steps_target = 0x7f090115;
    public static final int home_steps_target_hint = 0x7f090116;
    public static final int home_steps_title = 0x7f090117;
    public static final int home_steps_walk = 0x7f090118;
    public static final int home_weight_since = 0x7f090119;
    public static final int home_weight_target = 0x7f09011a;
    public static final int home_weight_this_week = 0x7f09011b;
    public static final int home_weight_trend = 0x7f09011c;
    public static final int i_already_have_an_account = 0x7f09011d;
    public static final int i_do_not_have_an_account = 0x7f09011e;
    public static final int initiate_double_connection = 0x7f09011f;
    public static final int initiate_double_connection_and_offline_transmission = 0x7f090120;
    public static final int insert = 0x7f090121;
    public static final int install_devices = 0x7f090122;
    public static final int international = 0x7f090123;
    public static final int invalid_data = 0x7f090124;
    public static final int join = 0x7f090125;
    public static final int koogeek = 0x7f090126;
    public static final int koogeek_bp1 = 0x7f090127;
    public static final int koogeek_bp1_desc = 0x7f090128;
    public static final int koogeek_bp1_title = 0x7f090129;
    public static final int koogeek_s1 = 0x7f09012a;
    public static final int koogeek_s2 = 0x7f0902f9;
    public static final int label = 0x7f09012b;
    public static final int language = 0x7f09012c;
    public static final int last_version = 0x7f09012d;
    public static final int load_skip_btn = 0x7f09012e;
    public static final int loadingFail = 0x7f09012f;
    public static final int location_blue_tip = 0x7f090130;
    public static final int log_out = 0x7f090131;
    public static final int login = 0x7f090132;
    public static final int login_other_pop_text = 0x7f090133;
    public static final int lose_weight_every_week = 0x7f090134;
    public static final int lost_since_last_weigh_in = 0x7f090135;
    public static final int manage_users = 0x7f090136;
    public static final int map_no_address = 0x7f090137;
    public static final int map_stay_address = 0x7f090138;
    public static final int measure_times = 0x7f090139;
    public static final int message_empty = 0x7f09013a;
    /**
     * messenger_send_button_text (0x2fa) is a later-run value listed among main-run names such as
     * message_empty (0x13a) and mild_hypertension (0x13b).
     */
    public static final int messenger_send_button_text = 0x7f0902fa;
    public static final int mild_hypertension = 0x7f09013b;
    public static final int mild_hypertension_moderate = 0x7f09013c;
    public static final int moisture_content = 0x7f09013d;
    public static final int moisture_content_desc = 0x7f09013e;
    /**
     * The weekday entries are numbered alphabetically: friday 0x104, monday 0x13f, saturday 0x186,
     * sunday 0x1b8, thursday 0x1d7, tuesday 0x1f4, wednesday 0x21b. A weekday index therefore
     * cannot be turned into one of these by arithmetic, and a lookup table is needed.
     */
    public static final int monday = 0x7f09013f;
    public static final int more = 0x7f090140;
    public static final int music_permission_tip = 0x7f090141;
    public static final int my_devices = 0x7f090142;
    public static final int my_last_weight = 0x7f090143;
    public static final int my_target_weight = 0x7f090144;
    public static final int my_want = 0x7f090145;
    public static final int my_weight_goal = 0x7f090146;
    public static final int network_error = 0x7f090147;
    public static final int never = 0x7f090148;
    public static final int new_password = 0x7f090149;
    public static final int new_version = 0x7f09014a;
    /**
     * new_version_found (0x3b) sits in the early block with remind_me_later (0x3c) and
     * update_content (0x3d). That puts it far from new_version (0x14a), which is listed just above
     * it.
     */
    public static final int new_version_found = 0x7f09003b;
    public static final int next = 0x7f09014b;
    public static final int no_application_market = 0x7f09014c;
    public static final int no_bind_device_tip = 0x7f09014d;
    /**
     * no_data (0x14e) and no_date (0x14f) differ by one letter and one value. Code must choose
     * between them deliberately.
     */
    public static final int no_data = 0x7f09014e;
    public static final int no_date = 0x7f09014f;
    public static final int no_device = 0x7f090150;
    public static final int no_measure = 0x7f090151;
    public static final int no_update = 0x7f090152;
    public static final int no_user = 0x7f090153;
    public static final int non_standard = 0x7f090154;
    public static final int normal_blood_pressure = 0x7f090155;
    public static final int normal_high = 0x7f090156;
    public static final int not_install_wechat = 0x7f090157;
    public static final int note_device_name = 0x7f090158;
    public static final int old_password = 0x7f090159;
    public static final int or_login_with = 0x7f09015a;
    public static final int ota = 0x7f09015b;
    public static final int other = 0x7f09015c;
    public static final int password_illegal = 0x7f09015d;
    /**
     * password_toggle_content_description (0x2fb) and the four path_password_ entries (0x2fc to
     * 0x2ff) are consecutive later-run values, separate from password_illegal (0x15d) nearby by
     * name.
     */
    public static final int password_toggle_content_description = 0x7f0902fb;
    public static final int passwords_inconsistent = 0x7f09015e;
    public static final int path_password_eye = 0x7f0902fc;
    public static final int path_password_eye_mask_strike_through = 0x7f0902fd;
    public static final int path_password_eye_mask_visible = 0x7f0902fe;
    public static final int path_password_strike_through = 0x7f0902ff;
    public static final int percent_sign = 0x7f09015f;
    public static final int personal_center_Joined = 0x7f090160;
    public static final int personal_center_delete_user = 0x7f090161;
    public static final int personal_center_profiles = 0x7f090162;
    public static final int personal_center_toolbar = 0x7f090163;
    public static final int personal_center_weight = 0x7f090164;
    public static final int personal_center_weight_lowest = 0x7f090165;
    public static final int phone_num = 0x7f090166;
    public static final int phone_regiset = 0x7f090167;
    public static final int photograph = 0x7f090168;
    public static final int please_choose_a_suitable_members = 0x7f090169;
    public static final int pop_add_account = 0x7f09016a;
    public static final int pop_data_assign = 0x7f09016b;
    public static final int pop_data_delete = 0x7f09016c;
    public static final int privacy_policy = 0x7f09016d;
    public static final int prompt_email = 0x7f09016e;
    public static final int prompt_password = 0x7f09016f;
    public static final int push_google_fit = 0x7f090170;
    public static final int push_msg_enable = 0x7f090171;
    public static final int quit_title = 0x7f090172;
    public static final int quit_title_login_out = 0x7f090173;
    public static final int quit_title_wifi = 0x7f090174;
    /**
     * r1_r2, r2_r3 and r3_r4 are 0x300, 0x301 and 0x302. Digits sort before letters, which is why
     * they are listed ahead of raise_weight_every_week (0x175).
     */
    public static final int r1_r2 = 0x7f090300;
    public static final int r2_r3 = 0x7f090301;
    public static final int r3_r4 = 0x7f090302;
    public static final int raise_weight_every_week = 0x7f090175;
    public static final int rate = 0x7f090176;
    public static final int rate_of_muscle = 0x7f090177;
    public static final int rate_of_muscle_desc = 0x7f090178;
    public static final int re_start = 0x7f090179;
    /**
     * redirect_error (0x303) and resistance_error (0x304) are the last later-run values before the
     * two umeng_fb_questions_ entries.
     */
    public static final int redirect_error = 0x7f090303;
    public static final int regiset = 0x7f09017a;
    public static final int remember_password = 0x7f09017b;
    /**
     * remind_me_later (0x3c) belongs to the early block between new_version_found (0x3b) and
     * update_content (0x3d), not to the main run around it.
     */
    public static final int remind_me_later = 0x7f09003c;
    /**
     * reminder_setting (0x17d) and reminder_settings (0x17e) are separate entries. The plural s is
     * significant.
     */
    public static final int reminder_mode = 0x7f09017c;
    public static final int reminder_setting = 0x7f09017d;
    public static final int reminder_settings = 0x7f09017e;
    public static final int repeat = 0x7f09017f;
    public static final int reset = 0x7f090180;
    public static final int resistance_error = 0x7f090304;
    public static final int reviews_dialog_title = 0x7f090181;
    public static final int reviews_give_feedback = 0x7f090182;
    public static final int reviews_give_good_review = 0x7f090183;
    public static final int reviews_next = 0x7f090184;
    public static final int ringing = 0x7f090185;
    public static final int saturday = 0x7f090186;
    public static final int save = 0x7f090187;
    /**
     * saveSuccess (0x188) precedes save_failure (0x189) because capital S sorts before underscore.
     * export_saveSuccess (0xde) is yet another, unrelated constant.
     */
    public static final int saveSuccess = 0x7f090188;
    public static final int save_failure = 0x7f090189;
    public static final int scale = 0x7f09018a;
    public static final int search_equipment_hint = 0x7f09018b;
    /**
     * search_menu_title (0x39) and status_bar_notification_info_overflow (0x3a) sit in the early
     * block right after the common_ entries, not among the s-names of the main run.
     */
    public static final int search_menu_title = 0x7f090039;
    public static final int search_temp_equipment_hint = 0x7f09018c;
    public static final int second_password_is_too_short = 0x7f09018d;
    public static final int select_model = 0x7f09018e;
    public static final int send = 0x7f09018f;
    public static final int server_error = 0x7f090190;
    public static final int set_goal_hint = 0x7f090191;
    /**
     * The long name is an ordinary identifier. Its value 0x192 lies in sequence between
     * set_goal_hint (0x191) and setp_unit (0x193).
     */
    public static final int set_the_maximum_and_minimum_temperature_warning_values_and_promptly_remind_you_to_focus_on_real_time_temperature_changes = 0x7f090192;
    public static final int setp_unit = 0x7f090193;
    public static final int settings = 0x7f090194;
    public static final int severe_hypertension = 0x7f090195;
    public static final int shake = 0x7f090196;
    public static final int share = 0x7f090197;
    public static final int share_msg = 0x7f090198;
    public static final int show_goal = 0x7f090199;
    public static final int show_password = 0x7f09019a;
    public static final int show_step_goal = 0x7f09019b;
    public static final int six_days_ago = 0x7f09019c;
    public static final int slide_dashboard = 0x7f09019d;
    public static final int slide_data = 0x7f09019e;
    public static final int slide_reminder_line = 0x7f09019f;
    public static final int slide_settings = 0x7f0901a0;
    public static final int slide_steps_hint = 0x7f0901a1;
    public static final int slide_time_line = 0x7f0901a2;
    /**
     * The smssdk_error_desc_ block runs from 0x230 to 0x273, which is 68 values: 67 numeric codes
     * from 400 to 611 plus server_busy. No field exists for 409 to 417, 421 to 449, 479, 480 or
     * 509, so code that maps a numeric code to one of these fields needs a fallback for codes that
     * are absent.
     */
    public static final int smssdk_error_desc_400 = 0x7f090230;
    public static final int smssdk_error_desc_401 = 0x7f090231;
    public static final int smssdk_error_desc_402 = 0x7f090232;
    public static final int smssdk_error_desc_403 = 0x7f090233;
    public static final int smssdk_error_desc_404 = 0x7f090234;
    public static final int smssdk_error_desc_405 = 0x7f090235;
    public static final int smssdk_error_desc_406 = 0x7f090236;
    public static final int smssdk_error_desc_407 = 0x7f090237;
    public static final int smssdk_error_desc_408 = 0x7f090238;
    public static final int smssdk_error_desc_418 = 0x7f090239;
    public static final int smssdk_error_desc_419 = 0x7f09023a;
    public static final int smssdk_error_desc_420 = 0x7f09023b;
    public static final int smssdk_error_desc_450 = 0x7f09023c;
    public static final int smssdk_error_desc_451 = 0x7f09023d;
    public static final int smssdk_error_desc_452 = 0x7f09023e;
    public static final int smssdk_error_desc_453 = 0x7f09023f;
    public static final int smssdk_error_desc_454 = 0x7f090240;
    public static final int smssdk_error_desc_455 = 0x7f090241;
    public static final int smssdk_error_desc_456 = 0x7f090242;
    public static final int smssdk_error_desc_457 = 0x7f090243;
    public static final int smssdk_error_desc_458 = 0x7f090244;
    public static final int smssdk_error_desc_459 = 0x7f090245;
    public static final int smssdk_error_desc_460 = 0x7f090246;
    public static final int smssdk_error_desc_461 = 0x7f090247;
    public static final int smssdk_error_desc_462 = 0x7f090248;
    public static final int smssdk_error_desc_463 = 0x7f090249;
    public static final int smssdk_error_desc_464 = 0x7f09024a;
    public static final int smssdk_error_desc_465 = 0x7f09024b;
    public static final int smssdk_error_desc_466 = 0x7f09024c;
    public static final int smssdk_error_desc_467 = 0x7f09024d;
    public static final int smssdk_error_desc_468 = 0x7f09024e;
    public static final int smssdk_error_desc_469 = 0x7f09024f;
    public static final int smssdk_error_desc_470 = 0x7f090250;
    public static final int smssdk_error_desc_471 = 0x7f090251;
    public static final int smssdk_error_desc_472 = 0x7f090252;
    public static final int smssdk_error_desc_473 = 0x7f090253;
    public static final int smssdk_error_desc_474 = 0x7f090254;
    public static final int smssdk_error_desc_475 = 0x7f090255;
    public static final int smssdk_error_desc_476 = 0x7f090256;
    public static final int smssdk_error_desc_477 = 0x7f090257;
    public static final int smssdk_error_desc_478 = 0x7f090258;
    public static final int smssdk_error_desc_481 = 0x7f090259;
    public static final int smssdk_error_desc_482 = 0x7f09025a;
    public static final int smssdk_error_desc_483 = 0x7f09025b;
    public static final int smssdk_error_desc_500 = 0x7f09025c;
    public static final int smssdk_error_desc_501 = 0x7f09025d;
    public static final int smssdk_error_desc_502 = 0x7f09025e;
    public static final int smssdk_error_desc_503 = 0x7f09025f;
    public static final int smssdk_error_desc_504 = 0x7f090260;
    public static final int smssdk_error_desc_505 = 0x7f090261;
    public static final int smssdk_error_desc_506 = 0x7f090262;
    public static final int smssdk_error_desc_507 = 0x7f090263;
    public static final int smssdk_error_desc_508 = 0x7f090264;
    public static final int smssdk_error_desc_510 = 0x7f090265;
    public static final int smssdk_error_desc_511 = 0x7f090266;
    public static final int smssdk_error_desc_600 = 0x7f090267;
    public static final int smssdk_error_desc_601 = 0x7f090268;
    public static final int smssdk_error_desc_602 = 0x7f090269;
    public static final int smssdk_error_desc_603 = 0x7f09026a;
    public static final int smssdk_error_desc_604 = 0x7f09026b;
    public static final int smssdk_error_desc_605 = 0x7f09026c;
    public static final int smssdk_error_desc_606 = 0x7f09026d;
    public static final int smssdk_error_desc_607 = 0x7f09026e;
    public static final int smssdk_error_desc_608 = 0x7f09026f;
    public static final int smssdk_error_desc_609 = 0x7f090270;
    public static final int smssdk_error_desc_610 = 0x7f090271;
    public static final int smssdk_error_desc_611 = 0x7f090272;
    /**
     * smssdk_error_desc_server_busy (0x273) is the only desc entry with no matching detail entry.
     * The detail block starts immediately after it at 0x274.
     */
    public static final int smssdk_error_desc_server_busy = 0x7f090273;
    /**
     * The 67 smssdk_error_detail_ entries run from 0x274 to 0x2b6 with the same codes as the desc
     * block. In the values shown, detail_N equals desc_N plus 0x44: desc_400 0x230 + 0x44 = 0x274,
     * and desc_611 0x272 + 0x44 = 0x2b6. Even so, each pair should be referenced by name.
     */
    public static final int smssdk_error_detail_400 = 0x7f090274;
    public static final int smssdk_error_detail_401 = 0x7f090275;
    public static final int smssdk_error_detail_402 = 0x7f090276;
    public static final int smssdk_error_detail_403 = 0x7f090277;
    public static final int smssdk_error_detail_404 = 0x7f090278;
    public static final int smssdk_error_detail_405 = 0x7f090279;
    public static final int smssdk_error_detail_406 = 0x7f09027a;
    public static final int smssdk_error_detail_407 = 0x7f09027b;
    public static final int smssdk_error_detail_408 = 0x7f09027c;
    public static final int smssdk_error_detail_418 = 0x7f09027d;
    public static final int smssdk_error_detail_419 = 0x7f09027e;
    public static final int smssdk_error_detail_420 = 0x7f09027f;
    public static final int smssdk_error_detail_450 = 0x7f090280;
    public static final int smssdk_error_detail_451 = 0x7f090281;
    public static final int smssdk_error_detail_452 = 0x7f090282;
    public static final int smssdk_error_detail_453 = 0x7f090283;
    public static final int smssdk_error_detail_454 = 0x7f090284;
    public static final int smssdk_error_detail_455 = 0x7f090285;
    public static final int smssdk_error_detail_456 = 0x7f090286;
    public static final int smssdk_error_detail_457 = 0x7f090287;
    public static final int smssdk_error_detail_458 = 0x7f090288;
    public static final int smssdk_error_detail_459 = 0x7f090289;
    public static final int smssdk_error_detail_460 = 0x7f09028a;
    public static final int smssdk_error_detail_461 = 0x7f09028b;
    public static final int smssdk_error_detail_462 = 0x7f09028c;
    public static final int smssdk_error_detail_463 = 0x7f09028d;
    public static final int smssdk_error_detail_464 = 0x7f09028e;
    public static final int smssdk_error_detail_465 = 0x7f09028f;
    public static final int smssdk_error_detail_466 = 0x7f090290;
    public static final int smssdk_error_detail_467 = 0x7f090291;
    public static final int smssdk_error_detail_468 = 0x7f090292;
    public static final int smssdk_error_detail_469 = 0x7f090293;
    public static final int smssdk_error_detail_470 = 0x7f090294;
    public static final int smssdk_error_detail_471 = 0x7f090295;
    public static final int smssdk_error_detail_472 = 0x7f090296;
    public static final int smssdk_error_detail_473 = 0x7f090297;
    public static final int smssdk_error_detail_474 = 0x7f090298;
    public static final int smssdk_error_detail_475 = 0x7f090299;
    public static final int smssdk_error_detail_476 = 0x7f09029a;
    public static final int smssdk_error_detail_477 = 0x7f09029b;
    public static final int smssdk_error_detail_478 = 0x7f09029c;
    public static final int smssdk_error_detail_481 = 0x7f09029d;
    public static final int smssdk_error_detail_482 = 0x7f09029e;
    public static final int smssdk_error_detail_483 = 0x7f09029f;
    public static final int smssdk_error_detail_500 = 0x7f0902a0;
    public static final int smssdk_error_detail_501 = 0x7f0902a1;
    public static final int smssdk_error_detail_502 = 0x7f0902a2;
    public static final int smssdk_error_detail_503 = 0x7f0902a3;
    public static final int smssdk_error_detail_504 = 0x7f0902a4;
    public static final int smssdk_error_detail_505 = 0x7f0902a5;
    public static final int smssdk_error_detail_506 = 0x7f0902a6;
    public static final int smssdk_error_detail_507 = 0x7f0902a7;
    public static final int smssdk_error_detail_508 = 0x7f0902a8;
    public static final int smssdk_error_detail_510 = 0x7f0902a9;
    public static final int smssdk_error_detail_511 = 0x7f0902aa;
    public static final int smssdk_error_detail_600 = 0x7f0902ab;
    public static final int smssdk_error_detail_601 = 0x7f0902ac;
    public static final int smssdk_error_detail_602 = 0x7f0902ad;
    public static final int smssdk_error_detail_603 = 0x7f0902ae;
    public static final int smssdk_error_detail_604 = 0x7f0902af;
    public static final int smssdk_error_detail_605 = 0x7f0902b0;
    public static final int smssdk_error_detail_606 = 0x7f0902b1;
    public static final int smssdk_error_detail_607 = 0x7f0902b2;
    public static final int smssdk_error_detail_608 = 0x7f0902b3;
    public static final int smssdk_error_detail_609 = 0x7f0902b4;
    public static final int smssdk_error_detail_610 = 0x7f0902b5;
    public static final int smssdk_error_detail_611 = 0x7f0902b6;
    /**
     * The six sport_music_ entries are consecutive values from 0x1a3 (sport_music_defaut) to 0x1a8
     * (sport_music_unknown).
     */
    public static final int sport_music_defaut = 0x7f0901a3;
    public static final int sport_music_list = 0x7f0901a4;
    public static final int sport_music_local = 0x7f0901a5;
    public static final int sport_music_no = 0x7f0901a6;
    public static final int sport_music_recent = 0x7f0901a7;
    public static final int sport_music_unknown = 0x7f0901a8;
    public static final int standard = 0x7f0901a9;
    public static final int start_up = 0x7f0901aa;
    /**
     * status_bar_notification_info_overflow is 0x3a, in the early block. The step_ entries listed
     * around it are in the main run starting at 0x1ab.
     */
    public static final int status_bar_notification_info_overflow = 0x7f09003a;
    public static final int step = 0x7f0901ab;
    public static final int step_activity = 0x7f0901ac;
    public static final int step_allow = 0x7f0901ad;
    public static final int step_allow_hint = 0x7f0901ae;
    public static final int step_map_company = 0x7f0901af;
    public static final int step_map_home = 0x7f0901b0;
    public static final int step_map_school = 0x7f0901b1;
    public static final int step_msg = 0x7f0901b2;
    public static final int steps_goal = 0x7f0901b3;
    public static final int steps_load_hint = 0x7f0901b4;
    public static final int store = 0x7f0901b5;
    public static final int str_hrv = 0x7f0901b6;
    public static final int successful_configuration = 0x7f0901b7;
    public static final int sunday = 0x7f0901b8;
    public static final int sure = 0x7f0901b9;
    public static final int surname = 0x7f0901ba;
    public static final int surname_is_empty = 0x7f0901bb;
    public static final int switch0 = 0x7f0901bc;
    public static final int system_is_maintaining = 0x7f0901bd;
    public static final int systolic_blood_pressure = 0x7f0901be;
    public static final int target_data = 0x7f0901bf;
    /**
     * target_weight_must_be_greater_than_0 ends in a digit that is part of the name. It is a plain
     * constant (0x1c0) that takes no parameter.
     */
    public static final int target_weight_must_be_greater_than_0 = 0x7f0901c0;
    public static final int tb_munion_tip_download_prefix = 0x7f0901c1;
    public static final int tem_default = 0x7f0901c2;
    public static final int temp = 0x7f0901c3;
    /**
     * temp_before_C (0x1c4) and temp_before_F (0x1c5) are adjacent, as are temperature_C (0x1c8)
     * and temperature_F (0x1c9), only because their names sort that way. Selecting a unit should
     * pick the field by name rather than add one.
     */
    public static final int temp_before_C = 0x7f0901c4;
    public static final int temp_before_F = 0x7f0901c5;
    public static final int temp_follow = 0x7f0901c6;
    public static final int temperature = 0x7f0901c7;
    public static final int temperature_C = 0x7f0901c8;
    public static final int temperature_F = 0x7f0901c9;
    public static final int temperature_bt1 = 0x7f0901ca;
    public static final int temperature_error = 0x7f0901cb;
    /**
     * temperature_small (0x1cc) and temperature_track (0x1cd) continue the temperature_ run.
     * Temperature_List, with a capital T, is unrelated by value at 0x3e.
     */
    public static final int temperature_small = 0x7f0901cc;
    public static final int temperature_track = 0x7f0901cd;
    public static final int test_report = 0x7f0901ce;
    public static final int the_current_weight = 0x7f0901cf;
    public static final int the_day_before_yesterday = 0x7f0901d0;
    public static final int the_last_weight = 0x7f0901d1;
    public static final int the_original_password_is_not_correct = 0x7f0901d2;
    public static final int thermometer = 0x7f0901d3;
    public static final int this_version = 0x7f0901d4;
    public static final int three_days_ago = 0x7f0901d5;
    public static final int three_months = 0x7f0901d6;
    public static final int thursday = 0x7f0901d7;
    public static final int time = 0x7f0901d8;
    public static final int time_connect_delay = 0x7f0901d9;
    public static final int time_connect_delay_desc = 0x7f0901da;
    public static final int time_discover_service_delay = 0x7f0901db;
    public static final int time_discover_service_delay_desc = 0x7f0901dc;
    public static final int time_re_send_delay = 0x7f0901dd;
    public static final int time_re_send_delay_desc = 0x7f0901de;
    public static final int times = 0x7f0901df;
    public static final int tip_are_you_sure = 0x7f0901e0;
    public static final int tip_bind_device = 0x7f0901e1;
    public static final int tip_first_step = 0x7f0901e2;
    /**
     * tip_invalid_age_10 (0x1e3) and tip_invalid_age_18 (0x1e4) carry their numbers in the name.
     * The digits are not arguments, and no field exists for other ages.
     */
    public static final int tip_invalid_age_10 = 0x7f0901e3;
    public static final int tip_invalid_age_18 = 0x7f0901e4;
    public static final int tip_invalid_age_or_height = 0x7f0901e5;
    public static final int tip_nouser = 0x7f0901e6;
    public static final int tip_overdue = 0x7f0901e7;
    public static final int tip_password_changed = 0x7f0901e8;
    public static final int tip_second_step = 0x7f0901e9;
    public static final int tip_text = 0x7f0901ea;
    public static final int tips_permission = 0x7f0901eb;
    public static final int title_bt1 = 0x7f0901ec;
    public static final int today = 0x7f0901ed;
    public static final int toolbar_steps_goal = 0x7f0901ee;
    public static final int total = 0x7f0901ef;
    public static final int tp_limit_notice = 0x7f0901f0;
    public static final int tp_limit_notice_c = 0x7f0901f1;
    public static final int tracking_bmi = 0x7f0901f2;
    public static final int tree_view = 0x7f0901f3;
    public static final int tuesday = 0x7f0901f4;
    public static final int two_password_do_not_match = 0x7f0901f5;
    /**
     * The fifteen umeng_common_ entries run 0x1f6 to 0x204 inside the main run. The umeng_fb_
     * entries listed next belong to a separate block.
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
     * The umeng_fb_ block runs from 0x2b8 to 0x2db, which is 36 values, directly after
     * feedback_cancel (0x2b7). The two umeng_fb_questions_ entries are not part of it.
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
     * umeng_fb_questions_anwser (0x305) and umeng_fb_questions_question (0x306) are later-run
     * values. They are listed inside the umeng_fb_ names but numbered outside that block.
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
    public static final int unable_to_connect_to_the_network = 0x7f090205;
    public static final int unit_blood = 0x7f090206;
    public static final int unit_bpm = 0x7f090207;
    public static final int units = 0x7f090208;
    public static final int unusable_permission = 0x7f090209;
    public static final int update = 0x7f09020a;
    /**
     * update_content (0x3d) belongs to the early block, while update (0x20a) and
     * update_step_goal_title (0x20b) around it are in the main run.
     */
    public static final int update_content = 0x7f09003d;
    public static final int update_step_goal_title = 0x7f09020b;
    public static final int upload_complete = 0x7f09020c;
    public static final int upload_the_cloud = 0x7f09020d;
    public static final int user_cancel = 0x7f09020e;
    public static final int user_delete_title = 0x7f09020f;
    public static final int user_refused_to_authorize = 0x7f090210;
    public static final int verification_code = 0x7f090211;
    public static final int verification_code_empty = 0x7f090212;
    public static final int verification_code_illegal = 0x7f090213;
    public static final int verification_send = 0x7f090214;
    public static final int version = 0x7f090215;
    public static final int vibration = 0x7f090216;
    public static final int visceral_fat = 0x7f090217;
    public static final int warn_fit_high = 0x7f090218;
    public static final int warn_no_connect_device = 0x7f090219;
    public static final int warn_no_connect_success = 0x7f09021a;
    public static final int wednesday = 0x7f09021b;
    public static final int weight = 0x7f09021c;
    /**
     * weight_and_bmi holds the highest value, 0x7f090307, and closes the later run. weight_bmi
     * (0x21d) just below it is a different constant.
     */
    public static final int weight_and_bmi = 0x7f090307;
    public static final int weight_bmi = 0x7f09021d;
    public static final int weight_del = 0x7f09021e;
    public static final int weight_desc = 0x7f09021f;
    public static final int weight_is_stable = 0x7f090220;
    /**
     * weight_kg (0x221) and weight_lb (0x222) are adjacent by name sorting alone. Choosing a unit
     * should use the named field.
     */
    public static final int weight_kg = 0x7f090221;
    public static final int weight_lb = 0x7f090222;
    public static final int weight_msg = 0x7f090223;
    public static final int weight_must_be_a_number = 0x7f090224;
    public static final int weight_tracking = 0x7f090225;
    public static final int weight_tracking_list = 0x7f090226;
    public static final int welcome_back = 0x7f090227;
    public static final int welcome_koogeek = 0x7f090228;
    public static final int welcome_koogeek_msg = 0x7f090229;
    public static final int wifi_connection_manager = 0x7f09022a;
    public static final int wifi_tip = 0x7f09022b;
    public static final int wrist = 0x7f09022c;
    public static final int year = 0x7f09022d;
    public static final int yesterday = 0x7f09022e;
    /**
     * zn_account (0x22f) is the last main-run value. smssdk_error_desc_400 follows at 0x230, so
     * that block starts right where this run ends.
     */
    public static final int zn_account = 0x7f09022f;
}
