package com.cydavo.ttcom.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity base class. onCreate runs the subclass hooks in the order their fields need: content
 * view, presenters, views, data, load, listeners. Each step has one main hook; its default runs
 * the other names subclasses give the same step, so whichever name a subclass overrides runs
 * once. All hooks are no-ops unless overridden.
 */
public abstract class TTBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        initPresenters();
        initViews();
        initData();
        loadData();
        initListeners();
    }

    /**
     * Sets the content view.
     */
    public void initContentView() {
        initLayout();
        setLayout();
        setupLayout();
        inflateLayout();
        setupContentView();
        setLayoutView();
    }

    public void initLayout() {
    }

    public void setLayout() {
    }

    public void setupLayout() {
    }

    public void inflateLayout() {
    }

    public void setupContentView() {
    }

    public void setLayoutView() {
    }

    /**
     * Creates the presenters, before the views are bound.
     */
    public void initPresenters() {
    }

    /**
     * Finds and sets up the views.
     */
    protected void initViews() {
        initView();
        findViews();
        bindViews();
    }

    protected void initView() {
    }

    protected void findViews() {
    }

    protected void bindViews() {
    }

    /**
     * Fills the views; runs after the views are bound.
     */
    public void initData() {
    }

    /**
     * Loads data; runs after initData.
     */
    public void loadData() {
    }

    /**
     * Sets the listeners, last.
     */
    protected void initListeners() {
        bindListeners();
        setListeners();
        initListener();
    }

    protected void bindListeners() {
    }

    protected void setListeners() {
    }

    protected void initListener() {
    }

    /**
     * The tag this screen's HTTP requests carry; they are cancelled by it when the screen is
     * destroyed. Defaults to the simple class name, which is what the screens' TAG holds.
     */
    public String getRequestTag() {
        return getLogTag();
    }

    public String getLogTag() {
        return getTag();
    }

    public String getTag() {
        return getTagName();
    }

    public String getTagName() {
        return getClass().getSimpleName();
    }

    public Context getContext() {
        return this;
    }

    public String getResString(int resId) {
        return getString(resId);
    }

    public String getStringById(int resId) {
        return getResString(resId);
    }

    public String stringOf(int resId) {
        return getResString(resId);
    }

    public String getStringRes(int resId) {
        return getResString(resId);
    }

    public int getResColor(int resId) {
        return ContextCompat.getColor(this, resId);
    }

    public int getColorCompat(int resId) {
        return getResColor(resId);
    }

    public int getColorById(int resId) {
        return getResColor(resId);
    }

    public int colorOf(int resId) {
        return getResColor(resId);
    }

    public int getColorRes(int resId) {
        return getResColor(resId);
    }

    public int getCompatColor(int resId) {
        return getResColor(resId);
    }

    /**
     * Starts cls; extras may be null.
     */
    public void openActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void launchActivity(Class<?> cls, Bundle extras) {
        openActivity(cls, extras);
    }

    public void startBindActivity(Class<?> cls, Bundle extras) {
        openActivity(cls, extras);
    }

    public FragmentManager getFragmentManagerCompat() {
        return getSupportFragmentManager();
    }
}
