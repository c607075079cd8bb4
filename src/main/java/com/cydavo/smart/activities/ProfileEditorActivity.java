/*
 * Shows a form for adding or editing one member's name, birthday, email, gender, height and
 * weight, and saves it through a MemberPresenter. initData reads the member and the flags from the
 * launching Intent (or starts a new MemberEntity) and fills views that initViews must already have
 * found; setListeners relies on initData having loaded the unit settings. save() checks the names,
 * then height, then weight, writes metric values into the shared member, disables the save
 * controls and asks the presenter to sync, update or insert. The presenter answers through the
 * MemberView callbacks, which re-enable saving and either finish with a result or show a toast.
 */
package com.cydavo.smart.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.presenter.MemberPresenter;
import com.cydavo.smart.presenter.view.MemberView;
import com.cydavo.smart.services.SyncIntentService;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.smart.utils.FloatFormatUtils;
import com.cydavo.smart.widget.BasicStringValidator;
import com.cydavo.smart.widget.EmailAutoText;
import com.cydavo.ttcom.view.activity.ActivityStack;
import com.cydavo.ttutil.ToastUtils;
import com.cydavo.ttutil.log.Logger;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class ProfileEditorActivity extends BaseActivityForNew implements View.OnClickListener, MemberView {
    /**
     * Used both as the log tag and as the request tag passed to every presenter call.
     */
    static final String TAG14 = ProfileEditorActivity.class.getSimpleName();
    private RadioGroup genderGroup;
    private EditText firstNameEdit;
    private EditText lastNameEdit;
    EditText birthdayEdit;
    private EmailAutoText emailEdit;

    private MemberPresenter presenter;
    MemberEntity member;
    /**
     * Starts true and is cleared when the Intent carries no member or one whose id is 0; it picks
     * update versus insert and the toolbar title.
     */
    private boolean isExisting = true;
    /**
     * Defaults to true when the extra is absent; false restyles the toolbar with a back icon, and
     * true sends the user to HomeActivity after a successful save.
     */
    private boolean forwardToHome = true;
    /**
     * When set, save marks the member as main and syncs it, taking precedence over the
     * update/insert choice.
     */
    private boolean isPerfectProfile  = false;

    private RadioButton maleRadio;
    private RadioButton femaleRadio;

    EditText heightEdit;
    EditText heightFeetEdit;
    EditText weightEdit;
    EditText weightStoneEdit;
    /**
     * Height unit: 1 means metric centimetres, 0 means feet plus inches (see validateHeight).
     */
    int heightUnit;
    /**
     * Weight unit: 0 is kilograms, 1 is pounds, 2 is stones plus pounds; anything else is shown as
     * stones by setListeners.
     */
    int weightUnit;

    TextView heightLabel;
    TextView heightUnitLabel;
    TextView weightUnitLabel;
    TextView hintText;

    private RelativeLayout saveLayout;
    private TextView saveView;
    private Button deleteButton;

    private RadioGroup heightUnitGroup;
    private RadioGroup weightUnitGroup;
    private StatusBarTintManager tintManager;

    @Override
    public String getLogTag() {
        return TAG14;
    }

    @Override
    public void setupContentView() {

        setContentView(R.layout.activity_profile_editor);
        // The tint manager exists only on API 21 and above, so every later use checks it for null.
        if (Build.VERSION.SDK_INT >= 21) {
            // create our manager
            tintManager = new StatusBarTintManager(this);
            // enable status bar tint
            tintManager.setTintEnabled(true);
        }

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            member = intent.getParcelableExtra("member_entity");
            forwardToHome = intent.getBooleanExtra("forward_home_activity", true);
            isPerfectProfile = intent.getBooleanExtra("perfect_person_profile", false);
        }
        // A missing member gets an empty entity, so the view-filling code below never sees null.
        if (member == null) {
            member = new MemberEntity();
            isExisting = false;
        } else if (member.getMemberId() == 0) {
            isExisting = false;
        }
        heightUnit = AppSettings.getInstance().getUnits().getHeightUnit();
        weightUnit = AppSettings.getInstance().getUnits().getWeightUnit();
        Logger.log(TAG14, "mHeightUnit = " + heightUnit + ", mWeightUnit = " + weightUnit);
        presenter = new MemberPresenter(this);
        // Screens not forwarding home get the main-content colour on both toolbar and status bar;
        // otherwise the status bar is tinted black.
        if(!forwardToHome){
            toolbar.setTitleTextColor( getColorById(R.color.app_color_white));
            toolbar.setBackgroundResource(R.color.MainContentColor);
            toolbar.setNavigationIcon(R.drawable.back_selector);
            if (tintManager != null) {
                tintManager.setTintColor(getColorById(R.color.MainContentColor));
            }
        }else {
            if (tintManager != null) {
                tintManager.setTintColor(Color.BLACK);
            }
        }
        // Names are only set when present, so an empty entity leaves the fields untouched;
        // setTextWithCursor is used instead of setText.
        String firstNameStr = member.getFirstName();
        if(!TextUtils.isEmpty(firstNameStr)){
            AppHelper.setTextWithCursor(firstNameEdit, firstNameStr);
        }

        String lastNameStr = member.getLastName();
        if(!TextUtils.isEmpty(lastNameStr)) {
            AppHelper.setTextWithCursor(lastNameEdit, lastNameStr);
        }
        birthdayEdit.setText(DateUtils.formatDateLong(member.getBirthday()));
        emailEdit.setText(member.getEmail());

        if (member.getGender() == 2) {// 女,默认是男
            femaleRadio.setChecked(true);
        } else {
            maleRadio.setChecked(true);
        }

        emailEdit.setTextVerifier(new BasicStringValidator());
        if (isExisting) {
            saveView.setText(R.string.profile_save_button_text);
            String name = member.getFirstName() + " " + member.getLastName();
            toolbar.setTitle(name);

        } else {
            toolbar.setTitle(R.string.profile_add_button_hint);
        }
        deleteButton.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        firstNameEdit = findViewById(R.id.profile_first_name);
        lastNameEdit = findViewById(R.id.profile_last_name);
        birthdayEdit = findViewById(R.id.profile_birthday);
        emailEdit = findViewById(R.id.member_email);
        genderGroup = findViewById(R.id.profile_gender_group);
        saveView = findViewById(R.id.profile_save_button);
        maleRadio = findViewById(R.id.profile_radio_male);
        femaleRadio = findViewById(R.id.profile_radio_female);
        heightFeetEdit = findViewById(R.id.profile_height_feet);
        weightStoneEdit = findViewById(R.id.profile_weight_stone);
        deleteButton = findViewById(R.id.profile_delete_button);

        heightLabel = findViewById(R.id.profile_height_label);
        heightEdit = findViewById(R.id.profile_height);
        heightUnitLabel = findViewById(R.id.profile_height_units);

        weightUnitLabel = findViewById(R.id.profile_weight_units);
        weightEdit = findViewById(R.id.profile_weight);
        hintText = findViewById(R.id.profile_hint_text);
        saveLayout = findViewById(R.id.save_layout);

        heightUnitGroup =  findViewById(R.id.height_units_group);
        weightUnitGroup =  findViewById(R.id.weight_units_group);
        // Called last so the toolbar exists before initData styles and titles it.
        initToolbar();
    }

    @Override
    protected void setListeners() {
        saveLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        genderGroup.setOnCheckedChangeListener(new GenderCheckListener(this));
        saveView.setOnClickListener(this);
        birthdayEdit.setOnFocusChangeListener(new BirthdayFocusListener(this));
        birthdayEdit.setOnClickListener(this);

        heightUnitGroup.setOnCheckedChangeListener(new HeightUnitListener(this));
        weightUnitGroup.setOnCheckedChangeListener(new WeightUnitListener(this));

        // These setChecked calls run after the unit-group listeners are registered, so
        // HeightUnitListener and WeightUnitListener fire for the stored units and lay out the
        // matching fields.
        if (weightUnit == 0) {
            RadioButton kg = findViewById(R.id.unit_kg);
            kg.setChecked(true);
        } else if (weightUnit == 1) {
            RadioButton lb = findViewById(R.id.unit_lb);
            lb.setChecked(true);
        } else {
            RadioButton st = findViewById(R.id.unit_st);
            st.setChecked(true);
        }

        // Only unit 1 selects metres; 0 and any other value select the imperial option.
        if (heightUnit == 1) {
            RadioButton m = findViewById(R.id.unit_m);
            m.setChecked(true);
        } else {
            RadioButton imp = findViewById(R.id.unit_imp);
            imp.setChecked(true);
        }
    }

    /**
     * One watcher instance per measure is shared by both of its fields, so removeTextWatchers can
     * detach exactly what addTextWatchers attached.
     */
    TextWatcher heightWatcher = new HeightTextWatcher(this);
    TextWatcher weightWatcher = new WeightTextWatcher(this);

    /**
     * Calls should pair with removeTextWatchers using the same flag; adding twice would register
     * the watcher twice on each field.
     */
    public void addTextWatchers(boolean isHeight) {
        if (isHeight) {
            heightEdit.addTextChangedListener(heightWatcher);
            heightFeetEdit.addTextChangedListener(heightWatcher);
        } else {
            weightEdit.addTextChangedListener(weightWatcher);
            weightStoneEdit.addTextChangedListener(weightWatcher);
        }
    }

    void removeTextWatchers(boolean isHeight) {
        if (isHeight) {
            heightEdit.removeTextChangedListener(heightWatcher);
            heightFeetEdit.removeTextChangedListener(heightWatcher);
        } else {
            weightEdit.removeTextChangedListener(weightWatcher);
            weightStoneEdit.removeTextChangedListener(weightWatcher);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The save layout and the save text both trigger the same save path.
            case R.id.save_layout:
            case R.id.profile_save_button:
                save();
                break;
            case R.id.profile_birthday:
                showBirthdayPicker();
                break;
            case R.id.profile_delete_button:
                deleteMember();
            default:
                break;
        }
    }

    private void deleteMember() {
        presenter.deleteMember(TAG14, member);
    }

    /**
     * Names are checked in order, first then last, and the first empty one gets focus and a toast;
     * whitespace-only names count as empty.
     */
    private void save() {
        String firstName = firstNameEdit.getText().toString();
        String lastName = lastNameEdit.getText().toString();
        if (TextUtils.isEmpty(firstName.trim())) {
            firstNameEdit.requestFocus();
            ToastUtils.show(getString(R.string.please_enter_first_name));
        } else if (TextUtils.isEmpty(lastName.trim())) {
            lastNameEdit.requestFocus();
            ToastUtils.show(getString(R.string.please_enter_last_name));
        } else {
            // The trimmed names and the raw email are written into member before height and weight
            // are checked, so a failed measurement check still leaves these changes on the entity.
            member.setFirstName(firstName.trim());
            member.setLastName(lastName.trim());
            member.setEmail(emailEdit.getText().toString());
            // Because of short-circuiting, weight is neither parsed nor reported when height
            // fails; both calls store their converted values into member.
            if (validateHeight(true) && validateWeight(true)) {
                showProgress();
                // Both save controls stay disabled until one of the MemberView callbacks
                // re-enables them, which blocks double submission.
                saveLayout.setEnabled(false);
                saveView.setEnabled(false);
                if(isPerfectProfile){
                    member.setIsMain(1);
                    presenter.syncMember(TAG14, member);
                }else if (isExisting) {
                    presenter.updateMember(TAG14, member);
                } else {
                    presenter.insertMember(TAG14, member);
                }

            }
        }
    }

    /**
     * Parses the weight fields and, when apply is true, stores the value in kilograms and rejects
     * zero or less; with apply false it only reports whether the text parses. Commas are turned
     * into dots, so "70,5" with unit 0 stores 70.5 kg.
     */
    final boolean validateWeight(boolean apply) {
        boolean result = false;
        try {
            String weight_str = weightEdit.getText().toString();
            weight_str = weight_str.replaceAll(",", ".");
            if (weightUnit == 0) {
                Float weightF = Float.valueOf(weight_str);
                if (apply) {
                    member.setWeight(weightF);
                }
            } else if (weightUnit == 1) {
                // Example: 150 lb times 0.4535924 stores about 68.04 kg.
                Float weightF = Float.valueOf(weight_str);
                if (apply) {
                    // pounds to kg
                    member.setWeight(weightF.floatValue() * 0.4535924);
                }
            } else if (weightUnit == 2) {
                // Stones and pounds
                Integer stones = Integer.valueOf(weightStoneEdit.getText().toString().replaceAll(
                        ",", "."));
                // Stones must be a whole number, since "10.5" fails Integer.valueOf and lands in
                // the catch. Example: 10 st 7 lb gives (10 * 14 + 7) = 147 lb, times 0.4535924,
                // about 66.68 kg.
                Float pounds = Float.valueOf(weightEdit.getText().toString().replaceAll(",", "."));
                // Now calculate the combines lbs to kg
                double weightKg = (stones.intValue() * 14 + pounds) * 0.4535924;
                if (apply) {
                    member.setWeight(weightKg);
                }
            }
            // For a unit outside 0 to 2 nothing is written, so the check below tests the member's
            // previous weight.
            Logger.log(TAG14, "weight = " + member.getWeight());
            if (apply) {
                if (member.getWeight() <= 0) {
                    weightEdit.requestFocus();
                    ToastUtils.show(getString(R.string.please_enter_correct_weight));
                    return result;
                }
            }
            result = true;
            return result;
        } catch (NumberFormatException ex) {
            if (apply) {
                weightEdit.requestFocus();
                ToastUtils.show(getString(R.string.please_enter_correct_weight));

            }
            Logger.log(TAG14, ex.toString());
            return result;
        }
    }

    /**
     * Like validateWeight but for height in centimetres; with apply false it only checks that the
     * text parses, and units other than 0 and 1 leave the stored height unchanged.
     */
    final boolean validateHeight(boolean apply) {
        boolean result = false;

        try {
            if (heightUnit == 0) {
                // we have feet and inches, calculate to cm:
                Integer feet = Integer.valueOf(heightFeetEdit.getText().toString());
                Float inches = Float.valueOf(heightEdit.getText().toString());
                // Example: 5 ft and 10 in gives 70 in, times 0.0254 m and 100, 177.8 cm; the
                // rounded text is parsed back into a float before being stored.
                String height = FloatFormatUtils.formatDoubleRounded(
                        (float) ((feet.intValue() * 12 + inches.floatValue()) * 0.0254 * 100.0), false);
                if (apply) {
                    member.setHeight(Float.valueOf(height).floatValue());
                }
                Logger.log(TAG14, "height1 = " + member.getHeight() + "cm");
            } else if (heightUnit == 1) {
                // we only have metric:
                Float height = Float.valueOf(heightEdit.getText().toString());

                if (apply) {
                    member.setHeight(height.floatValue());
                }
                Logger.log(TAG14, "height2 = " +
                        member.getHeight() + "cm");
            }
            Log.d(TAG14, "height = " + member.getHeight() + "cm");
            if (apply) {
                // Only a positive height passes; zero or negative refocuses the metric field, not
                // the feet field.
                if (member.getHeight() <= 0) {
                    heightEdit.requestFocus();
                    ToastUtils.show(getString(R.string.please_enter_correct_height));
                    return result;
                }
            }
            result = true;
            return result;
        } catch (NumberFormatException ex) {
            if (apply) {
                heightEdit.requestFocus();
                ToastUtils.show(getString(R.string.please_enter_correct_height));

            }
            Logger.log(TAG14, ex.toString());
            return result;

        }
    }


    /**
     * Opens a date dialog at the member's stored birthday and hands the chosen date to
     * BirthdayDateSetListener.
     */
    final void showBirthdayPicker() {
        Calendar birthdayCal = Calendar.getInstance();
        birthdayCal.setTimeInMillis(member.getBirthday());
        // The same instant is the picker's upper bound and goes to the listener, so future dates
        // cannot be picked.
        long maxTimeMillis = System.currentTimeMillis();
        DatePickerDialog diag =
                new DatePickerDialog(this, new BirthdayDateSetListener(this, maxTimeMillis),
                        birthdayCal.get(Calendar.YEAR), birthdayCal.get(Calendar.MONTH),
                        birthdayCal.get(Calendar.DAY_OF_MONTH));
        DatePicker picker = diag.getDatePicker();
        picker.setMaxDate(maxTimeMillis);
        // Calendar months are zero-based, so month 1 here makes the lower bound 1 February 1900.
        long min = new GregorianCalendar(1900, 1, 1).getTime()
                .getTime();
        picker.setMinDate(min);
        diag.show();
    }

    /**
     * Left empty because this screen only handles a single member.
     */
    @Override
    public void showMembers(List<MemberEntity> entities) {

    }

    /**
     * Reached after an insert, update or sync; type 1 is success and anything else becomes a toast
     * built from type and message.
     */
    @Override
    public void showMember(int type, String message, MemberEntity entity) {
        hideProgress();
        saveLayout.setEnabled(true);
        saveView.setEnabled(true);
        Logger.log(TAG14, "onInsertUserComplete result " + type);
        if (type == 1) {
            // On success a record sync is started, then when forwardToHome is set every activity
            // above this one is finished and HomeActivity opened; the saved entity is returned
            // either way.
            SyncIntentService.startSyncRecords(this);
            if (forwardToHome) {
                ActivityStack.getInstance().finishActivitiesAbove(ProfileEditorActivity.class);
                startActivity(new Intent(this, HomeActivity.class));
            }
            Intent result = new Intent();
            result.putExtra("member_entity", entity);
            setResult(RESULT_OK, result);
            finish();
        } else {
            ToastUtils.show(AppHelper.getStringForType(this, type, message));
        }
    }

    /**
     * Type 1 is treated as success, returning the locally edited member rather than an entity from
     * the presenter.
     */
    @Override
    public void showError(int type, String message) {
        hideProgress();
        saveLayout.setEnabled(true);
        saveView.setEnabled(true);

        if (type == 1) {
            Intent result = new Intent();
            result.putExtra("member_entity", member);
            setResult(RESULT_OK, result);
            finish();
        } else {
            ToastUtils.show(AppHelper.getStringForType(this, type, message));
        }
    }

    /**
     * Type 1 just closes the screen without setting a result.
     */
    @Override
    public void showMemberIdError(Integer type, String message) {
        hideProgress();
        saveLayout.setEnabled(true);
        saveView.setEnabled(true);
        if (type.intValue() == 1) {
            finish();
        } else {
            ToastUtils.show(AppHelper.getStringForType(this, type.intValue(), message));
        }

    }

    /**
     * Type 1 marks the user as logged in and opens SyncDataActivity without finishing this screen.
     */
    @Override
    public void showDeleteError(int type, String message) {
        hideProgress();
        saveLayout.setEnabled(true);
        saveView.setEnabled(true);
        if (type == 1) {
            AppSettings.getInstance().setLoggedIn(true);
            startActivity(new Intent(this,SyncDataActivity.class));
        } else {
            ToastUtils.show(AppHelper.getStringForType(this, type, message));
        }
    }
}
