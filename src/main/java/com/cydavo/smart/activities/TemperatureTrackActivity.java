/*
 * Shows one member's temperature details in a three-page pager under three text tabs, and the tab
 * highlight follows the page. readIntentExtras takes a member id, a key position and a key type
 * from the launching intent. initData loads that member, and applyMember then rebuilds the pages
 * for it; applyMember runs again whenever another member is picked in the chooser. Pages 0, 1 and
 * 2 hold detail fragments of type 1, 2 and 3, and pair with tabSecond, tabFirst and tabThird in
 * that order, both in onPageSelected and in onClick. initViews must run before initData, because
 * applyMember uses the chooser and tab views.
 */
package com.cydavo.smart.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.activities.adapter.FragmentListPagerAdapter;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.fragments.TemperatureDetailFragment;
import com.cydavo.smart.widget.MemberChooseView;
import com.cydavo.smart.widget.OnOffViewPager;

import java.util.ArrayList;

public class TemperatureTrackActivity extends BaseActivityForNew implements View.OnClickListener {
    OnOffViewPager viewPager;
    private MemberChooseView memberChooser;
    private TextView tabFirst;
    private TextView tabSecond;
    private TextView tabThird;

    private int userId;
    /**
     * Passed to the fragment of the page that keyType picks: key type 2 gives it to the type-2
     * page, any value other than 2 or 3 gives it to the type-1 page, and key type 3 gives it to no
     * page.
     */
    private int keyPos;
    /**
     * Chooses the opening page: 2 opens page 1, 3 opens page 2, and any other value opens page 0.
     */
    private int keyType;
    private int temperatureUnit;

    private MemberEntity member;
    private ArrayList<Fragment> fragments;
    /**
     * Created on the first setupViewPager call only; later calls swap its fragments instead of
     * building a new adapter.
     */
    private FragmentListPagerAdapter<Fragment> pagerAdapter;

    /**
     * Builds the three detail fragments for the current userId, keyPos and keyType and attaches
     * them to the pager. Example: keyType 3 leaves keyPos unused and opens on page 2, the type-3
     * fragment; keyType 5 falls to the default, passes keyPos to the type-1 fragment and opens on
     * page 0.
     */
    public void setupViewPager() {
        viewPager = findViewById(R.id.vp_track_detail);
        fragments = new ArrayList<>();

        Fragment mSecondFragment = TemperatureDetailFragment.newInstance(userId, 0, 3);
        Fragment mFirstFragment;
        Fragment mThirdFragment;
        int tabIndex = 0;
        switch (keyType) {
            case 2:
                mFirstFragment = TemperatureDetailFragment.newInstance(userId, 0, 1);
                mThirdFragment = TemperatureDetailFragment.newInstance(userId, keyPos, 2);
                tabIndex = 1;
                break;
            case 3:
                mFirstFragment = TemperatureDetailFragment.newInstance(userId, 0, 1);
                mThirdFragment = TemperatureDetailFragment.newInstance(userId, 0, 2);
                tabIndex = 2;
                break;
            default:
                mFirstFragment = TemperatureDetailFragment.newInstance(userId, keyPos, 1);
                mThirdFragment = TemperatureDetailFragment.newInstance(userId, 0, 2);
        }


        // List order, not the variable names, decides the pages: index 0 is type 1, index 1 is
        // type 2, index 2 is type 3.
        fragments.add(mFirstFragment);
        fragments.add(mThirdFragment);
        fragments.add(mSecondFragment);

        // Only the first call sets the opening page and adds the page listener. After a member
        // switch the pager keeps its current page, and the listener is not added twice.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentListPagerAdapter<>(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(tabIndex);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Maps each page to its tab, the reverse of the mapping in onClick.
                    switch (position) {
                        case 0:
                            selectSecondTab();
                            break;
                        case 1:
                            selectFirstTab();
                            break;
                        case 2:
                            selectThirdTab();
                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            // Replaces the pages in the existing adapter so the new member's fragments show
            // without reattaching the adapter.
            pagerAdapter.setFragments(fragments);
        }

    }

    @Override
    public void initData() {
        // Must come first: it sets userId, keyPos and keyType, which the member lookup and
        // setupViewPager read.
        readIntentExtras();
        MemberDao memberDao = new MemberDao();
        MemberEntity memberEntity = memberDao.getByMemberId(userId);
        applyMember(memberEntity);
    }

    /**
     * Makes the given member current and rebuilds the pages for it; a null member is replaced by
     * the main member. userId is reset from the resolved member, so the fragments and the options
     * menu use that id rather than the intent value.
     */
    private void applyMember(MemberEntity memberEntity) {
        memberChooser.setGravity(RelativeLayout.ALIGN_PARENT_RIGHT);
        memberChooser.setCloseGravity(1);
        if (memberEntity == null) {
            memberEntity = new MemberDao().getMainMember();
        }
        member = memberEntity;
        userId = member.getMemberId();
        memberChooser.setMember(memberEntity);
        // Needs userId set above; it runs before the highlight switch so getCurrentItem already
        // reflects the page just set up.
        setupViewPager();
        // The highlight follows the page the pager currently shows: page 1 highlights tabFirst,
        // page 2 highlights tabThird, anything else highlights tabSecond (page 0).
        switch (viewPager.getCurrentItem()) {
            case 1:
                selectFirstTab();
                break;
            case 2:
                selectThirdTab();
                break;
            default:
                selectSecondTab();
        }
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_temperature_track);
    }

    @Override
    public void initViews() {
        setupToolbar();
        memberChooser = findViewById(R.id.member_chooser);
        tabFirst = findViewById(R.id.tab_temperature_water);
        tabSecond = findViewById(R.id.tab_oxygen_data);
        tabThird = findViewById(R.id.tab_oxygen_guide);
    }

    @Override
    protected void bindListeners() {
        tabFirst.setOnClickListener(this);
        tabSecond.setOnClickListener(this);
        tabThird.setOnClickListener(this);
        // New and edit both open the profile editor with forward_home_activity false; picking an
        // existing member reloads this screen for that member through applyMember.
        memberChooser.setOnItemClickListener(new MemberChooseView.OnItemClickListener() {
            @Override
            public void onNewAccountClick() {
                startActivity(new Intent(TemperatureTrackActivity.this, ProfileEditorActivity.class)
                        .putExtra("forward_home_activity", false));
            }

            @Override
            public void onEditAccountClick(MemberEntity data) {
                startActivity(new Intent(TemperatureTrackActivity.this, ProfileEditorActivity.class)
                        .putExtra("member_entity", data).putExtra("forward_home_activity", false));
            }

            @Override
            public void onAccountClick(MemberEntity data) {
                applyMember(data);
            }
        });
    }


    private void setupToolbar() {
        initToolbar();
        toolbar.setTitle(getResources().getString(R.string.home_temperature_track));
        toolbar.setTitleTextColor(getResColor(R.color.white));
        appBarLayout.setBackgroundResource(R.color.red_deep_orage);
        toolbar.setNavigationIcon(R.mipmap.icon_back_r);
    }


    /**
     * Missing extras fall back to 0 for user_id and key_pos and to 2 for key_type, so a bare
     * intent opens on page 1.
     */
    private void readIntentExtras() {
        temperatureUnit = AppSettings.getInstance().getUnits().getTemperatureUnit();
        userId = getIntent().getIntExtra("user_id", 0);
        keyPos = getIntent().getIntExtra("key_pos", 0);
        keyType = getIntent().getIntExtra("key_type", 2);
    }


    /**
     * Puts exactly the extras that readIntentExtras reads.
     */
    public static void start(Context context, int uid, int pos, int type) {
        Intent intent = new Intent();
        intent.putExtra("user_id", uid);
        intent.putExtra("key_pos", pos);
        intent.putExtra("key_type", type);
        intent.setClass(context, TemperatureTrackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.body_track, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the tracking list for the member shown now, since userId follows the last
        // applyMember call; the event is still passed on to the superclass.
        switch (item.getItemId()) {
            case R.id.actionPacing:
                TempTrackingListActivity.start(this, userId, 0);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Highlights the tab at once and then moves the pager; when the page actually changes,
        // onPageSelected highlights the same tab again.
        switch (v.getId()) {
            case R.id.tab_temperature_water:
                selectFirstTab();
                viewPager.setCurrentItem(1);
                break;
            case R.id.tab_oxygen_data:
                selectSecondTab();
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_oxygen_guide:
                selectThirdTab();
                viewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Each select method gives one tab the selected background and white text and resets the other
     * two to the white drawable with orange text, so exactly one tab looks selected.
     */
    final void selectFirstTab() {
        tabFirst.setBackgroundResource(R.color.tab_selected_bg);
        tabFirst.setTextColor(getResColor(R.color.white));

        tabSecond.setBackgroundResource(R.drawable.selector_drawable_white_r45);
        tabSecond.setTextColor(getResColor(R.color.red_deep_orage));

        tabThird.setBackgroundResource(R.drawable.selector_drawable_white_r45);
        tabThird.setTextColor(getResColor(R.color.red_deep_orage));
    }

    final void selectSecondTab() {
        tabSecond.setBackgroundResource(R.color.tab_selected_bg);
        tabSecond.setTextColor(getResColor(R.color.white));

        tabFirst.setBackgroundResource(R.drawable.selector_drawable_white_r45);
        tabFirst.setTextColor(getResColor(R.color.red_deep_orage));

        tabThird.setBackgroundResource(R.drawable.selector_drawable_white_r45);
        tabThird.setTextColor(getResColor(R.color.red_deep_orage));
    }

    final void selectThirdTab() {
        tabThird.setBackgroundResource(R.color.tab_selected_bg);
        tabThird.setTextColor(getResColor(R.color.white));

        tabFirst.setBackgroundResource(R.drawable.selector_drawable_white_r45);
        tabFirst.setTextColor(getResColor(R.color.red_deep_orage));

        tabSecond.setBackgroundResource(R.drawable.selector_drawable_white_r45);
        tabSecond.setTextColor(getResColor(R.color.red_deep_orage));
    }
}
