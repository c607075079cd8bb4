package com.cydavo.smart.widget.backtop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * "Back to top" button for a list; its image comes from the layout's android:src. It stays hidden
 * until its scroll listener sees the list scrolled down by more than one list height; a tap
 * scrolls the list back to the first item.
 */
public class BackTopView extends ImageView implements View.OnClickListener {

    private BackTopScrollListener scrollListener;

    public BackTopView(Context context) {
        this(context, null);
    }

    public BackTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(View.GONE);
        setOnClickListener(this);
    }

    /**
     * Binds this button to the listener's list; a listener bound before is detached from its list.
     */
    public void setScrollListener(BackTopScrollListener scrollListener) {
        if (this.scrollListener != null) {
            this.scrollListener.unbind();
        }
        this.scrollListener = scrollListener;
        scrollListener.bind(this);
    }

    @Override
    public void onClick(View v) {
        if (scrollListener != null) {
            scrollListener.scrollToTop();
        }
        setVisibility(View.GONE);
    }
}
