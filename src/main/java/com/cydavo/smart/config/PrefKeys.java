/*
 * Holds SharedPreferences key names used by the app; the fields are non-final, so the keys used
 * change if any code reassigns them.
 */
package com.cydavo.smart.config;

/**
 * 当前应用用到的Shared Preference Key
 */

public class PrefKeys {

    public static String weightCountKey = "weight_count";
    public static String reviewTipShownKey = "is_show_review_tip";
    public static String addDeviceActionKey = "action_add_device";
    public static String ignoreUpdatePrefix = "IGNORE_UPDATE_";

}
