/*
 * Runs a two-reading weighing over Bluetooth and saves the difference between the readings as a
 * member's weight. BluetoothActivity takes the device from getDevice and the callback target from
 * getBleProtocol, so scale events arrive in this activity's balance methods. onBalanceUnstable
 * only shows live numbers. In onBalanceFinal, a reading tagged subject 1 is kept and slides the
 * screen to its result panel. A reading tagged subject 2 is subtracted from it, and the absolute
 * difference is saved for a single matching member or passed to a member chooser whose answer
 * returns through onActivityResult. saveEntity writes the record, opens the result screen when the
 * write succeeds, then finishes.
 */
package com.cydavo.scale.activities;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.connection.koogeek.DeviceRouter;
import com.cydavo.koogeek.ble.entity.data.BalanceData;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.listener.MeasureListener;
import com.cydavo.koogeek.ble.listener.balance.CompositeBalanceListener;
import com.cydavo.smart.activities.ChooseMemberActivity;
import com.cydavo.smart.base.act.BluetoothActivity;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.PersonWeightEntity;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.fragments.TwoButtonDialogFragment;
import com.cydavo.smart.measure.device.BalanceDevice;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.utils.WeightUtils;
import com.cydavo.ttutil.log.Logger;
import com.cydavo.ttutil.ToastUtils;

import java.util.List;

public class HoldBabyWeighing extends BluetoothActivity implements CompositeBalanceListener{

    private static final String TAG = HoldBabyWeighing.class.getSimpleName();

    private ImageView contentView;
    private TextView titleView, subtitleView, weightText, unitText;

    /**
     * currentEntity is the latest reading, firstPerson the last final subject-1 reading, and
     * diffEntity the difference built in onBalanceFinal. saveEntity reads diffEntity, so it must
     * be set before any save.
     */
    private PersonWeightEntity currentEntity, firstPerson, diffEntity;

    ImageView resultView;

    /**
     * getDevice returns this same object. Its measuring flag is set in onBalanceStable and cleared
     * in onDestroy.
     */
    BalanceDevice bleManager = new BalanceDevice();

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Member returned by the chooser. It is set only on a successful result for request code 1.
     */
    private MemberEntity selectedMember;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_hold_baby_weighing);
    }

    @Override
    public void initData() {
        getIntent();
    }

    @Override
    protected void initViews() {
        initToolbar();
        titleView = findViewById(R.id.prompt_title);
        subtitleView = findViewById(R.id.prompt_msg);
        weightText = findViewById(R.id.result_weight);
        unitText = findViewById(R.id.weight_unit);
        contentView = findViewById(R.id.weighing_content);
        resultView = findViewById(R.id.hold_baby_result);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setTitle(R.string.string_hold_baby_title);
        toolbar.setTitleTextColor(Color.WHITE);
        appBarLayout.setBackgroundResource(R.color.colorPrimary_holdBaby);

        // Starts at zero in the settings unit until the scale sends a reading.
        weightText.setText(WeightUtils.getWeightValue(0, AppSettings.getInstance().getUnits().getWeightUnit()));
        unitText.setText(WeightUtils.getUnitLabelShort(AppSettings.getInstance().getUnits().getWeightUnit()));
    }

    /**
     * Grows the group to 1.3 times its size over 1000 ms, then shrinks it back over 500 ms, a 1500
     * ms cycle. What follows the cycle is left to AnimatorRepeatListener, which receives the set
     * and this activity.
     */
    private void animatePulse(ViewGroup group) {

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(group, scaleX, scaleY);
        objectAnimator.setDuration(1000);

        PropertyValuesHolder scaleXRecover = PropertyValuesHolder.ofFloat("scaleX", 1.3f, 1f);
        PropertyValuesHolder scaleYRecover = PropertyValuesHolder.ofFloat("scaleY", 1.3f, 1f);
        ObjectAnimator objectAnimatorRecover = ObjectAnimator.ofPropertyValuesHolder(group, scaleXRecover, scaleYRecover);
        objectAnimatorRecover.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator).before(objectAnimatorRecover);

        animatorSet.addListener(new AnimatorRepeatListener(this, animatorSet));

        animatorSet.start();
    }

    /**
     * Passing true only resets the two prompt texts and starts no animation. Passing false also
     * slides the weighing content out to the left and the result image in from the right.
     */
    private void showWeighingState(boolean isWeighing) {
        if (isWeighing) {
            titleView.setText(R.string.step_on_scale);
            subtitleView.setText(R.string.string_hold_baby_prompt);
        } else {
            titleView.setText(R.string.string_single_scale_finish);
            subtitleView.setText(R.string.string_hold_baby_msg);

            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Full screen width in pixels. On a 1080 px screen the content moves from 0 to -1080
            // while fading out, and the result moves from 1080 to 0 while fading in.
            final int contentWidth = dm.widthPixels;

            // Content 的变换
            PropertyValuesHolder contentTrans = PropertyValuesHolder.ofFloat("translationX", 0f, -contentWidth);
            PropertyValuesHolder contentAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            ObjectAnimator contentAnim = ObjectAnimator.ofPropertyValuesHolder(contentView, contentTrans, contentAlpha);
            // Both slides run together for 1680 ms.
            contentAnim.setDuration(2100 - 420);

            // Result 的变换
            PropertyValuesHolder trans = PropertyValuesHolder.ofFloat("translationX", contentWidth, 0f);
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
            ObjectAnimator resultAnim = ObjectAnimator.ofPropertyValuesHolder(resultView, trans, alpha);
            resultAnim.setDuration(2100 - 420);


            AnimatorSet set = new AnimatorSet();
            set.play(contentAnim).with(resultAnim);

            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            set.start();
        }
    }

    /**
     * Pairs the chosen member with diffEntity in one record. The screen finishes whether or not
     * the write succeeds, so a failed write just closes without showing a result.
     */
    private void saveEntity(MemberEntity entity) {
        // 根据查询到的用户存储数据
        SomaticDataEntity entry = new SomaticDataEntity(entity, diffEntity);

        boolean result = new SomaticDataDao().saveOrUpdate(entry);
        Logger.log(TAG, "insert db result = " + result);
        if (result) {
            Intent intent = new Intent(this, BabyWeightResultActivity.class);
            // The result screen reads the member under this same key and loads that member's
            // records itself.
            intent.putExtra("member_entity", entity);
            startActivity(intent);
        }

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the member chooser started from onBalanceFinal. Cancelling it ends
        // weighing without saving.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The chooser returns the member under the same key the result screen uses.
                selectedMember = data.getParcelableExtra("member_entity");

                // 根据查询到的用户存储数据
                saveEntity(selectedMember);

            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed(){
        // Back does not close directly. It shows a confirm dialog, and HoldBabyDialogCallback
        // handles the user's answer.
        TwoButtonDialogFragment dialogFragment = new TwoButtonDialogFragment();
        dialogFragment.setMessage(getString(R.string.title_alert_prompt));
        dialogFragment.setCallback(new HoldBabyDialogCallback(HoldBabyWeighing.this));
        dialogFragment.show(getFragmentManager(), "ShowConfirmFragment");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag set in onBalanceStable.
        bleManager.setMeasuring(false);
    }

    @Override
    protected void initListeners() {
        // Toolbar back goes through HoldBabyBackClickListener instead of the default navigation.
        toolbar.setNavigationOnClickListener(new HoldBabyBackClickListener(this));
    }

    @Override
    protected ConnectionApi getDevice() {
        // The same BalanceDevice instance is returned on every call, which keeps the measuring
        // flag on one object.
        return bleManager;
    }

    @Override
    protected MeasureListener getBleProtocol() {
        // This activity implements CompositeBalanceListener, so every scale callback lands in the
        // methods below.
        return this;
    }

    @Override
    public void onStatus(int i) {

    }

    @Override
    public void onBalanceStart(DeviceInfo deviceInfo) {
    }

    @Override
    public void onBalanceEnd(DeviceInfo deviceInfo) {
    }

    @Override
    public void onBalanceStable(BalanceData balanceData) {
        bleManager.setMeasuring(true);
    }

    @Override
    public void onBalanceResult(BalanceData balanceData) {
    }

    @Override
    public void onBalanceUnstable(BalanceData balanceData) {
        // 测量过程中所称数据
        if (balanceData != null) {
            // Live readings only update the display. Nothing is kept for saving until
            // onBalanceFinal.
            currentEntity = new PersonWeightEntity();
            // The subject becomes the entity id. Only onBalanceFinal acts on that id.
            currentEntity.setUnit(balanceData.getUnit());
            currentEntity.setWeight(balanceData.getWeight());
            currentEntity.setId(balanceData.getSubject());
            currentEntity.setImpedance(balanceData.getImpedance());
            currentEntity.setType(balanceData.getType());

            // Live readings use the unit sent by the scale, not the settings unit used for the
            // initial zero.
            weightText.setText(WeightUtils.getWeightValue(currentEntity.getWeight(), currentEntity.getUnit()));
            unitText.setText(WeightUtils.getUnitLabelShort(currentEntity.getUnit()));
        }
    }

    @Override
    public void onDataReceived(DeviceInfo deviceInfo) {

    }

    @Override
    public void onBalanceFinal(BalanceData balanceData) {
        // A null final reading is ignored: no state change, display update or pulse.
        if (balanceData != null) {
            currentEntity = new PersonWeightEntity();
            currentEntity.setUnit(balanceData.getUnit());
            currentEntity.setWeight(balanceData.getWeight());
            currentEntity.setId(balanceData.getSubject());
            currentEntity.setImpedance(balanceData.getImpedance());
            currentEntity.setType(balanceData.getType());

            // A later subject-1 reading replaces the earlier one, so the difference always uses
            // the newest subject-1 weight.
            if (currentEntity.getId() == 1) {
                firstPerson = currentEntity;
            }

            if (currentEntity.getId() == 2) {
                if (firstPerson != null) {
                    // Absolute value, so reading order by size does not matter. Example: 62.5 and
                    // then 70.3 give 7.8, and 70.3 and then 62.5 give 7.8 too.
                    float weight = Math.abs(currentEntity.getWeight() - firstPerson.getWeight());
                    // Two equal readings give 0, which is rejected with a toast and the prompts
                    // reset. No save or chooser follows.
                    if(weight > 0) {

                        diffEntity = new PersonWeightEntity();
                        diffEntity.setWeight(weight);
                        // The difference keeps the unit of the subject-2 reading.
                        diffEntity.setUnit(currentEntity.getUnit());
                        // 先检查是否有符合该范围的用户
                        MemberDao memberDao = new MemberDao();
                        // The same weight and 7 are passed to the chooser as the weight and
                        // filter_age extras when this lookup does not settle on one member.
                        List<MemberEntity> result = memberDao.findMatchingWeight(weight, 7);
                        // Exactly one match saves without asking. No match, several matches or a
                        // null list opens the chooser with request code 1.
                        if (result != null && result.size() == 1) {
                            saveEntity(result.get(0));
                        } else {
                            Intent intent = new Intent(this, ChooseMemberActivity.class);
                            intent.putExtra("weight", weight);
                            intent.putExtra("filter_age", 7);
                            intent.putExtra("auto_complete", true);
                            startActivityForResult(intent, 1);
                        }
                    } else {
                        showWeighingState(true);
                        ToastUtils.show(getString(R.string.string_invaild_weight));
                    }
                } else {
                    // 先称的孩子，提示
                    showWeighingState(true);
                    // Reached when a subject-2 reading arrives before any subject-1 reading, so
                    // there is nothing to subtract from.
                    ToastUtils.show(getString(R.string.string_invaild_weight));
                }
            }

            // The display shows the raw final reading, even for subject 2, not the computed
            // difference.
            weightText.setText(WeightUtils.getWeightValue(currentEntity.getWeight(), currentEntity.getUnit()));
            unitText.setText(WeightUtils.getUnitLabelShort(currentEntity.getUnit()));

            // The pulse scales the parent of the unit text, which is cast to ViewGroup.
            animatePulse((ViewGroup) unitText.getParent());

            // 控制UI的变化
            if (currentEntity.getId() == 1) {
                // 开始称重宝宝
                showWeighingState(false);
            }
        }
    }

    @Override
    public void onBalanceData(BalanceData balanceData) {
        // 除妈妈和宝宝之外用户的测量数据
    }

    @Override
    public void onBalanceSync(boolean isWeighing) {

    }
}
