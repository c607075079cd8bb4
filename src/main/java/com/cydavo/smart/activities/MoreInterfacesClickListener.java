/*
 * Click handler on RegisterActivity that passes a list fixed at construction to showAccountPopup.
 */
package com.cydavo.smart.activities;

import android.view.View;

import com.cydavo.smart.entities.ThirdInterfaceEntity;

import java.util.List;

/**
 * The "more" slot opens the popup listing every third-party sign-in.
 */
class MoreInterfacesClickListener implements View.OnClickListener {
    final RegisterActivity activity;
    /**
     * The field holds the constructor's list reference, so the popup shows that list as it stands
     * at click time.
     */
    final List<ThirdInterfaceEntity> interfaces;

    MoreInterfacesClickListener(RegisterActivity activity, List<ThirdInterfaceEntity> interfaces) {
        this.activity = activity;
        this.interfaces = interfaces;
    }

    @Override
    public void onClick(View v) {
        activity.showAccountPopup(interfaces);
    }
}
