/*
 * Abstract base activity that wraps each activity's context with the saved app language and
 * reports resume and pause to the analytics agent. It keeps a static paused flag for whichever
 * activity last changed state. It offers toolbar setup that requires a view with id toolbar, plus
 * a lazily created progress dialog and loading dialog that are not re-shown while already showing.
 * On destroy, it cancels HTTP requests carrying the tag from getRequestTag before dismissing the
 * progress dialog.
 */
package com.cydavo.smart.base.act;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.cydavo.http.HttpManager;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.app.SmartApplication;
import com.cydavo.smart.fragments.TwoButtonDialogFragment;
import com.cydavo.smart.utils.LanguageUtils.ContextLocaleUtil;
import com.cydavo.smart.widget.CustomDialog;
import com.cydavo.ttcom.view.activity.StackActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity基类
 */
public abstract class BaseActivityForNew extends StackActivity{

    private static final String TAG = BaseActivityForNew.class.getSimpleName();

    /**
     * Static, so it reflects the latest resume or pause of any derived activity, not of one
     * instance.
     */
    public static boolean paused;
    public FragmentManager fragmentManager;
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;

    protected CustomDialog progressDialog;

    TwoButtonDialogFragment loadingDialog;

    /**
     * Cleared by the Bluetooth and location prompts when the user declines; isPermissionsAllowed
     * also checks the app-wide flag.
     */
    public boolean permissionsAllowed = true;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the stored language code so that resources resolve in that
        // locale. AppSettings.getInstance needs the application instance, which the application's
        // onCreate sets.
        super.attachBaseContext(ContextLocaleUtil.wrapContext(newBase, AppSettings.getInstance().getLanguageShortName()));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        paused = false;
        // Refreshed on every resume, so it always refers to this activity's support fragment
        // manager.
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        paused = true;

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        //取消未完成的网络请求
        String tag = getRequestTag();
        // Requests are cancelled only when a non-empty tag is returned.
        if (!TextUtils.isEmpty(tag)) {
            HttpManager.getInstance().cancel(tag);
        }
        super.onDestroy();
        // Dismisses the progress dialog so it is not left on the destroyed window.
        hideProgress();
    }

    /**
     * 初始化Toolbar
     */
    protected final void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        // Throws when no toolbar is found, so this must run after the layout has been set.
        if (toolbar == null)
            throw new IllegalStateException(
                    "please add toolbar to xml!");
        //设置默认样式
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //设置返回箭头/home图标
        toolbar.setNavigationIcon(R.mipmap.vector_drawable_back);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        appBarLayout = findViewById(R.id.appbarlayout);
        if (appBarLayout != null) {
            // Below API 21 the app bar padding is cleared; from API 21 on, the status bar is made
            // translucent instead.
            if (Build.VERSION.SDK_INT < 21) {
                appBarLayout.setPadding(0, 0, 0, 0);
            } else {
                final Window window = getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
            }
        }
    }


    /**
     * 显示进度条对话框
     */
    public void showProgress() {
        // Created once per activity and reused afterwards.
        if (progressDialog == null) {
            progressDialog = new CustomDialog(this, R.layout.progress_dialog);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


    /**
     * 隐藏进度条对话框
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showLoading(String msg) {
        if (loadingDialog == null) {
            // The title is set only when the dialog is first created, while the message and
            // callback are replaced on every call.
            loadingDialog = new TwoButtonDialogFragment();
            loadingDialog.init();
            loadingDialog.setTitle(getResString(R.string.error));
        }
        loadingDialog.setMessage(msg);
        loadingDialog.setCallback(new LoadingDialogCallback(this));
        if (!loadingDialog.isShowing()) {
            // Shown through the framework fragment manager, not the support manager kept in
            // fragmentManager.
            loadingDialog.show(getFragmentManager(), "");
        }
    }


    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isPermissionsAllowed() {
        // False only when both this activity's flag and the app-wide flag have been cleared.
        return permissionsAllowed || SmartApplication.bluetoothPromptAllowed;
    }


}
