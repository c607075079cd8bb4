/*
 * Describes the running client for a request as strings in a map the caller supplies: platform, OS
 * release, device model, a channel value from the application meta-data, language, network, app
 * version code and a device id.
 */
package com.cydavo.smart.entities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.cydavo.smart.utils.SystemUtils;

import java.util.Map;

public class HandShakeEntity {
    private Bundle mMetaData;
    private Context mContext;
    public HandShakeEntity(Context context) {
        mContext = context;
        mMetaData = mContext.getApplicationInfo().metaData;
    }

    public Map<String, String> saveToMap(Map<String, String> map) {
        map.put("platform", "1");
        map.put("system", Build.VERSION.RELEASE);
        map.put("model", Build.MODEL);
       // The application meta-data bundle can be null, in which case the "cid" entry is left out
       // of the map.
       if (null != mMetaData) {
           map.put("cid", mMetaData.getString("UMENG_CHANNEL"));
       }
        map.put("lang", SystemUtils.getLanguageCode(mContext));
        map.put("network", SystemUtils.getNetworkExtraInfo(mContext));
        map.put("version", "" + SystemUtils.getVersionCode(mContext));
        map.put("imei", SystemUtils.getDeviceId(mContext));
        return map;
    }

}
