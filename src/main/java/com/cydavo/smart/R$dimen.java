/*
 * Declares a table of 281 named int constants and nothing else: no methods, no changing state and
 * no logic that runs. Each value is a compile-time constant, so code elsewhere picks an entry only
 * by its field name. All values share the upper half 0x7f0c. Their lower halves cover 0x0000
 * through 0x0118 with no gaps and no repeats, so each name maps to one number and each number back
 * to one name. Fields are ordered by name, not by value.
 */
package com.cydavo.smart;

/**
 * Being final with no declared constructor, the class gets Java's implicit public no-argument
 * constructor. An instance would carry no data because every member is static, so the fields are
 * read through the class name alone.
 */
public final class R$dimen {
    /**
     * The first two values, 0x7f0c000c and 0x7f0c000d, show the pattern used throughout: the upper
     * sixteen bits stay 0x7f0c and only the lower sixteen bits differ, here 12 and 13. Comparing
     * two entries therefore comes down to comparing their low halves.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f0c000c;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f0c000d;
    /**
     * Low half 0x0001 sits far below its neighbours at 0x000d and 0x000e. Declaration order
     * follows the names while values follow a different order, so code must not assume that a
     * later field has a larger value.
     */
    public static final int abc_action_bar_default_height_material = 0x7f0c0001;
    public static final int abc_action_bar_default_padding_end_material = 0x7f0c000e;
    public static final int abc_action_bar_default_padding_start_material = 0x7f0c000f;
    /**
     * From here the low halves mostly climb by one per line (0x001d, 0x001e, 0x001f, 0x0020). The
     * only breaks are entries that take values from the low block 0x0000–0x001c.
     */
    public static final int abc_action_bar_elevation_material = 0x7f0c001d;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f0c001e;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f0c001f;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f0c0020;
    /**
     * Low half 0x0002 breaks the run: the line before is 0x0020 and the line after is 0x0021, so
     * the climbing sequence resumes as if this line were absent.
     */
    public static final int abc_action_bar_progress_bar_size = 0x7f0c0002;
    public static final int abc_action_bar_stacked_max_height = 0x7f0c0021;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f0c0022;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f0c0023;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f0c0024;
    public static final int abc_action_button_min_height_material = 0x7f0c0025;
    public static final int abc_action_button_min_width_material = 0x7f0c0026;
    public static final int abc_action_button_min_width_overflow_material = 0x7f0c0027;
    /**
     * Low half 0x0000 is the smallest value in the table. Every field also carries 0x7f0c above
     * it, so none of the constants equals 0, and 0 can always be told apart from any of these
     * numbers.
     */
    public static final int abc_alert_dialog_button_bar_height = 0x7f0c0000;
    public static final int abc_button_inset_horizontal_material = 0x7f0c0028;
    public static final int abc_button_inset_vertical_material = 0x7f0c0029;
    public static final int abc_button_padding_horizontal_material = 0x7f0c002a;
    public static final int abc_button_padding_vertical_material = 0x7f0c002b;
    public static final int abc_cascading_menus_min_smallest_width = 0x7f0c002c;
    /**
     * This is another out-of-sequence entry, low half 0x0005, placed by name between 0x002c and
     * 0x002d.
     */
    public static final int abc_config_prefDialogWidth = 0x7f0c0005;
    public static final int abc_control_corner_material = 0x7f0c002d;
    public static final int abc_control_inset_material = 0x7f0c002e;
    public static final int abc_control_padding_material = 0x7f0c002f;
    /**
     * Four low-block values, 0x0006 to 0x0009, land on consecutive lines because their names also
     * sort together. The next two, 0x000a and 0x000b, follow after two lines of the main sequence
     * (0x0030 and 0x0031).
     */
    public static final int abc_dialog_fixed_height_major = 0x7f0c0006;
    public static final int abc_dialog_fixed_height_minor = 0x7f0c0007;
    public static final int abc_dialog_fixed_width_major = 0x7f0c0008;
    public static final int abc_dialog_fixed_width_minor = 0x7f0c0009;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f0c0030;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f0c0031;
    public static final int abc_dialog_min_width_major = 0x7f0c000a;
    public static final int abc_dialog_min_width_minor = 0x7f0c000b;
    /**
     * The main run picks up at 0x0032 and climbs without a break to 0x0045, which is 0x45 − 0x32 +
     * 1 = 20 entries.
     */
    public static final int abc_dialog_padding_material = 0x7f0c0032;
    public static final int abc_dialog_padding_top_material = 0x7f0c0033;
    public static final int abc_dialog_title_divider_material = 0x7f0c0034;
    public static final int abc_disabled_alpha_material_dark = 0x7f0c0035;
    public static final int abc_disabled_alpha_material_light = 0x7f0c0036;
    public static final int abc_dropdownitem_icon_width = 0x7f0c0037;
    public static final int abc_dropdownitem_text_padding_left = 0x7f0c0038;
    public static final int abc_dropdownitem_text_padding_right = 0x7f0c0039;
    public static final int abc_edit_text_inset_bottom_material = 0x7f0c003a;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f0c003b;
    public static final int abc_edit_text_inset_top_material = 0x7f0c003c;
    public static final int abc_floating_window_z = 0x7f0c003d;
    public static final int abc_list_item_padding_horizontal_material = 0x7f0c003e;
    public static final int abc_panel_menu_list_width = 0x7f0c003f;
    public static final int abc_progress_bar_height_material = 0x7f0c0040;
    public static final int abc_search_view_preferred_height = 0x7f0c0041;
    public static final int abc_search_view_preferred_width = 0x7f0c0042;
    public static final int abc_seekbar_track_background_height_material = 0x7f0c0043;
    public static final int abc_seekbar_track_progress_height_material = 0x7f0c0044;
    public static final int abc_select_dialog_padding_start_material = 0x7f0c0045;
    /**
     * Low half 0x0019 is the only low-block value between 0x0045 and 0x0046, so those two
     * neighbours are otherwise adjacent numbers.
     */
    public static final int abc_switch_padding = 0x7f0c0019;
    public static final int abc_text_size_body_1_material = 0x7f0c0046;
    public static final int abc_text_size_body_2_material = 0x7f0c0047;
    public static final int abc_text_size_button_material = 0x7f0c0048;
    public static final int abc_text_size_caption_material = 0x7f0c0049;
    public static final int abc_text_size_display_1_material = 0x7f0c004a;
    public static final int abc_text_size_display_2_material = 0x7f0c004b;
    public static final int abc_text_size_display_3_material = 0x7f0c004c;
    public static final int abc_text_size_display_4_material = 0x7f0c004d;
    public static final int abc_text_size_headline_material = 0x7f0c004e;
    public static final int abc_text_size_large_material = 0x7f0c004f;
    public static final int abc_text_size_medium_material = 0x7f0c0050;
    public static final int abc_text_size_menu_header_material = 0x7f0c0051;
    public static final int abc_text_size_menu_material = 0x7f0c0052;
    public static final int abc_text_size_small_material = 0x7f0c0053;
    public static final int abc_text_size_subhead_material = 0x7f0c0054;
    /**
     * Low halves 0x0003 and 0x0004 sit two lines apart, with 0x0055 between them. After 0x0004, no
     * low-block value appears again until 0x0010 further down.
     */
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f0c0003;
    public static final int abc_text_size_title_material = 0x7f0c0055;
    public static final int abc_text_size_title_material_toolbar = 0x7f0c0004;
    /**
     * Starting at 0x0056, the values rise strictly by one up to 0x00a1 with no interruption: 0xa1
     * − 0x56 + 1 = 76 entries, one per line.
     */
    public static final int activity_horizontal_margin = 0x7f0c0056;
    public static final int activity_login_forgot_password = 0x7f0c0057;
    public static final int activity_login_hint_size = 0x7f0c0058;
    public static final int activity_login_margin15 = 0x7f0c0059;
    public static final int activity_login_next = 0x7f0c005a;
    public static final int activity_login_or_login_with = 0x7f0c005b;
    public static final int activity_login_welcome_back = 0x7f0c005c;
    public static final int activity_vertical_margin = 0x7f0c005d;
    public static final int ali_feedback_column_up_unit_margin = 0x7f0c005e;
    public static final int ali_feedback_common_text_size = 0x7f0c005f;
    public static final int ali_feedback_title_bar_height = 0x7f0c0060;
    public static final int ali_feedback_title_middle_margin = 0x7f0c0061;
    public static final int blood_pressure_data_margin_top = 0x7f0c0062;
    public static final int blood_pressure_margin_top = 0x7f0c0063;
    public static final int cardview_compat_inset_shadow = 0x7f0c0064;
    public static final int cardview_default_elevation = 0x7f0c0065;
    public static final int cardview_default_radius = 0x7f0c0066;
    public static final int cart_num_text_size = 0x7f0c0067;
    public static final int chart_view_height = 0x7f0c0068;
    /**
     * The sixteen entries from 0x0069 to 0x0078 share one name prefix and stay contiguous. A range
     * test 0x7f0c0069 ≤ id ≤ 0x7f0c0078 would therefore match exactly this group and nothing else
     * in the table.
     */
    public static final int com_facebook_auth_dialog_corner_radius = 0x7f0c0069;
    public static final int com_facebook_auth_dialog_corner_radius_oversized = 0x7f0c006a;
    public static final int com_facebook_button_corner_radius = 0x7f0c006b;
    public static final int com_facebook_button_login_corner_radius = 0x7f0c006c;
    public static final int com_facebook_likeboxcountview_border_radius = 0x7f0c006d;
    public static final int com_facebook_likeboxcountview_border_width = 0x7f0c006e;
    public static final int com_facebook_likeboxcountview_caret_height = 0x7f0c006f;
    public static final int com_facebook_likeboxcountview_caret_width = 0x7f0c0070;
    public static final int com_facebook_likeboxcountview_text_padding = 0x7f0c0071;
    public static final int com_facebook_likeboxcountview_text_size = 0x7f0c0072;
    public static final int com_facebook_likeview_edge_padding = 0x7f0c0073;
    public static final int com_facebook_likeview_internal_padding = 0x7f0c0074;
    public static final int com_facebook_likeview_text_size = 0x7f0c0075;
    public static final int com_facebook_profilepictureview_preset_size_large = 0x7f0c0076;
    public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f0c0077;
    public static final int com_facebook_profilepictureview_preset_size_small = 0x7f0c0078;
    public static final int compat_button_inset_horizontal_material = 0x7f0c0079;
    public static final int compat_button_inset_vertical_material = 0x7f0c007a;
    public static final int compat_button_padding_horizontal_material = 0x7f0c007b;
    public static final int compat_button_padding_vertical_material = 0x7f0c007c;
    public static final int compat_control_corner_material = 0x7f0c007d;
    /**
     * Names such as connect_wifi_edit_higt are the identifiers every reference must spell exactly
     * as written. Renaming one changes every reference site but not the value 0x7f0c0082 behind
     * it.
     */
    public static final int connect_device_height = 0x7f0c007e;
    public static final int connect_device_text_hint = 0x7f0c007f;
    public static final int connect_device_text_size = 0x7f0c0080;
    public static final int connect_device_top = 0x7f0c0081;
    public static final int connect_wifi_edit_higt = 0x7f0c0082;
    public static final int connect_wifi_top = 0x7f0c0083;
    public static final int data_text_margin_top = 0x7f0c0084;
    public static final int default_app_bar_font_size = 0x7f0c0085;
    public static final int default_base_toolbar_height = 0x7f0c0086;
    public static final int default_prompt_font_size = 0x7f0c0087;
    public static final int default_tab_layout_height = 0x7f0c0088;
    public static final int default_text_font_size = 0x7f0c0089;
    public static final int default_title_font_size_l = 0x7f0c008a;
    public static final int default_title_font_size_s = 0x7f0c008b;
    public static final int default_title_font_size_super = 0x7f0c008c;
    /**
     * The twenty-one entries starting here take 0x008d through 0x00a1 in order (0xa1 − 0x8d + 1 =
     * 21) before the low block interrupts again.
     */
    public static final int design_appbar_elevation = 0x7f0c008d;
    public static final int design_bottom_navigation_active_item_max_width = 0x7f0c008e;
    public static final int design_bottom_navigation_active_text_size = 0x7f0c008f;
    public static final int design_bottom_navigation_elevation = 0x7f0c0090;
    public static final int design_bottom_navigation_height = 0x7f0c0091;
    public static final int design_bottom_navigation_item_max_width = 0x7f0c0092;
    public static final int design_bottom_navigation_item_min_width = 0x7f0c0093;
    public static final int design_bottom_navigation_margin = 0x7f0c0094;
    public static final int design_bottom_navigation_shadow_height = 0x7f0c0095;
    public static final int design_bottom_navigation_text_size = 0x7f0c0096;
    public static final int design_bottom_sheet_modal_elevation = 0x7f0c0097;
    public static final int design_bottom_sheet_peek_height_min = 0x7f0c0098;
    public static final int design_fab_border_width = 0x7f0c0099;
    public static final int design_fab_elevation = 0x7f0c009a;
    public static final int design_fab_image_size = 0x7f0c009b;
    public static final int design_fab_size_mini = 0x7f0c009c;
    public static final int design_fab_size_normal = 0x7f0c009d;
    public static final int design_fab_translation_z_pressed = 0x7f0c009e;
    public static final int design_navigation_elevation = 0x7f0c009f;
    public static final int design_navigation_icon_padding = 0x7f0c00a0;
    public static final int design_navigation_icon_size = 0x7f0c00a1;
    /**
     * Over the next fifteen lines, eight low-block values, 0x0010 through 0x0017, are interleaved
     * with seven main-sequence values, 0x00a2 through 0x00a8. A neighbouring field's value
     * therefore says nothing about this one's.
     */
    public static final int design_navigation_max_width = 0x7f0c0010;
    public static final int design_navigation_padding_bottom = 0x7f0c00a2;
    public static final int design_navigation_separator_vertical_padding = 0x7f0c00a3;
    public static final int design_snackbar_action_inline_max_width = 0x7f0c0011;
    public static final int design_snackbar_background_corner_radius = 0x7f0c0012;
    public static final int design_snackbar_elevation = 0x7f0c00a4;
    public static final int design_snackbar_extra_spacing_horizontal = 0x7f0c0013;
    public static final int design_snackbar_max_width = 0x7f0c0014;
    public static final int design_snackbar_min_width = 0x7f0c0015;
    public static final int design_snackbar_padding_horizontal = 0x7f0c00a5;
    public static final int design_snackbar_padding_vertical = 0x7f0c00a6;
    public static final int design_snackbar_padding_vertical_2lines = 0x7f0c0016;
    public static final int design_snackbar_text_size = 0x7f0c00a7;
    public static final int design_tab_max_width = 0x7f0c00a8;
    public static final int design_tab_scrollable_min_width = 0x7f0c0017;
    public static final int design_tab_text_size = 0x7f0c00a9;
    public static final int design_tab_text_size_2line = 0x7f0c00aa;
    /**
     * From 0x00ab the values climb without a break through 0x00d1, which is 0xd1 − 0xab + 1 = 39
     * entries.
     */
    public static final int dialog_choice_text_size = 0x7f0c00ab;
    /**
     * This field and abc_disabled_alpha_material_dark (0x7f0c0035) share most of a name but are
     * separate fields with separate values, so one cannot be used in place of the other.
     */
    public static final int disabled_alpha_material_dark = 0x7f0c00ac;
    public static final int disabled_alpha_material_light = 0x7f0c00ad;
    public static final int edit_text_padding_bottom = 0x7f0c00ae;
    public static final int edit_text_padding_left = 0x7f0c00af;
    public static final int edit_text_padding_right = 0x7f0c00b0;
    public static final int edit_text_padding_top = 0x7f0c00b1;
    public static final int edit_text_text_size = 0x7f0c00b2;
    public static final int fastscroll_default_thickness = 0x7f0c00b3;
    public static final int fastscroll_margin = 0x7f0c00b4;
    public static final int fastscroll_minimum_range = 0x7f0c00b5;
    public static final int highlight_alpha_material_colored = 0x7f0c00b6;
    public static final int highlight_alpha_material_dark = 0x7f0c00b7;
    public static final int highlight_alpha_material_light = 0x7f0c00b8;
    public static final int hint_alpha_material_dark = 0x7f0c00b9;
    public static final int hint_alpha_material_light = 0x7f0c00ba;
    public static final int hint_pressed_alpha_material_dark = 0x7f0c00bb;
    public static final int hint_pressed_alpha_material_light = 0x7f0c00bc;
    public static final int home_view_pager_height = 0x7f0c00bd;
    /**
     * Each field is static final and set from a literal, so a class that reads one stores the
     * number itself when it is built, including in a switch case label. Changing a value here
     * without rebuilding that class leaves it using the old number. All values differ, so any of
     * them can share one switch without a duplicate-label error.
     */
    public static final int item_temp_tracking_list_data_content_margin_top_bottom = 0x7f0c00be;
    public static final int item_temp_tracking_list_data_content_size = 0x7f0c00bf;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0c00c0;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0c00c1;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f0c00c2;
    public static final int item_weight_tracking_list_data_content_margin_top_bottom = 0x7f0c00c3;
    public static final int item_weight_tracking_list_data_content_size = 0x7f0c00c4;
    public static final int item_weight_tracking_list_data_title_size = 0x7f0c00c5;
    public static final int item_weight_tracking_list_time_height = 0x7f0c00c6;
    public static final int item_weight_tracking_list_time_size = 0x7f0c00c7;
    public static final int login_other_image_close_height = 0x7f0c00c8;
    public static final int login_other_margin_left_right = 0x7f0c00c9;
    public static final int login_other_pop_margin_top_bottom = 0x7f0c00ca;
    public static final int margin_20dp = 0x7f0c00cb;
    public static final int margin_40dp = 0x7f0c00cc;
    public static final int member_height = 0x7f0c00cd;
    public static final int navigation_drawer_width = 0x7f0c00ce;
    public static final int notification_action_icon_size = 0x7f0c00cf;
    public static final int notification_action_text_size = 0x7f0c00d0;
    public static final int notification_big_circle_margin = 0x7f0c00d1;
    /**
     * Low half 0x001a, followed within a few lines by 0x001b, 0x001c and 0x0018, makes up the last
     * of the low block. After 0x0018 every remaining field continues the main sequence.
     */
    public static final int notification_content_margin_start = 0x7f0c001a;
    public static final int notification_large_icon_height = 0x7f0c00d2;
    public static final int notification_large_icon_width = 0x7f0c00d3;
    public static final int notification_main_column_padding_top = 0x7f0c001b;
    public static final int notification_media_narrow_margin = 0x7f0c001c;
    public static final int notification_right_icon_size = 0x7f0c00d4;
    public static final int notification_right_side_padding_top = 0x7f0c0018;
    /**
     * From 0x00d5 to the final 0x0118 the run is unbroken: 0x118 − 0xd5 + 1 = 68 entries, one per
     * remaining line.
     */
    public static final int notification_small_icon_background_padding = 0x7f0c00d5;
    public static final int notification_small_icon_size_as_large = 0x7f0c00d6;
    public static final int notification_subtext_size = 0x7f0c00d7;
    public static final int notification_top_pad = 0x7f0c00d8;
    public static final int notification_top_pad_large_text = 0x7f0c00d9;
    public static final int personal_center_hight = 0x7f0c00da;
    public static final int personal_center_item = 0x7f0c00db;
    public static final int personal_center_text = 0x7f0c00dc;
    public static final int personal_center_text_top = 0x7f0c00dd;
    public static final int pop_item_higt = 0x7f0c00de;
    public static final int position_data_height = 0x7f0c00df;
    public static final int position_data_time = 0x7f0c00e0;
    /**
     * These two names use camel case, unlike their neighbours. Sorting by exact characters still
     * places them after position_data_time and before small_text_font_size, and their values
     * 0x00e1 and 0x00e2 keep the sequence.
     */
    public static final int rippleRadius = 0x7f0c00e1;
    public static final int rippleStrokeWidth = 0x7f0c00e2;
    public static final int small_text_font_size = 0x7f0c00e3;
    public static final int standard_field_width = 0x7f0c00e4;
    public static final int steps_defaul_margin_left_right = 0x7f0c00e5;
    public static final int steps_defaul_margin_top = 0x7f0c00e6;
    public static final int steps_defaul_text_size = 0x7f0c00e7;
    public static final int steps_max_text_size = 0x7f0c00e8;
    public static final int temp_changtext_size = 0x7f0c00e9;
    public static final int temp_data_height = 0x7f0c00ea;
    public static final int temp_data_item_height = 0x7f0c00eb;
    public static final int temp_data_time = 0x7f0c00ec;
    public static final int temp_data_time_height = 0x7f0c00ed;
    public static final int temp_icoTochangtext_padding = 0x7f0c00ee;
    public static final int temp_icoTotext_padding = 0x7f0c00ef;
    public static final int temp_item_higt = 0x7f0c00f0;
    /**
     * The uppercase T (0x54) sorts before the underscore (0x5f), which places
     * temp_numTounit_padding before temp_num_bottom_text_size. Lowercase t sorts after the
     * underscore, which puts temp_numtext_size after temp_num_text_size; the values 0x00f1,
     * 0x00f2, 0x00f4 and 0x00f5 follow that same order.
     */
    public static final int temp_numTounit_padding = 0x7f0c00f1;
    public static final int temp_num_bottom_text_size = 0x7f0c00f2;
    public static final int temp_num_dw_text_size = 0x7f0c00f3;
    public static final int temp_num_text_size = 0x7f0c00f4;
    public static final int temp_numtext_size = 0x7f0c00f5;
    public static final int temp_ponit_size = 0x7f0c00f6;
    public static final int temp_tracking_item_margin_left_right = 0x7f0c00f7;
    public static final int temp_tracking_item_text_size = 0x7f0c00f8;
    public static final int temp_unittext_size = 0x7f0c00f9;
    public static final int text_input_layout_margin = 0x7f0c00fa;
    public static final int tooltip_corner_radius = 0x7f0c00fb;
    public static final int tooltip_horizontal_padding = 0x7f0c00fc;
    public static final int tooltip_margin = 0x7f0c00fd;
    public static final int tooltip_precise_anchor_extra_offset = 0x7f0c00fe;
    public static final int tooltip_precise_anchor_threshold = 0x7f0c00ff;
    public static final int tooltip_vertical_padding = 0x7f0c0100;
    public static final int tooltip_y_offset_non_touch = 0x7f0c0101;
    public static final int tooltip_y_offset_touch = 0x7f0c0102;
    /**
     * The seven entries here are contiguous, running 0x0103 through 0x0109 with the same shared
     * name prefix.
     */
    public static final int umeng_fb_item_content_size = 0x7f0c0103;
    public static final int umeng_fb_item_height = 0x7f0c0104;
    public static final int umeng_fb_item_line_height = 0x7f0c0105;
    public static final int umeng_fb_item_time_size = 0x7f0c0106;
    public static final int umeng_fb_normal_size = 0x7f0c0107;
    public static final int umeng_fb_record_btn_text_size = 0x7f0c0108;
    public static final int umeng_fb_spinner_padding_left = 0x7f0c0109;
    public static final int weight_tracking_content_margin_top = 0x7f0c010a;
    public static final int weight_tracking_data_height = 0x7f0c010b;
    public static final int weight_tracking_del_height = 0x7f0c010c;
    public static final int weight_tracking_higt = 0x7f0c010d;
    public static final int weight_tracking_item_content_height = 0x7f0c010e;
    public static final int weight_tracking_item_margin_left_right = 0x7f0c010f;
    public static final int weight_tracking_item_margin_top = 0x7f0c0110;
    public static final int weight_tracking_item_text_size = 0x7f0c0111;
    public static final int weight_tracking_item_text_size_14 = 0x7f0c0112;
    public static final int weight_tracking_item_text_size_20 = 0x7f0c0113;
    public static final int weight_tracking_item_text_size_28 = 0x7f0c0114;
    public static final int weight_tracking_item_year_month_height = 0x7f0c0115;
    public static final int weight_tracking_text_height = 0x7f0c0116;
    public static final int weight_tracking_text_size = 0x7f0c0117;
    /**
     * This field holds the largest value, 0x7f0c0118, so the table spans 0x118 + 1 = 281 numbers
     * for its 281 fields with none left free. A new entry given any number from 0x7f0c0000 to
     * 0x7f0c0118 would duplicate an existing one.
     */
    public static final int widget_margin = 0x7f0c0118;
}
