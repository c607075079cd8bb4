package com.cydavo.smart;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * Stand-in for the Bluetooth LE devices the app talks to: body scales (Koogeek-S1, KS-SG1), blood
 * pressure monitors (KS-BP1, KS-BP2, KS-BP2A), thermometers (KS-T1, KS-BT1) and fitness bands
 * (KS-FG1, KS-FG2, KS-FG5). Each device plays its family on Robolectric's Bluetooth shadows: it
 * advertises its name to the app's LE scan (ShadowBluetoothAdapter's scan callbacks), serves the
 * device information (180A), battery (180F) and vendor services of its family to the app's
 * BluetoothGatt (ShadowBluetoothDevice, ShadowBluetoothGatt), answers the app's writes and sends
 * the frames of its family's protocol (each family's class says which), computed from the values
 * it is given: weight and impedance, systolic/diastolic/pulse, temperature, band level.
 * <p>
 * {@code new DeviceSimulator()} turns Bluetooth and location on and grants the app its Bluetooth
 * and location permissions. Then, e.g.:
 * <pre>
 * DeviceSimulator.Scale scale = simulator.scale("KS-SG1");
 * scale.connect();          // found by the app's scan, connected, services discovered, subscribed
 * scale.weigh(70.5f);
 * simulator.bloodPressure("KS-BP1").measure(120, 80, 70);
 * simulator.thermometer("KS-BT1").measure(36.6f);
 * simulator.band("KS-FG1").setLevel(2);
 * </pre>
 * The app's GATT requests run on its own worker threads and its listeners on the main looper, which
 * Robolectric keeps paused: {@link #waitUntil} idles it while waiting.
 */
public class DeviceSimulator {
    static final String CCCD = "2902";

    private final BluetoothAdapter adapter;
    private int devices;

    public DeviceSimulator() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** A scale: "Koogeek-S1" or "KS-SG1". */
    public Scale scale(String name) {
        return new Scale(this, name);
    }

    /** A blood pressure monitor: "KS-BP1", "KS-BP2" or "KS-BP2A". */
    public BloodPressureMonitor bloodPressure(String name) {
        return new BloodPressureMonitor(this, name);
    }

    /** A thermometer: "KS-T1" or "KS-BT1". */
    public Thermometer thermometer(String name) {
        return new Thermometer(this, name);
    }

    /** A fitness band: "KS-FG1", "KS-FG2" or "KS-FG5". */
    public Band band(String name) {
        return new Band(this, name);
    }

    /** Turns Bluetooth off or on: the adapter's state, and the system's broadcast of the change. */
    public void setBluetoothEnabled(boolean enabled) {
        shadowOf(adapter).setEnabled(enabled);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, enabled ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
        settle();
    }

    /**
     * Idles the main looper (without moving its clock) until the condition holds, for at most the
     * given real time; fails with the message if it never does.
     */
    public static void waitUntil(String what, long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out: " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs what the app has posted to the main looper so far. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on, running what falls due (the app's connect and discovery delays). */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String shortId(UUID uuid) {
        return uuid.toString().substring(4, 8).toUpperCase();
    }

    static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }

    /**
     * One device: its advertised name, address, GATT services and what the app has written to it
     * and subscribed to.
     */
    public abstract static class Device {
        public final String name;
        public final String mac;
        /** The model (2A24) and serial number (2A25) strings of the device information service. */
        public final String model;
        public final String serial;
        public int battery = 85;

        final BluetoothDevice device;
        private final List<BluetoothGattService> services = new ArrayList<>();
        private final Map<String, BluetoothGattCharacteristic> characteristics = new LinkedHashMap<>();
        private final Set<String> subscribed = ConcurrentHashMap.newKeySet();
        private final Map<String, List<byte[]>> written = new ConcurrentHashMap<>();
        private final String[] dataCharacteristics;
        private volatile BluetoothGatt gatt;
        private volatile BluetoothGattCallback app;

        /**
         * @param dataCharacteristics the characteristics the app subscribes to before the device
         *                            sends its first frame
         */
        Device(DeviceSimulator simulator, String name, String... dataCharacteristics) {
            int number = ++simulator.devices;
            this.name = name;
            this.mac = String.format("C0:FF:EE:00:%02X:%02X", Math.abs(name.hashCode()) % 256, number);
            this.model = name;
            this.serial = String.format("2017%08d", number);
            this.dataCharacteristics = dataCharacteristics;
            device = ShadowBluetoothDevice.newInstance(mac);
            shadowOf(device).setName(name);
            shadowOf(device).setGattConnectionInterceptor(this::onNewGatt);
            BluetoothGattService info = service("180A");
            characteristic(info, "2A24", BluetoothGattCharacteristic.PROPERTY_READ)
                    .setValue(model.getBytes(StandardCharsets.US_ASCII));
            characteristic(info, "2A25", BluetoothGattCharacteristic.PROPERTY_READ)
                    .setValue(serial.getBytes(StandardCharsets.US_ASCII));
            BluetoothGattService power = service("180F");
            characteristic(power, "2A19", BluetoothGattCharacteristic.PROPERTY_READ
                    | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        }

        BluetoothGattService service(String shortId) {
            BluetoothGattService service = new BluetoothGattService(uuid(shortId),
                    BluetoothGattService.SERVICE_TYPE_PRIMARY);
            services.add(service);
            return service;
        }

        /** A characteristic; one that notifies or indicates gets its configuration descriptor (2902). */
        BluetoothGattCharacteristic characteristic(BluetoothGattService service, String shortId, int properties) {
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid(shortId), properties,
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            if ((properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                    | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                characteristic.addDescriptor(new BluetoothGattDescriptor(uuid(CCCD),
                        BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            }
            service.addCharacteristic(characteristic);
            characteristics.put(shortId, characteristic);
            return characteristic;
        }

        /** connectGatt has made a BluetoothGatt for this device: serve the services to it and watch the app's calls. */
        private void onNewGatt(BluetoothGatt newGatt) {
            for (BluetoothGattService service : services) {
                shadowOf(newGatt).addDiscoverableService(service);
            }
            for (BluetoothGattCharacteristic characteristic : characteristics.values()) {
                if (characteristic.getDescriptor(uuid(CCCD)) != null) {
                    shadowOf(newGatt).allowCharacteristicNotification(characteristic);
                }
            }
            characteristics.get("2A19").setValue(new byte[]{(byte) battery});
            subscribed.clear();
            app = shadowOf(newGatt).getGattCallback();
            shadowOf(newGatt).setGattCallback(new Relay(this, app));
            gatt = newGatt;
        }

        /** Offers this device to each LE scan the app is running (one advertisement). */
        public void advertise() {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            byte[] name = this.name.getBytes(StandardCharsets.US_ASCII);
            byte[] record = new byte[name.length + 2];
            record[0] = (byte) (name.length + 1);
            record[1] = 0x09;
            System.arraycopy(name, 0, record, 2, name.length);
            for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                callback.onLeScan(device, -60, record);
            }
        }

        /**
         * Advertises until the app's scan finds this device and the app calls connectGatt, reports
         * the link as up, lets the app discover the services and waits until it has subscribed to
         * the family's data characteristics. Fails if the app never connects.
         */
        public void connect() {
            int known = shadowOf(device).getBluetoothGatts().size();
            long end = System.currentTimeMillis() + 10000;
            while (shadowOf(device).getBluetoothGatts().size() == known) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("the app did not connect to " + name);
                }
                advertise();
                advance(100);
            }
            // onConnectionStateChange(connected); the app's callback sleeps 2 s there
            shadowOf(gatt).notifyConnection(mac);
            // the app discovers the services after its delay, then queues its subscriptions
            advance(600);
            waitUntil("the app subscribes to " + Arrays.toString(dataCharacteristics) + " of " + name, 10000,
                    () -> subscribed.containsAll(Arrays.asList(dataCharacteristics)));
            onConnected();
            settle();
        }

        /** The link drops (the device is switched off or out of range). */
        public void disconnect() {
            shadowOf(gatt).notifyDisconnection(mac);
            settle();
        }

        /** Whether the app has called connectGatt for this device and not closed that connection since. */
        public boolean hasConnection() {
            return gatt != null && !shadowOf(gatt).isClosed();
        }

        /** Whether the app has enabled notifications or indications of the characteristic (e.g. "FFF4"). */
        public boolean isSubscribed(String characteristic) {
            return subscribed.contains(characteristic);
        }

        /** The values the app has written to the characteristic, oldest first. */
        public List<byte[]> written(String characteristic) {
            return written.computeIfAbsent(characteristic, k -> Collections.synchronizedList(new ArrayList<>()));
        }

        /**
         * Notifies (or indicates) a value on the characteristic, as the device does once the app has
         * subscribed to it; fails if the app has not.
         */
        public void send(String characteristic, byte[] value) {
            if (!subscribed.contains(characteristic)) {
                throw new AssertionError("the app has not subscribed to " + characteristic + " of " + name);
            }
            BluetoothGattCharacteristic target = characteristics.get(characteristic);
            synchronized (this) {
                target.setValue(value.clone());
                app.onCharacteristicChanged(gatt, target);
            }
        }

        /** An answer to a write: sent only if the app has subscribed, as a device does. */
        void answer(String characteristic, byte[] value) {
            if (subscribed.contains(characteristic)) {
                send(characteristic, value);
            }
        }

        /** Sends the frames from the test's thread and lets the app's posted listeners run. */
        void sendAll(String characteristic, byte[]... frames) {
            for (byte[] frame : frames) {
                send(characteristic, frame);
            }
            settle();
        }

        /** The link is up and the app has subscribed: what the device sends first. */
        void onConnected() {
        }

        /** The app has written the value to the characteristic: the device's answer. */
        void onWrite(String characteristic, byte[] value) {
        }
    }

    /**
     * Hands the app's GATT calls on to its callback, recording writes and subscriptions and answering
     * writes. The app makes its GATT calls from several threads and the shadows answer each at once on
     * the caller's thread; a device's callbacks come one at a time (as from the system's Bluetooth
     * thread), so each is made under the device's lock.
     */
    static class Relay extends BluetoothGattCallback {
        private final Device device;
        private final BluetoothGattCallback app;

        Relay(Device device, BluetoothGattCallback app) {
            this.device = device;
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            synchronized (device) {
                app.onConnectionStateChange(gatt, status, newState);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            synchronized (device) {
                app.onServicesDiscovered(gatt, status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            synchronized (device) {
                app.onCharacteristicRead(gatt, characteristic, status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value,
                                         int status) {
            synchronized (device) {
                app.onCharacteristicRead(gatt, characteristic, value, status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            synchronized (device) {
                String id = shortId(characteristic.getUuid());
                byte[] value = characteristic.getValue().clone();
                device.written(id).add(value);
                app.onCharacteristicWrite(gatt, characteristic, status);
                device.onWrite(id, value);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            synchronized (device) {
                app.onCharacteristicChanged(gatt, characteristic);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                            byte[] value) {
            synchronized (device) {
                app.onCharacteristicChanged(gatt, characteristic, value);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            synchronized (device) {
                byte[] value = descriptor.getValue();
                String id = shortId(descriptor.getCharacteristic().getUuid());
                if (value != null && value.length > 0 && value[0] != 0) {
                    device.subscribed.add(id);
                } else {
                    device.subscribed.remove(id);
                }
                app.onDescriptorWrite(gatt, descriptor, status);
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            synchronized (device) {
                app.onDescriptorRead(gatt, descriptor, status);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            synchronized (device) {
                app.onMtuChanged(gatt, mtu, status);
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            synchronized (device) {
                app.onReadRemoteRssi(gatt, rssi, status);
            }
        }
    }

    /** Bytes from ints (each taken as an unsigned byte). */
    static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }

    /** Year, month (1-12), day, hour, minute, second of a time in the default zone. */
    static int[] fields(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)};
    }

    /**
     * A body scale. Koogeek-S1: vendor service FFF0, frames on FFF4, the app writes FFF3; frames are
     * 55 AA 55 AA cmd len payload xor (xor of the bytes after the header), weight in 0.1 kg, big
     * endian. KS-SG1: FFF4 live and final frames, FFF9 stored weighings, the app writes its clock
     * to FFF7; weight in 0.01 kg, little endian.
     */
    public static class Scale extends Device {
        private final boolean s1;
        /** Koogeek-S1: the time its clock shows in its greeting. */
        private final long clock = System.currentTimeMillis() / 1000 * 1000;

        Scale(DeviceSimulator simulator, String name) {
            super(simulator, name, "Koogeek-S1".equals(name) ? new String[]{"FFF4"} : new String[]{"FFF4", "FFF9"});
            s1 = "Koogeek-S1".equals(name);
            BluetoothGattService vendor = service("FFF0");
            characteristic(vendor, "FFF4", BluetoothGattCharacteristic.PROPERTY_NOTIFY);
            if (s1) {
                characteristic(vendor, "FFF3", BluetoothGattCharacteristic.PROPERTY_WRITE);
            } else {
                characteristic(vendor, "FFF9", BluetoothGattCharacteristic.PROPERTY_INDICATE);
                characteristic(vendor, "FFF7", BluetoothGattCharacteristic.PROPERTY_WRITE);
            }
        }

        /** A weighing in kg: live readings, then the settled one. */
        public void weigh(float kg) {
            weigh(kg, 0);
        }

        /** A weighing in kg with the body's impedance in ohms (Koogeek-S1 only measures it). */
        public void weigh(float kg, int impedance) {
            if (s1) {
                sendAll("FFF4", s1Weight(0x03, kg - 0.4f, impedance), s1Weight(0x02, kg, impedance),
                        s1Weight(0x07, kg, impedance));
            } else {
                sendAll("FFF4", sg1Live(kg - 0.4f), sg1Live(kg), sg1Timed(kg, System.currentTimeMillis()));
            }
        }

        /** KS-SG1: a weighing kept on the scale since the last connection, sent on FFF9. */
        public void storedWeighing(float kg, long time) {
            sendAll("FFF9", sg1Timed(kg, time));
        }

        /** Koogeek-S1: 55 AA 55 AA cmd 08 00 subject unit(0 kg) weight(2, BE, 0.1 kg) impedance(2, BE) xor. */
        public static byte[] s1Weight(int command, float kg, int impedance) {
            int weight = Math.round(kg * 10);
            return s1Frame(command, 0, 1, 0, weight >> 8, weight, impedance >> 8, impedance);
        }

        /** Koogeek-S1: a frame with its header, length and checksum around the command and payload. */
        public static byte[] s1Frame(int command, int... payload) {
            byte[] frame = new byte[payload.length + 7];
            frame[0] = 0x55;
            frame[1] = (byte) 0xAA;
            frame[2] = 0x55;
            frame[3] = (byte) 0xAA;
            frame[4] = (byte) command;
            frame[5] = (byte) (payload.length + 1);
            for (int i = 0; i < payload.length; i++) {
                frame[6 + i] = (byte) payload[i];
            }
            byte xor = 0;
            for (int i = 4; i < frame.length - 1; i++) {
                xor ^= frame[i];
            }
            frame[frame.length - 1] = xor;
            return frame;
        }

        /** KS-SG1 live reading: 04 80 (kg) weight(2, LE, 0.01 kg). */
        public static byte[] sg1Live(float kg) {
            int weight = Math.round(kg * 100);
            return bytes(0x04, 0x80, weight, weight >> 8, 0, 0, 0, 0);
        }

        /** KS-SG1 timed reading: 06 06 (kg) .. year(LE) M D h m s .. weight(2, LE, 0.01 kg) at bytes 14-15. */
        public static byte[] sg1Timed(float kg, long time) {
            int weight = Math.round(kg * 100);
            int[] t = fields(time);
            return bytes(0x06, 0x06, 0, 0, t[0], t[0] >> 8, t[1], t[2], t[3], t[4], t[5], 0, 0, 0, weight, weight >> 8);
        }

        /**
         * Koogeek-S1: its greeting (command 1, time and info), which the app must answer: bytes
         * 8-13 are its clock, yy MM dd hh mm ss in BCD (the app reads them as hex).
         */
        public byte[] s1Greeting() {
            int[] frame = new int[8];
            int[] t = fields(clock);
            t[0] %= 100;
            for (int i = 0; i < 6; i++) {
                frame[2 + i] = (t[i] / 10) << 4 | t[i] % 10;
            }
            return s1Frame(0x01, frame);
        }

        @Override
        void onConnected() {
            if (s1) {
                sendAll("FFF4", s1Greeting());
            }
        }
    }

    /**
     * A blood pressure monitor (vendor service FFF0): results and pulse counts on FFF4, readiness on
     * FFF3, stored readings on FFF5; the app writes its clock to FFF7. A result is 0E sys 00 dia
     * 00 00 00 year(LE) M D h m s pulse.
     */
    public static class BloodPressureMonitor extends Device {
        BloodPressureMonitor(DeviceSimulator simulator, String name) {
            super(simulator, name, "KS-BP1".equals(name) ? new String[]{"FFF4", "FFF5"}
                    : new String[]{"FFF4", "FFF3", "FFF5"});
            BluetoothGattService vendor = service("FFF0");
            characteristic(vendor, "FFF4", BluetoothGattCharacteristic.PROPERTY_NOTIFY);
            characteristic(vendor, "FFF3", BluetoothGattCharacteristic.PROPERTY_NOTIFY);
            characteristic(vendor, "FFF5", BluetoothGattCharacteristic.PROPERTY_NOTIFY
                    | BluetoothGattCharacteristic.PROPERTY_INDICATE);
            characteristic(vendor, "FFF7", BluetoothGattCharacteristic.PROPERTY_WRITE);
        }

        /** A measurement: the monitor gets ready, pumps, then the result. */
        public void measure(int systolic, int diastolic, int pulse) {
            pump(systolic, diastolic);
            sendAll("FFF4", result(systolic, diastolic, pulse, System.currentTimeMillis()));
        }

        /** The monitor gets ready and pumps: pulse counts or, KS-BP2A, pressure waves. */
        public void pump(int systolic, int diastolic) {
            if (isSubscribed("FFF3")) {
                sendAll("FFF3", bytes(0xFF, 0x01, 0x01));
            }
            if ("KS-BP2A".equals(name)) {
                int packets = 16;
                for (int packet = 1; packet <= packets; packet++) {
                    int[] samples = new int[5];
                    for (int i = 0; i < 5; i++) {
                        int n = (packet - 1) * 5 + i;
                        int cuff = systolic + 30 - n * (systolic - diastolic + 50) / (packets * 5);
                        samples[i] = cuff + (n % 4 == 1 ? 6 : 0);
                    }
                    sendAll("FFF4", bytes(0xA0, 5, 0, 0, 0, 0, 0, packet, packet >> 8, samples[0], 0, samples[1], 0,
                            samples[2], 0, samples[3], 0, samples[4]));
                }
            } else {
                for (int count = 1; count <= 3; count++) {
                    sendAll("FFF4", bytes(0x20, count));
                }
            }
        }

        /** A reading kept on the monitor, sent on FFF5. */
        public void storedReading(int systolic, int diastolic, int pulse, long time) {
            sendAll("FFF5", result(systolic, diastolic, pulse, time));
        }

        public static byte[] result(int systolic, int diastolic, int pulse, long time) {
            int[] t = fields(time);
            return bytes(0x0E, systolic, 0, diastolic, 0, 0, 0, t[0], t[0] >> 8, t[1], t[2], t[3], t[4], t[5], pulse);
        }
    }

    /**
     * A thermometer. KS-T1 (FFF0): readings on FFF4 (13 bytes: temperature in 0.01 degrees LE at 1-2,
     * year LE at 5-6, M D h m s at 7-11), the app writes its clock to FFF7. KS-BT1 (FFF0): 10-byte
     * frames on FFF1 whose last byte is the sum of the others; the app writes to FFF2 and the
     * thermometer answers its clock frame (B0) with its own (C1).
     */
    public static class Thermometer extends Device {
        private final boolean bt1;

        Thermometer(DeviceSimulator simulator, String name) {
            super(simulator, name, "KS-BT1".equals(name) ? new String[]{"FFF1"} : new String[]{"FFF4", "FFF8"});
            bt1 = "KS-BT1".equals(name);
            BluetoothGattService vendor = service("FFF0");
            if (bt1) {
                characteristic(vendor, "FFF1", BluetoothGattCharacteristic.PROPERTY_NOTIFY);
                characteristic(vendor, "FFF2", BluetoothGattCharacteristic.PROPERTY_WRITE);
            } else {
                characteristic(vendor, "FFF4", BluetoothGattCharacteristic.PROPERTY_NOTIFY);
                characteristic(vendor, "FFF8", BluetoothGattCharacteristic.PROPERTY_INDICATE);
                characteristic(vendor, "FFF7", BluetoothGattCharacteristic.PROPERTY_WRITE);
            }
        }

        /** A reading in degrees Celsius (10.00 to 99.99). */
        public void measure(float celsius) {
            int hundredths = Math.round(celsius * 100);
            if (bt1) {
                sendAll("FFF1", bt1Frame(0xA1, 0, 0, 0, 0, 0, 0, hundredths >> 8, hundredths));
            } else {
                sendAll("FFF4", t1Reading(celsius, System.currentTimeMillis()));
            }
        }

        /** KS-T1: a reading taken at the time. */
        public static byte[] t1Reading(float celsius, long time) {
            int hundredths = Math.round(celsius * 100);
            int[] t = fields(time);
            return bytes(0x01, hundredths, hundredths >> 8, 0, 0, t[0], t[0] >> 8, t[1], t[2], t[3], t[4], t[5], 0);
        }

        /**
         * KS-BT1: the readings kept since the clock it last sent, one every 5 minutes, in packets of
         * four (Fx: the packet's index, four readings in 0.01 degrees BE or FFFF, and a last byte
         * that is the sum of the others plus the index's low byte), then the end of the history (C3).
         */
        public void history(float... celsius) {
            for (int index = 0; index * 4 < celsius.length; index++) {
                byte[] frame = new byte[10];
                frame[0] = (byte) (0xF0 | (index >> 8 & 0x0F));
                for (int k = 0; k < 4; k++) {
                    int i = index * 4 + k;
                    int value = i < celsius.length ? Math.round(celsius[i] * 100) : 0xFFFF;
                    frame[1 + 2 * k] = (byte) (value >> 8);
                    frame[2 + 2 * k] = (byte) value;
                }
                int sum = index & 0xFF;
                for (int i = 0; i < 9; i++) {
                    sum += frame[i] & 0xFF;
                }
                frame[9] = (byte) sum;
                send("FFF1", frame);
            }
            sendAll("FFF1", bt1Frame(0xC3, 0, 0, 0, 0, 0, 0, 0, 0));
        }

        /** KS-BT1: a frame of nine bytes and their sum. */
        public static byte[] bt1Frame(int... nine) {
            byte[] frame = new byte[10];
            int sum = 0;
            for (int i = 0; i < 9; i++) {
                frame[i] = (byte) nine[i];
                sum += nine[i] & 0xFF;
            }
            frame[9] = (byte) sum;
            return frame;
        }

        /** KS-BT1: its clock (C1 year(BE) month-1 day-1 h m s 00 sum). */
        public static byte[] bt1Clock(long time) {
            int[] t = fields(time);
            return bt1Frame(0xC1, t[0] >> 8, t[0], t[1] - 1, t[2] - 1, t[3], t[4], t[5], 0);
        }

        @Override
        void onWrite(String characteristic, byte[] value) {
            if (bt1 && "FFF2".equals(characteristic) && (value[0] & 0xFF) == 0xB0) {
                answer("FFF1", bt1Clock(System.currentTimeMillis()));
            }
        }
    }

    /**
     * A fitness band. KS-FG1/KS-FG2 (service 1910): frames 55 AA type 08 .. on 2B10, the app writes
     * AA 55 .. commands to 2B11: 06 08 asks for the serial number (twelve digits, one per byte),
     * 02 08 for the level, 03 08 n sets it; the band answers each with its level or serial frame.
     * KS-FG5 (FFF0): a status byte on FFF4 (level in the low four bits), records on FFF5.
     */
    public static class Band extends Device {
        private final boolean fg5;
        /** The level as the band counts it, from 0. */
        private int level;

        Band(DeviceSimulator simulator, String name) {
            super(simulator, name, "KS-FG5".equals(name) ? new String[]{"FFF4", "FFF5"} : new String[]{"2B10"});
            fg5 = "KS-FG5".equals(name);
            if (fg5) {
                BluetoothGattService vendor = service("FFF0");
                characteristic(vendor, "FFF4", BluetoothGattCharacteristic.PROPERTY_NOTIFY
                        | BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
                characteristic(vendor, "FFF5", BluetoothGattCharacteristic.PROPERTY_INDICATE);
                characteristic(vendor, "FFF7", BluetoothGattCharacteristic.PROPERTY_NOTIFY
                        | BluetoothGattCharacteristic.PROPERTY_WRITE);
            } else {
                BluetoothGattService vendor = service("1910");
                characteristic(vendor, "2B10", BluetoothGattCharacteristic.PROPERTY_NOTIFY);
                characteristic(vendor, "2B11", BluetoothGattCharacteristic.PROPERTY_WRITE);
            }
        }

        /** The level is changed on the band itself (counted from 0, as the band counts it). */
        public void setLevel(int level) {
            this.level = level;
            if (fg5) {
                sendAll("FFF4", bytes(0x80 | (level & 0x0F)));
            } else {
                sendAll("2B10", bytes(0x55, 0xAA, 0x02, 0x08, level));
            }
        }

        /** KS-FG1/FG2: the serial number frame, 55 AA 06 08 and one byte per digit of the serial. */
        byte[] serialFrame() {
            byte[] frame = new byte[20];
            frame[0] = 0x55;
            frame[1] = (byte) 0xAA;
            frame[2] = 0x06;
            frame[3] = 0x08;
            for (int i = 0; i < 12; i++) {
                frame[4 + i] = (byte) (serial.charAt(i) - '0');
            }
            return frame;
        }

        @Override
        void onWrite(String characteristic, byte[] value) {
            if (fg5 || !"2B11".equals(characteristic) || value.length < 4 || value[3] != 0x08) {
                return;
            }
            if (value[2] == 0x06) {
                answer("2B10", serialFrame());
            } else if (value[2] == 0x03 && value.length >= 5) {
                level = value[4];
                answer("2B10", bytes(0x55, 0xAA, 0x02, 0x08, level));
            } else if (value[2] == 0x02) {
                answer("2B10", bytes(0x55, 0xAA, 0x02, 0x08, level));
            }
        }
    }
}
