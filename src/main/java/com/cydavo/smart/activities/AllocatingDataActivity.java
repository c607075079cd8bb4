/*
 * Shows three list fragments in a ViewPager under a tab bar with custom tab views. Titles come
 * from a string array, and each fragment is given the same AllocatingDataHandler. Each tab's
 * custom view shows a title and an icon whose image level marks its state. tabStates keeps one
 * level per tab in tab order. Because updateTab also moves the pager to the tab's position, both
 * tab selection and state refreshes switch pages. The tab listener is built with this activity and
 * reaches updateTab through the static forwarder.
 */
package com.cydavo.smart.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.activities.adapter.StringTitlePagerAdapter;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.fragments.UndistributedDataAdapter;
import com.cydavo.smart.fragments.BaseProgressFragment;
import com.cydavo.smart.fragments.BloodPressureListFragment;
import com.cydavo.smart.fragments.TemperatureListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AllocatingDataActivity extends BaseActivityForNew {
    static final String TAG4 = AllocatingDataActivity.class.getSimpleName();

    private TabLayout tabLayout;
    /**
     * One state per tab, index-aligned with tab positions; each starts at 2 in setupTabs.
     */
    List<Integer> tabStates;
    List<BaseProgressFragment> fragments;
    private ViewPager viewPager;
    private AllocatingDataHandler pagerCallback;
    private List<String> tabTitles;

    /**
     * Static forwarder that lets helper classes call the instance method updateTab.
     */
    static void access$2000(AllocatingDataActivity activity, TabLayout.Tab tab, int level) {
        activity.updateTab(tab, level);
    }

    /**
     * A selected tab in state 1 is redrawn at level 1. Any other state is redrawn and stored as 2,
     * so a tab in state 0 ends up at level 2.
     */
    final void onTabClicked() {
        if (tabStates.get(tabLayout.getSelectedTabPosition()) == 1) {
            int level = tabStates.get(tabLayout.getSelectedTabPosition());
            updateTab(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), level);
        } else {
            updateTab(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), 2);
            tabStates.set(tabLayout.getSelectedTabPosition(), 2);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void setupLayout() {
        setContentView(R.layout.activity_allocating_data);
    }

    @Override
    protected void initViews() {
        initToolbar();
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        setupToolbarAndTabs();
        setupFragments();
    }

    private void setupFragments() {
        fragments = new ArrayList<>();
        pagerCallback = new AllocatingDataHandler(this);
        UndistributedDataAdapter balanceFragment = UndistributedDataAdapter.newInstance(pagerCallback);
        fragments.add(balanceFragment);

        BloodPressureListFragment bloodFragment = BloodPressureListFragment.newInstance(pagerCallback);
        fragments.add(bloodFragment);

        TemperatureListAdapter temperatureAdapter = TemperatureListAdapter.newInstance(pagerCallback);
        fragments.add(temperatureAdapter);

        StringTitlePagerAdapter adapter = new StringTitlePagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // The off-screen limit equals the title count, so with three titles every page stays
        // loaded.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        viewPager.setAdapter(adapter);
        setupTabs();
    }

    private void setupTabs() {
        tabLayout.setupWithViewPager(viewPager);
        tabStates = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // Each tab gets the custom layout and is drawn at image level 0, while its stored
                // state starts at 2.
                updateTab(tab.setCustomView(R.layout.item_tab_new), 0);
                tabStates.add(2);
            }
        }
        tabLayout.setOnTabSelectedListener(new AllocatingDataTabListener(this));
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null) {
            // Selecting tab 0 after the listener is attached lets the listener handle the first
            // selection.
            tab.select();
        }
    }

    void updateTab(TabLayout.Tab tab, int level) {
        View view = tab.getCustomView();
        if (view != null) {
            TextView title = view.findViewById(R.id.tab_name);
            ImageView image = view.findViewById(R.id.tab_icon);
            // The title is looked up by tab position, so tabTitles needs at least as many entries
            // as there are tabs.
            title.setText(tabTitles.get(tab.getPosition()));
            image.setImageLevel(level);
        }
        viewPager.setCurrentItem(tab.getPosition());
    }

    private void setupToolbarAndTabs() {
        tabTitles = Arrays.asList(getResources().getStringArray(R.array.weight_data_tab_names));
        toolbar.setTitle(getResources().getString(R.string.hint_allocating_data_title));
        toolbar.setTitleTextColor(getColorCompat(R.color.tx_color_white));
        toolbar.setNavigationIcon(R.drawable.icon_back);
        appBarLayout.setBackgroundResource(R.color.green_line);
        tabLayout.setTabTextColors(getColorCompat(R.color.tx_color_second), getColorCompat(R.color.tx_color_white));
        tabLayout.setSelectedTabIndicatorColor(getColorCompat(R.color.tx_color_white));
        // Up to three titles share a fixed-width bar; four or more switch to a scrollable bar.
        if (tabTitles.size() <= 3) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected void onDestroy() {
        pagerCallback = null;
        super.onDestroy();
    }
}
