/*
 * Forwards each item tap from the home adapter to HomeFragment.showMenuPopup, passing the tapped
 * view and its position unchanged.
 */
package com.cydavo.smart.fragments;

import android.view.View;

import com.cydavo.smart.activities.adapter.OnItemClickListener;

class HomeAdapterItemClickForwarder implements OnItemClickListener {

    final HomeFragment fragment;

    HomeAdapterItemClickForwarder(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.showMenuPopup(view, position);
    }
}
