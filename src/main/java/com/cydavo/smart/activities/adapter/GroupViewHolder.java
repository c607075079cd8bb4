/*
 * Holds the title and arrow views of one music group row, stored as the row view's tag.
 */
package com.cydavo.smart.activities.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
    public TextView title;
    public ImageView arrow;
    final MusicExpandableAdapter owner;

    GroupViewHolder(MusicExpandableAdapter owner) {
        this.owner = owner;
    }
}
