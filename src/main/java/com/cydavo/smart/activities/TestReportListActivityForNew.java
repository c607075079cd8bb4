/*
 * Receives a list of measurements, a member and a data iid as bundle extras, and shows one
 * BodyDataFragment per measurement under date tabs, with a share action that saves the content as
 * an image. initData runs setupTabs before setupPages. setupTabs reverses the list in place and
 * builds the titles, and setupPages then builds the pages in that reversed order, so title i
 * belongs to page i. bindListeners needs initData to have run, because it reads the list and the
 * page index that setupPages found. A null or empty list leaves the pager without an adapter and
 * the tab bar and toolbar untouched.
 */
package com.cydavo.smart.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.cydavo.smart.R;
import com.cydavo.smart.activities.adapter.CharSequenceTitlePagerAdapter;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.fragments.BaseProgressFragment;
import com.cydavo.smart.fragments.BodyDataFragment;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.smart.utils.SystemUtils;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.StorageUtils;
import com.cydavo.ttutil.log.Logger;
import com.cydavo.umeng.Analytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pages through several measurements of one member, with one BodyDataFragment and one date tab
 * per entry. It opens on the entry whose iid equals data_iid.
 */
public class TestReportListActivityForNew extends BaseActivityForNew {
    private final static String TAG = TestReportListActivityForNew.class.getSimpleName();
    TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<SomaticDataEntity> somaticDataList;
    private MemberEntity member;
    private List<CharSequence> tabTitles;
    private List<BaseProgressFragment> pages;
    private LinearLayout contentLayout;
    /**
     * Index of the page to open; it stays 0 when no entry matches dataIid.
     */
    private int currentPage;
    /**
     * Read with getInt, so a missing data_iid gives 0.
     */
    private int dataIid;

    @Override
    public void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            somaticDataList = bundle.getParcelableArrayList("somatic_data_entity");
            member = bundle.getParcelable("member_entity");
            dataIid = bundle.getInt("data_iid");
        }
        // Order matters: setupPages hands tabTitles to the adapter and relies on the list already
        // being reversed.
        setupTabs();
        setupPages();
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_test_report_for_new);
    }

    @Override
    protected void initViews() {
        initToolbar();
        contentLayout = findViewById(R.id.ll_content);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);

    }

    /**
     * 添加页面
     */
    private void setupPages() {
        if (!CollectionUtils.isEmpty(somaticDataList)) {
            pages = new ArrayList<>();
            int size = somaticDataList.size();
            // If several entries share dataIid, the last match wins.
            for (int i = 0; i < size; i++) {
                SomaticDataEntity somaticDataEntity = somaticDataList.get(i);
                Logger.log(DateUtils.formatTimestamp(somaticDataList.get(i).getCreatetime(), "MM/dd hh:mm"));
                BodyDataFragment fragment = BodyDataFragment.newInstance(somaticDataEntity, member);
                pages.add(fragment);
                if (dataIid == somaticDataEntity.getIid()) {
                    currentPage = i;
                }
            }
            Logger.debug(TAG, "iid:" + dataIid + "  mCurrentPage:" + currentPage);
            // The adapter takes pages and tabTitles as two parallel lists of equal length.
            CharSequenceTitlePagerAdapter adapter = new CharSequenceTitlePagerAdapter(getSupportFragmentManager(), pages, tabTitles);
            // Keeps up to three pages on each side of the current one alive, so nearby fragments
            // are not recreated while swiping.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setAdapter(adapter);
        }
    }

    /**
     * 设置Tabs
     */
    private void setupTabs() {
        if (!CollectionUtils.isEmpty(somaticDataList)) {
            // Reverses the caller's list in place; the titles here and the pages built later both
            // follow this order.
            Collections.reverse(somaticDataList);
            tabTitles = new ArrayList<>();
            // 初始化tab的内容
            int size = somaticDataList.size();
            for (int i = 0; i < size; i++) {
                String title = DateUtils.formatTimestamp(somaticDataList.get(i).getCreatetime(), "MM/dd HH:mm");
                SpannableString titleSpannableString = new SpannableString(title);
                // Sets the whole title to size 13; the true flag makes that size
                // density-independent.
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(13, true);
                titleSpannableString.setSpan(absoluteSizeSpan, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                Logger.debug(TAG, "时间：" + title);
                tabTitles.add(titleSpannableString);
            }
            // tab 展示区域的 toolbar

            toolbar.setTitle(R.string.menu_test_report);
            toolbar.setTitleTextColor(Color.WHITE);
            appBarLayout.setBackgroundResource(R.color.main_blue);
            toolbar.setNavigationIcon(R.mipmap.icon_back_r);
            // tab的内容
            tabLayout.setTabTextColors(getResColor(R.color.black_30p), getResColor(R.color.tab_text_selected));
            // tab的指示线
            tabLayout.setSelectedTabIndicatorColor(getResColor(R.color.white));
            // One or two tabs share the width equally; three or more scroll.
            if (tabTitles.size() <= 2) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        }
    }

    @Override
    protected void bindListeners() {
        if (!CollectionUtils.isEmpty(somaticDataList)) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // With a single measurement the tab bar is hidden and only the page shows.
            if (somaticDataList.size() > 1) {
                tabLayout.setupWithViewPager(viewPager);
            } else {
                tabLayout.setVisibility(View.GONE);
            }
            // Opens on the page that matches dataIid; this runs after setupWithViewPager, so the
            // selected tab follows the page.
            viewPager.setCurrentItem(currentPage);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            Analytics.onEvent(this, "share");
            // Captures contentLayout, which holds the tabs and the pages; if capture or saving
            // fails, nothing happens.
            Bitmap bitmap = SystemUtils.captureViewGroupWithTabs(contentLayout);
            if (bitmap != null) {
                File savePath = new File(StorageUtils.getStorageDir(this), System.currentTimeMillis() + ".jpg");
                if (SystemUtils.saveBitmap(savePath, bitmap)) {
                    SystemUtils.shareImage(this, getString(R.string.label_share), savePath, "--\n#SmartHealth\nhttp://www.smarthealth.example/download.html");
                }
            }

        }
        return super.onOptionsItemSelected(item);
    }
}
