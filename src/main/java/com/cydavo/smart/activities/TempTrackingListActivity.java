/*
 * Shows three temperature-list fragments in a ViewPager, with three text tabs that mirror the
 * selected page. The launch extras are copied into the public static fields earHeadFlag and
 * userId, which keep their values outside this instance. earHeadFlag picks the first page to show.
 * Clicking a tab highlights it and moves the pager, and TempTrackingPageChangeListener is attached
 * to handle page swipes.
 */
package com.cydavo.smart.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.activities.adapter.FragmentListPagerAdapter;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.fragments.TemperatureListFragment;
import com.cydavo.smart.fragments.TemperatureListFragment2;
import com.cydavo.smart.fragments.TemperatureListFragment3;

import java.util.ArrayList;

public class TempTrackingListActivity extends BaseActivityForNew implements View.OnClickListener {
    private TextView tabOne, tabTwo, tabThree;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;

    /**
     * Static, so each launch overwrites the value for every reader; it is used as the starting
     * page index.
     */
    public static int earHeadFlag;
    public static int userId;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_temp_list);
    }

    public static void start(Context context, int userId, int earHeadList) {
        Intent intent = new Intent();
        intent.putExtra("user_id", userId);
        intent.putExtra("ear_head_list_flag", earHeadList);
        intent.setClass(context, TempTrackingListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        earHeadFlag = getIntent().getIntExtra("ear_head_list_flag", 0);
        userId = getIntent().getIntExtra("user_id", 0);
    }


    @Override
    protected void initView() {

        setupToolbar();

        tabOne = findViewById(R.id.tv_tab_one);
        tabTwo = findViewById(R.id.tv_tab_two);
        tabThree = findViewById(R.id.tv_tab_three);

        viewPager = findViewById(R.id.view_pager);

        initViewPager();
        // Read after initViewPager has applied earHeadFlag, so the highlighted tab matches the
        // page shown at launch, and any value other than 1 or 2 highlights the first tab.
        int currentPage = viewPager.getCurrentItem();
        if (currentPage == 1) {
            selectSecondTab();
        } else if (currentPage == 2) {
            selectThirdTab();
        } else {
            selectFirstTab();
        }
    }

    public void initViewPager() {
        // Looks the pager up again, which also lets the method be called on its own.
        viewPager = findViewById(R.id.view_pager);
        fragments = new ArrayList<>();

        TemperatureListFragment mTemperatureListFragment = new TemperatureListFragment();
        TemperatureListFragment2 mTemperatureListFragment2 = new TemperatureListFragment2();
        TemperatureListFragment3 mTemperatureListFragment3 = new TemperatureListFragment3();

        // Page 0 is TemperatureListFragment2 and page 1 is TemperatureListFragment, so the tab
        // order follows this list rather than the class names.
        fragments.add(mTemperatureListFragment2);
        fragments.add(mTemperatureListFragment);
        fragments.add(mTemperatureListFragment3);

        viewPager.setAdapter(new FragmentListPagerAdapter<>(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(earHeadFlag);
        viewPager.setOnPageChangeListener(new TempTrackingPageChangeListener(this));
    }

    @Override
    protected void setListeners() {
        tabOne.setOnClickListener(this);
        tabTwo.setOnClickListener(this);
        tabThree.setOnClickListener(this);
    }

    private void setupToolbar() {
        initToolbar();
        appBarLayout.setBackgroundResource(R.color.my_temperature_list_bg_color);
        toolbar.setNavigationIcon(R.mipmap.ic_toolte_white);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(getString(R.string.loginout));
    }


    /**
     * Each select method gives one tab the main background with white text and resets the other
     * two to the white shape with the list colour.
     */
    final void selectFirstTab() {
        tabOne.setBackgroundResource(R.color.bg_shape_bg_main);
        tabOne.setTextColor(getColorRes(R.color.white));
        tabTwo.setBackgroundResource(R.drawable.bg_shape_white);
        tabTwo.setTextColor(getColorRes(R.color.my_temperature_list_bg_color));
        tabThree.setBackgroundResource(R.drawable.bg_shape_white);
        tabThree.setTextColor(getColorRes(R.color.my_temperature_list_bg_color));
    }

    final void selectSecondTab() {
        tabTwo.setBackgroundResource(R.color.bg_shape_bg_main);
        tabTwo.setTextColor(getColorRes(R.color.white));
        tabOne.setBackgroundResource(R.drawable.bg_shape_white);
        tabOne.setTextColor(getColorRes(R.color.my_temperature_list_bg_color));
        tabThree.setBackgroundResource(R.drawable.bg_shape_white);
        tabThree.setTextColor(getColorRes(R.color.my_temperature_list_bg_color));
    }

    final void selectThirdTab() {
        tabThree.setBackgroundResource(R.color.bg_shape_bg_main);
        tabThree.setTextColor(getColorRes(R.color.white));
        tabOne.setBackgroundResource(R.drawable.bg_shape_white);
        tabOne.setTextColor(getColorRes(R.color.my_temperature_list_bg_color));
        tabTwo.setBackgroundResource(R.drawable.bg_shape_white);
        tabTwo.setTextColor(getColorRes(R.color.my_temperature_list_bg_color));
    }

    @Override
    public void onClick(View v) {
        // Each case highlights its tab first, then moves the pager to the matching index from 0 to
        // 2.
        switch (v.getId()) {
            case R.id.tv_tab_one:
                selectFirstTab();
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_tab_two:
                selectSecondTab();
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_tab_three:
                selectThirdTab();
                viewPager.setCurrentItem(2);
                break;

        }
    }
}
