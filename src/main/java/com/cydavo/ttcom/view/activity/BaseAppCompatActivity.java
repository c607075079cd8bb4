/*
 * Abstract AppCompatActivity declaring four setup hooks; nothing here calls them, so when and in
 * what order they run rests with subclasses.
 */
package com.cydavo.ttcom.view.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Activity基类
 */
abstract class BaseAppCompatActivity extends AppCompatActivity {

    public abstract void initData();

    public abstract void initViews();

    protected abstract void initListeners();

    protected abstract void loadData();
}
