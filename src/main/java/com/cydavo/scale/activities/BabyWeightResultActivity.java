/*
 * Shows the newest stored weight for the member passed in the intent, its change from the previous
 * weight, and lets the user share a screenshot of the result panel. initData reads the member
 * parcel, builds the presenter and asks it for that member's records, which come back through
 * showSomaticData or showError. showSomaticData treats the first list element as the newest
 * record. The second element, or the member's own stored weight when only one record exists, is
 * the baseline for the change. The presenter is detached in onDestroy.
 */
package com.cydavo.scale.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.presenter.SomaticDataPresenter;
import com.cydavo.smart.presenter.view.SomaticDataView;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.smart.utils.BilingualLabel;
import com.cydavo.smart.utils.SystemUtils;
import com.cydavo.smart.utils.WeightUtils;
import com.cydavo.ttutil.log.Logger;
import com.cydavo.ttutil.StorageUtils;
import com.cydavo.ttutil.ToastUtils;
import com.cydavo.umeng.Analytics;

import java.io.File;
import java.util.List;

public class BabyWeightResultActivity extends BaseActivityForNew implements SomaticDataView{

    static final String TAG = BabyWeightResultActivity.class.getSimpleName();

    private TextView nameText, unitLabel, weightText, diffText;
    private MemberEntity member;
    private LinearLayout shareContainer;
    private ImageView shareButton; // 分享信息

    /**
     * Created in initData before any member check, so onDestroy has a presenter to detach even
     * when the intent carries no member.
     */
    SomaticDataPresenter presenter;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            share();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shared by the share menu item and the share button.
     */
    void share() {
        Analytics.onEvent(this, "share");

        // Renders the share container into a bitmap. A null capture ends the share with no
        // message.
        Bitmap result = SystemUtils.captureView(shareContainer);
        if (result != null) {
            String path = StorageUtils.getStoragePath(this);
            // Named from the current time in milliseconds, so each share writes a new file in the
            // app storage path.
            File imgFile = new File(path, System.currentTimeMillis() + ".jpg");

            // The share sheet opens only when saveBitmap reports success.
            if (SystemUtils.saveBitmap(imgFile, result)) {
                SystemUtils.shareImage(this, getString(R.string.string_share_to_me), imgFile, "--\n#SmartScale\nhttp://www.smartscale.example/download.html");
            }
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        presenter = new SomaticDataPresenter(this);
        if (intent != null) {
            member = intent.getParcelableExtra("member_entity");
            if (member != null) {
                // Without a member nothing is loaded, so neither view callback fires and the
                // result views keep their layout defaults.
                presenter.loadSomaticDataList(member);
            }
        }

        // Filled here, after the member is read (the views are bound before initData runs).
        // With no member, the name stays blank.
        if(member != null){
            String firstName = member.getFirstName();
            String lastName = member.getLastName();
            BilingualLabel bilingualLabel = new BilingualLabel(this);
            bilingualLabel.setLabels(firstName, lastName);
            String firstLabel = bilingualLabel.getLabel();
            String secondLabel = bilingualLabel.getAlternateLabel();
            nameText.setText(firstLabel + " " + secondLabel);
        }
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_baby_weight_result);
    }

    @Override
    protected void initViews() {
        initToolbar();
        shareContainer = findViewById(R.id.share_container);
        nameText = findViewById(R.id.result_name);
        unitLabel = findViewById(R.id.result_weight_label);
        weightText = findViewById(R.id.result_weight);
        diffText = findViewById(R.id.weight_diff);
        shareButton = findViewById(R.id.share_button);
        appBarLayout.setBackgroundResource(R.color.colorPrimary_holdBaby);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(R.string.string_single_scale_title);

    }

    /**
     * Newest record from the last successful load. It stays null when the presenter returns no
     * records.
     */
    SomaticDataEntity latestEntry;

    @Override
    public void showSomaticData(List<SomaticDataEntity> result) {
        // An empty or null list only logs, leaving weight, unit and change texts untouched.
        if (result == null || result.size() == 0) {
            // 没有查询到最新的纪录
            Logger.log(TAG, "查询数据失败");
        } else {
            latestEntry = result.get(0);
            // Stored weight is cast to float and shown in the unit picked in the app settings, not
            // the unit it was measured in.
            weightText.setText(WeightUtils.getWeightValue((float) latestEntry.getWeight(), AppSettings.getInstance().getUnits().getWeightUnit()));
            unitLabel.setText(getString(R.string.format_first_some_weight, WeightUtils.getUnitLabel(AppSettings.getInstance().getUnits().getWeightUnit())));
            // Example: newest 8.4 and previous 8.1 give 0.3 shown with the up arrow. Newest 7.9
            // and previous 8.4 give -0.5, which is negated and shown as 0.5 with the down arrow.
            double delta = 0.0;
            if (result.size() == 1) {
                // 只有一条数据，和初次录入数据进行对比
                delta = latestEntry.getWeight() - member.getWeight();
            } else {
                delta = latestEntry.getWeight() - result.get(1).getWeight();
            }

            // Zero change counts as a gain and gets the up arrow.
            if (delta >= 0) {
                diffText.setText(getString(R.string.up_arrow, WeightUtils.formatWeightWithUnit((float) delta, AppSettings.getInstance().getUnits().getWeightUnit())));
            } else {
                diffText.setText(getString(R.string.down_arrow, WeightUtils.formatWeightWithUnit((float) -delta, AppSettings.getInstance().getUnits().getWeightUnit())));
            }
        }
    }

    @Override
    public void showError(int type, String message) {
        hideProgress();
        // Error type 1 closes the screen without a message. Any other type shows a toast whose
        // text AppHelper picks from the type and message.
        if(type == 1){
            finish();
        } else {
            ToastUtils.show(AppHelper.getStringForType(this, type, message));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    protected void initListeners() {
        shareButton.setOnClickListener(new ShareButtonClickListener(this));
    }
}
