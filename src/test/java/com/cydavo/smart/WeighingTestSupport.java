package com.cydavo.smart;

import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.entities.SomaticDataEntity;

/**
 * The weighing tests' host part: a KS-SG1 weighing sent the way the scale sends it, and a bounded wait for
 * the record the app saves (BluetoothTestSupport.bind puts the scale in the device list).
 */
public final class WeighingTestSupport {
    private WeighingTestSupport() {
    }

    /**
     * A KS-SG1 weighing as the scale sends it: live readings over a few seconds (each reaching the
     * app's screen before the next), then the settled one with its time.
     */
    public static void weighOnSg1(DeviceSimulator.Scale scale, float kg) {
        scale.send("FFF4", DeviceSimulator.Scale.sg1Live(kg - 0.4f));
        DeviceSimulator.advance(20);
        scale.send("FFF4", DeviceSimulator.Scale.sg1Live(kg));
        DeviceSimulator.advance(20);
        scale.send("FFF4", DeviceSimulator.Scale.sg1Timed(kg, System.currentTimeMillis()));
        DeviceSimulator.advance(20);
    }

    /** Waits (at most 5 s) for the app to save a weighing of this weight, and returns it. */
    public static SomaticDataEntity savedRecord(double kg) {
        SomaticDataEntity[] found = new SomaticDataEntity[1];
        DeviceSimulator.waitUntil("a saved weighing of " + kg + " kg", 5000, () -> {
            for (SomaticDataEntity entity : new SomaticDataDao().listAll()) {
                if (Math.abs(entity.getWeight() - kg) < 0.01) {
                    found[0] = entity;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
