/*
 * Holds a flat table of named int constants with no methods, no instances in use and no mutable
 * state, so other code only reads them by name. Each member is a static final int set from a
 * literal, which makes it a compile-time constant: the Java compiler copies the value into every
 * class that refers to it. Changing a value here therefore reaches those classes only after they
 * are recompiled too. Declaration order has no effect on the values.
 */
package com.cydavo.smart;

/**
 * Being final, the class cannot be subclassed. Since it declares no constructor, Java still gives
 * it a public no-argument one, but nothing here needs an instance, as every member is static.
 */
public final class R$attr {
  /**
   * Every value in this class has the same upper 16 bits, 0x7f01, and they differ only in the low
   * 16 bits. This one, 0x7f010247, is 0x7f010000 (2130771968) plus 0x247 (583), which gives
   * 2130772551 in decimal. The top byte 0x7f is below 0x80, so the int sign bit is clear and all
   * these constants are positive.
   */
  public static final int ViewPageIndicatorTabStyle = 0x7f010247;
  public static final int actionBarDivider = 0x7f01004f;
  public static final int actionBarItemBackground = 0x7f010050;
  public static final int actionBarPopupTheme = 0x7f010049;
  public static final int actionBarSize = 0x7f01004e;
  public static final int actionBarSplitStyle = 0x7f01004b;
  public static final int actionBarStyle = 0x7f01004a;
  public static final int actionBarTabBarStyle = 0x7f010045;
  public static final int actionBarTabStyle = 0x7f010044;
  public static final int actionBarTabTextStyle = 0x7f010046;
  public static final int actionBarTheme = 0x7f01004c;
  public static final int actionBarWidgetTheme = 0x7f01004d;
  public static final int actionButtonStyle = 0x7f01006a;
  public static final int actionDropDownStyle = 0x7f010066;
  public static final int actionLayout = 0x7f010187;
  public static final int actionMenuTextAppearance = 0x7f010051;
  public static final int actionMenuTextColor = 0x7f010052;
  public static final int actionModeBackground = 0x7f010055;
  public static final int actionModeCloseButtonStyle = 0x7f010054;
  public static final int actionModeCloseDrawable = 0x7f010057;
  public static final int actionModeCopyDrawable = 0x7f010059;
  public static final int actionModeCutDrawable = 0x7f010058;
  public static final int actionModeFindDrawable = 0x7f01005d;
  public static final int actionModePasteDrawable = 0x7f01005a;
  public static final int actionModePopupWindowStyle = 0x7f01005f;
  public static final int actionModeSelectAllDrawable = 0x7f01005b;
  public static final int actionModeShareDrawable = 0x7f01005c;
  public static final int actionModeSplitBackground = 0x7f010056;
  public static final int actionModeStyle = 0x7f010053;
  public static final int actionModeWebSearchDrawable = 0x7f01005e;
  public static final int actionOverflowButtonStyle = 0x7f010047;
  public static final int actionOverflowMenuStyle = 0x7f010048;
  public static final int actionProviderClass = 0x7f010189;
  public static final int actionViewClass = 0x7f010188;
  public static final int activeDot = 0x7f01011c;
  public static final int activeDotColor = 0x7f01011a;
  public static final int activeDotIndex = 0x7f010120;
  public static final int activityChooserViewStyle = 0x7f010072;
  public static final int actualImageScaleType = 0x7f010144;
  public static final int actualImageUri = 0x7f0101e0;
  public static final int addition = 0x7f010156;
  public static final int additionBottom = 0x7f010157;
  public static final int additionLeft = 0x7f010158;
  public static final int additionRight = 0x7f010159;
  public static final int additionTop = 0x7f01015a;
  public static final int alertDialogButtonGroupStyle = 0x7f010097;
  public static final int alertDialogCenterButtons = 0x7f010098;
  public static final int alertDialogStyle = 0x7f010096;
  public static final int alertDialogTheme = 0x7f010099;
  public static final int allowStacking = 0x7f0100b2;
  public static final int alpha = 0x7f01010a;
  public static final int alphabeticModifiers = 0x7f010184;
  public static final int ambientEnabled = 0x7f010171;
  public static final int animDuration = 0x7f0100f5;
  public static final int arrowHeadLength = 0x7f010125;
  public static final int arrowShaftLength = 0x7f010126;
  public static final int autoCompleteTextViewStyle = 0x7f01009e;
  /**
   * Members are listed by name, not by value. Here autoSizeMaxTextSize (low part 0x38) comes just
   * before autoSizeMinTextSize (low part 0x37), so a maintainer looking for the next free value
   * has to scan the whole class, not just the last line.
   */
  public static final int autoSizeMaxTextSize = 0x7f010038;
  public static final int autoSizeMinTextSize = 0x7f010037;
  public static final int autoSizePresetSizes = 0x7f010036;
  public static final int autoSizeStepGranularity = 0x7f010035;
  public static final int autoSizeTextType = 0x7f010034;
  public static final int axis_color = 0x7f0100c6;
  public static final int axis_text_size = 0x7f0100c5;
  public static final int axis_value_color = 0x7f0100c8;
  public static final int axis_value_text_size = 0x7f0100c7;
  public static final int background = 0x7f01000d;
  public static final int backgroundImage = 0x7f010145;
  public static final int backgroundSplit = 0x7f01000f;
  public static final int backgroundStacked = 0x7f01000e;
  public static final int backgroundTint = 0x7f010244;
  public static final int backgroundTintMode = 0x7f010245;
  public static final int barLength = 0x7f010127;
  public static final int behavior_autoHide = 0x7f01012e;
  public static final int behavior_hideable = 0x7f0100b0;
  public static final int behavior_overlapTop = 0x7f0101cf;
  public static final int behavior_peekHeight = 0x7f0100af;
  public static final int behavior_skipCollapsed = 0x7f0100b1;
  public static final int bg_color = 0x7f0100be;
  public static final int borderWidth = 0x7f01012c;
  public static final int borderlessButtonStyle = 0x7f01006f;
  public static final int bottomSheetDialogTheme = 0x7f010115;
  public static final int bottomSheetStyle = 0x7f010116;
  public static final int bottomText = 0x7f0100f3;
  public static final int bottomTextColor = 0x7f0100f1;
  public static final int bottomTextSize = 0x7f0100f2;
  public static final int buttonBarButtonStyle = 0x7f01006c;
  public static final int buttonBarNegativeButtonStyle = 0x7f01009c;
  public static final int buttonBarNeutralButtonStyle = 0x7f01009d;
  public static final int buttonBarPositiveButtonStyle = 0x7f01009b;
  public static final int buttonBarStyle = 0x7f01006b;
  public static final int buttonGravity = 0x7f010239;
  public static final int buttonPanelSideLayout = 0x7f010022;
  public static final int buttonSize = 0x7f0101dd;
  public static final int buttonStyle = 0x7f01009f;
  public static final int buttonStyleSmall = 0x7f0100a0;
  public static final int buttonTint = 0x7f01010b;
  public static final int buttonTintMode = 0x7f01010c;
  public static final int cameraBearing = 0x7f010162;
  public static final int cameraMaxZoomPreference = 0x7f010173;
  public static final int cameraMinZoomPreference = 0x7f010172;
  public static final int cameraTargetLat = 0x7f010163;
  public static final int cameraTargetLng = 0x7f010164;
  public static final int cameraTilt = 0x7f010165;
  public static final int cameraZoom = 0x7f010166;
  public static final int cardBackgroundColor = 0x7f0100b3;
  public static final int cardCornerRadius = 0x7f0100b4;
  public static final int cardElevation = 0x7f0100b5;
  public static final int cardMaxElevation = 0x7f0100b6;
  public static final int cardPreventCornerOverlap = 0x7f0100b8;
  public static final int cardUseCompatPadding = 0x7f0100b7;
  public static final int centerTextColor = 0x7f0100ef;
  public static final int centerTextSize = 0x7f0100f0;
  public static final int checkboxStyle = 0x7f0100a1;
  public static final int checkedTextViewStyle = 0x7f0100a2;
  public static final int ci_animator = 0x7f0100df;
  public static final int ci_animator_reverse = 0x7f0100e0;
  public static final int ci_drawable = 0x7f0100e1;
  public static final int ci_drawable_unselected = 0x7f0100e2;
  public static final int ci_height = 0x7f0100dd;
  public static final int ci_margin = 0x7f0100de;
  public static final int ci_width = 0x7f0100dc;
  public static final int circleApertureColor = 0x7f01019d;
  public static final int circleApertureWidth = 0x7f01019c;
  public static final int circleButtonColor = 0x7f010198;
  public static final int circleButtonRadius = 0x7f01019b;
  public static final int circleButtonTextColor = 0x7f010199;
  public static final int circleButtonTextSize = 0x7f01019a;
  public static final int circleCenterY = 0x7f01021d;
  public static final int circleCrop = 0x7f010160;
  public static final int circleRadius = 0x7f01021c;
  public static final int circle_color = 0x7f0100d6;
  public static final int circle_radius = 0x7f0100d7;
  public static final int circle_stroke_width = 0x7f0100d8;
  public static final int citv_border_color = 0x7f0100e4;
  public static final int citv_border_overlay = 0x7f0100e5;
  public static final int citv_border_width = 0x7f0100e3;
  public static final int citv_fill_color = 0x7f0100e6;
  public static final int citv_text_color = 0x7f0100e8;
  public static final int citv_text_padding = 0x7f0100ea;
  public static final int citv_text_size = 0x7f0100e9;
  public static final int citv_text_text = 0x7f0100e7;
  public static final int closeIcon = 0x7f0101d4;
  public static final int closeItemLayout = 0x7f01001f;
  public static final int collapseContentDescription = 0x7f01023b;
  public static final int collapseIcon = 0x7f01023a;
  public static final int collapsedTitleGravity = 0x7f010105;
  public static final int collapsedTitleTextAppearance = 0x7f0100ff;
  public static final int color = 0x7f010121;
  public static final int colorAccent = 0x7f01008e;
  public static final int colorBackgroundFloating = 0x7f010095;
  public static final int colorButtonNormal = 0x7f010092;
  public static final int colorControlActivated = 0x7f010090;
  public static final int colorControlHighlight = 0x7f010091;
  public static final int colorControlNormal = 0x7f01008f;
  public static final int colorError = 0x7f0100ae;
  public static final int colorPrimary = 0x7f01008c;
  public static final int colorPrimaryDark = 0x7f01008d;
  public static final int colorScheme = 0x7f0101de;
  public static final int colorSwitchThumbNormal = 0x7f010093;
  public static final int com_facebook_auxiliary_view_position = 0x7f010250;
  public static final int com_facebook_confirm_logout = 0x7f010252;
  public static final int com_facebook_foreground_color = 0x7f01024c;
  public static final int com_facebook_horizontal_alignment = 0x7f010251;
  /**
   * This is the largest low part in the class, 0x257 (599). That makes the value 2130771968 plus
   * 599, which is 2130772567.
   */
  public static final int com_facebook_is_cropped = 0x7f010257;
  public static final int com_facebook_login_text = 0x7f010253;
  public static final int com_facebook_logout_text = 0x7f010254;
  public static final int com_facebook_object_id = 0x7f01024d;
  public static final int com_facebook_object_type = 0x7f01024e;
  public static final int com_facebook_preset_size = 0x7f010256;
  public static final int com_facebook_style = 0x7f01024f;
  public static final int com_facebook_tooltip_mode = 0x7f010255;
  public static final int commitIcon = 0x7f0101d9;
  public static final int contentDescription = 0x7f01018a;
  public static final int contentInsetEnd = 0x7f010018;
  public static final int contentInsetEndWithActions = 0x7f01001c;
  public static final int contentInsetLeft = 0x7f010019;
  public static final int contentInsetRight = 0x7f01001a;
  public static final int contentInsetStart = 0x7f010017;
  public static final int contentInsetStartWithNavigation = 0x7f01001b;
  public static final int contentPadding = 0x7f0100b9;
  public static final int contentPaddingBottom = 0x7f0100bd;
  public static final int contentPaddingLeft = 0x7f0100ba;
  public static final int contentPaddingRight = 0x7f0100bb;
  public static final int contentPaddingTop = 0x7f0100bc;
  public static final int contentScrim = 0x7f010100;
  public static final int controlBackground = 0x7f010094;
  public static final int counterEnabled = 0x7f010226;
  public static final int counterMaxLength = 0x7f010227;
  public static final int counterOverflowTextAppearance = 0x7f010229;
  public static final int counterTextAppearance = 0x7f010228;
  public static final int customNavigationLayout = 0x7f010010;
  public static final int defaultQueryHint = 0x7f0101d3;
  public static final int defaultTickColor = 0x7f0100ec;
  public static final int default_to_loading_more_scrolling_duration = 0x7f0101f0;
  public static final int default_to_refreshing_scrolling_duration = 0x7f0101ec;
  public static final int dialogPreferredPadding = 0x7f010064;
  public static final int dialogTheme = 0x7f010063;
  public static final int displayOptions = 0x7f010006;
  public static final int divider = 0x7f01000c;
  public static final int dividerHorizontal = 0x7f010071;
  public static final int dividerPadding = 0x7f01015d;
  public static final int dividerVertical = 0x7f010070;
  public static final int dotSize = 0x7f01011d;
  public static final int drawableSize = 0x7f010123;
  /**
   * This is the smallest value in the class, 0x7f010000, with a low part of zero, or 2130771968 in
   * decimal. Together with the 0x257 maximum, every constant falls within 0x7f010000 to
   * 0x7f010257.
   */
  public static final int drawerArrowStyle = 0x7f010000;
  public static final int dropDownListViewStyle = 0x7f010083;
  public static final int dropdownListPreferredItemHeight = 0x7f010067;
  public static final int dsv_orientation = 0x7f010118;
  public static final int editTextBackground = 0x7f010078;
  public static final int editTextColor = 0x7f010077;
  public static final int editTextStyle = 0x7f0100a3;
  public static final int elevation = 0x7f01001d;
  public static final int emptyDotsColor = 0x7f010119;
  public static final int errorEnabled = 0x7f010224;
  public static final int errorTextAppearance = 0x7f010225;
  public static final int expandActivityOverflowButtonDrawable = 0x7f010021;
  public static final int expanded = 0x7f010028;
  public static final int expandedTitleGravity = 0x7f010106;
  public static final int expandedTitleMargin = 0x7f0100f9;
  public static final int expandedTitleMarginBottom = 0x7f0100fd;
  public static final int expandedTitleMarginEnd = 0x7f0100fc;
  public static final int expandedTitleMarginStart = 0x7f0100fa;
  public static final int expandedTitleMarginTop = 0x7f0100fb;
  public static final int expandedTitleTextAppearance = 0x7f0100fe;
  public static final int fabSize = 0x7f01012a;
  public static final int fadeDuration = 0x7f010139;
  public static final int failureImage = 0x7f01013f;
  public static final int failureImageScaleType = 0x7f010140;
  public static final int fastScrollEnabled = 0x7f0101ba;
  public static final int fastScrollHorizontalThumbDrawable = 0x7f0101bd;
  public static final int fastScrollHorizontalTrackDrawable = 0x7f0101be;
  public static final int fastScrollVerticalThumbDrawable = 0x7f0101bb;
  public static final int fastScrollVerticalTrackDrawable = 0x7f0101bc;
  public static final int font = 0x7f010136;
  public static final int fontFamily = 0x7f010039;
  public static final int fontProviderAuthority = 0x7f01012f;
  public static final int fontProviderCerts = 0x7f010132;
  public static final int fontProviderFetchStrategy = 0x7f010133;
  public static final int fontProviderFetchTimeout = 0x7f010134;
  public static final int fontProviderPackage = 0x7f010130;
  public static final int fontProviderQuery = 0x7f010131;
  public static final int fontStyle = 0x7f010135;
  public static final int fontWeight = 0x7f010137;
  public static final int foregroundInsidePadding = 0x7f010138;
  public static final int gapBetweenBars = 0x7f010124;
  public static final int goIcon = 0x7f0101d5;
  public static final int grid_color = 0x7f0100c0;
  public static final int grid_width = 0x7f0100c1;
  public static final int guideBackColor = 0x7f010153;
  public static final int guideRippleColor = 0x7f010152;
  public static final int guideRippleCount = 0x7f010154;
  public static final int guideRippleSpliteTime = 0x7f010155;
  public static final int headerLayout = 0x7f010195;
  public static final int height = 0x7f010001;
  public static final int hideOnContentScroll = 0x7f010016;
  public static final int hintAnimationEnabled = 0x7f01022a;
  public static final int hintEnabled = 0x7f010223;
  public static final int hintTextAppearance = 0x7f010222;
  public static final int hollow_circle_color = 0x7f0100d9;
  public static final int hollow_circle_radius = 0x7f0100da;
  public static final int hollow_circle_stoke_width = 0x7f0100db;
  public static final int homeAsUpIndicator = 0x7f010069;
  public static final int homeLayout = 0x7f010011;
  public static final int icon = 0x7f01000a;
  public static final int iconTint = 0x7f01018c;
  public static final int iconTintMode = 0x7f01018d;
  public static final int iconifiedByDefault = 0x7f0101d1;
  public static final int imageAspectRatio = 0x7f01015f;
  public static final int imageAspectRatioAdjust = 0x7f01015e;
  public static final int imageButtonStyle = 0x7f010079;
  public static final int inactiveDot = 0x7f01011b;
  public static final int indeterminateProgressStyle = 0x7f010013;
  public static final int initialActivityCount = 0x7f010020;
  public static final int innerCircleRadius = 0x7f01021e;
  public static final int insetForeground = 0x7f0101ce;
  public static final int isCanResetZero = 0x7f0100f8;
  public static final int isLightTheme = 0x7f010002;
  public static final int isRound = 0x7f0101a5;
  public static final int isShowButton = 0x7f0101a4;
  public static final int isShowButtonText = 0x7f0101a3;
  public static final int itemBackground = 0x7f010193;
  public static final int itemIconTint = 0x7f010191;
  public static final int itemPadding = 0x7f010015;
  public static final int itemTextAppearance = 0x7f010194;
  public static final int itemTextColor = 0x7f010192;
  public static final int item_marginLeft = 0x7f01024b;
  public static final int jumpingSpeed = 0x7f01011f;
  public static final int keylines = 0x7f01010d;
  public static final int latLngBoundsNorthEastLatitude = 0x7f010176;
  public static final int latLngBoundsNorthEastLongitude = 0x7f010177;
  public static final int latLngBoundsSouthWestLatitude = 0x7f010174;
  public static final int latLngBoundsSouthWestLongitude = 0x7f010175;
  public static final int layout = 0x7f0101d0;
  public static final int layoutManager = 0x7f0101b6;
  public static final int layout_anchor = 0x7f010110;
  public static final int layout_anchorGravity = 0x7f010112;
  public static final int layout_behavior = 0x7f01010f;
  public static final int layout_collapseMode = 0x7f010108;
  /**
   * Like every member here, this is a compile-time constant, so it can serve as a case label in a
   * switch over an int. If two such labels in one switch had equal values, the compiler would
   * reject the switch as a duplicate case.
   */
  public static final int layout_collapseParallaxMultiplier = 0x7f010109;
  public static final int layout_dodgeInsetEdges = 0x7f010114;
  public static final int layout_insetEdge = 0x7f010113;
  public static final int layout_keyline = 0x7f010111;
  public static final int layout_scrollFlags = 0x7f01002b;
  public static final int layout_scrollInterpolator = 0x7f01002c;
  public static final int legend_color = 0x7f0100c3;
  public static final int legend_text = 0x7f0100c9;
  public static final int legend_text_size = 0x7f0100c4;
  public static final int line_color = 0x7f0100d0;
  public static final int line_stroke_width = 0x7f0100cf;
  public static final int listChoiceBackgroundIndicator = 0x7f01008b;
  public static final int listDividerAlertDialog = 0x7f010065;
  public static final int listItemLayout = 0x7f010026;
  public static final int listLayout = 0x7f010023;
  public static final int listMenuViewStyle = 0x7f0100ab;
  public static final int listPopupWindowStyle = 0x7f010084;
  public static final int listPreferredItemHeight = 0x7f01007e;
  public static final int listPreferredItemHeightLarge = 0x7f010080;
  public static final int listPreferredItemHeightSmall = 0x7f01007f;
  public static final int listPreferredItemPaddingLeft = 0x7f010081;
  public static final int listPreferredItemPaddingRight = 0x7f010082;
  public static final int liteMode = 0x7f010167;
  public static final int load_more_complete_delay_duration = 0x7f0101ee;
  public static final int load_more_complete_to_default_scrolling_duration = 0x7f0101ef;
  public static final int load_more_enabled = 0x7f0101e3;
  public static final int load_more_final_drag_offset = 0x7f0101e8;
  public static final int load_more_trigger_offset = 0x7f0101e6;
  public static final int logo = 0x7f01000b;
  public static final int logoDescription = 0x7f01023e;
  public static final int mapType = 0x7f010161;
  public static final int max = 0x7f0101cb;
  public static final int maxActionInlineWidth = 0x7f0101e1;
  public static final int maxButtonHeight = 0x7f010238;
  public static final int maxProgress = 0x7f0101a2;
  public static final int maxTime = 0x7f0100f7;
  public static final int measureWithLargestChild = 0x7f01015b;
  public static final int menu = 0x7f010190;
  public static final int mpb_indeterminateTint = 0x7f010182;
  public static final int mpb_indeterminateTintMode = 0x7f010183;
  public static final int mpb_progressBackgroundTint = 0x7f010180;
  public static final int mpb_progressBackgroundTintMode = 0x7f010181;
  public static final int mpb_progressStyle = 0x7f010178;
  public static final int mpb_progressTint = 0x7f01017c;
  public static final int mpb_progressTintMode = 0x7f01017d;
  public static final int mpb_secondaryProgressTint = 0x7f01017e;
  public static final int mpb_secondaryProgressTintMode = 0x7f01017f;
  public static final int mpb_setBothDrawables = 0x7f010179;
  public static final int mpb_showProgressBackground = 0x7f01017b;
  public static final int mpb_useIntrinsicPadding = 0x7f01017a;
  public static final int multiChoiceItemLayout = 0x7f010024;
  public static final int navigationContentDescription = 0x7f01023d;
  public static final int navigationIcon = 0x7f01023c;
  public static final int navigationMode = 0x7f010005;
  public static final int np_dividerColor = 0x7f0101a8;
  public static final int np_dividerDistance = 0x7f0101a9;
  public static final int np_dividerThickness = 0x7f0101aa;
  public static final int np_formatter = 0x7f0101ab;
  public static final int np_height = 0x7f0101a7;
  public static final int np_max = 0x7f0101ac;
  public static final int np_min = 0x7f0101ad;
  public static final int np_orientation = 0x7f0101ae;
  public static final int np_textColor = 0x7f0101af;
  public static final int np_textSize = 0x7f0101b0;
  public static final int np_typeface = 0x7f0101b1;
  public static final int np_width = 0x7f0101a6;
  public static final int numberPickerStyle = 0x7f010003;
  public static final int numericModifiers = 0x7f010185;
  public static final int overlapAnchor = 0x7f0101b2;
  public static final int overlayImage = 0x7f010146;
  public static final int paddingBottomNoButtons = 0x7f0101b4;
  public static final int paddingEnd = 0x7f010242;
  public static final int paddingStart = 0x7f010241;
  public static final int paddingTopNoTitle = 0x7f0101b5;
  public static final int panelBackground = 0x7f010088;
  public static final int panelMenuListTheme = 0x7f01008a;
  public static final int panelMenuListWidth = 0x7f010089;
  public static final int parent_marginLeft = 0x7f010249;
  public static final int parent_marginRight = 0x7f01024a;
  public static final int passwordToggleContentDescription = 0x7f01022d;
  public static final int passwordToggleDrawable = 0x7f01022c;
  public static final int passwordToggleEnabled = 0x7f01022b;
  public static final int passwordToggleTint = 0x7f01022e;
  public static final int passwordToggleTintMode = 0x7f01022f;
  public static final int placeholderImage = 0x7f01013b;
  public static final int placeholderImageScaleType = 0x7f01013c;
  public static final int popupMenuStyle = 0x7f010075;
  public static final int popupTheme = 0x7f01001e;
  public static final int popupWindowStyle = 0x7f010076;
  public static final int preserveIconSpacing = 0x7f01018e;
  public static final int pressedStateOverlayImage = 0x7f010147;
  public static final int pressedTranslationZ = 0x7f01012b;
  public static final int progressBarAutoRotateInterval = 0x7f010143;
  public static final int progressBarImage = 0x7f010141;
  public static final int progressBarImageScaleType = 0x7f010142;
  public static final int progressBarPadding = 0x7f010014;
  public static final int progressBarStyle = 0x7f010012;
  public static final int progressColor = 0x7f01019f;
  public static final int progressHeight = 0x7f01019e;
  public static final int queryBackground = 0x7f0101db;
  public static final int queryHint = 0x7f0101d2;
  public static final int radioButtonStyle = 0x7f0100a4;
  public static final int ratingBarStyle = 0x7f0100a5;
  public static final int ratingBarStyleIndicator = 0x7f0100a6;
  public static final int ratingBarStyleSmall = 0x7f0100a7;
  public static final int rb_color = 0x7f0101bf;
  public static final int rb_duration = 0x7f0101c2;
  public static final int rb_radius = 0x7f0101c1;
  public static final int rb_rippleAmount = 0x7f0101c3;
  public static final int rb_scale = 0x7f0101c4;
  public static final int rb_strokeWidth = 0x7f0101c0;
  public static final int rb_type = 0x7f0101c5;
  public static final int refernce_line_color = 0x7f0100ce;
  public static final int refernce_line_stroken_width = 0x7f0100cd;
  public static final int refresh_complete_delay_duration = 0x7f0101ea;
  public static final int refresh_complete_to_default_scrolling_duration = 0x7f0101eb;
  public static final int refresh_enabled = 0x7f0101e2;
  public static final int refresh_final_drag_offset = 0x7f0101e7;
  public static final int refresh_trigger_offset = 0x7f0101e5;
  public static final int release_to_loading_more_scrolling_duration = 0x7f0101ed;
  public static final int release_to_refreshing_scrolling_duration = 0x7f0101e9;
  public static final int retryImage = 0x7f01013d;
  public static final int retryImageScaleType = 0x7f01013e;
  public static final int reverseLayout = 0x7f0101b8;
  public static final int rippleColor = 0x7f010129;
  public static final int roundAsCircle = 0x7f010148;
  public static final int roundBackgroundColor = 0x7f0100f4;
  public static final int roundBottomLeft = 0x7f01014d;
  public static final int roundBottomRight = 0x7f01014c;
  public static final int roundColor = 0x7f0101c6;
  public static final int roundProgressColor = 0x7f0101c7;
  public static final int roundTopLeft = 0x7f01014a;
  public static final int roundTopRight = 0x7f01014b;
  public static final int roundWidth = 0x7f0101c8;
  public static final int roundWithOverlayColor = 0x7f01014e;
  public static final int roundedCornerRadius = 0x7f010149;
  public static final int roundingBorderColor = 0x7f010150;
  public static final int roundingBorderPadding = 0x7f010151;
  public static final int roundingBorderWidth = 0x7f01014f;
  public static final int s_grid_color = 0x7f0100bf;
  public static final int s_grid_width = 0x7f0100c2;
  public static final int scopeUris = 0x7f0101df;
  public static final int scrimAnimationDuration = 0x7f010104;
  public static final int scrimVisibleHeightTrigger = 0x7f010103;
  public static final int searchHintIcon = 0x7f0101d7;
  public static final int searchIcon = 0x7f0101d6;
  public static final int searchViewStyle = 0x7f01007d;
  public static final int seekBarStyle = 0x7f0100a8;
  public static final int selectProgress = 0x7f0101a0;
  public static final int selectTickColor = 0x7f0100eb;
  public static final int selectableItemBackground = 0x7f01006d;
  public static final int selectableItemBackgroundBorderless = 0x7f01006e;
  public static final int showAngleAnimator = 0x7f010220;
  public static final int showAsAction = 0x7f010186;
  public static final int showChangInc = 0x7f01021f;
  public static final int showDividers = 0x7f01015c;
  public static final int showText = 0x7f0101fb;
  public static final int showTextNumberAnimator = 0x7f010221;
  public static final int showTitle = 0x7f010027;
  public static final int show_refernce_line = 0x7f0100cc;
  public static final int show_right_bitmap = 0x7f0100ca;
  public static final int show_right_bitmap_res = 0x7f0100cb;
  public static final int singleChoiceItemLayout = 0x7f010025;
  public static final int spacing = 0x7f01011e;
  public static final int spanCount = 0x7f0101b7;
  public static final int spinBars = 0x7f010122;
  public static final int spinnerDropDownItemStyle = 0x7f010068;
  public static final int spinnerStyle = 0x7f0100a9;
  public static final int splitTrack = 0x7f0101fa;
  public static final int srcCompat = 0x7f01002d;
  public static final int stackFromEnd = 0x7f0101b9;
  public static final int startProgress = 0x7f0101a1;
  public static final int startTime = 0x7f0100f6;
  public static final int state_above_anchor = 0x7f0101b3;
  public static final int state_collapsed = 0x7f010029;
  public static final int state_collapsible = 0x7f01002a;
  public static final int statusBarBackground = 0x7f01010e;
  public static final int statusBarScrim = 0x7f010101;
  public static final int style = 0x7f0101cd;
  public static final int subMenuArrow = 0x7f01018f;
  public static final int submitBackground = 0x7f0101dc;
  public static final int subtitle = 0x7f010007;
  public static final int subtitleTextAppearance = 0x7f010231;
  public static final int subtitleTextColor = 0x7f010240;
  public static final int subtitleTextStyle = 0x7f010009;
  public static final int suggestionRowLayout = 0x7f0101da;
  public static final int swipe_style = 0x7f0101e4;
  public static final int switchMinWidth = 0x7f0101f8;
  public static final int switchPadding = 0x7f0101f9;
  public static final int switchStyle = 0x7f0100aa;
  public static final int switchTextAppearance = 0x7f0101f7;
  public static final int tabBackground = 0x7f0101ff;
  public static final int tabContentStart = 0x7f0101fe;
  public static final int tabGravity = 0x7f010201;
  public static final int tabIndicatorColor = 0x7f0101fc;
  public static final int tabIndicatorHeight = 0x7f0101fd;
  public static final int tabMaxWidth = 0x7f010203;
  public static final int tabMinWidth = 0x7f010202;
  public static final int tabMode = 0x7f010200;
  public static final int tabPadding = 0x7f01020b;
  public static final int tabPaddingBottom = 0x7f01020a;
  public static final int tabPaddingEnd = 0x7f010209;
  public static final int tabPaddingStart = 0x7f010207;
  public static final int tabPaddingTop = 0x7f010208;
  public static final int tabSelectedTextColor = 0x7f010206;
  public static final int tabTextAppearance = 0x7f010204;
  public static final int tabTextColor = 0x7f010205;
  public static final int tabWidth = 0x7f010248;
  public static final int tab_nums = 0x7f010246;
  public static final int temp_ChangTextColor = 0x7f01020e;
  public static final int temp_ChangTextColor2 = 0x7f010210;
  public static final int temp_ChangTextSize = 0x7f010217;
  public static final int temp_IcoToChangText_padding = 0x7f010214;
  public static final int temp_IcoToText_padding = 0x7f010213;
  public static final int temp_NumTextColor = 0x7f01020c;
  public static final int temp_NumTextSize = 0x7f010215;
  public static final int temp_NumToUnit_padding = 0x7f010212;
  public static final int temp_Picture = 0x7f01021b;
  public static final int temp_PointSize = 0x7f01021a;
  public static final int temp_UnitTextColor = 0x7f01020d;
  public static final int temp_UnitTextSize = 0x7f010216;
  public static final int temp_WarnTextSize = 0x7f010218;
  public static final int temp_explainColor = 0x7f010211;
  public static final int temp_explainSize = 0x7f010219;
  public static final int temp_warnTextColor = 0x7f01020f;
  public static final int textAllCaps = 0x7f010033;
  public static final int textAppearanceLargePopupMenu = 0x7f010060;
  public static final int textAppearanceListItem = 0x7f010085;
  public static final int textAppearanceListItemSecondary = 0x7f010086;
  public static final int textAppearanceListItemSmall = 0x7f010087;
  public static final int textAppearancePopupMenuHeader = 0x7f010062;
  public static final int textAppearanceSearchResultSubtitle = 0x7f01007b;
  public static final int textAppearanceSearchResultTitle = 0x7f01007a;
  public static final int textAppearanceSmallPopupMenu = 0x7f010061;
  public static final int textColor = 0x7f0101c9;
  public static final int textColorAlertDialogListItem = 0x7f01009a;
  public static final int textColorError = 0x7f010117;
  public static final int textColorSearchUrl = 0x7f01007c;
  public static final int textIsDisplayable = 0x7f0101cc;
  public static final int textSize = 0x7f0101ca;
  public static final int theme = 0x7f010243;
  public static final int thickness = 0x7f010128;
  public static final int thumbTextPadding = 0x7f0101f6;
  public static final int thumbTint = 0x7f0101f1;
  public static final int thumbTintMode = 0x7f0101f2;
  public static final int tickBarColor = 0x7f010197;
  public static final int tickBarHeight = 0x7f010196;
  public static final int tickMark = 0x7f010030;
  public static final int tickMarkTint = 0x7f010031;
  public static final int tickMarkTintMode = 0x7f010032;
  public static final int tickMaxCount = 0x7f0100ee;
  public static final int tickStrokeSize = 0x7f0100ed;
  public static final int tint = 0x7f01002e;
  public static final int tintMode = 0x7f01002f;
  public static final int title = 0x7f010004;
  public static final int titleEnabled = 0x7f010107;
  public static final int titleMargin = 0x7f010232;
  public static final int titleMarginBottom = 0x7f010236;
  public static final int titleMarginEnd = 0x7f010234;
  public static final int titleMarginStart = 0x7f010233;
  public static final int titleMarginTop = 0x7f010235;
  public static final int titleMargins = 0x7f010237;
  public static final int titleTextAppearance = 0x7f010230;
  public static final int titleTextColor = 0x7f01023f;
  public static final int titleTextStyle = 0x7f010008;
  public static final int toolbarId = 0x7f010102;
  public static final int toolbarNavigationButtonStyle = 0x7f010074;
  public static final int toolbarStyle = 0x7f010073;
  public static final int tooltipForegroundColor = 0x7f0100ad;
  public static final int tooltipFrameBackground = 0x7f0100ac;
  public static final int tooltipText = 0x7f01018b;
  public static final int track = 0x7f0101f3;
  public static final int trackTint = 0x7f0101f4;
  public static final int trackTintMode = 0x7f0101f5;
  public static final int uiCompass = 0x7f010168;
  public static final int uiMapToolbar = 0x7f010170;
  public static final int uiRotateGestures = 0x7f010169;
  public static final int uiScrollGestures = 0x7f01016a;
  public static final int uiTiltGestures = 0x7f01016b;
  public static final int uiZoomControls = 0x7f01016c;
  public static final int uiZoomGestures = 0x7f01016d;
  public static final int useCompatPadding = 0x7f01012d;
  public static final int useViewLifecycle = 0x7f01016e;
  public static final int vertical_line = 0x7f0100d3;
  public static final int vertical_line_color = 0x7f0100d4;
  public static final int vertical_line_stroke_width = 0x7f0100d5;
  public static final int viewAspectRatio = 0x7f01013a;
  public static final int voiceIcon = 0x7f0101d8;
  public static final int windowActionBar = 0x7f01003a;
  public static final int windowActionBarOverlay = 0x7f01003c;
  public static final int windowActionModeOverlay = 0x7f01003d;
  public static final int windowFixedHeightMajor = 0x7f010041;
  public static final int windowFixedHeightMinor = 0x7f01003f;
  public static final int windowFixedWidthMajor = 0x7f01003e;
  public static final int windowFixedWidthMinor = 0x7f010040;
  public static final int windowMinWidthMajor = 0x7f010042;
  public static final int windowMinWidthMinor = 0x7f010043;
  public static final int windowNoTitle = 0x7f01003b;
  public static final int y_max = 0x7f0100d1;
  public static final int y_min = 0x7f0100d2;
  /**
   * Because these values are inlined into calling code, renaming or removing a member breaks only
   * the source that names it. Classes compiled earlier keep the old number until they are rebuilt.
   */
  public static final int zOrderOnTop = 0x7f01016f;
}
