/*
 * Shows one member's profile, which arrives as an Intent extra: the name, an avatar drawn from
 * initials or loaded from a URL, a height and weight summary, the creation date, and the heaviest
 * and lightest weights kept in the local somatic data store. Tapping the name opens the editor,
 * and its result returns through onActivityResult with code 100. Tapping the main label asks
 * MemberPresenter to change the main member, and showMemberIdError handles the answer. Tapping the
 * avatar opens a popup for album or camera, then crop, then upload, and showError reports the
 * upload. The member and avatarBitmap fields carry state between these steps, and a flag allows
 * only one permission request at a time.
 */
package com.cydavo.smart.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.entities.request.FormImageEntityForNew;
import com.cydavo.smart.login.AppManager;
import com.cydavo.smart.presenter.MemberPresenter;
import com.cydavo.smart.presenter.view.MemberView;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.smart.utils.BilingualLabel;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.smart.utils.HeightUnitUtils;
import com.cydavo.smart.utils.PhotoUtils;
import com.cydavo.smart.utils.WeightUtils;
import com.cydavo.smart.widget.CircleTextImageView;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.smart.utils.SystemUtils;
import com.cydavo.ttutil.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterActivity extends BaseActivityForNew implements MemberView {
    /**
     * Serves as the log tag and is also passed as the request tag to the presenter calls.
     */
    static final String TAG = PersonalCenterActivity.class.getSimpleName();
    private TextView nameText, detailText, createTimeText, lastWeightText, currentWeightText;
    private LinearLayout nameLayout;
    private TextView mainLabel;
    private CircleTextImageView avatarView;
    /**
     * Read once in initData. Every weight format on this screen uses it, including the refresh
     * after editing.
     */
    private int weightUnit;
    /**
     * Only permission results whose request code equals this value reach onPermissionGranted or
     * onPermissionDenied. It stays 0 in this class.
     */
    int permissionRequestCode = 0;
    /**
     * Loads the remote avatar and changes the main member. Avatar uploads use the separate
     * avatarUploader instead.
     */
    MemberPresenter imageLoader;
    /**
     * The default instance is replaced in initData by the Intent extra, which becomes null if the
     * extra is absent, so initData checks for null.
     */
    MemberEntity member = new MemberEntity();
    /**
     * Stays empty unless both uppercase labels are non-empty, and in that case the avatar text is
     * blank.
     */
    private String initials = "";

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_personal_center);
    }

    @Override
    protected void initViews() {
        initToolbar();
        imageLoader = new MemberPresenter(this);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(getResources().getString(R.string.title_personal_center));
        toolbar.setTitleTextColor(getColorById(R.color.bg_color));
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        appBarLayout.setBackgroundResource(R.color.toolbar_color_white_d8d8d8);
        nameText = findViewById(R.id.text_name);
        nameLayout = findViewById(R.id.layout_name);
        detailText = findViewById(R.id.text_profile);
        createTimeText = findViewById(R.id.text_create_time);
        lastWeightText = findViewById(R.id.text_weight);
        currentWeightText = findViewById(R.id.text_current_weight);

        mainLabel = findViewById(R.id.text_main);
        avatarView = findViewById(R.id.image_avatar);
    }

    @Override
    public void initData() {
        // Read before the member is loaded, so every weight formatted below uses the current unit
        // setting.
        weightUnit = AppSettings.getInstance().getUnits().getWeightUnit();
        // 加载从Intent传过来的数据
        loadMemberFromIntent();
        if (member != null) {
            String firstName = member.getFirstName();
            String lastName = member.getLastName();

            BilingualLabel bilingualLabel = new BilingualLabel(this);
            bilingualLabel.setLabels(firstName, lastName);
            String label = bilingualLabel.getLabel();
            String alternateLabel = bilingualLabel.getAlternateLabel();
            // The name shows the label followed by the alternate label, both as given by
            // BilingualLabel for the first and last names.
            nameText.setText(String.format("%s %s", label, alternateLabel));

            // These uppercase copies feed both the initials and the detail line.
            String upFirst = label.toUpperCase();
            String upLast = alternateLabel.toUpperCase();

            // 取姓名首字母作为默认头像
            if (!TextUtils.isEmpty(upFirst) && !TextUtils.isEmpty(upLast)) {
                // Takes the first character of each label, so labels "ab" and "cd" give "AC".
                initials = upFirst.charAt(0) + "" + upLast.charAt(0);
            }

            // With no image URL, the initials are drawn on a fill color chosen for the member.
            // Otherwise the presenter fetches the image into the same view.
            if (TextUtils.isEmpty(member.getImageUrl())) {
                avatarView.setText(initials);
                avatarView.setTextColorResource(R.color.bg_color);
                SystemUtils.setMemberFillColor(member, avatarView);
            } else {
                imageLoader.loadImage(member.getImageUrl(), avatarView);
            }

            // The label is shown only when getIsMain() is not 1, and tapping it triggers
            // modifyMemberId.
            if (member.getIsMain() != 1) {
                mainLabel.setVisibility(View.VISIBLE);
            }
            // Builds a line like "AB CD, <height>, <weight>", using the same unit as the other
            // weight views.
            detailText.setText(String.format("%s %s, %s, %s", upFirst, upLast,
                    HeightUnitUtils.formatHeight((float) member.getHeight()),
                    WeightUtils.formatWeightWithUnit((float) member.getWeight(), weightUnit)));

            createTimeText.setText(DateUtils.formatDateLong(member.getCreateTime()));

            SomaticDataDao somaticDataDao = new SomaticDataDao();
            // The heaviest lookup also tests whether the member has any records. The lightest is
            // queried only when one exists, so it is expected to be non-null in that branch.
            SomaticDataEntity somaticDataEntity = somaticDataDao.findHeaviestByAccount(member.getMemberId());

            if (somaticDataEntity != null) {
                SomaticDataEntity somaticDataEntity1 = somaticDataDao.findLightestByAccount(member.getMemberId());

                String heaviest = WeightUtils.formatWeightWithUnit((float) somaticDataEntity.getWeight(), weightUnit);
                // The heaviest record goes in lastWeightText and the lightest in
                // currentWeightText.
                lastWeightText.setText(heaviest);
                String lightest = WeightUtils.formatWeightWithUnit((float) somaticDataEntity1.getWeight(), weightUnit);
                currentWeightText.setText(lightest);
            } else {
                // 会员没有体脂数据
                String weightKg = WeightUtils.formatWeightWithUnit((float) member.getWeight(), weightUnit);
                lastWeightText.setText(weightKg);
                currentWeightText.setText(weightKg);
            }
        }
    }

    @Override
    protected void initListeners() {
        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PersonalCenterActivity.this, ProfileEditorActivity.class);
                // The editor is told not to go to the home screen, and it receives the current
                // member. Its result returns with request code 100.
                intent.putExtra("forward_home_activity", false);
                intent.putExtra("member_entity", member);
                startActivityForResult(intent, 100);
            }
        });

        mainLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 更改主账号
                showProgress();
                imageLoader.modifyMemberId(TAG, member);
            }
        });

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(v);
            }
        });
    }

    /**
     * Created on the first avatar tap and reused later, so the listeners wired in initPop are set
     * only once.
     */
    PopupWindow popupWindow;

    private void showPopup(View v) {
        if (popupWindow == null) {
            View popView = LayoutInflater.from(getContext()).inflate(R.layout.pop_guide, null);
            // A full-screen, focusable popup. Tapping its root view dismisses it.
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
            initPop(popView);
        }

        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable, so that touches outside
        // the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * Wires the album button (request code 120) and the camera button (request code 110). Each one
     * dismisses the popup after starting its picker, and tapping the main layout only dismisses.
     */
    public void initPop(View view) {
        TextView photoText = view.findViewById(R.id.text_photo);
        TextView cameraText = view.findViewById(R.id.text_camera);
        LinearLayout layout = view.findViewById(R.id.layout_main);
        photoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtils.openAlbum(PersonalCenterActivity.this, 120);
                popupWindow.dismiss();
            }
        });
        cameraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtils.openCamera(PersonalCenterActivity.this, 110);
                popupWindow.dismiss();
            }
        });
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    /**
     * 从Intent中加载数据
     */
    private void loadMemberFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Null when the extra is missing, and initData then leaves the views unfilled.
            member = intent.getParcelableExtra("member_entity");
        }
    }

    @Override
    public void showMembers(List<MemberEntity> data) {

    }

    @Override
    public void showMember(int res, String msg, MemberEntity obj) {

    }

    @Override
    public void showError(int res, String msg) {
        // Handles the upload outcome. For res 1, msg carries the new image URL, which is stored on
        // member, and the bitmap decoded in uploadAvatar replaces the initials.
        hideProgress();
        if (res == 1) {
            String httpUrl = msg;
            member.setImageUrl(httpUrl);
            ToastUtils.show(getStringById(R.string.toast_change_avatar_success));
            avatarView.setText("");
            avatarView.setImageBitmap(avatarBitmap);
        } else {
            ToastUtils.show(getStringById(R.string.toast_change_avatar_error));
        }
    }

    @Override
    public void showMemberIdError(Integer res, String msg) {
        // On success, the app-wide main member is updated and the screen closes. Otherwise the
        // message is mapped from res by AppHelper.
        Log.e(TAG, "res" + res);
        hideProgress();
        if (res == 1) {
            AppManager.getInstance().updateMainMember(member);
            finish();
        }else {
            ToastUtils.show(AppHelper.getStringForType(getContext(), res, msg));
        }

    }

    @Override
    public void showDeleteError(int res, String msg) {

    }

    /**
     * Decoded in uploadAvatar before the upload starts, and shown only once showError reports
     * success.
     */
    private Bitmap avatarBitmap;
    /**
     * Created on the first upload and reused for later ones.
     */
    private MemberPresenter avatarUploader;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        // Replaces member with the edited copy. The name view shows the raw first
                        // and last names, while the detail line goes through BilingualLabel.
                        member = data.getParcelableExtra("member_entity");
                        if (member != null) {
                            nameText.setText(String.format("%s %s", member.getFirstName(), member.getLastName()));
                            String upFirst = member.getFirstName().toUpperCase();
                            String upLast = member.getLastName().toUpperCase();
                            if (TextUtils.isEmpty(member.getImageUrl())) {
                                // The initials are refreshed only when there is no image URL and
                                // both names are non-empty.
                                if (!TextUtils.isEmpty(upFirst) && !TextUtils.isEmpty(upLast)) {
                                    avatarView.setText(String.format("%s%s", upFirst.charAt(0), upLast.charAt(0)));
                                }

                            }
                            BilingualLabel bilingualLabel = new BilingualLabel(this);
                            bilingualLabel.setLabels(member.getFirstName(), member.getLastName());
                            detailText.setText(String.format("%s %s, %s, %s", bilingualLabel.getLabel().toUpperCase(),
                                    bilingualLabel.getAlternateLabel().toUpperCase(),
                                    HeightUnitUtils.formatHeight((float) member.getHeight()),
                                    WeightUtils.formatWeightWithUnit((float) member.getWeight(), weightUnit)));

                        }

                    }
                    break;
                case 110://相机返回
                    // The camera result continues into cropping, and the crop result is handled
                    // under case 130 below.
                    PhotoUtils.cropCameraPhoto((Context) this);
                    break;
                case 120://相册返回
                    // Returns early after the toast, so no crop is started.
                    if (data == null) {
                        ToastUtils.show(getStringById(R.string.toast_read_photo_failure));
                        return;
                    }
                    Uri photoUri = data.getData();
                    PhotoUtils.cropPhoto(getContext(), photoUri);
                    break;
                case 130: //裁剪图片返回
                    if (data == null) {
                        ToastUtils.show(getStringById(R.string.toast_read_photo_failure));
                        return;
                    }
                    String imagePath = PhotoUtils.getCropPath(data);
                    // An upload starts only when the crop produced a non-empty path.
                    if (!TextUtils.isEmpty(imagePath)) {
                        uploadAvatar(imagePath);
                    }
                    break;
            }

        }
    }

    private void uploadAvatar(String filePath) {
        // A decoded copy bounded by the 200 by 200 arguments, kept for display after a successful
        // upload.
        avatarBitmap = PhotoUtils.decodeBitmap(filePath, 200, 200);
        // Builds a name such as "head_" plus five random characters plus ".jpg".
        String imageName = "head_" + SystemUtils.randomString(5) + ".jpg";

        FormImageEntityForNew formImageEntityForGroup = new FormImageEntityForNew();
        formImageEntityForGroup.setFileName(imageName);
        formImageEntityForGroup.setFilePath(filePath);
        // This progress indicator is hidden in showError when the upload result arrives.
        showProgress();
        if (avatarUploader == null) {
            avatarUploader = new MemberPresenter(this);
        }
        avatarUploader.uploadMemberImage(TAG, formImageEntityForGroup, member);

    }

    /**
     * 申请权限
     */
    public boolean checkAndRequestPermissions(String[] permissions,
                                              int requestCode) {
        // Returns true only when no request is pending and nothing needs asking. It returns false
        // while a request is pending, or after starting a new one.
        boolean result = true;
        if (permissionRequesting) {
            return false;
        }
        // This list can include permissions that are granted but for which a rationale should be
        // shown.
        List<String> denied = findDeniedPermissions(permissions);
        if (!CollectionUtils.isEmpty(denied)) {
            // The flag is set before the request and cleared in onPermissionGranted or onPermissionDenied.
            permissionRequesting = true;
            ActivityCompat.requestPermissions(
                    this,
                    denied.toArray(new String[denied.size()]),
                    requestCode);
            result = false;
        }
        return result;
    }

    // 是否正在申请权限
    boolean permissionRequesting = false;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // Treated as granted only when every entry is 0, which is PERMISSION_GRANTED. Any
            // denial, or an empty array that allZero rejects, takes the denied path.
            if (AppHelper.allZero(grantResults)) {
                onPermissionGranted(permissionRequestCode);
            } else {
                onPermissionDenied(permissionRequestCode);
            }
        }
    }

    /**
     * Clears the flag so a later request can start, then offers a route to the settings.
     */
    public void onPermissionDenied(int requestCode) {
        Log.d(TAG, "获取权限失败=" + requestCode);
        permissionRequesting = false;
        showPermissionDialog();
    }

    private void showPermissionDialog() {
        new android.support.v7.app.AlertDialog.Builder(PersonalCenterActivity.this)
                .setTitle(R.string.operation_refused_due_to)
                .setMessage(
                        R.string.authorization_failed_please_go_to_app_settings_manage_permission)
                .setNegativeButton(R.string.app_setting,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                // Opens this package's details page in the system settings, where
                                // the user can change permissions.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        }).setPositiveButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Only clears the in-progress flag. No follow-up action is taken here.
     */
    public void onPermissionGranted(int requestCode) {
        permissionRequesting = false;
    }

    /**
     * 找到权限中没有获取的权限
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> denyPermissions = new ArrayList<String>();
        for (String value : permissions) {
            // A permission is listed when it is not granted, or when the system says a rationale
            // should be shown even though it is granted.
            if (ContextCompat.checkSelfPermission(this, value)
                    != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, value)
                    ) {
                denyPermissions.add(value);
            }
        }
        return denyPermissions;
    }

}
