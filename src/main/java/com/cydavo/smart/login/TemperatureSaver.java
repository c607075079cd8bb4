/*
 * Stores thermometer readings as database rows, one at a time or in batches, under a member id or
 * with an empty account. Member resolution matches the blood-pressure saver: a saved preference,
 * else the current member. When neither is found, a single reading is dropped but a batch is saved
 * anonymously. After a member save, a local broadcast announces changed body data only if the rows
 * belong to the current member. Batch saves skip low readings taken in mode 3, while single saves
 * keep every reading.
 */
package com.cydavo.smart.login;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.cydavo.koogeek.ble.entity.data.TemperatureData;
import com.cydavo.koogeek.ble.protocol.CollectionUtil;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.app.SmartApplication;
import com.cydavo.smart.db.TemperatureDao;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.TemperatureEntity;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.ttutil.PrefsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 体温数据保存管理类
 */

public class TemperatureSaver {

    private static TemperatureSaver instance;

    private TemperatureSaver() {
    }

    /**
     * Lazily creates the single instance, checking again inside the lock so two threads cannot
     * both create one.
     */
    public static TemperatureSaver getInstance() {
        if (instance == null) {
            synchronized (TemperatureSaver.class) {
                if (instance == null) {
                    instance = new TemperatureSaver();
                }
            }
        }

        return instance;
    }

    public void saveTemperature(TemperatureData data) {
        // A stored 0 means no member was chosen for temperature readings; e.g. 0 with current
        // member 9 saves under "9", while 0 with no member returns without saving.
        int memberId = PrefsUtils.getInt(SmartApplication.getInstance().getApplicationContext(),
                "temp", "temp_user", 0);
        MemberEntity member = AppSettings.getInstance().getMember();

        if (memberId == 0) {
            if (member != null) {
                memberId = member.getMemberId();
            } else {
                return;
            }
        }

        saveRecord(data, "" + memberId);

        // Only rows saved for the current member trigger the broadcast; a chosen member different
        // from the current one is saved silently.
        if (member != null && memberId == member.getMemberId()) {
            LocalBroadcastManager.getInstance(SmartApplication.getInstance())
                    .sendBroadcast(new Intent("koogeek.intent.action.SOMATIC_DATA_CHANGE"));
        }
    }

    public void saveTemperatures(List<TemperatureData> data) {
        int memberId = PrefsUtils.getInt(SmartApplication.getInstance().getApplicationContext(),
                "temp", "temp_user", 0);
        MemberEntity member = AppSettings.getInstance().getMember();

        if (memberId == 0) {
            if (member != null) {
                memberId = member.getMemberId();
            } else {
                // Unlike the single-reading path, a batch with no member is kept under an empty
                // account rather than dropped.
                saveAnonymousTemperatures(data);
                return;
            }
        }

        saveRecords(data, "" + memberId);

        if (member != null && memberId == member.getMemberId()) {
            LocalBroadcastManager.getInstance(SmartApplication.getInstance())
                    .sendBroadcast(new Intent("koogeek.intent.action.SOMATIC_DATA_CHANGE"));
        }
    }

    public void saveAnonymousTemperature(TemperatureData data) {
        saveRecord(data, "");
    }

    public void saveAnonymousTemperatures(List<TemperatureData> data) {
        saveRecords(data, "");
    }

    private void saveRecords(List<TemperatureData> data, String account) {
        // Lists CollectionUtil reports as empty are skipped without opening the DAO.
        if (!CollectionUtil.isCollectionEmpty(data)) {
            TemperatureDao db = new TemperatureDao();
            List<TemperatureEntity> values = new ArrayList<>();

            for (TemperatureData item : data) {
                // mode 3 readings below 32 degrees are skipped
                if (item.getMode() == 3
                        && item.getTemperature() < 32) {
                    // e.g. mode 3 at 31.5 is dropped, while mode 3 at 36.6 and mode 1 at 31.5 are
                    // kept.
                    continue;
                }

                TemperatureEntity value = new TemperatureEntity();

                value.setAccount(account);
                value.setSerialid(item.getName());
                value.setUuid(UUID.randomUUID().toString());
                value.setType(item.getMode());
                value.setPlatform(1);
                value.setUnit("1");
                value.setTemperature(item.getTemperature());
                // Creation time goes through DateUtils while the modify time keeps the device's
                // raw value.
                value.setCreatetime(DateUtils.getTimeMillis(item.getTime()));
                value.setModifytime(item.getTime());
                value.setLocktime(0L);
                value.setStatus(-1);
                values.add(value);
            }

            // All rows are inserted in one call; if every item was skipped, an empty list is
            // passed.
            db.insertAll(values);
        }
    }

    private void saveRecord(TemperatureData data, String account) {
        // Builds and inserts one row with the same fields as a batch row, with no mode or
        // temperature filter.
        TemperatureDao db = new TemperatureDao();
        List<TemperatureEntity> values = new ArrayList<>();
        TemperatureEntity value = new TemperatureEntity();

        value.setAccount(account);
        value.setSerialid(data.getName());
        value.setUuid(UUID.randomUUID().toString());
        value.setType(data.getMode());
        value.setPlatform(1);
        value.setUnit("1");
        value.setTemperature(data.getTemperature());
        value.setCreatetime(DateUtils.getTimeMillis(data.getTime()));
        value.setModifytime(data.getTime());
        value.setLocktime(0L);
        value.setStatus(-1);
        values.add(value);

        db.insertAll(values);
    }
}
