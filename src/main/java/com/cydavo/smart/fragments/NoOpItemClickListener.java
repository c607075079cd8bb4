/*
 * Click handler for the temperature history list that ignores every tap; it holds the fragment but
 * never uses it.
 */
package com.cydavo.smart.fragments;

import android.view.View;

import com.cydavo.smart.base.adapter.OnItemClickListener;

class NoOpItemClickListener implements OnItemClickListener {

    final TemperatureListFragment2 fragment;

    NoOpItemClickListener(TemperatureListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
