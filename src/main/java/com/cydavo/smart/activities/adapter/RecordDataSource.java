/*
 * Supplies TimeLineAdapter's rows by position: the mode, titles, values and timestamps, plus
 * removal of an item.
 */
package com.cydavo.smart.activities.adapter;

import java.util.List;

public interface RecordDataSource {
    boolean isBloodPressureMode();

    String getTitleAt(int position);

    List<String> getValuesAt(int position);

    long getTimestampAt(int position);

    void removeItem(int position);
}
