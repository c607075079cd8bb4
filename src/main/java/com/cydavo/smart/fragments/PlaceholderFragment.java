/*
 * Shows a static placeholder layout and keeps the progress-dialog helpers of BaseProgressFragment;
 * it loads no data and does nothing beyond inflating.
 */
package com.cydavo.smart.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydavo.smart.R;

public class PlaceholderFragment extends BaseProgressFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_placeholder_layout, container, false);
    }
}
