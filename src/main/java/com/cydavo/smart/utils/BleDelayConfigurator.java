/*
 * Reads three delays from the "settings" preferences, defaulting to 500, 500 and 200, and pushes
 * them into the shared BleConfig instance as connect timeout, scan timeout and write delay; it
 * must be called again for changed preferences to take effect.
 */
package com.cydavo.smart.utils;

import android.content.Context;

import com.cydavo.koogeek.ble.config.BleConfig;
import com.cydavo.ttutil.PrefsUtils;

public class BleDelayConfigurator {

	public static void applyBleDelays(Context context){

		long connectDelay=PrefsUtils.getLong(context, "settings", "key_connect_delay", 500l);
		long serviceDelay=PrefsUtils.getLong(context, "settings", "key_service_delay", 500l);
		long resendDelay=PrefsUtils.getLong(context, "settings", "key_re_send_delay", 200l);

		BleConfig.getInstance().setConnectTimeout(connectDelay);
		BleConfig.getInstance().setScanTimeout(serviceDelay);
		BleConfig.getInstance().setWriteDelay(resendDelay);
	}

}
