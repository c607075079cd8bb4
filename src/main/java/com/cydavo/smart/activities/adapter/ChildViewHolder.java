/*
 * Holds the title and icon views of one child row of the music list, stored as the row view's tag.
 */
package com.cydavo.smart.activities.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChildViewHolder {
    public TextView title;
    public ImageView icon;
    final MusicExpandableAdapter owner;

    ChildViewHolder(MusicExpandableAdapter owner) {
        this.owner = owner;
    }
}
