/*
 * Checks the sync service against a server through HomeTestSupport. signIn returns the main member
 * id, call sends raw requests and syncAll runs a sync and returns its result broadcast;
 * serverRecords and pool read what the server holds. The tests cover records from one install
 * arriving on a second and records that stay locked while the push fails. They also cover pulls
 * limited by the stored watermark with deletions sent as status 0, records without a member going
 * to the unowned pool, and a second start of the same service instance.
 */
package com.cydavo.smart.services;

import static com.cydavo.smart.HomeTestSupport.call;
import static com.cydavo.smart.HomeTestSupport.newInstall;
import static com.cydavo.smart.HomeTestSupport.pool;
import static com.cydavo.smart.HomeTestSupport.serverRecords;
import static com.cydavo.smart.HomeTestSupport.signIn;
import static com.cydavo.smart.HomeTestSupport.syncAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cydavo.koogeek.ble.entity.data.BalanceData;
import com.cydavo.koogeek.ble.entity.data.BloodPressureData;
import com.cydavo.koogeek.ble.entity.data.TemperatureData;
import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.db.BloodPressureDao;
import com.cydavo.smart.db.DeviceDao;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.db.StepDataDao;
import com.cydavo.smart.db.SyncDataDao;
import com.cydavo.smart.db.TemperatureDao;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.login.BloodPressureSaver;
import com.cydavo.smart.login.SomaticDataSaver;
import com.cydavo.smart.login.TemperatureSaver;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.ttutil.PrefsUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SyncIntentServiceTest {

    @Test
    public void recordsMadeOnOneInstallArriveOnASecond() throws Exception {
        int main = signIn();
        // The device is registered straight on the server, so it reaches the second install
        // through a pull.
        call("PUT", "devices/", "{\"serialid\":\"S1\",\"alias\":\"\",\"bluetooth\":\"AA:BB:CC:00:11:22\",\"type\":\"1\"}");
        MemberEntity member = member(main);
        AppSettings.getInstance().setMember(member);
        SomaticDataEntity weight = new SomaticDataEntity(member, 61.5f);
        // The weight is saved through the DAO directly, and blood pressure and temperature through
        // their savers, after the member is made current.
        new SomaticDataDao().saveOrUpdate(weight);
        BloodPressureData bp = new BloodPressureData();
        bp.setSystolic(121);
        bp.setDiastolic(79);
        bp.setHeartRate(66);
        bp.setTime(System.currentTimeMillis());
        BloodPressureSaver.getInstance().saveBloodPressure(bp);
        TemperatureSaver.getInstance().saveTemperature(temperature(36.8f));
        String account = AppSettings.getInstance().getAccount().getAccount();
        // 4321 steps go into prefs under the account name plus yesterday's date key, and
        // syncStepsToDb then writes them to the step table so the sync can push them.
        PrefsUtils.putInt(RuntimeEnvironment.getApplication(), "steps", account + DateUtils.getDateKeyForOffset(-1), 4321);
        AppHelper.syncStepsToDb(RuntimeEnvironment.getApplication());

        assertEquals(1, syncAll().getIntExtra("result_sync", 0));
        // After newInstall, every assertion below must be met by what the second sync pulls.
        newInstall();
        syncAll();

        // The weight keeps its uuid across the round trip.
        assertEquals(weight.getUuid(), new SomaticDataDao().listByAccountDesc(main).get(0).getUuid());
        assertEquals(121, new BloodPressureDao().listByAccount(main).get(0).getSys(), 0.01);
        assertEquals(36.8, new TemperatureDao().findByAccount(main).get(0).getTemperature(), 0.01);
        assertEquals(4321, new StepDataDao().findByAccount(account).get(0).getStep(), 0.01);
        assertEquals("Ann", new MemberDao().getMainMember().getFirstName());
        assertEquals("S1", new DeviceDao().queryByBluetooth("AA:BB:CC:00:11:22").getSerialId());
    }

    @Test
    public void recordsStayPendingWhileThePushFailsAndArePushedOnceWhenItWorks() throws Exception {
        int main = signIn();
        // The first sync pulls record "a" from another install, so the account already has synced
        // data before its own weight is added.
        pushFromAnotherInstall("in", weightJson("a", main));
        syncAll();
        SomaticDataEntity weight = new SomaticDataEntity(member(main), 70f);
        new SomaticDataDao().saveOrUpdate(weight);

        // The server address is pointed at port 1 on the local host, where the connection fails.
        // It is restored right after the failed sync so the next syncAll reaches the server again.
        String server = System.getProperty("cloud.server");
        System.setProperty("cloud.server", "http://127.0.0.1:1");
        Intent failed = syncAll();
        System.setProperty("cloud.server", server);

        // The weight push reports 2 in the broadcast, and the new record is still listed as
        // locked, waiting to be pushed.
        assertEquals(2, failed.getIntExtra("result_push_key_balance", 0));
        assertEquals(1, new SomaticDataDao().listLocked().size());
        syncAll();
        // Once the push works, the record reaches the server's balances and nothing is left
        // locked.
        assertTrue(uuids(serverRecords("balances")).contains(weight.getUuid()));
        assertTrue(new SomaticDataDao().listLocked().isEmpty());
    }

    @Test
    public void pullTakesTheChangesAfterTheNewestWatermarkAndDeletesRecordsWithStatusZero() throws Exception {
        int main = signIn();
        pushFromAnotherInstall("in", weightJson("a", main));
        syncAll();
        // Deleting "a" locally shows whether the pull fetches it again; it must not, as it lies
        // before the watermark the first sync stored.
        new SomaticDataDao().removeByUuid("a");
        pushFromAnotherInstall("in", weightJson("b", main));
        pushFromAnotherInstall("in", weightJson("c", main));

        syncAll();
        List<String> local = new ArrayList<>();
        for (SomaticDataEntity entity : new SomaticDataDao().listByAccountDesc(main)) {
            local.add(entity.getUuid());
        }
        // The list is sorted so the check does not depend on the order the DAO returns.
        assertEquals(List.of("b", "c"), local.stream().sorted().toList());
        // The locktime of the first record serverRecords returns must equal the stored weight
        // watermark.
        long newest = serverRecords("balances").get(0).getAsJsonObject().get("locktime").getAsLong();
        String account = AppSettings.getInstance().getAccount().getAccount();
        assertEquals(newest, new SyncDataDao().findByAccount(account).getWeightlocktime());

        // A "de" push marks "b" deleted; the next pull removes it locally and leaves only "c".
        pushFromAnotherInstall("de", weightJson("b", main));
        syncAll();
        assertEquals("c", new SomaticDataDao().listByAccountDesc(main).get(0).getUuid());
        assertEquals(1, new SomaticDataDao().listByAccountDesc(main).size());
    }

    @Test
    public void recordsWithNoMemberGoToTheUnownedPool() throws Exception {
        signIn();
        // These readings are saved with no member: the weight through saveBalance, the others
        // through the anonymous savers.
        SomaticDataSaver.getInstance().saveBalance(new BalanceData(58.2f, (byte) 1, 500, (byte) 0, (byte) 0, ""));
        BloodPressureData bp = new BloodPressureData();
        bp.setSystolic(118);
        bp.setDiastolic(76);
        bp.setTime(System.currentTimeMillis());
        BloodPressureSaver.getInstance().saveAnonymousBloodPressure(bp);
        TemperatureSaver.getInstance().saveAnonymousTemperature(temperature(37.1f));

        syncAll();

        // Pools 1, 2 and 4 hold the weight, blood pressure and temperature readings, while the
        // account's own record lists on the server stay empty.
        assertEquals(58.2, pool(1).get(0).getAsJsonObject().get("weight").getAsDouble(), 0.01);
        assertEquals(118, pool(2).get(0).getAsJsonObject().get("systolic").getAsDouble(), 0.01);
        assertEquals(37.1, pool(4).get(0).getAsJsonObject().get("temperature").getAsDouble(), 0.01);
        assertEquals(0, serverRecords("balances").size() + serverRecords("bloods").size()
                + serverRecords("temperatures").size());
    }

    @Test
    public void aSecondSyncInTheSameServiceEndsWithItsOwnBroadcast() throws Exception {
        signIn();
        syncAll();
        // the same service instance takes the next start (as the system keeps a running service)
        assertEquals(1, HomeTestSupport.syncAgainInSameService().getIntExtra("result_sync", 0));
    }

    /**
     * A main member with a fixed name, height, gender and birthday, used as the owner of local
     * weights.
     */
    private static MemberEntity member(int memberId) {
        MemberEntity member = new MemberEntity();
        member.setMemberId(memberId);
        member.setIsMain(1);
        member.setFirstName("Ann");
        member.setHeight(168);
        member.setGender(MemberEntity.FEMALE);
        member.setBirthday(631152000000L);
        return member;
    }

    private static TemperatureData temperature(float value) {
        TemperatureData data = new TemperatureData();
        data.setTemperature(value);
        data.setMode(1);
        data.setTime(System.currentTimeMillis());
        return data;
    }

    /**
     * Builds a weight record as another install would send it, with every value as a string and
     * createtime set to now.
     */
    private static String weightJson(String uuid, int member) {
        return "{\"uuid\":\"" + uuid + "\",\"account\":\"" + member + "\",\"weight\":\"64.0\",\"createtime\":\""
                + System.currentTimeMillis() + "\",\"status\":\"1\",\"channel\":\"1\"}";
    }

    /** What another install of the account sends: "in" a new weight record, "de" a deletion. */
    private static void pushFromAnotherInstall(String method, String record) throws Exception {
        // Deletions go to own/push/1 and new records to own/push_v2/1, both wrapped as
        // data[{method, list}].
        String path = "de".equals(method) ? "own/push/1" : "own/push_v2/1";
        call("POST", path, "{\"data\":[{\"method\":\"" + method + "\",\"list\":[" + record + "]}]}");
    }

    /**
     * Collects the uuid of each record, in the array's order.
     */
    private static List<String> uuids(JsonArray records) {
        List<String> uuids = new ArrayList<>();
        for (JsonElement record : records) {
            uuids.add(((JsonObject) record).get("uuid").getAsString());
        }
        return uuids;
    }
}
