/*
 * Lists the temperature records of the user named in the host activity's intent, loaded from the
 * database when the view is created. When there are none, it shows an empty view instead. Loading
 * runs before list setup because the adapter is built from the loaded records. The adapter gets an
 * item listener whose click handler is empty.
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

public class TemperatureListFragment extends Fragment {
    private RecyclerView temperatureList;
    private LinearLayout emptyView;
    private List<TemperatureEntity> temperatures;
    private int userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_temperature_list, container, false);
        bindViews(view);
        loadData();
        setupList();
        return view;
    }

    private void bindViews(View view) {
        temperatureList = view.findViewById(R.id.temperature_list);
        emptyView = view.findViewById(R.id.empty_view);
    }

    private void loadData() {
        // A missing user_id extra falls back to 0, and the query then runs for user 0.
        userId = getActivity().getIntent().getIntExtra("user_id", 0);
        TemperatureDao temperatureDao = new TemperatureDao();
        // The query returns its list directly, so it runs on the calling thread during
        // onCreateView.
        temperatures = temperatureDao.findAllByAccountAndType(userId, 2);
        // A null result and an empty list both show the empty view, but a null list is still
        // passed to the adapter.
        if (temperatures != null && !temperatures.isEmpty()) {
            showList(true);
        } else {
            showList(false);
        }
    }

    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        TemperatureHistoryAdapter temperatureHistoryAdapter = new TemperatureHistoryAdapter(getActivity(), temperatures);
        temperatureList.setLayoutManager(layoutManager);
        temperatureList.setAdapter(temperatureHistoryAdapter);

        // Item点击事件
        temperatureHistoryAdapter.setOnItemClickListener(new ItemClickAdapter(this));
    }

    /**
     * Passing true shows the list and hides the empty view, and passing false does the opposite.
     */
    private void showList(boolean b) {
        if (b) {
            emptyView.setVisibility(View.GONE);
            temperatureList.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            temperatureList.setVisibility(View.GONE);
        }
    }
}
