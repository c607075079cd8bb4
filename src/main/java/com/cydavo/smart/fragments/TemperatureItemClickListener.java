/*
 * Row click handler for the temperature history list; it holds its fragment, but a click performs
 * no action.
 */
package com.cydavo.smart.fragments;

import android.view.View;

import com.cydavo.smart.base.adapter.OnItemClickListener;

class TemperatureItemClickListener implements OnItemClickListener {

    final TemperatureListFragment3 fragment;

    TemperatureItemClickListener(TemperatureListFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {

    }

}
