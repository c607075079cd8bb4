/*
 * Activity base that adds itself to the shared ActivityStack in onCreate and removes itself in
 * onDestroy.
 */
package com.cydavo.ttcom.view.activity;

import android.os.Bundle;

/**
 * 使用本Activity基类,Activity会自动添加到Activity栈中.
 * 如有不需要此特性，请直接继承{@link TTBaseActivity}
 */
public abstract class StackActivity extends TTBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //添加到Activity栈
        ActivityStack.getInstance().pushActivity(this);
        // Pushed before super.onCreate, so the entry exists even while base-class setup runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //从Activity栈中移除
        ActivityStack.getInstance().finishActivity(this);
    }
}
