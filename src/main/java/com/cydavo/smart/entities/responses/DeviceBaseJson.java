/*
 * Response wrapper that adds a single DeviceEntity payload, held in the data field, to the shared
 * BaseJson fields.
 */
package com.cydavo.smart.entities.responses;

import com.cydavo.smart.entities.BaseJson;
import com.cydavo.smart.entities.DeviceEntity;

public class DeviceBaseJson extends BaseJson {
    private DeviceEntity data;

    public DeviceEntity getData() {
        return data;
    }

    public void setData(DeviceEntity data) {
        this.data = data;
    }
}
