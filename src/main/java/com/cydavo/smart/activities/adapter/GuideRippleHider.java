/*
 * Action callback that hides the given guide ripple view by setting it to GONE when the action
 * fires; it also holds a DeviceImageAdapter passed at construction.
 */
package com.cydavo.smart.activities.adapter;

import android.view.View;

import com.cydavo.smart.widget.ActionCallback;
import com.cydavo.smart.widget.GuideRippleView;

class GuideRippleHider implements ActionCallback {
	final DeviceImageAdapter page;
	final GuideRippleView rippleView;

	GuideRippleHider(DeviceImageAdapter page, GuideRippleView rippleView) {
		this.page = page;
		this.rippleView = rippleView;
	}

	@Override
	public void onAction() {
		rippleView.setVisibility(View.GONE);
	}
}
