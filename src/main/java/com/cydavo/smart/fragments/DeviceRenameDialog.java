/*
 * Lets the user type a new alias for a device passed in through newInstance, then hands the device
 * to DevicePresenter, with this dialog as the presenter's result view. A confirm click validates
 * the text, sets the alias on the device read from the arguments and shows the host's progress
 * indicator. The presenter then calls back either showJsonResult or showError, and both hide that
 * progress. newName and device are kept in fields between the click and the callback. The host
 * activity must be a BaseActivityForNew, because onCreate casts to it.
 */
package com.cydavo.smart.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.db.DeviceDao;
import com.cydavo.smart.entities.BaseJson;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.presenter.DevicePresenter;
import com.cydavo.smart.presenter.view.BaseJsonView;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.ttutil.ToastUtils;
import com.cydavo.umeng.Analytics;

/**
 * 设备重命名dialog
 *
 */

public class DeviceRenameDialog extends DialogFragment implements View.OnClickListener, BaseJsonView {

    private BaseActivityForNew activity;
    private EditText nameInput;
    private DevicePresenter presenter;
    private TextView cancelButton, confirmButton;
    private DeviceEntity device;
    private String newName;
    private DeviceRenameListener listener;

    public static DeviceRenameDialog newInstance(DeviceEntity entity) {
        DeviceRenameDialog fragment = new DeviceRenameDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("device_entity",entity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = (BaseActivityForNew) getActivity();
        presenter = new DevicePresenter(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built on the activity captured in onCreate, which runs before onCreateDialog.
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = activity.getLayoutInflater().inflate(R.layout.fragment_dialog_device_rename, null, false);
        nameInput = v.findViewById(R.id.device_name_input);
        cancelButton = v.findViewById(R.id.rename_btn_negative);
        confirmButton = v.findViewById(R.id.rename_btn_positive);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        dialog.setContentView(v);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rename_btn_negative:
                dismiss();
                break;
            case R.id.rename_btn_positive:
                Analytics.onEvent(activity, "configure_device_name_yes");
                newName = nameInput.getText().toString();
                // Only an empty string is rejected; a name made of spaces passes. The dialog stays
                // open so the user can correct the name.
                if (TextUtils.isEmpty(newName)) {
                    ToastUtils.show(activity.getString(R.string.device_name_required));
                    return;
                }
                // Read from the arguments on each confirm, so the device set by newInstance is the
                // one that gets the alias. If it is missing, the alias step is skipped and a null
                // device goes to the presenter.
                device = getArguments().getParcelable("device_entity");
                if (device != null){
                    device.setAlias(newName);
                }
                activity.showProgress();
                presenter.deleteDevice(device);
                break;
        }
    }

    public void setListener(DeviceRenameListener listener) {
        this.listener = listener;
    }

    @Override
    public void showJsonResult(BaseJson baseJson, String tag) {

        // Sends the devices-sync action that DeviceSyncReceiver handles, which makes
        // NavigationDeviceFragment reload its list.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.cydavo.koogeek.sync.devices"));
        // The listener is optional. setListener must be called before the result arrives for the
        // listener to receive the new name.
        if (listener != null) {
            listener.onNameChanged(newName);
        }
        //删除本地数据库相应的设备记录
        new DeviceDao().delete(device);
        dismiss();
        activity.hideProgress();
    }

    @Override
    public void showError(int failense, String type) {
        // The dialog is left open after an error so the user can try again; only the progress
        // indicator is hidden.
        ToastUtils.show(AppHelper.getStringForType(activity, failense, type));
        activity.hideProgress();
    }
}
