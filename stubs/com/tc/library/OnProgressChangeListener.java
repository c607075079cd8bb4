// Part of the NumTipSeekBar replacement (the com.tc.library widget is not served here): hears the selected
// value of a NumTipSeekBar change.
package com.tc.library;

public interface OnProgressChangeListener {
    void onChange(int selectProgress);
}
