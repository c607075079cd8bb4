/*
 * Orders DeviceImageEntity objects by ascending position. The raw compare casts both arguments, so
 * any other type throws ClassCastException.
 */
package com.cydavo.smart.utils;

import com.cydavo.smart.entities.DeviceImageEntity;

import java.util.Comparator;

/**
 * comparator for images' position
 */
final class PositionComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return comparePosition((DeviceImageEntity) o1, (DeviceImageEntity) o2);
    }

    public int comparePosition(DeviceImageEntity o1, DeviceImageEntity o2) {
        return o1.getPosition() - o2.getPosition();
    }
}
