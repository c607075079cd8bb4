/*
 * Receives item clicks from the temperature history list. Its handler is empty, so taps on items
 * have no effect.
 */
package com.cydavo.smart.fragments;

import android.view.View;

import com.cydavo.smart.base.adapter.OnItemClickListener;

class ItemClickAdapter implements OnItemClickListener {
    final TemperatureListFragment fragment;

    ItemClickAdapter(final TemperatureListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int pos) {
    }
}
