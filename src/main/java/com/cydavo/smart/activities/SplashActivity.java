/*
 * Welcome screen with a three-page guide pager and login and register buttons. initViews builds
 * three tip fragments and a matching list of background colours, and the pager begins on the first
 * colour. SplashPagerAdapter and SplashPageChangeListener take the activity as their source.
 * SplashAutoScrollTask is posted 4000 ms after each resume and removed on pause, so it never fires
 * while the screen is paused.
 */
package com.cydavo.smart.activities;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.cydavo.smart.R;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.fragments.TipPageFragment;
import com.cydavo.smart.widget.OnOffViewPager;

import java.util.ArrayList;

public class SplashActivity extends BaseActivityForNew implements View.OnClickListener {
    static final String TAG = SplashActivity.class.getSimpleName();
    OnOffViewPager pager;
    private Button loginButton;
    private Button registerButton;
    /**
     * Holds one colour per guide page, in the same order as guideFragments.
     */
    ArrayList<TipPageFragment> guideFragments = new ArrayList<>();
    ArrayList<Integer> guideColors = new ArrayList<>();
    Handler handler = new Handler();
    /**
     * Holds a reference to this activity; onPause removes it from the handler.
     */
    Runnable navigateRunnable = new SplashAutoScrollTask(this);


    @Override
    public void initContentView() {
        setContentView(R.layout.activity_splash_new);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void initViews() {
        pager = findViewById(R.id.pager);
        loginButton = findViewById(R.id.btn_login);
        registerButton = findViewById(R.id.btn_register);
        guideFragments.add(TipPageFragment.newInstance(0));
        guideFragments.add(TipPageFragment.newInstance(1));
        guideFragments.add(TipPageFragment.newInstance(2));

        guideColors.add(getResources().getColor(R.color.main));
        guideColors.add(getResources().getColor(R.color.deep_pink));
        guideColors.add(getResources().getColor(R.color.saddlebrown));
        pager.setAdapter(new SplashPagerAdapter(this, getFragmentManagerCompat()));
        pager.setBackgroundColor(guideColors.get(0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume posts it again; onPause removes any pending post, so at most one is queued.
        handler.postDelayed(navigateRunnable, 4000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(navigateRunnable);
    }

    @Override
    protected void initListeners() {
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        pager.addOnPageChangeListener(new SplashPageChangeListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                // Register uses request code 2 and login uses 1, so their results can be told
                // apart.
                startActivityForResult(new Intent(this, RegisterActivity.class), 2);
                break;
            case R.id.btn_login:
                startActivityForResult(new Intent(this, LoginActivity.class), 1);
                break;
            default:
                break;

        }
    }

}
