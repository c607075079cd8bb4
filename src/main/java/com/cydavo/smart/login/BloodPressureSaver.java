/*
 * Stores one blood-pressure reading from a BLE device as a single database row, either under a
 * member id or with an empty account. The member id comes from a saved preference, falling back to
 * the current logged-in member; when neither exists the reading is dropped. After saving, a local
 * broadcast tells listeners that body data changed, but only when the reading belongs to the
 * current member. The singleton holds the application context, not an activity context.
 */
package com.cydavo.smart.login;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.cydavo.koogeek.ble.entity.data.BloodPressureData;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.app.SmartApplication;
import com.cydavo.smart.db.BloodPressureDao;
import com.cydavo.smart.entities.BloodPressureEntity;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.ttutil.PrefsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 血压数据保存管理类
 */

public class BloodPressureSaver {

    private static BloodPressureSaver instance;

    private Context context;

    private BloodPressureSaver() {
        context = SmartApplication.getInstance().getApplicationContext();
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static BloodPressureSaver getInstance() {
        if (instance == null) {
            synchronized (BloodPressureSaver.class) {
                if (instance == null) {
                    instance = new BloodPressureSaver();
                }
            }
        }

        return instance;
    }

    public void saveBloodPressure(BloodPressureData data) {
        // A stored 0 means no member was chosen for blood readings, so the current member is used
        // instead; e.g. preference 0 and current member 17 saves under account "17".
        int memberId = PrefsUtils.getInt(context, "blood", "blood_user", 0);
        MemberEntity member = AppSettings.getInstance().getMember();

        if (memberId == 0) {
            if (member != null) {
                memberId = member.getMemberId();
            } else {
                return;
            }
        }

        saveRecord(data, "" + memberId);

        // The broadcast is sent only when the reading was saved for the current member; a reading
        // for another chosen member, e.g. preference 5 while member 17 is current, is saved
        // silently.
        if (member != null && memberId == member.getMemberId()) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("koogeek.intent.action.SOMATIC_DATA_CHANGE"));
        }
    }

    /**
     * Saves the reading with an empty account string, with no member lookup and no broadcast.
     */
    public void saveAnonymousBloodPressure(BloodPressureData data) {
        saveRecord(data, "");
    }

    private void saveRecord(BloodPressureData data, String account) {
        BloodPressureDao db = new BloodPressureDao();
        List<BloodPressureEntity> values = new ArrayList<>();
        BloodPressureEntity value = new BloodPressureEntity();
        value.setAccount(account);
        value.setSerialid(data.getName());
        value.setUuid(UUID.randomUUID().toString());
        value.setPlatform(1);
        value.setUnit("1");
        // Heart rates of 300 or more are stored as 0, so a reading of 312 saves pulse 0 while 72
        // saves 72.
        value.setPluse(data.getHeartRate() < 300 ? data.getHeartRate() : 0);
        value.setDiy(data.getDiastolic());
        value.setSys(data.getSystolic());
        // Creation time is converted from the device time by DateUtils while the modify time keeps
        // the raw value.
        value.setCreatetime(DateUtils.getTimeMillis(data.getTime()));
        value.setModifytime(data.getTime());
        value.setLocktime(0L);
        value.setStatus(-1);
        value.setChannel(1);

        Double peakValue = data.getPeakValue();
        Double lowValue = data.getLowValue();
        Double highValue = data.getHighValue();
        Double averageValue = data.getAverageValue();

        // The four optional values are stored as strings, or null when the device gave none, so a
        // peak of 1.5 is stored as "1.5".
        value.setHrv(peakValue != null ? peakValue + "" : null);
        value.setHrvR1(lowValue != null ? lowValue + "" : null);
        value.setHrvR2(highValue != null ? highValue + "" : null);
        value.setHrvR3(averageValue != null ? averageValue + "" : null);

        value.setDeviceName(data.getAddress());
        values.add(value);

        // Each call inserts a fresh row with a random UUID, so saving the same reading twice
        // creates two rows.
        db.insertAll(values);
    }
}
