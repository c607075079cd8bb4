/*
 * Shows three song lists (default, favourites and recent) as groups of an expandable list for the
 * FitActivity host, which also receives child taps. The lists arrive as parcelable arrays in the
 * arguments and are read in onCreateView. onActivityCreated then binds the list, builds the
 * adapter and attaches the click listeners, in that order. Any empty list gets one blank
 * MusicEntity so each group has a row, and the matching placeholder flag tells the adapter and
 * FitChildClickListener to treat that row as a placeholder. updateRecentList swaps in new recent
 * songs later.
 */
package com.cydavo.smart.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.cydavo.smart.R;
import com.cydavo.smart.activities.FitActivity;
import com.cydavo.smart.activities.adapter.MusicExpandableAdapter;
import com.cydavo.smart.entities.MusicEntity;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class FitMusicListFragment extends BaseProgressFragment {

    private FitActivity activity;
    private ExpandableListView listView;
    private MusicExpandableAdapter adapter = null;
    //数据源
    List<List<MusicEntity>> groups = null;
    /**
     * 默认音乐列表
     */
    private List<MusicEntity> defaultList = null;
    /**
     * 常用音乐列表
     */
    private List<MusicEntity> musicList = null;
    /**
     * 最近音乐列表
     */
    private List<MusicEntity> recentList = null;

    private View rootView;
    //listView点击事件是否为占位符。
    boolean defaultPlaceholder , musicPlaceholder , recentPlaceholder ;

    FitChildSelectListener listener = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both casts require the host to be a FitActivity; otherwise onCreate throws
        // ClassCastException.
        activity = (FitActivity) getActivity();
        listener = (FitActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_music, container, false);
        Bundle bundle = getArguments();
        if (bundle != null){
            defaultList = bundle.getParcelableArrayList("defautList");
            musicList = bundle.getParcelableArrayList("musicList");
            recentList = bundle.getParcelableArrayList("recentList");
        }
        // Missing arguments or missing keys leave these fields null. Replacing them with empty
        // lists lets setupAdapter call isEmpty without a null check.
        if (null == defaultList){
            defaultList = new ArrayList<>();
        }
        if (null == musicList){
            musicList = new ArrayList<>();
        }
        if (null == recentList){
            recentList = new ArrayList<>();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before setupAdapter, which sets the adapter on listView.
        bindViews(rootView);
        setupAdapter();
        setupListeners();
    }

    /**
     * 初始化ExpandableListView
     */
    private void bindViews(View view) {
        listView = view.findViewById(R.id.music_list);
        listView.setGroupIndicator(null);
    }

    /**
     * 适配listView数据
     */
    private void setupAdapter() {
        // The group order fixes the indices used by the listeners and updateRecentList: 0 default,
        // 1 favourites, 2 recent.
        List<String> gData = new ArrayList<>();
        gData.add(activity.getStringById(R.string.music_default));
        gData.add(activity.getStringById(R.string.music_favorites));
        gData.add(activity.getStringById(R.string.music_recents));

        groups = new ArrayList<>();
        Logger.debug("MMMM", defaultList.isEmpty() + "===" + musicList.isEmpty() + "====" + recentList.isEmpty());
        // 如果列表为空。添加一个空的item占位符，保证listView每个组下都有一个item。
        if (defaultList.isEmpty())
        {
            // A fresh list receives the placeholder, so the list read from the arguments is not
            // changed.
            defaultList = new ArrayList<>();
            defaultList.add(new MusicEntity());
            defaultPlaceholder = true;
        }
        if (musicList.isEmpty())
        {
            musicList = new ArrayList<>();
            musicList.add(new MusicEntity());
            musicPlaceholder =  true;
        }
        if (recentList.isEmpty())
        {
            recentList = new ArrayList<>();
            recentList.add(new MusicEntity());
            recentPlaceholder =  true;
        }
        groups.add(defaultList);
        groups.add(musicList);
        groups.add(recentList);
        adapter = new MusicExpandableAdapter(activity,gData,groups);
        //初始化一个占位符变量，如果list为空，用来处理点击事件是进行动作响应。
        adapter.showRow0 = defaultPlaceholder;
        adapter.showRow1 = musicPlaceholder;
        adapter.showRow2 = recentPlaceholder;
        listView.setAdapter(adapter);
    }
    /**
     * 更新最近音乐列表
     */
    public void updateRecentList(List<MusicEntity> list) {
        // An empty list keeps the current recent group, whether that is the placeholder or earlier
        // songs. A non-empty one is stored as given, not copied, and the recent placeholder flags
        // are cleared.
        if (!CollectionUtils.isEmpty(list)){
            recentList = list;
            adapter.showRow2 = false;
            recentPlaceholder = false;
        }
        // Index 2 is the recent group. groups and adapter exist only after onActivityCreated, so
        // calling this earlier fails with a NullPointerException.
        groups.set(2,recentList);
        adapter.setChildItems(groups);
        adapter.notifyDataSetChanged();
    }

    private void setupListeners() {
        listView.setOnGroupClickListener(new FitGroupClickListener(this));
        listView.setOnChildClickListener(new FitChildClickListener(this));
    }
}
