package com.cydavo.koogeek.ble.protocol;

import java.util.Locale;

/**
 * Formats weight values for display.
 */
public class WeightFormatter {

    /**
     * One decimal place, with a dot as separator whatever the locale, e.g. 72.3f gives "72.3".
     */
    public static String format(float weight) {
        return String.format(Locale.US, "%.1f", weight);
    }
}
