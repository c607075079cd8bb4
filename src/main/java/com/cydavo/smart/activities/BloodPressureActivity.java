/*
 * Opens on the page and record position passed in the intent, builds both chart fragments for one
 * member and pages between them with the tabs or a swipe. The static openers differ only in the
 * page index they put in the intent. The member id and position are read in initData before
 * buildFragments runs, because the fragments are created from them. Picking another member
 * rebuilds both fragments from the newest record while keeping the open page.
 */
package com.cydavo.smart.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.activities.adapter.FragmentListPagerAdapter;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.fragments.BaseProgressFragment;
import com.cydavo.smart.fragments.BloodPressureFragment;
import com.cydavo.smart.fragments.BloodPressureFragment2;
import com.cydavo.smart.widget.MemberChooseView;

import java.util.ArrayList;
import java.util.List;

/**
 * A member's blood pressure history on two pages: the pulse chart (BloodPressureFragment) and the
 * systolic/diastolic chart (BloodPressureFragment2). The position counts back from the newest
 * record (0 = newest); the fragments keep the selected index in relativePosition and currentIndex.
 */
public class BloodPressureActivity extends BaseActivityForNew implements View.OnClickListener {
    private static final String KEY_PAGE = "key_page";
    private static final String KEY_POS = "key_pos";
    /**
     * Extras written by open and read back in initData; a missing extra reads as 0, which means
     * page 0, the newest record and member id 0.
     */
    private static final String KEY_MEMBER_ID = "member_id";

    ViewPager viewPager;
    BloodPressureFragment firstFragment;
    BloodPressureFragment2 secondFragment;
    /**
     * Selected record index of BloodPressureFragment2.
     */
    public int currentIndex;
    /**
     * Selected record index of BloodPressureFragment.
     */
    public int relativePosition;

    private TextView firstTab;
    private TextView secondTab;
    private MemberChooseView memberChooser;
    private FragmentListPagerAdapter<BaseProgressFragment> pagerAdapter;
    /**
     * Read from the intent, reset by updateMemberInfo, and passed to the fragments each time
     * buildFragments runs.
     */
    private int memberId;
    private int position;
    /**
     * 1 selects the systolic/diastolic page, and any other value the pulse page.
     */
    private int page;

    /**
     * Opens the pulse page at the given record position (0 = newest).
     */
    public static void start(Context context, int position, int memberId) {
        // Page 0 is the pulse page, the first fragment added in buildFragments.
        open(context, 0, position, memberId);
    }

    /**
     * Opens the systolic/diastolic history page at the given record position.
     */
    public static void startHistory(Context context, int position, int memberId) {
        // Page 1 is the second fragment added, BloodPressureFragment2.
        open(context, 1, position, memberId);
    }

    /**
     * From the home card's first (systolic) card: the pulse page.
     */
    public static void launchAdd(Context context, int position, int memberId) {
        open(context, 0, position, memberId);
    }

    /**
     * From the home card's second (diastolic) card: the systolic/diastolic page.
     */
    public static void launchRemove(Context context, int position, int memberId) {
        open(context, 1, position, memberId);
    }

    /**
     * Shared by all four public openers, which pass only a different page index.
     */
    private static void open(Context context, int page, int position, int memberId) {
        Intent intent = new Intent(context, BloodPressureActivity.class);
        intent.putExtra(KEY_PAGE, page);
        intent.putExtra(KEY_POS, position);
        intent.putExtra(KEY_MEMBER_ID, memberId);
        context.startActivity(intent);
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_blood_pressure);
    }

    @Override
    protected void initView() {
        initToolbar();
        toolbar.setTitle(getResources().getString(R.string.blood_pressure));
        appBarLayout.setBackgroundResource(R.color.ph_style_app_bar_blood_bg_f);
        toolbar.setNavigationIcon(R.drawable.ph_comm_back_drawable);
        toolbar.setTitleTextColor(Color.WHITE);
        viewPager = findViewById(R.id.view_pager);
        firstTab = findViewById(R.id.tab_first);
        secondTab = findViewById(R.id.tab_second);
        memberChooser = findViewById(R.id.member_chooser);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        page = intent.getIntExtra(KEY_PAGE, 0);
        position = intent.getIntExtra(KEY_POS, 0);
        memberId = intent.getIntExtra(KEY_MEMBER_ID, 0);
        // The chooser gets whatever MemberDao returns for the id, including for the default id 0.
        memberChooser.setMember(new MemberDao().getByMemberId(memberId));
        // buildFragments also assigns firstFragment and secondFragment, so those fields stay set
        // to the fragments the adapter shows.
        pagerAdapter = new FragmentListPagerAdapter<>(getSupportFragmentManager(), buildFragments());
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void loadData() {
        // The tab highlight is set here directly from page as well, so it matches on first display
        // whichever page the intent chose.
        viewPager.setCurrentItem(page);
        if (page == 1) {
            showSecondPage();
        } else {
            showFirstPage();
        }
    }

    @Override
    protected void initListener() {
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        // Registered in initListener, while initData and loadData use the pager without it.
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        memberChooser.setOnItemClickListener(new MemberSelectListener(this));
    }

    private List<BaseProgressFragment> buildFragments() {
        // The pulse fragment also gets the blood unit currently stored in AppSettings.
        firstFragment = BloodPressureFragment.newInstance(memberId, position,
                AppSettings.getInstance().getUnits().getBloodUnit());
        secondFragment = BloodPressureFragment2.newInstance(memberId, position, 0);
        List<BaseProgressFragment> fragments = new ArrayList<>();
        fragments.add(firstFragment);
        fragments.add(secondFragment);
        return fragments;
    }

    final void showFirstPage() {
        firstTab.setSelected(true);
        secondTab.setSelected(false);
        firstTab.setTextColor(Color.WHITE);
        secondTab.setTextColor(getColorCompat(R.color.tx_color_second));
    }

    final void showSecondPage() {
        firstTab.setSelected(false);
        secondTab.setSelected(true);
        firstTab.setTextColor(getColorCompat(R.color.tx_color_second));
        secondTab.setTextColor(Color.WHITE);
    }

    /**
     * Shows the picked member's records from the newest one, on the page that is open.
     */
    final void updateMemberInfo(MemberEntity member) {
        memberId = member.getMemberId();
        // Must be reset before buildFragments, which reads position, so the new member's charts
        // open at that member's newest record instead of the old index.
        position = 0;
        memberChooser.setMember(member);
        // Replaces both fragments in the existing adapter; the pager's current item is not set
        // here, so the open page stays open.
        pagerAdapter.setFragments(buildFragments());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_first:
                // Tabs only move the pager; tab index 0 and 1 match the order of the fragments in
                // buildFragments.
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_second:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
}
