/*
 * Delivers messages to a DeviceImageAdapter held only weakly; each message calls nextGuideStep
 * unless that reference has already been cleared.
 */
package com.cydavo.smart.activities.adapter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakHandler extends Handler {
	private WeakReference<DeviceImageAdapter> owner;

	public WeakHandler(DeviceImageAdapter adapter) {
		owner = new WeakReference<>(adapter);
	}

	@Override
	public void handleMessage(Message msg) {
		DeviceImageAdapter adapter = owner.get();
		if (adapter != null) {
			adapter.nextGuideStep();
		}
	}
}
