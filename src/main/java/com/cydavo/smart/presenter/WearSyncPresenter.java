/*
 * Sends the recent unsynced health data of the account and its main member to a watch. start()
 * gets the shared WearConnectUtil, creates a Google API client with this presenter's listeners and
 * connects. When the connection is reported, syncAllData reads the step settings and the unsynced
 * rows. It then sends them through PhoneSendDataUtil with a WearSendDataCallback holding the same
 * lists. stop() cancels the connection only after start() has set wearConnectUtil.
 */
package com.cydavo.smart.presenter;

import android.content.Context;

import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.common.util.PhoneSendDataUtil;
import com.cydavo.smart.common.util.WearConnectUtil;
import com.cydavo.smart.db.BloodPressureDao;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.db.StepDataDao;
import com.cydavo.smart.db.TemperatureDao;
import com.cydavo.smart.entities.BloodPressureEntity;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.entities.StepEntity;
import com.cydavo.smart.entities.TemperatureEntity;
import com.cydavo.smart.presenter.base.BasePresenter;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.smart.utils.LanguageUtils.SupportLanguageUtil;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.PrefsUtils;
import com.cydavo.ttutil.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class WearSyncPresenter extends BasePresenter {

    /**
     * Shared with the connection listeners for their log lines.
     */
    static final String TAG = WearSyncPresenter.class.getSimpleName();

    /**
     * Package-visible so that WearSendDataCallback can read it after a successful send.
     */
    Context context;
    /**
     * Set only in connectWear. syncAllData passes it to the send utility, so start() must run
     * before a sync can happen.
     */
    private WearConnectUtil wearConnectUtil;


    public WearSyncPresenter(Context context) {
        this.context = context;
    }

    /**
     * Called by WearConnectionCallbacks.onConnected, after start() has created the client.
     */
    final void syncAllData() {
        Logger.d(TAG, "手机连接GoogleApiClient成功");
        String language = SupportLanguageUtil.getSystemLanguage();
        String registerFromAccount = AppSettings.getInstance().getAccount().getAccount();
        // The step preference key is the account name joined with the date key for offset 0. The
        // stored step count defaults to 0 when that key has no value.
        String SP_DATE_STEP_KEY = registerFromAccount + DateUtils.getDateKeyForOffset(0);
        int step = PrefsUtils.getInt(context, "steps", SP_DATE_STEP_KEY, 0);
        // The step sensitivity defaults to 15.0 when it is not stored.
        float sensitive = PrefsUtils.getFloat(context, "steps", "step_sensitivity", 15.0F);
        String account = AppSettings.getInstance().getAccount().getAccount();
        MemberDao memberDao = new MemberDao();
        MemberEntity mainMember = memberDao.getMainMember();
        // With no main member, nothing is sent and the callback is never created.
        if (mainMember != null) {
            int memberId = mainMember.getMemberId();
            // The target step count is read from the row found for the main member's id, so that
            // row must exist.
            MemberEntity memberEntity = memberDao.getByMemberId(memberId);
            int userTargetSteps = memberEntity.getTagstep();
            StepDataDao stepDao = new StepDataDao();
            // Steps are queried by account name, while the blood pressure, somatic and temperature
            // queries use the member id. Each query passes 15 as its second argument.
            List<StepEntity> stepEntities = filterUnsyncedSteps(stepDao.findLatestByAccount(account, 15));
            BloodPressureDao bpDao = new BloodPressureDao();
            List<BloodPressureEntity> bpList = filterUnsyncedBloodPressures(bpDao.listByAccountWithLimit(memberId, 15));
            SomaticDataDao somaticDataDao = new SomaticDataDao();
            List<SomaticDataEntity> listAll = filterUnsyncedSomaticData(somaticDataDao.listRecentByAccount(memberId, 15));
            TemperatureDao temperatureDao = new TemperatureDao();
            // Temperature readings are fetched separately for type 1 and type 2, and each list is
            // filtered on its own.
            List<TemperatureEntity> entityList = temperatureDao.findRecentByAccountAndType(memberId, 1);
            List<TemperatureEntity> newEntityList = filterUnsyncedTemperatures(entityList);
            List<TemperatureEntity> entityListFar = new TemperatureDao().findRecentByAccountAndType(memberId, 2);
            List<TemperatureEntity> newEntityListFar = filterUnsyncedTemperatures(entityListFar);
            // The callback receives the same filtered lists that are sent. That decides which
            // rows get marked after a successful send.
            PhoneSendDataUtil.syncAllData(wearConnectUtil, language, account, memberId, step, userTargetSteps, sensitive, listAll, bpList, stepEntities, newEntityList, newEntityListFar,
                    "/.all_data_wear", "all_data_wear",
                    new WearSendDataCallback(this, stepEntities, stepDao, bpList, bpDao, listAll, somaticDataDao, newEntityList, temperatureDao, newEntityListFar));
        }

    }

    /**
     * Keeps only entries whose sync flag is exactly "0", in their original order. A null or empty
     * input gives a new empty list. Example: flags "0", "1", "0" keep the first and third entries.
     */
    private List<StepEntity> filterUnsyncedSteps(List<StepEntity> list) {
        List<StepEntity> newList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(list)) {
            for (StepEntity stepEntity : list) {
                if (stepEntity.isSync().equals("0")) {
                    newList.add(stepEntity);
                }
            }
        }
        return newList;
    }

    /**
     * Same rule as filterUnsyncedSteps: a new list holding only the entries flagged "0".
     */
    private List<BloodPressureEntity> filterUnsyncedBloodPressures(List<BloodPressureEntity> list) {
        List<BloodPressureEntity> newList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(list)) {
            for (BloodPressureEntity bloodPressureEntity : list) {
                if (bloodPressureEntity.isSync().equals("0")) {
                    newList.add(bloodPressureEntity);
                }
            }
        }
        return newList;
    }

    /**
     * Same rule as the other filters: a new list holding only the entries flagged "0".
     */
    private List<SomaticDataEntity> filterUnsyncedSomaticData(List<SomaticDataEntity> list) {
        List<SomaticDataEntity> newList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(list)) {
            for (SomaticDataEntity somaticDataEntity : list) {
                if (somaticDataEntity.isSync().equals("0")) {
                    newList.add(somaticDataEntity);
                }
            }
        }
        return newList;
    }

    /**
     * Used for both temperature types; the returned list is the object handed to both the sender
     * and the callback.
     */
    private List<TemperatureEntity> filterUnsyncedTemperatures(List<TemperatureEntity> list) {
        List<TemperatureEntity> newList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(list)) {
            for (TemperatureEntity temperatureEntity : list) {
                if (temperatureEntity.isSync().equals("0")) {
                    newList.add(temperatureEntity);
                }
            }
        }
        return newList;
    }


    /**
     * The client is created with this presenter's connection listeners before connecting, so
     * onConnected can start syncAllData.
     */
    private void connectWear() {
        wearConnectUtil = WearConnectUtil.getInstance();
        wearConnectUtil.createGoogleApiClient(context, new WearConnectionCallbacks(this), new WearConnectionFailedListener(this));
        wearConnectUtil.connectAndroidWearService();
    }


    /**
     * Each call replaces wearConnectUtil with the shared instance and builds a new client with new
     * listeners.
     */
    public void start() {
        connectWear();
    }

    public void stop() {
        // Before start() has run, stop() does nothing.
        if (wearConnectUtil != null) {
            wearConnectUtil.cancelConnect(null, null, null);
        }

    }


}
