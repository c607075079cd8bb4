/*
 * Inflates the settings layout and keeps the progress-dialog helpers of BaseProgressFragment. It
 * implements click and checked-change callbacks, but both bodies are empty and onCreateView
 * registers no view with them, so it keeps no state and does nothing beyond inflation.
 */
package com.cydavo.smart.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.cydavo.smart.R;

public class SettingsFragment extends BaseProgressFragment implements  View.OnClickListener,
                                                                        CompoundButton.OnCheckedChangeListener {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting_layout, container, false);

        return rootView;
    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

}
