/*
 * Dialog for exporting data over a chosen year-month range to an e-mail address. Two tabs preset
 * the range, and four tappable fields open one shared list popup whose choices
 * DatePickerItemClickListener writes back according to pickerMode. The export button validates the
 * range and the address before handing them to DevicePresenter, which answers through
 * showJsonResult or showError; both end the progress indicator. Year and month lists are built
 * once in onCreate, which reads the export type from the arguments set by newInstance.
 */
package com.cydavo.smart.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.activities.adapter.StringListAdapter;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.entities.BaseJson;
import com.cydavo.smart.presenter.DevicePresenter;
import com.cydavo.smart.presenter.view.BaseJsonView;
import com.cydavo.smart.utils.SystemUtils;
import com.cydavo.smart.widget.EmailAutoText;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.ttutil.ToastUtils;
import com.cydavo.umeng.Analytics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExportDateDialog extends DialogFragment implements View.OnClickListener,BaseJsonView{

    private static final String logTag = ExportDateDialog.class.getSimpleName();

    private TextView startTab;
    private TextView endTab;

    /**
     * Package-private so DatePickerItemClickListener can read and write the chosen values.
     */
    TextView startYearText;
    TextView startMonthText;
    TextView endYearText;
    TextView endMonthText;
    private LinearLayout startYearLayout;
    LinearLayout startMonthLayout;
    private LinearLayout endYearLayout;
    LinearLayout endMonthLayout;
    private EmailAutoText emailText;
    private TextView exportButton;
    private PopupWindow popupWindow;
    /**
     * Year choices from 2015 through the current year, filled in onCreate.
     */
    private List<String> years = new ArrayList<>();
    /**
     * All twelve months as two-digit strings, 01 through 12.
     */
    List<String> months = new ArrayList<>();
    /**
     * Months 01 up to the current month, held as a subList view of months and used when the
     * current year is chosen.
     */
    List<String> startMonths = new ArrayList<>();
    /**
     * Choices shown by the end-month picker.
     */
    List<String> endMonths = new ArrayList<>();
    /**
     * Choices shown by the start-month picker; this is either months or startMonths.
     */
    List<String> currentMonths = new ArrayList<>();

    StringListAdapter popupAdapter;
    /**
     * Names the field the open popup fills (1 start year, 2 start month, 3 end year, 4 end month)
     * and is read by DatePickerItemClickListener.
     */
    int pickerMode;
    int currentYear;
    int currentMonth;
    /**
     * Read from the arguments; the values 1 to 4 pick the analytics event, and the value is passed
     * on to the export request.
     */
    private int exportType;
    private BaseActivityForNew activity;
    private int screenWidth;
    private int screenHeight;
    private DevicePresenter presenter;

    /**
     * Stores the type under the key that onCreate reads back, so onCreate depends on the dialog
     * being created here.
     */
    public static ExportDateDialog newInstance(int exportType){
        ExportDateDialog dialog = new ExportDateDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", exportType);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivityForNew) getActivity();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        exportType = getArguments().getInt("type");
        currentYear = DateUtils.getYear(new Date());
        currentMonth = DateUtils.getMonth(new Date()) + 1;
        for (int i = 2015; i <= currentYear; i++) {
            years.add(String.valueOf(i));
        }
        for (int i = 1; i < 13; i++) {
            if (i < 10) {
                months.add("0" + i);
            } else {
                months.add(i + "");
            }
        }
        currentMonths = months;
        // subList(0, currentMonth) keeps the first currentMonth entries, so with currentMonth 5 it
        // holds 01 to 05.
        startMonths = months.subList(0, currentMonth);
        // Both month pickers start from the trimmed list, matching the end fields, which default
        // to the current year.
        endMonths = startMonths;
        // The dialog is the presenter's view, so export replies arrive in showJsonResult and
        // showError.
        presenter = new DevicePresenter(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(activity,R.style.style_dialog_normal);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.dialogAnim);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_export, null,false);
        startYearLayout = view.findViewById(R.id.start_year);
        startMonthLayout = view.findViewById(R.id.start_month);
        endYearLayout = view.findViewById(R.id.end_year);
        endMonthLayout = view.findViewById(R.id.end_month);
        startTab = view.findViewById(R.id.start_tab);
        endTab = view.findViewById(R.id.end_tab);
        startYearText = view.findViewById(R.id.start_year_text);
        startMonthText = view.findViewById(R.id.start_month_text);
        endYearText = view.findViewById(R.id.end_year_text);
        endMonthText = view.findViewById(R.id.end_month_text);
        emailText = view.findViewById(R.id.email);
        exportButton = view.findViewById(R.id.export_button);

        // The start fields default to getDateParts(-3), the same preset as the start tab, and the
        // end fields default to the current year and month.
        startYearText.setText(getDateParts(-3)[0]);
        startMonthText.setText(getDateParts(-3)[1]);
        endYearText.setText(currentYear + "");
        endMonthText.setText(padTwoDigits(currentMonth));
        startTab.setOnClickListener(this);
        endTab.setOnClickListener(this);
        startYearLayout.setOnClickListener(this);
        startMonthLayout.setOnClickListener(this);
        endYearLayout.setOnClickListener(this);
        endMonthLayout.setOnClickListener(this);
        exportButton.setOnClickListener(this);

        // Prefills the account e-mail only when it passes the same check that exportData applies.
        if(SystemUtils.isValidEmail(AppSettings.getInstance().getAccount().getEmail())){
            emailText.setText(AppSettings.getInstance().getAccount().getEmail());
        }
        // One adapter serves all four pickers; onClick swaps its data before each popup is shown.
        popupAdapter = new StringListAdapter(activity, new ArrayList<String>());
        popupAdapter.setOnItemClickListener(new DatePickerItemClickListener(this));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The width is five sixths of the screen with integer division: 1080 pixels gives 1080 -
        // 180 = 900.
        lp.width = (int) (screenWidth - screenWidth / 6);
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * Left-pads to two digits, so 7 becomes 07 and 11 stays 11; it is package-private for
     * DatePickerItemClickListener.
     */
    final String padTwoDigits(int value) {
        String text;
        if (value < 10) {
            text = "0" + value;
        } else {
            text = value + "";
        }
        return text;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_tab:
                // Resets both ends to the start-tab preset; the start-month list is trimmed only
                // when the preset's year is the current year.
                selectStartTab();
                String[] startTabArray = getDateParts(-3);
                startYearText.setText(startTabArray[0]);
                startMonthText.setText(startTabArray[1]);
                endYearText.setText(currentYear + "");
                endMonthText.setText(padTwoDigits(currentMonth));
                if (startTabArray[0].equals(currentYear + "")) {
                    currentMonths = startMonths;
                } else {
                    currentMonths = months;
                }
                endMonths = startMonths;
                break;
            case R.id.end_tab:
                // Presets the range from getDateParts(-12) to the current month and offers all
                // months for the start.
                selectEndTab();
                startYearText.setText(getDateParts(-12)[0]);
                startMonthText.setText(getDateParts(-12)[1]);
                endYearText.setText(currentYear + "");
                endMonthText.setText(padTwoDigits(currentMonth));
                endMonths = startMonths;
                currentMonths = months;
                break;
            case R.id.start_year://start year
                // Each field sets pickerMode before showing the popup so the item listener knows
                // which field to fill.
                pickerMode = 1;
                popupAdapter.updateData(years);
                showPopup(popupAdapter, startYearLayout);
                break;
            case R.id.start_month://start month
                pickerMode = 2;
                popupAdapter.updateData(currentMonths);
                showPopup(popupAdapter, startMonthLayout);
                break;
            case R.id.end_year://end year
                pickerMode = 3;
                popupAdapter.updateData(years);
                showPopup(popupAdapter, endYearLayout);
                break;
            case R.id.end_month://end month
                pickerMode = 4;
                popupAdapter.updateData(endMonths);
                showPopup(popupAdapter, endMonthLayout);
                break;
            case R.id.export_button:
                // Types outside 1 to 4 leave the event name empty.
                String event_Type = "";
                if(exportType == 1){
                    event_Type = "export_data_type_1";
                }else if(exportType == 2){
                    event_Type = "export_data_type_2";
                }else if(exportType == 3){
                    event_Type = "export_data_type_3";
                }else if(exportType == 4){
                    event_Type = "export_data_type_4";
                }
                Analytics.onEvent(activity, event_Type);
                exportData();
                break;
        }
    }

    // Year and two-digit month of today shifted by the given offset
    private String[] getDateParts(int offset) {
        String[] tab = new String[2];
        Date tabDate = DateUtils.offsetDate(new Date(), offset);
        tab[0] = DateUtils.getYear(tabDate) + "";
        // One is added, as for currentMonth, so the text lines up with the strings in the months
        // list.
        int tabMonth = DateUtils.getMonth(tabDate) + 1;
        if (tabMonth < 10) {
            tab[1] = "0" + tabMonth;
        } else {
            tab[1] = tabMonth + "";
        }
        return tab;
    }

    /**
     * Highlights the start tab and dims the end tab by swapping backgrounds and text colors;
     * selectEndTab does the reverse.
     */
    private void selectStartTab() {
        startTab.setBackgroundResource(R.drawable.shape_left_round_box_yellow);
        endTab.setBackgroundResource(R.drawable.shape_right_round_box_green);
        startTab.setTextColor(getResources().getColor(R.color.yellow));
        endTab.setTextColor(getResources().getColor(R.color.white));
    }

    private void selectEndTab() {
        startTab.setBackgroundResource(R.drawable.shape_right_round_box_green);
        endTab.setBackgroundResource(R.drawable.shape_left_round_box_yellow);
        startTab.setTextColor(getResources().getColor(R.color.white));
        endTab.setTextColor(getResources().getColor(R.color.yellow));
    }

    // Validates the selected range and the e-mail address before requesting the export
    private void exportData() {
        // Each side is joined as yyyy-MM and parsed with that pattern, so the two ends compare as
        // millis.
        String startTime = startYearText.getText().toString() + "-" + startMonthText.getText().toString();
        String endTime = endYearText.getText().toString() + "-" + endMonthText.getText().toString();
        long start = DateUtils.parseTimeMillis(startTime, "yyyy-MM");
        long end = DateUtils.parseTimeMillis(endTime, "yyyy-MM");
        if (start > end) {
            ToastUtils.show(getResources().getString(R.string.view_export_range_error1));
        } else if (DateUtils.parseTimeMillis(DateUtils.offsetDateText(endTime, "yyyy-MM", -1), "yyyy-MM") > start) {
            ToastUtils.show(getResources().getString(R.string.view_export_range_error2));
        } else {
            String email = emailText.getText().toString();
            if(!SystemUtils.isValidEmail(email)){
                ToastUtils.showResource(R.string.login_registering_toast_email_error);
                // An invalid address stops here, before the progress indicator is shown.
                return;
            }
            activity.showProgress();
            // The range goes to the presenter as yyyyMM text, with year and month joined without a
            // separator.
            presenter.updateDevice(startYearText.getText().toString() + startMonthText.getText().toString(),endYearText.getText().toString() + endMonthText.getText().toString(), email,exportType);
        }
    }

    /**
     * Acts as a toggle: if the popup is open it is only closed. The window is built once, on first
     * use, with the adapter given then; later calls reuse it and only anchor it below the tapped
     * field.
     */
    void showPopup(RecyclerView.Adapter mAdapter, LinearLayout view) {
        if (!dismissPopup()) {
            if (popupWindow == null) {
                View contentView = activity.getLayoutInflater().inflate(R.layout.popup_list_view, null);
                RecyclerView recyclerView = contentView.findViewById(R.id.list_view);
                // Taps on the popup's own content close it too.
                contentView.setOnClickListener(new PopupDismissClickListener(this));
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                recyclerView.setAdapter(mAdapter);

                popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
                // Not focusable, so the dialog keeps input focus while the list is open.
                popupWindow.setFocusable(false);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupWindow.setOnDismissListener(new PopupDismissListener(this));
                popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.popup_background));
            }
            popupWindow.showAsDropDown(view);
        }
    }

    /**
     * Returns true only when a visible popup was closed, which lets showPopup tell a toggle-off
     * from a first show.
     */
    boolean dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter created in onCreate.
        if(presenter != null){
            presenter.release();
        }
    }

    @Override
    public void showJsonResult(BaseJson jsonResult, String tag) {
        // Success closes the dialog after ending the progress started in exportData.
        activity.hideProgress();
        dismiss();
        ToastUtils.show(getResources().getString(R.string.view_export_success));
    }

    @Override
    public void showError(int errorCode, String msg) {
        activity.hideProgress();
        // Shows the message from the error when there is one, and otherwise a generic failure
        // text; the dialog stays open for another try.
        if(msg != null){
            ToastUtils.show(msg);
        }else{
            ToastUtils.show(getResources().getString(R.string.view_export_fail));
        }
    }
}
