/*
 * Shows a two-page guide in a pager with two tab labels, a "show again" checkbox and close
 * controls. An explicit type in the launch intent picks the page (1 first, 2 second). With type 0,
 * the page last shown is reopened from the "blood" preferences. showFirstGuide and showSecondGuide
 * restyle both tabs, move the pager and save the page number, and the checkbox state is kept under
 * "is_blood_guide". initData uses views bound in initViews, so initViews must run first.
 */
package com.cydavo.smart.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.activities.adapter.FragmentListPagerAdapter;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.fragments.PlaceholderFragment;
import com.cydavo.smart.fragments.SettingsFragment;
import com.cydavo.smart.widget.WrapContentHeightViewPager;
import com.cydavo.ttutil.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class BloodGuideAllActivity extends BaseActivityForNew implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

  private WrapContentHeightViewPager viewPager;
  private List<Fragment> fragments;
  private CheckBox        bloodGuideCheckBox;
  private TextView        firstTab;
  private TextView        secondTab;
  /**
   * 0 means no page was requested; 1 and 2 select the first and second page.
   */
  private int             guideShowType = 0;

  /**
   * Launches with type 0, so the last shown page is reopened.
   */
  public static void start(Context context) {
    startWithType(context, 0);
  }

  public static void startWithType(Context context, int type) {
    Intent intent = new Intent();
    intent.putExtra("key_guide_show_type", type);
    intent.setClass(context, BloodGuideAllActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Lets a touch outside the window close the activity.
    setFinishOnTouchOutside(true);
    super.onCreate(savedInstanceState);
  }

  /**
   * Fragment order fixes the page indices: 0 is SettingsFragment and 1 is PlaceholderFragment,
   * matching the setCurrentItem calls in the show methods.
   */
  private void setupViewPager(ViewPager viewPager) {
    fragments = new ArrayList<>();
    fragments.add(new SettingsFragment());
    fragments.add(new PlaceholderFragment());
    FragmentListPagerAdapter adapter = new FragmentListPagerAdapter<>(getSupportFragmentManager(), fragments);
    viewPager.setAdapter(adapter);

    // Any type other than 1 or 2 leaves the pager on its default page with neither tab restyled.
    switch (guideShowType) {
      case 1:
        showFirstGuide();
        break;
      case 2:
        showSecondGuide();
        break;
      default:
        break;
    }
    // The page listener is attached only after the initial page has been chosen.
    viewPager.setOnPageChangeListener(new BloodGuidePageListener(this));
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    switch (buttonView.getId()) {
      case R.id.settings_bloodguide_checkbox:
        // Persists the choice so restoreCheckBoxState can restore it; true is assumed when nothing
        // is stored yet.
        PrefsUtils.putBoolean(this, "blood", "is_blood_guide", isChecked);
        break;
      default:
        break;
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // Both the back control and the finish button simply close the activity.
      case R.id.back:
      case R.id.settings_bloodguide_finish:
        this.finish();
        break;
      case R.id.tab_blood_1:
        showFirstGuide();
        break;
      case R.id.tab_blood_2:
        showSecondGuide();
        break;
      case R.id.blood_guide_showagain_layout:
        // Toggling changes the checked state, which notifies the checkbox's change listener just
        // as a direct tap would.
        bloodGuideCheckBox.toggle();
        break;
      default:
        break;
    }

  }

  @Override
  public void initData() {
    Intent intent = getIntent();
    if (intent != null) {
      // A missing extra yields 0.
      guideShowType = intent.getIntExtra("key_guide_show_type", 0);
    }
    // No type requested: reopen the tab that was shown last
    if (guideShowType == 0) {
      // Example: started via start() with 2 stored from a previous visit, the second page opens;
      // on a first launch nothing is stored and the default 1 opens the first page.
      guideShowType = PrefsUtils.getInt(this, "blood", "key_guide_show_type", 1);
    }
    setupViewPager(viewPager);
    restoreCheckBoxState();

  }

  private void restoreCheckBoxState() {
    boolean show = PrefsUtils.getBoolean(this, "blood", "is_blood_guide", true);
    // The listener is set before setChecked, so restoring a value that differs from the layout's
    // initial state notifies it.
    bloodGuideCheckBox.setOnCheckedChangeListener(new BloodGuideCheckedListener(this));
    bloodGuideCheckBox.setChecked(show);

  }

  @Override
  public void initLayout() {
    setContentView(R.layout.fragment_settings_bloodguide);
  }

  @Override
  protected void initViews() {
    viewPager = findViewById(R.id.settings_vp_pager);
    findViewById(R.id.blood_guide_showagain_layout).setOnClickListener(this);
    findViewById(R.id.back).setOnClickListener(this);
    bloodGuideCheckBox = findViewById(R.id.settings_bloodguide_checkbox);
    firstTab = findViewById(R.id.tab_blood_1);
    secondTab = findViewById(R.id.tab_blood_2);
  }

  @Override
  protected void initListeners() {
    firstTab.setOnClickListener(this);
    secondTab.setOnClickListener(this);
  }


  /**
   * Marks the first tab as current: it gets the tab_normal background and light text while the
   * second gets the shape background and dark text. The pager then moves to page 0, and 1 is saved
   * so a type-0 launch reopens this page.
   */
  final void showFirstGuide() {
    secondTab.setBackgroundResource(R.drawable.shape_tab_item_select_bg);
    firstTab.setBackgroundResource(R.color.tab_normal);
    firstTab.setTextColor(getResColor(R.color.c_fefefe));
    secondTab.setTextColor(getResColor(R.color.c_355C84));
    viewPager.setCurrentItem(0);
    PrefsUtils.putInt(this, "blood", "key_guide_show_type", 1);
  }

  /**
   * Mirror of showFirstGuide for page 1, saving 2.
   */
  final void showSecondGuide() {
    firstTab.setBackgroundResource(R.drawable.shape_tab_item_select_bg);
    secondTab.setBackgroundResource(R.color.tab_normal);
    secondTab.setTextColor(getResColor(R.color.c_fefefe));
    firstTab.setTextColor(getResColor(R.color.c_355C84));
    viewPager.setCurrentItem(1);
    PrefsUtils.putInt(this, "blood", "key_guide_show_type", 2);
  }

}
