/*
 * Shows a launch screen with an optionally prefetched image and a circular progress that fills
 * over three seconds, then moves on to the main page. initData reads a stored image URL,
 * prefetches it only when it starts with "http", and starts the animator, whose update and end
 * listeners are built with this activity. Tapping the progress view or receiving request 1001
 * calls navigateToMain. That posts an AdLaunchRunnable, and startMainPage opens the home screen
 * for a signed-in user or the video splash otherwise. onDestroy cancels the animator.
 */
package com.cydavo.smart.activities;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.base.image.ImageLoader;
import com.cydavo.smart.widget.CircleProgressView;
import com.cydavo.ttutil.PrefsUtils;

public class AdActivity extends BaseActivityForNew implements View.OnClickListener {
    private static final String TAG3 = AdActivity.class.getSimpleName();

    SimpleDraweeView logoImage;
    CircleProgressView progressView;

    boolean isAnimationDone;
    ValueAnimator progressAnimator;
    /** 1: try the launching intent first (LaunchIntentRunnable); otherwise the main page. */
    int launchType;
    boolean adImageLoaded;
    /**
     * Used as both the view's maximum and the animator's end value, so the bar is full exactly
     * when the animation ends.
     */
    private int maxProgress = 100;

    @Override
    public void setupLayout() {
        setContentView(R.layout.activity_ad);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initViews() {
        logoImage = findViewById(R.id.img_main);
        progressView = findViewById(R.id.cpv_progress);
    }

    @Override
    public void initData() {
        progressView.setMaxProgress(100);
        String adUrl = PrefsUtils.getString(this, "settings", "key_img_boot_page", "");

        // An empty or non-http value skips only the prefetch; the progress animation starts either
        // way.
        if (!TextUtils.isEmpty(adUrl) && adUrl.startsWith("http")) {
            ImageLoader.getInstance().prefetchBitmap(adUrl, this, new AdBitmapCallback(this));
        }
        startProgressAnimation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 1001, whatever its result code, leads to the main page.
        if (requestCode == 1001) {
            navigateToMain();
        }
    }

    @Override
    protected void bindListeners() {
        progressView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ad_flag_off:
                // Switch the app flag stored as a system property
                System.setProperty("com.cydavo.smart", "false");
                break;
            case R.id.ad_flag_on:
                System.setProperty("com.cydavo.smart", "true");
                break;
            case R.id.cpv_progress:
                navigateToMain();
                break;
            default:
                break;
        }
    }

    /**
     * Opens HomeActivity when signed in, else SplashVideoActivity, with the given intent's extras.
     */
    void startMainPage(Intent intent) {
        // Only the target class of the caller's intent is changed, so whatever extras it carries
        // go along.
        if (AppSettings.getInstance().isLoggedIn()) {
            intent.setClass(this, HomeActivity.class);
        } else {
            intent.setClass(this, SplashVideoActivity.class);
        }
        startActivity(intent);
    }

    final void navigateToMain() {
        // A zero delay still runs the launch on a later pass of the message loop, not inline in
        // the caller.
        new Handler().postDelayed(new AdLaunchRunnable(this), 0);
    }



    private void startProgressAnimation() {
        progressView.setMaxProgress(maxProgress);
        progressAnimator = ValueAnimator.ofInt(0, maxProgress);
        // Runs from 0 to maxProgress over 3000 ms, roughly 33 units per second with the default
        // 100.
        progressAnimator.setDuration(3000);
        progressAnimator.addUpdateListener(new AdProgressUpdateListener(this));
        progressAnimator.addListener(new ProgressEndListener(this));
        progressAnimator.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further update and end callbacks from reaching this activity after it
        // is gone.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }
}
