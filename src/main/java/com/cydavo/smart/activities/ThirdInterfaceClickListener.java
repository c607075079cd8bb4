package com.cydavo.smart.activities;

import android.view.View;

import com.cydavo.smart.entities.ThirdInterfaceEntity;

/**
 * A third-party sign-in icon starts that sign-in.
 */
class ThirdInterfaceClickListener implements View.OnClickListener {
    final RegisterActivity activity;
    final ThirdInterfaceEntity entity;

    ThirdInterfaceClickListener(RegisterActivity activity, ThirdInterfaceEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        activity.openThirdInterface(entity);
    }
}
