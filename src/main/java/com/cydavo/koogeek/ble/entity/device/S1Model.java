package com.cydavo.koogeek.ble.entity.device;

public class S1Model extends DeviceModel {
    /**
     * Bytes 8-13 of the scale's time/info frame (command 1), as hex text: the scale's clock, which
     * nothing reads. The S1 serves no model and serial number reads: its serial is its Bluetooth address
     * (the serial of the DeviceInfo it reports), which becomes its name once it has greeted. The
     * info frame's listeners get the name as the firmware and the bind screens save it as the
     * serial id.
     */
    public void setDate(String date) {
        setName(getMac());
    }

    @Override
    public String[] defaultNames() {
        return new String[]{"Koogeek-S1"};
    }

    @Override
    public int getType() {
        // Type 1 is shared with KsSg1Model, so findByType cannot distinguish them.
        return 1;
    }
}
