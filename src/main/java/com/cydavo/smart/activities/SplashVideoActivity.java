/*
 * Full-screen splash that plays a bundled video behind login and register buttons, vibrates the
 * device on a timer and lets the user toggle sound. Each resume sets the video from its raw
 * resource, starts it and schedules a vibration 13.2 seconds later. onStop pauses the video,
 * cancels the pending vibration and clears mediaPlayer. The volume tap only works while
 * mediaPlayer is non-null.
 */
package com.cydavo.smart.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.cydavo.smart.R;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.widget.CustomVideoView;

public class SplashVideoActivity extends BaseActivityForNew implements View.OnClickListener {
    static final String TAG = SplashVideoActivity.class.getSimpleName();
    private Button loginButton;
    private Button registerButton;
    CustomVideoView videoView;
    MediaPlayer mediaPlayer;
    SplashVideoHandler vibrateHandler = new SplashVideoHandler(this);
    private Vibrator vibrator;
    private ImageView volumeIcon;
    /**
     * Starts false, so the first volume tap sets the volume to half.
     */
    boolean soundOn = false;
    /**
     * Counts completed vibrations; scheduleVibrate posts only while it is 2 or less.
     */
    private int vibrateCount = 0;
    Runnable vibrateRunnable = new SplashVideoRunnable(this);


    @Override
    public void initContentView() {
        setContentView(R.layout.activity_splash_video);
        // The fullscreen window flag is added after the layout is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void loadData() {
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    @Override
    protected void initViews() {
        loginButton = findViewById(R.id.btn_login);
        registerButton = findViewById(R.id.btn_register);
        videoView = findViewById(R.id.videoView);
        volumeIcon = findViewById(R.id.img_voice);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The URI names the raw resource by package name and resource id.
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash_video));
        videoView.start();
        scheduleVibrate();
    }

    final void scheduleVibrate() {
        // Counts 0, 1 and 2 allow a post; after three vibrations the count is 3 and nothing more
        // is scheduled, even on a later resume.
        if (vibrateCount <= 2)
            vibrateHandler.postDelayed(vibrateRunnable, 13200);
    }

    @Override
    protected void onStop() {
        videoView.pause();
        // Cancels a pending vibration so it cannot fire while the activity is stopped.
        vibrateHandler.removeCallbacks(vibrateRunnable);
        // With the reference cleared, volume taps do nothing until mediaPlayer is set again.
        mediaPlayer = null;
        super.onStop();
    }

    @Override
    protected void initListeners() {
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        findViewById(R.id.lay_voice).setOnClickListener(this);

        videoView.setOnPreparedListener(new SplashVideoPreparedListener(this));
        videoView.setOnCompletionListener(new SplashVideoCompletionListener(this));
    }

    public void vibrate() {
        // The count goes up before each 2000 ms vibration, which is what ends scheduling in
        // scheduleVibrate.
        vibrateCount++;
        Log.e(TAG, "mVibrator: ");
        vibrator.vibrate(2000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                startActivityForResult(new Intent(this, RegisterActivity.class), 2);
                break;
            case R.id.btn_login:
                startActivityForResult(new Intent(this, LoginActivity.class), 1);
                break;
            case R.id.lay_voice: {
                Log.e(TAG, "onClick: ");
                // The volume can only change once a player is available.
                if (mediaPlayer == null) return;
                if (soundOn) {
                    // Volume 0 on both channels mutes the video, and the icon changes to match.
                    mediaPlayer.setVolume(0, 0);
                    volumeIcon.setImageResource(R.drawable.ic_volume2);
                    soundOn = false;
                } else {
                    mediaPlayer.setVolume(0.5f, 0.5f);
                    volumeIcon.setImageResource(R.drawable.ic_volume4);
                    soundOn = true;

                }
                break;
            }
            default:
                break;

        }
    }
}
