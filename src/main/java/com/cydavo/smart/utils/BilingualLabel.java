/*
 * Chooses a main and an alternate label from two strings according to the device locale; both
 * getters return null until setLabels runs.
 */
package com.cydavo.smart.utils;

import android.content.Context;

public class BilingualLabel {

    private String label;
    private String alternateLabel;
    private Context context;

    public BilingualLabel(Context context) {
        this.context = context;
    }

    /**
     * In a locale whose language ends with "zh", label2 becomes the main label. Otherwise the swap
     * reverses this, so setLabels("A", "B") yields label A and alternate B.
     */
    public void setLabels(String label1, String label2) {
        boolean isCN = context.getResources().getConfiguration().locale
                .getLanguage().endsWith("zh");
        if (!isCN) {
            String temp = label1;
            label1 = label2;
            label2 = temp;
        }

        label = label2;
        alternateLabel = label1;
    }

    public String getLabel() {
        return label;
    }

    public String getAlternateLabel() {
        return alternateLabel;
    }
}
