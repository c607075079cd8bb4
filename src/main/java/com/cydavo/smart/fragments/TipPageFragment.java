/*
 * Fills one tip page with a title and a text chosen by the index passed to newInstance. Index 0, 1
 * and 2 each select a fixed pair of string resources; any other index leaves the title and content
 * as the layout defines them.
 */
package com.cydavo.smart.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavo.smart.R;

public class TipPageFragment extends BaseProgressFragment {

    private Activity activity;

    private int index;

    /**
     * The index goes into the arguments Bundle, which the framework restores when it re-creates
     * the fragment, so onCreateView can read it again.
     */
    public static TipPageFragment newInstance(int index) {
        TipPageFragment fragment = new TipPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m_tip_page_item_layout, container, false);

        TextView titleView = view.findViewById(R.id.title);
        TextView contentView = view.findViewById(R.id.content);

        // A missing index reads as 0, the first page.
        index = getArguments().getInt("index", 0);
        if (index == 0) {
            titleView.setText(R.string.device_model_KS_01H);
            contentView.setText(R.string.title_pedometer_function);
        } else if (index == 1) {
            titleView.setText(R.string.add_koogeek);
            contentView.setText(R.string.tip_add_koogeek);
        } else if (index == 2) {
            titleView.setText(R.string.device_model_KS_ER5);
            contentView.setText(R.string.ECG_description);
        }

        return view;
    }
}
