/*
 * Decodes notification frames from an S1 scale's FFF4 characteristic and turns each command into
 * listener callbacks, a reply frame or a scheduled disconnect. Once service discovery succeeds it
 * queues the notification request. From then on, each frame's command picks a private handler, and
 * the handlers give the parsed data to small Runnable notifiers posted on TimeoutHandler instead
 * of calling listeners directly. Commands 1 and 7 build reply frames, which are queued as writes
 * to FFF3 in the same FFF0 service.
 */
package com.cydavo.koogeek.ble.balance;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.cydavo.koogeek.ble.config.TimeoutHandler;
import com.cydavo.koogeek.ble.connection.koogeek.S1Connection;
import com.cydavo.koogeek.ble.devices.frames.FrameBuilder;
import com.cydavo.koogeek.ble.entity.data.BalanceData;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.entity.device.S1Model;
import com.cydavo.koogeek.ble.gatt.BaseGattCallback;
import com.cydavo.koogeek.ble.listener.balance.BalanceSyncListener;
import com.cydavo.koogeek.ble.protocol.GattRequests;
import com.cydavo.koogeek.ble.protocol.ProtocolUtil;

public class BalanceCallback extends BaseGattCallback<BalanceSyncListener, S1Connection> {

	/**
	 * 上次发送的时间
	 */
	private long lastNotifyTime;


	public BalanceCallback(S1Connection connection) {
		super(connection);
		lastNotifyTime = 0;
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		super.onServicesDiscovered(gatt, status);
		if (status == BluetoothGatt.GATT_SUCCESS) {
			// Notifications on FFF4 are requested only after a successful discovery, so a failed
			// status leaves them off.
			GattRequests.enqueueNotify(gatt, "0000FFF0-0000-1000-8000-00805F9B34FB",
					"0000FFF4-0000-1000-8000-00805F9B34FB",
					deviceInfo);
		}
	}

	@Override
	public void onCharacteristicValue(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		if (characteristic != null) {
			byte[] data = characteristic.getValue();

			byte[] reBytes = null;

			// Commands not listed here do nothing and send no reply; cases 7, 85 and -125 read
			// byte 6, so those frames must be at least seven bytes long.
			switch (FrameBuilder.parseCommand(data)) {
				case 2:// 称重数据帧（稳定）
					handleBalance(data);
					break;
				case 3://间接响应的称重数
					handleThrottledBalance(data);
					break;
				case 7:// 数据帧检查（关键帧）
					if (handleFrameCheck(data)) {
						// The reply is built from byte 6 of the frame and is sent only when the
						// frame parsed to non-null data.
						reBytes = FrameBuilder.buildRequestFrame(data[6]);
					}
					break;
				case 6:// 秤错误报告（Error）
					handleBalanceReport(data);
					break;
				case 1:// 校时和获取信息帧（必须回复）
					reBytes = processFrame(data);
					break;
				case 85:// 称重状态
					notifyState(data[6]);
					break;
				// Cases -125 (only when byte 6 is zero) and -118 schedule a disconnect after 3000
				// ms, while -1 and 0 schedule it with no delay.
				case -125:
					if (data[6] == 0) {
						scheduleDelayedCheck(3000);
					}
					break;
				case -118:
					scheduleDelayedCheck(3000);
					break;
				case -1:
					scheduleDelayedCheck(0);
					break;
				case 0:
					scheduleDelayedCheck(0);
					break;
				case 10:// 关闭连接
					closeConnection();
					break;
			}

			// Only cases 1 and 7 set reBytes, and a null gatt drops the reply without any error.
			if (reBytes != null && gatt != null) {
				GattRequests.enqueueWrite(gatt,
						"0000FFF0-0000-1000-8000-00805F9B34FB",
						"0000FFF3-0000-1000-8000-00805F9B34FB",
						deviceInfo,
						reBytes);
			}
		}
	}

	/**
	 * 通知关闭连接
	 */
	private void closeConnection() {
		// The new DeviceInfo copies the display name, MAC and name with 1 as its first argument,
		// so listeners receive a separate object rather than deviceInfo itself.
		final DeviceInfo status = new DeviceInfo(1, deviceInfo.getDisplayName(), deviceInfo.getMac(), deviceInfo.getName());
		TimeoutHandler.getInstance().post(new StatusNotifier(this, status));
	}

	/**
	 * 保存日期并通知，返回回复帧
	 */
	private byte[] processFrame(byte[] data) {
		// deviceInfo must be an S1Model here, because the extracted date is stored through a cast;
		// any other type throws ClassCastException.
		String dateHex = ProtocolUtil.extractDateHex(data);
		((S1Model) deviceInfo).setDate(dateHex);
		final DeviceInfo status = new DeviceInfo(1, deviceInfo.getDisplayName(), deviceInfo.getMac(), deviceInfo.getName());
		TimeoutHandler.getInstance().post(new ResultNotifier(this, status));
		// The reply echoes the frame: verifyChecksum leaves the recomputed XOR in its last byte.
		ProtocolUtil.verifyChecksum(data);
		// The caller queues this same array as the reply write.
		return data;
	}

	/**
	 * 获取体重数据
	 */
	private byte handleBalance(byte[] data) {
		final BalanceData balanceData = ProtocolUtil.parseBalanceFrame(deviceInfo, data);
		// Unlike command 3 frames, every stable frame is posted with no throttling.
		TimeoutHandler.getInstance().post(new BalanceDataNotifier(this, balanceData));
		return 0;
	}

	private void handleThrottledBalance(byte[] data) {
		long currentTime = System.currentTimeMillis();
		// lastNotifyTime starts at 0, so the first frame always passes. After a notify at 1000 ms,
		// a frame at 9000 ms is dropped (8000 < 10000) and one at 11000 ms passes. Dropped frames
		// leave lastNotifyTime unchanged.
		if (currentTime - lastNotifyTime >= 10000L) {
			// 更新上次发送时间
			lastNotifyTime = currentTime;
			final BalanceData balanceData = ProtocolUtil.parseBalanceFrame(deviceInfo, data);
			TimeoutHandler.getInstance().post(new WeightNotifier(this, balanceData));
		}
	}

	/**
	 * 数据帧检查.
	 */
	private boolean handleFrameCheck(byte[] data) {
		final BalanceData balanceData = ProtocolUtil.parseBalanceFrame(deviceInfo, data);
		// StabilityNotifier is posted even when parsing yields null; only the return value depends
		// on the null check.
		TimeoutHandler.getInstance().post(new StabilityNotifier(this, balanceData));
		if (balanceData != null) {
			return true;
		}
		return false;
	}

	/**
	 * 通知错误报告
	 */
	private void handleBalanceReport(byte[] data) {
		final BalanceData balanceData = ProtocolUtil.parseBalanceFrame(deviceInfo, data);
		TimeoutHandler.getInstance().post(new ErrorNotifier(this, balanceData));
	}

	/**
	 * 状态通知
	 */
	private void notifyState(byte data) {
		TimeoutHandler.getInstance().post(new StateNotifier(this, data));
	}

	private void scheduleDelayedCheck(long time) {
		// Each call posts a new ReconnectRunnable, so repeated frames queue repeated disconnects
		// rather than restarting a single timer.
		TimeoutHandler.getInstance().postDelayed(new ReconnectRunnable(this), time);
	}
}
