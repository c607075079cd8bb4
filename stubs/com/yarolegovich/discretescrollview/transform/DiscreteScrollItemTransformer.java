// Stand-in for the discrete-scrollview library's item transformer interface (not served here).
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    /**
     * position is the item's offset from the centre in item widths: 0 centred, -1 one item to the left,
     * 1 one to the right (clamped to -1..1).
     */
    void transformItem(View item, float position);
}
