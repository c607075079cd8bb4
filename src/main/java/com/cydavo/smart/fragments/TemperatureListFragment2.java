/*
 * Shows one user's stored temperature records of type 1 in a list, or an empty view when there are
 * none. The user id comes from the host activity's intent, and the records are read once when the
 * view is created.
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

public class TemperatureListFragment2 extends Fragment {

    private RecyclerView temperatureList;
    private LinearLayout emptyView;
    private List<TemperatureEntity> temperatures;
    private int userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_temperature_list, container, false);
        // Order matters: views are bound before loading because loading toggles their visibility,
        // and the records are loaded before setupList hands them to the adapter.
        bindViews(view);
        loadTemperatures();
        setupList();
        return view;
    }

    private void bindViews(View view){
        temperatureList = view.findViewById(R.id.temperature_list);
        emptyView = view.findViewById(R.id.empty_view);
    }

    private void loadTemperatures() {
        // Falls back to user 2 when the intent has no user_id extra.
        userId = getActivity().getIntent().getIntExtra("user_id",2);
        TemperatureDao dao = new TemperatureDao();
        temperatures = dao.findAllByAccountAndType(userId,1);
        // A null or empty result shows the empty view, and the adapter is still given the same
        // list.
        if(temperatures != null && !temperatures.isEmpty()){
            showList(true);
        }else{
            showList(false);
        }
    }

    private void setupList(){
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        TemperatureHistoryAdapter adapter = new TemperatureHistoryAdapter(getActivity(),temperatures);
        temperatureList.setLayoutManager(manager);
        temperatureList.setAdapter(adapter);
        // Taps on history rows are ignored through NoOpItemClickListener.
        adapter.setOnItemClickListener(new NoOpItemClickListener(this));
    }

    /**
     * Exactly one of the list and the empty view is visible after each call.
     */
    private void showList(boolean show){
        if(show){
            emptyView.setVisibility(View.GONE);
            temperatureList.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.VISIBLE);
            temperatureList.setVisibility(View.GONE);
        }
    }
}
