/*
 * A callback that receives an int index when a selection changes.
 */
package com.cydavo.smart.widget;

public interface SelectionListener
{
    void onIndexChanged(int index);
}
