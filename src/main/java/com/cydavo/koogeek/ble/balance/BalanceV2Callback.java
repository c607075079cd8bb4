/*
 * Routes an SG1 scale's notifications by characteristic. FFF9 records are parsed with their
 * timestamp and handed to listeners at once on the calling thread. FFF4 frames are sorted by their
 * first byte and by the connection's power and light flags, then delivered through notifiers
 * posted on TimeoutHandler. The light flag toggles on every 6 or 7 frame received while power is
 * on, so it carries state from one frame to the next.
 */
package com.cydavo.koogeek.ble.balance;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.cydavo.koogeek.ble.connection.koogeek.SG1Connection;
import com.cydavo.koogeek.ble.entity.data.BalanceData;
import com.cydavo.koogeek.ble.gatt.CharacteristicReader;
import com.cydavo.koogeek.ble.listener.balance.BalanceDataListener;
import com.cydavo.koogeek.ble.protocol.BalanceParser;
import com.cydavo.koogeek.ble.config.TimeoutHandler;

public class BalanceV2Callback extends CharacteristicReader<BalanceDataListener, SG1Connection> {


    public BalanceV2Callback(SG1Connection connection) {
        super(connection);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        // Weighings kept on the scale (FFF9) arrive only once sendReset has enabled their
        // indication.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            connection.sendReset();
        }
    }

    @Override
    public void onCharacteristicValue(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // The base class handles every value first; this method only adds handling for FFF4 and
        // FFF9.
        super.onCharacteristicValue(gatt, characteristic);
        if (characteristic != null) {
            final byte[] data = characteristic.getValue();
            // UUID.toString gives lowercase hex, so characters 4 to 7 of
            // "0000fff4-0000-1000-8000-00805f9b34fb" yield "fff4"; any other characteristic is
            // ignored.
            final String uuid = characteristic.getUuid().toString().substring(4, 8);
            if (uuid.equalsIgnoreCase("FFF4")) {
                handleFrame(data);
            } else if (uuid.equalsIgnoreCase("FFF9")) {
                final BalanceData balanceData = BalanceParser.parseBalanceWithTime(data, deviceInfo);
                dispatchData(balanceData);
            }
        }
    }

    private void dispatchData(BalanceData balanceData) {
        // Unlike FFF4 frames, these records reach listeners synchronously rather than through
        // TimeoutHandler.
        if (listeners != null) {
            synchronized (listeners) {
                for (BalanceDataListener listener : listeners) {
                    listener.onBalanceData(balanceData);
                }
            }
        }
    }

    private void handleFrame(byte[] data) {
        // Masking with 0xFF reads the byte as unsigned, so 0x84 becomes 132 rather than -124;
        // values other than 4 to 7 do nothing.
        switch (data[0] & 0xFF) {
            case 4:
            case 5:
                if (!connection.isPowerOn()) {
                    handleLiveData(data);
                } else {
                    handleHistory(data);
                }
                break;
            case 6:
            case 7:
                if (!connection.isPowerOn()) {
                    handleFinalData(data);
                } else {
                    // While power is on, successive 6 or 7 frames alternate the subject: with the
                    // light on, a frame gets 1 and the flag turns off, so the next frame gets 2.
                    if (connection.isLightOn()) {
                        connection.setLightState(false);
                        handleWithMode(data, (byte) 1);
                    } else {
                        connection.setLightState(true);
                        handleWithMode(data, (byte) 2);
                    }
                }
                break;
        }
    }

    private void handleLiveData(byte[] data) {
        final BalanceData balanceData = BalanceParser.parseBalance(data, deviceInfo);
        TimeoutHandler.getInstance().post(new LiveDataNotifier(this, balanceData));
    }

    private void handleHistory(byte[] data) {
        final BalanceData balanceData = BalanceParser.parseBalance(data, deviceInfo);
        TimeoutHandler.getInstance().post(new HistoryNotifier(this, balanceData));
    }

    private void handleFinalData(byte[] data) {
        final BalanceData balanceData = BalanceParser.parseBalanceWithTime(data, deviceInfo);
        TimeoutHandler.getInstance().post(new FinalDataNotifier(this, balanceData));
    }

    private void handleWithMode(byte[] data, byte mode) {
        final BalanceData balanceData = BalanceParser.parseBalanceWithTime(data, deviceInfo);
        // The subject is set on the parsed object before posting, so listeners read the mode from
        // the data itself.
        balanceData.setSubject(mode);
        TimeoutHandler.getInstance().post(new ModeNotifier(this, balanceData));
    }
}
