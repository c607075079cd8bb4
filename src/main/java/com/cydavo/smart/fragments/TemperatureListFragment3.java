/*
 * Lists the stored temperature records for the user id taken from the host activity's intent,
 * reading them from TemperatureDao when the view is created. It switches between the list and an
 * empty view depending on whether any records came back. Views are bound before loading because
 * loadData sets their visibility, and the adapter is built afterwards from the loaded list.
 */
package com.cydavo.smart.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cydavo.smart.R;
import com.cydavo.smart.activities.adapter.TemperatureHistoryAdapter;
import com.cydavo.smart.db.TemperatureDao;
import com.cydavo.smart.entities.TemperatureEntity;

import java.util.List;

public class TemperatureListFragment3 extends Fragment {

    private RecyclerView recyclerView;
    private LinearLayout emptyView;

    private List<TemperatureEntity> temperatureList;
    private int userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_temperature, container, false);
        bindViews(view);
        loadData();
        setupRecycler();
        return view;
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_temperature);
        emptyView = view.findViewById(R.id.empty_view);
    }

    private void loadData() {
        // Defaults to 2 when the intent has no user_id extra.
        userId = getActivity().getIntent().getIntExtra("user_id", 2);
        // A synchronous read during view creation; a null result counts as no data.
        temperatureList = new TemperatureDao().findAllByAccountAndType(userId, 3);
        if (temperatureList == null || temperatureList.isEmpty()) {
            setListVisible(false);
        } else {
            setListVisible(true);
        }
    }

    private void setupRecycler() {
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity());
        TemperatureHistoryAdapter adapter
                = new TemperatureHistoryAdapter(getActivity(), temperatureList);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TemperatureItemClickListener(this));
    }

    private void setListVisible(boolean hasData) {
        if (hasData) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

}
