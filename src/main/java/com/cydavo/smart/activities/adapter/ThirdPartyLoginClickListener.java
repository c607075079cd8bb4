/*
 * Sends a tapped third-party option to the screen behind the adapter's context, calling
 * openThirdInterface when that context is a LoginActivity or a RegisterActivity.
 */
package com.cydavo.smart.activities.adapter;

import android.view.View;

import com.cydavo.smart.activities.LoginActivity;
import com.cydavo.smart.activities.RegisterActivity;
import com.cydavo.smart.entities.ThirdInterfaceEntity;

class ThirdPartyLoginClickListener implements View.OnClickListener {

    final  ThirdPartyLoginAdapter owner;
    final ThirdInterfaceEntity entity;

    ThirdPartyLoginClickListener(ThirdPartyLoginAdapter owner, ThirdInterfaceEntity entity){
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {

        // With any other kind of context the click does nothing.
        if (owner.context instanceof LoginActivity) {
            ((LoginActivity)owner.context).openThirdInterface(entity);
        } else if (owner.context instanceof RegisterActivity) {
            ((RegisterActivity)owner.context).openThirdInterface(entity);
        }

    }
}
