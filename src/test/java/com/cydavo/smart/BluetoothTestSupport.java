package com.cydavo.smart;

import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.listener.MeasureListener;
import com.cydavo.koogeek.ble.manager.DeviceManager;
import com.cydavo.smart.db.DeviceDao;
import com.cydavo.smart.entities.DeviceEntity;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Bluetooth tests' shared steps: a listener that records what the app's device code tells it,
 * and connecting one of the app's device connections to a simulated device the way the measuring
 * screens do (DeviceManager.connect, then the scan finds the device).
 */
public final class BluetoothTestSupport {

    private BluetoothTestSupport() {
    }

    /** A listener of the given type whose calls are recorded (lists it is given are copied). */
    public static <T> Recorder<T> recorder(Class<T> type) {
        Recorder<T> recorder = new Recorder<>();
        recorder.listener = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, recorder));
        return recorder;
    }

    /**
     * The device in the app's device list, as binding leaves it before a sync: its model as the alias, no name
     * (type 1 scale, 2 blood pressure, 4 thermometer).
     */
    public static DeviceEntity bind(DeviceSimulator.Device device, String type) {
        DeviceEntity bound = new DeviceEntity();
        bound.setAlias(device.name);
        bound.setBluetooth(device.mac);
        bound.setSerialId(device.model + device.serial);
        bound.setType(type);
        new DeviceDao().save(bound);
        return bound;
    }

    /** Connects the connection to the device through DeviceManager.connect, with the listener. */
    public static void connect(ConnectionApi connection, MeasureListener listener, DeviceSimulator.Device device) {
        DeviceManager.getInstance().connect(RuntimeEnvironment.getApplication(), connection, listener);
        device.connect();
    }

    public static final class Recorder<T> implements InvocationHandler {
        public T listener;
        private final List<Object[]> calls = Collections.synchronizedList(new ArrayList<>());

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return "recorder";
                default:
                    Object[] call = new Object[(args == null ? 0 : args.length) + 1];
                    call[0] = method.getName();
                    for (int i = 1; i < call.length; i++) {
                        call[i] = args[i - 1] instanceof List ? new ArrayList<>((List<?>) args[i - 1]) : args[i - 1];
                    }
                    calls.add(call);
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
            }
        }

        /** The arguments of each call of the method, oldest first. */
        public List<Object[]> calls(String method) {
            List<Object[]> result = new ArrayList<>();
            synchronized (calls) {
                for (Object[] call : calls) {
                    if (call[0].equals(method)) {
                        Object[] args = new Object[call.length - 1];
                        System.arraycopy(call, 1, args, 0, args.length);
                        result.add(args);
                    }
                }
            }
            return result;
        }

        /** The first argument of the method's latest call; fails if it was not called. */
        @SuppressWarnings("unchecked")
        public <A> A last(String method) {
            List<Object[]> made = calls(method);
            if (made.isEmpty()) {
                throw new AssertionError(method + " was not called");
            }
            return (A) made.get(made.size() - 1)[0];
        }
    }
}
