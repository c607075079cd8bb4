package com.cydavo.smart.widget.backtop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Watches a RecyclerView for BackTopView: shows the button once the list is scrolled down by more
 * than its own height, hides it near the top, and scrolls the list back to the first item.
 */
public class BackTopScrollListener extends RecyclerView.OnScrollListener {

    private final RecyclerView recyclerView;
    private BackTopView backTopView;

    public BackTopScrollListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    void bind(BackTopView backTopView) {
        this.backTopView = backTopView;
        recyclerView.addOnScrollListener(this);
    }

    void unbind() {
        recyclerView.removeOnScrollListener(this);
        backTopView = null;
    }

    void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (backTopView == null) {
            return;
        }
        boolean farDown = recyclerView.computeVerticalScrollOffset() > recyclerView.getHeight();
        backTopView.setVisibility(farDown ? View.VISIBLE : View.GONE);
    }
}
