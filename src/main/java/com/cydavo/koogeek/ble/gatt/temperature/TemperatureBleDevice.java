/*
 * Decodes a thermometer's GATT traffic into listener callbacks. After discovery it subscribes to
 * FFF1, where command frames arrive. handleCommand checks length and checksum, then branches on
 * the first byte: 0xC1 sets the base time, A1 carries a live reading, F-prefixed frames carry four
 * history readings, and 0xC3, 0xC4, B1 and E1 report or finish a sync. History frames fill
 * temperatureBuffer and missingIndexes, which Dispatch runnables posted through TimeoutHandler
 * hand out and clear. History frames are dropped until a time frame sets baseTimeMillis.
 */
package com.cydavo.koogeek.ble.gatt.temperature;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;

import com.cydavo.koogeek.ble.config.TimeoutHandler;
import com.cydavo.koogeek.ble.device.BtDevice;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.entity.data.TemperatureData;
import com.cydavo.koogeek.ble.gatt.BaseGattCallback;
import com.cydavo.koogeek.ble.listener.temperature.TemperatureSyncListener;
import com.cydavo.koogeek.ble.log.Logger;
import com.cydavo.koogeek.ble.protocol.DateUtils;
import com.cydavo.koogeek.ble.protocol.GattRequests;
import com.cydavo.koogeek.ble.protocol.HexUtil;
import com.cydavo.koogeek.ble.protocol.ProtocolUtil;
import com.cydavo.koogeek.ble.protocol.TimeFrames;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TemperatureBleDevice  extends BaseGattCallback<TemperatureSyncListener,BtDevice>{
    public TemperatureBleDevice(BtDevice deviceInfo) {
        super(deviceInfo);
    }
    /**
     * Index of the last history frame seen. Starting at -1 lets index 0 count as contiguous, so no
     * gap is recorded for it.
     */
    private int lastHistoryIndex = -1;
    /**
     * Gaps found between history frames. parseHistoryPacket adds to it, and IndexListDispatch
     * reads and clears it under the listener lock.
     */
    List<Integer> missingIndexes = new ArrayList<Integer>();

    /**
     * History readings from F-prefixed frames, kept until a dispatch hands them out or clears
     * them. The synchronized wrapper guards single add and clear calls.
     */
    List<TemperatureData> temperatureBuffer = Collections.synchronizedList(new ArrayList<TemperatureData>());

    /**
     * Millisecond base time from the last valid 0xC1 frame. While it is 0, parseHistoryPacket
     * rejects every frame, because record times are offsets from it.
     */
    public long baseTimeMillis = 0l;

    @Override
    @SuppressLint("LongLogTag")
    public void onCharacteristicValue(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Values are routed by full UUID, compared without regard to case; any other
        // characteristic is ignored.
        if (characteristic != null) {
            byte[] data = characteristic.getValue();
            String uuid = characteristic.getUuid().toString();

            //设备电量
            if ("00002A19-0000-1000-8000-00805F9B34FB".equalsIgnoreCase(uuid)) {
                // readHexValue joins each byte as two hex digits, so the single byte 0x5A reads as
                // 5A and parses to 90.
                int level = Integer.parseInt(readHexValue(characteristic), 16);
                this.postBatteryLevel(level);
                return;
            }
            if("0000FFF1-0000-1000-8000-00805F9B34FB".equalsIgnoreCase(uuid)){
                handleCommand(data);
                return;
            }
            if("00002A25-0000-1000-8000-00805F9B34FB".equalsIgnoreCase(uuid)){
                handleTemperatureData(data);
            }
        }
    }

    private void handleTemperatureData(byte[] data) {
        // Shorter values are ignored. Longer ones are turned into hex and then into ASCII text,
        // which becomes both the device name and the code in a new DeviceInfo.
        if (data.length < 10) {
            return;
        }
        String codeHex = ProtocolUtil.bytesToHexUpper(data);
        String mCode = ProtocolUtil.hexToAscii(codeHex);
        // Listeners are called directly on this thread rather than through a posted Dispatch, and
        // the name is only updated when a listener list exists.
        if (this.listeners != null) {
            this.deviceInfo.setName(mCode);
            DeviceInfo device = new DeviceInfo(4,deviceInfo.getDisplayName(),deviceInfo.getMac(),mCode);
            for (TemperatureSyncListener listener : this.listeners) {
                listener.onDataReceived(device);
            }
        }
    }

    /**
     * 处理设备下发的回调
     */
    private void handleCommand(byte[] data) {
        // Frames that fail TimeFrames.isFrameLength are logged and dropped before any substring is
        // taken.
        if (!TimeFrames.isFrameLength(data)) {
            //异常 检测长度是否正确
            Logger.logError("检验下发的温度是否合理:未检测通过");
            return;
        } else {
            String originData = HexUtil.bytesToHex(data);
            Logger.logInfo(originData);
            String prefix = originData.substring(0, 2).toUpperCase();
            String prefix1 = originData.substring(0, 1);
            long time = System.currentTimeMillis();
            // Hex characters 14 to 17, which are bytes 7 and 8, hold the reading in hundredths.
            // For example, 0E4D is 3661, which becomes 36.61 and rounds half-up to 36.6. The value
            // is computed for every frame, but only the A1 branch passes it on.
            int tem = Integer.parseInt(originData.substring(14, 18), 16);
            // The first byte, read as unsigned, selects the C-prefixed command: 193, 195 and 196
            // are 0xC1, 0xC3 and 0xC4.
            int mBleType = data[0] & 0xff;
            BigDecimal b = BigDecimal.valueOf(tem, 2);
            double f1 = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Prefixes are matched on the hex text, using one character for the C and F families
            // and two characters for A1, E1 and B1.
            if ("C".equalsIgnoreCase(prefix1)) {
                if (!TimeFrames.isChecksumValid(data)) {
                    Logger.logInfo("校验码校验不通过");
                } else {
                    // A C-prefixed byte with no case here, such as 0xC2, passes the checksum and
                    // is then ignored.
                    switch (mBleType) {
                        case 193:
                            //过滤时间的返回
                            this.handleTimeSync(data);
                            break;
                        case 195:
                            //历史数据解析完毕 通知客户端数据发放完毕
                            this.postDataReady();
                            break;
                        case 196://同步数据成功
                            this.postSyncDone();
                            break;
                    }
                }
            } else if ("A1".equalsIgnoreCase(prefix)) {
                //实时返回的温度
                if (!TimeFrames.isChecksumValid(data)) {
                    Logger.logInfo("校验码校验不通过");
                } else {
                    this.handleRealtimeTemperature(time, f1);
                }
            } else if ("e1".equalsIgnoreCase(prefix)) {
                if (!TimeFrames.isChecksumValid(data)) {
                    Logger.logInfo("校验码校验不通过");
                } else {
                    // A valid E1 frame posts SyncDispatch, which calls onTemperatureReady and
                    // clears temperatureBuffer.
                    this.closeConnection();
                }
            } else if ("B1".equalsIgnoreCase(prefix)) {
                if (!TimeFrames.isChecksumValid(data)) {
                    Logger.logInfo("校验码校验不通过");
                } else {
                    // An all-zero B1 payload gets the not-synced message instead of a parsed
                    // timestamp.
                    if ("B10000000000000000B1".equalsIgnoreCase(HexUtil.bytesToHex(data))) {
                        String msg = "未同步时间";
                        this.postMessage(msg);
                    } else {
                        long mSyncTime = TimeFrames.parseHexTimestamp(originData);
                        String msg = "当前同步时间：" + DateUtils.formatDate(mSyncTime);
                        this.postMessage(msg);
                    }
                }
            } else if ("F".equalsIgnoreCase(prefix1)) {
                // parseHistoryPacket does its own checks on length and base time.
                parseHistoryPacket(data);
            }
        }
    }

    private void postMessage(final String msg) {
        TimeoutHandler.getInstance().post(new MessageDispatch(this, msg));
    }

    private void closeConnection() {
        TimeoutHandler.getInstance().post(new SyncDispatch(this));
    }

    /**
     * 数据准备完成
     */
    private void postDataReady() {
        // 数据解析完成 对外抛出可能有数据缺失的数据序号
        if (missingIndexes != null && missingIndexes.size() > 0) {
            // Missing indexes take priority. When any exist, only IndexListDispatch is posted and
            // the buffered records stay in place for a later dispatch.
            TimeoutHandler.getInstance().post(new IndexListDispatch(this));
        } else if (this.temperatureBuffer != null && this.temperatureBuffer.size() > 0) {
            TimeoutHandler.getInstance().post(new BufferDispatch(this));
        } else {
            Logger.logInfo("数据为null");
        }
    }

    private void postSyncDone() {
        TimeoutHandler.getInstance().post(new DoneDispatch(this));
    }


    private void parseHistoryPacket(byte[] data) {
        // The frame must be exactly 10 bytes and a time sync must have happened first, because
        // every record time is an offset from baseTimeMillis.
        if (data.length != 10 || this.baseTimeMillis == 0l) {
            Logger.logError("数据验证不通过");
            return;
        } else {
            String originData = HexUtil.bytesToHex(data);
            if (TextUtils.isEmpty(originData)) {
                return;
            }
            //头数据
            String sq = originData.substring(0, 2);
            //历史数据A
            String recordBit1 = originData.substring(2, 6);
            //历史数据B
            String recordBit2 = originData.substring(6, 10);
            //历史数据C
            String recordBit3 = originData.substring(10, 14);
            //历史数据D
            String recordBit4 = originData.substring(14, 18);
            //历史编号高位
            String mHighNumber = "0" + sq.substring(1);

            // The history index has up to 12 bits. Its high nibble is the low nibble of byte 0,
            // and its low byte is derived below from the other bytes.
            String mLowNumber = "";
            // The loop starts from the last byte and subtracts each earlier byte, wrapping modulo
            // 256 through the byte casts, so the result is byte 9 minus the sum of bytes 0 to 8.
            byte bytesum = data[data.length - 1];
            for (int i = data.length - 2; i >= 0; i--) {
                if (bytesum < data[i]) {
                    bytesum = (byte) (bytesum + (byte) 0x100);
                }
                bytesum = (byte) (bytesum - data[i]);
            }
            mLowNumber = HexUtil.bytesToHex(new byte[]{bytesum});
            // These length checks bring whatever bytesToHex returns to exactly two hex digits.
            if (mLowNumber != null && mLowNumber.length() == 0) {
                mLowNumber = "00";
            } else if (mLowNumber != null && mLowNumber.length() == 1) {
                mLowNumber = "0" + mLowNumber;
            } else if (mLowNumber != null && mLowNumber.length() == 2) {

            } else if (mLowNumber != null && mLowNumber.length() == 3) {
                mLowNumber = mLowNumber.substring(1);
            }
            if (mLowNumber != null && mLowNumber.length() == 4) {
                mLowNumber = mLowNumber.substring(2);
            }
            Logger.logError("low:" + mLowNumber);
            String realIndexed = mHighNumber + mLowNumber;
            Logger.logError("label:" + realIndexed);
            // For example, byte 0 of F2 and a derived byte of 05 give 0205, which is index 517.
            int index = Integer.parseInt(realIndexed, 16);
            Logger.logError("历史编号：" + index);

            String r1 = HexUtil.hexToBinary(recordBit1);
            String r2 = HexUtil.hexToBinary(recordBit2);
            String r3 = HexUtil.hexToBinary(recordBit3);
            String r4 = HexUtil.hexToBinary(recordBit4);
            String[] historyArray = {r1, r2, r3, r4};

            // Each frame covers a 20-minute slot after the base time, and each valid reading adds
            // 5 minutes before it is stamped. So index 3 with four valid readings gives the base
            // plus 65, 70, 75 and 80 minutes.
            long recordTs = this.baseTimeMillis + 20L * 60 * 1000 * index;
            for (String str : historyArray) {
                // An all-ones word marks an empty slot. It is skipped without advancing recordTs,
                // so a later valid reading takes the skipped slot's time.
                if (("1111111111111111").equalsIgnoreCase(str)) {
                    Logger.logError("无效数据");
                } else {
                    recordTs = recordTs + 5 * 60 * 1000;
                    // The binary word is read as hundredths and rounded half-up to one decimal,
                    // the same way as the live reading.
                    int tempHistory = Integer.parseInt(str, 2);
                    BigDecimal b = BigDecimal.valueOf(tempHistory, 2);
                    double f1 = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    TemperatureData td = new TemperatureData();
                    td.setTemperature((float) f1);
                    td.setMode(3);
                    td.setTime(recordTs);
                    td.setAddress(deviceInfo.getDisplayName());
                    td.setSequence(deviceInfo.getType());
                    td.setName(deviceInfo.getName());
                    td.setDescription(deviceInfo.getMac());

                    Logger.logInfo("添加数据: 温度:" + f1 + "时间:" + DateUtils.formatDate(recordTs));
                    this.temperatureBuffer.add(td);
                }
            }
            //起始历史文件索引值与lastHistoryIndex
            if (index != (this.lastHistoryIndex + 1)) {
                // Any jump past lastHistoryIndex + 1 records each skipped index in descending
                // order: last 2 and index 6 add 5, 4 and 3. A repeated or lower index adds
                // nothing, but lastHistoryIndex is still moved to it.
                for (int historyIndex = index - 1; historyIndex > this.lastHistoryIndex;
                     --historyIndex) {
                    this.missingIndexes.add(historyIndex);
                }
            }
            this.lastHistoryIndex = index;
        }
    }

    /**
     * 处理时间同步
     */
    private void handleTimeSync(byte[] data) {
        if (!TimeFrames.isChecksumValid(data)) {
            return;
        } else {
            String timestampHex = HexUtil.bytesToHex(data);
            // A zero result, logged as a 1970 time, overwrites any earlier base time with 0.
            // History frames are then rejected until a nonzero time arrives, and no listener is
            // told.
            this.baseTimeMillis = TimeFrames.parseHexTimestamp(timestampHex);
            if (this.baseTimeMillis == 0l) {
                Logger.logError("时间为1970不正确");
            } else {
                final long time = this.baseTimeMillis;
                this.postTimeSynced(time);
            }
        }
    }

    private void postTimeSynced(final long time) {
        TimeoutHandler.getInstance().post(new TimeSyncDispatch(this, time));
    }

    private void handleRealtimeTemperature(long time, double temp) {
        Logger.logInfo("时间:" + DateUtils.formatDate(time) + "  温度:" + temp);
        // Live readings are stamped with the phone's receive time taken in handleCommand, not a
        // device timestamp.
        final TemperatureData data = new TemperatureData();
        data.setTemperature((float) temp);
        data.setMode(3);
        data.setTime(time);
        data.setAddress(deviceInfo.getDisplayName());
        data.setSequence(deviceInfo.getType());
        data.setName(deviceInfo.getName());
        data.setDescription(deviceInfo.getMac());
        TimeoutHandler.getInstance().post(new RealtimeTemperatureDispatch(this, data));
    }

    private void postBatteryLevel(final int level) {
        TimeoutHandler.getInstance().post(new BatteryDispatch(this, level));
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Notifications on FFF1 of service FFF0 are enabled before sendCommand, and only after
            // a successful discovery; handleCommand only receives FFF1 values.
            GattRequests.enqueueNotify(gatt, "0000FFF0-0000-1000-8000-00805F9B34FB", "0000FFF1-0000-1000-8000-00805F9B34FB", deviceInfo);
            this.connection.sendCommand();
        }
    }

    /**
     * Returns the value as two uppercase hex digits per byte, or null when the value is null or
     * empty.
     */
    private String readHexValue(BluetoothGattCharacteristic characteristic) {
        byte[] data = characteristic.getValue();
        String value = null;
        if (data != null && data.length > 0) {
            final StringBuffer stringBuffer = new StringBuffer(data.length);
            for (byte byteChar : data) {
                stringBuffer.append(String.format("%02X", byteChar));
            }
            value = stringBuffer.toString();
        }
        return value;
    }

}
