/*
 * Packs the phone's settings and health records into one JSON string and hands it to the wearable
 * connection to send. Each list is turned into its own JSON string field of the sync entity. The
 * whole entity is then serialized again and stored under the caller's key in a DataMap, which goes
 * out on the caller's path. The send listener is set on the shared connection just before sending,
 * so it receives the outcome of this put unless another sender replaces it first.
 */
package com.cydavo.smart.common.util;

import android.util.Log;

import com.google.android.gms.wearable.DataMap;
import com.google.gson.Gson;
import com.cydavo.smart.common.entity.PhoneWearSyncDataEntity;

import java.util.List;

/**
 * 手机发送数据到手表的工具类
 * 
 */
public class PhoneSendDataUtil {

	private static final String  TAG = PhoneSendDataUtil.class.getSimpleName();
	/**
	 * 同步所有数据
	 */
	public static void syncAllData(WearConnectUtil wearConnectUtil, String lan, String currentAccount,
			int memberId, int currentStep, int step, float stepSensitive, List weightData,
			List bloodPressData, List stepData, List tempDataPreDay,
			List tempDataCurrentDay, String requestPath, String syncDataKeyAllData,
			WearConnectUtil.OnSendDataListener sendDataListener) {
		Gson gson = new Gson();
		PhoneWearSyncDataEntity phoneWearSyncDataEntity = new PhoneWearSyncDataEntity();
		phoneWearSyncDataEntity.setLanguage(lan);
		phoneWearSyncDataEntity.setAccount(currentAccount);
		phoneWearSyncDataEntity.setMemid(memberId);
		phoneWearSyncDataEntity.setCurrentStep(currentStep);
		phoneWearSyncDataEntity.setTargetStep(step);
		phoneWearSyncDataEntity.setStepSensitive(stepSensitive);
		phoneWearSyncDataEntity.setWeightData(gson.toJson(weightData));
		phoneWearSyncDataEntity.setBloodPressureData(gson.toJson(bloodPressData));
		phoneWearSyncDataEntity.setStepData(gson.toJson(stepData));
		// The current day's temperature records are appended to the previous day's list, which
		// changes the caller's list in place. The combined list is what gets serialized, so 3
		// earlier and 2 current entries become one array of 5.
		tempDataPreDay.addAll(tempDataCurrentDay);
		phoneWearSyncDataEntity.setTemperatureData(gson.toJson(tempDataPreDay));
		DataMap dataMap = new DataMap();
		// The list fields already hold JSON text, so the stored value is JSON whose fields contain
		// nested JSON strings.
		String phoneWearSyncDataEntityStr = gson.toJson(phoneWearSyncDataEntity);
		dataMap.putString(syncDataKeyAllData, phoneWearSyncDataEntityStr);
		// Without a connection object nothing is sent and the listener is never called.
		if (null != wearConnectUtil) {
			wearConnectUtil.setOnSendDataListener(sendDataListener);
			wearConnectUtil.sendMapData(dataMap, requestPath);
			Log.i(TAG, "手机发送数据到手表step:"+currentStep);
		} else {
			Log.i(TAG, "wearConnectUtil is null!");
		}
	}

}
