/*
 * Long-running step and location service. It counts steps from a hardware step sensor or the
 * accelerometer through a ShakeDetector feeding a ShakeCounter, and filters location fixes by
 * distance and speed. onCreate sets up a foreground notification (Android O and later), a wake
 * lock, sensors seeded with today's saved count, a screen-off receiver and the location helper;
 * onDestroy tears these down. The static bridges give helper classes access to recordSpeed and
 * checkLocationMoved, which share lastLat, lastLng and lastTime. recordSpeed and updateAccuracy
 * both retune distanceThreshold, the minimum move checkLocationMoved accepts.
 */
package com.cydavo.smart.services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.cydavo.sensor.CountListener;
import com.cydavo.sensor.LocationHelper;
import com.cydavo.sensor.ShakeCounter;
import com.cydavo.sensor.ShakeDetector;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.db.StepGpsDataDao;
import com.cydavo.smart.entities.StepGPSEntity;
import com.cydavo.smart.receivers.WakeUpReceiver;
import com.cydavo.smart.utils.AppUtils;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.PrefsUtils;

import java.util.LinkedList;
import java.util.List;

public class StepService extends Service {
	static final String TAG = StepService.class.getSimpleName();
	/**
	 * Taken from the class name's hash so that WorkNotificationService can go foreground under the
	 * same id.
	 */
	static final int notificationId = StepService.class.getName().hashCode();
	public LocationHelper stepCounter;
	private PowerManager.WakeLock wakeLock = null; //声明一个 电源锁
	private double lastLat = 0;
	private double lastLng = 0;
	double speed = 0;
	private double distanceThreshold = 300;
	private double speedLimit = 300;
	/**
	 * Sliding window of recent speeds: it holds 9 between calls and 10 while recordSpeed
	 * classifies them.
	 */
	private LinkedList<Double> speedHistory = new LinkedList<Double>();
	private SensorManager sensorManager;
	private ShakeDetector stepSensorListener;
	ShakeCounter stepDetector;
	boolean moving = true;
	private final IBinder binder = new StepBinder(this);
	private long lastTime;
	/**
	 * Static, so the repeating schedule and receiver enabling in startKeepAlive happen once per
	 * process, not once per instance.
	 */
	private static boolean started;
	LocationCallback callback;
	StepCallback stateCallback;
	private AMapLocationListener locationListener = new StepLocationListener(this);

	static void access$2300(StepService service, AMapLocation location) {
		service.recordSpeed(location);
	}

	static boolean access$2400(StepService service, double lat, double lng, long t) {
		return service.checkLocationMoved(lat, lng, t);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding runs the same keep-alive steps as a start command.
		startKeepAlive(intent, 0, 0);
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// From Android O a notification needs a channel, so the channel is created before going
		// foreground here with id 1.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel("step_id", "Koogeek", NotificationManager.IMPORTANCE_HIGH); // 新建一个NotificationChannel对象
			((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
			startForeground(1, new Notification.Builder(getApplicationContext(), "step_id").build());
		}

		acquireWakeLock();
		// Today's count is stored under account plus today's date key; sensitivity defaults to 15.
		int steps = PrefsUtils.getInt(StepService.this, "steps", AppSettings.getInstance().getAccount().getAccount() + DateUtils.getDateKeyForOffset(0), 0);
		float threshold = PrefsUtils.getFloat(StepService.this, "steps", "step_sensitivity", 15f);
		stepSensorListener = new ShakeDetector();
		sensorManager = (SensorManager) StepService.this.getSystemService(SENSOR_SERVICE);
		registerSensor();
		stepDetector = new ShakeCounter();
		stepDetector.setCount(steps);
		stepSensorListener.setThreshold(threshold);
		stepDetector.addCountListener(stepDetectorListener);
		stepSensorListener.addListener(stepDetector);
		IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenOffReceiver, screenOffFilter);

		stepCounter = new LocationHelper(this);
		stepCounter.addListener(locationListener);
		stepCounter.start();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return startKeepAlive(intent, flags, startId);
	}

	/**
	 * On Android N and older, the service goes foreground with an empty notification and, from API
	 * 18, starts WorkNotificationService. Once per process it schedules a repeating start of this
	 * service with interval 540 and enables WakeUpReceiver. START_STICKY asks the system to
	 * recreate the service after killing it.
	 */
	private int startKeepAlive(Intent intent, int flags, int startId) {
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
			startForeground(notificationId, new Notification());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				Intent innerIntent = new Intent(this, StepService$WorkNotificationService.class);
				startService(innerIntent);
			}
		}

		if (!started) {
			started = true;
			AppUtils.scheduleRepeatingService(StepService.this, 540, StepService.class, "com.cydavo.service.StepService");
			ComponentName receiver = new ComponentName(getPackageName(), WakeUpReceiver.class.getName());
			PackageManager pm = getPackageManager();
			pm.setComponentEnabledSetting(receiver,
					PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterSensor();
		releaseWakeLock();
		unregisterReceiver(screenOffReceiver);

		stepCounter.removeListener(locationListener);
		stepCounter.stop();
	}

	/**
	 * Speeds below 0.3 count as stopped, 0.3 up to 3.33 as moving, and 3.33 up to 28 as running;
	 * 28 or more count in none. The first class with more than 5 of 10 samples sets the threshold:
	 * moving 100, running 300, stopped 1000 with moving=false. Example: 6 samples at 1.0 and 4 at
	 * 5.0 give moving=6, so the threshold is 100.
	 */
	final void recordSpeed(AMapLocation location) {
		if (speedHistory.size() < 9) {
			speedHistory.add(AppUtils.roundDouble(location.getSpeed(), 2, 1));
		} else {
			speedHistory.add(AppUtils.roundDouble(location.getSpeed(), 2, 1));
			int moving = 0;
			int running = 0;
			int stopped = 0;
			int len = speedHistory.size();
			for (int i = 0; i < len; i++) {
				double speed = speedHistory.get(i);
				if (speed < 0.3) {
					stopped++;
				} else if (speed >= 0.3 && speed < 3.33) {
					moving++;
				} else if (speed >= 3.33 && speed < 28) {
					running++;
				}
			}

			if (moving > 5) {
				distanceThreshold = 100;
				this.moving = true;
			} else if (running > 5) {
				distanceThreshold = 300;
				this.moving = true;
			} else if (stopped > 5) {
				distanceThreshold = 1000;
				this.moving = false;
			} else {
				this.moving = true;
			}
			speedHistory.removeFirst();
		}
	}

	/**
	 * Example: accuracy 420 falls in the middle band, so the threshold becomes 420. Each call also
	 * sets moving to true.
	 */
	final void updateAccuracy(AMapLocation location) {
		this.moving = true;
		float accuracy = location.getAccuracy();
		if (accuracy < 300f) { //小于300米， 间隔<300米 ，速度大于300m/s的，都不算
			distanceThreshold = 300f;
		} else if (accuracy < 500) { //大于300米，小于500米
			distanceThreshold = accuracy;
		} else { //大于500米
			distanceThreshold = 600f;
		}
	}

	/**
	 * 判断数据点是否有效
	 */
	boolean checkLocationMoved(double lat, double lng, long t) {
		// Accepts a fix only if it is farther than distanceThreshold from the reference and the
		// implied speed is under speedLimit; an accepted fix becomes the new reference. Time is
		// cut to whole seconds by long division, so fixes under a second apart divide by zero,
		// giving Infinity and rejection. Example: 500 m over 100 s with threshold 300 gives 5 and
		// is accepted.
		if (lastLat != 0 && lastLng != 0) {
			double distance = AppUtils.calculateDistance(lat, lng, lastLat, lastLng);//计算两点距离
			double speed = AppUtils.roundDouble(distance / ((t - lastTime) / 1000), 2, 1);//计算速度

			if (distance > distanceThreshold && speed < speedLimit) {
				this.speed = speed;
				lastTime = t;
				lastLat = lat;
				lastLng = lng;
				return true;
			}
		} else {
			// With no reference yet, today's last saved point for this account seeds it. Even if
			// the fix is then rejected, that seed stays, so the next call takes the first branch.
			// With no saved points, the fix is accepted as the first point.
			List<StepGPSEntity> list = new StepGpsDataDao()
					.findByAccountAndDay(AppSettings.getInstance().getAccount().getAccount(), DateUtils.getDateKeyForOffset(0));
			if(!CollectionUtils.isEmpty(list)){
				StepGPSEntity entity = list.get(list.size()-1);

				lastLat= Double.parseDouble(entity.getLat());
				lastLng=Double.parseDouble(entity.getLng());
				lastTime = entity.getCreateTime();

				double distance = AppUtils
						.calculateDistance(lat, lng, lastLat, lastLng);//计算两点距离
				double speed = AppUtils.roundDouble(distance / ((t - lastTime) / 1000), 2, 1);//计算速度

				if (distance > distanceThreshold && speed < speedLimit) {
					this.speed = speed;
					this.lastTime = t;
					this.lastLat = lat;
					this.lastLng = lng;
					return true;
				} else {
					return false;
				}
			}
			lastTime = t;
			lastLat = lat;
			lastLng = lng;
			return true;
		}
		return false;
	}

	public void setCallback(LocationCallback callback) {
		this.callback = callback;
	}

	public void clearCallback() {
		this.callback = null;
	}

	/**
	 * Prefers the step detector, then the step counter, then the accelerometer, at the fastest
	 * delivery rate; both step sensor types need API 19.
	 */
	@TargetApi(19)
	final void registerSensor() {
		Sensor stepDetector = null;
		if (sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR) != null) {
			stepDetector = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
		} else if (sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null) {
			stepDetector = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
		} else {
			stepDetector = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		sensorManager.registerListener(stepSensorListener, stepDetector, SensorManager.SENSOR_DELAY_FASTEST);
	}

	final void unregisterSensor() {
		sensorManager.unregisterListener(stepSensorListener);
	}


	long lastStepTime = 0;
	int stepBase = 0;
	private long timestamp = 0;
	long lastStepUpdate = 0;
	private CountListener stepDetectorListener = new StepCountListener(this);

	private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);

	public void setStateCallback(StepCallback callback) {
		this.stateCallback = callback;
	}

	/**
	 * Does nothing before onCreate has created stepDetector.
	 */
	public void setStepCount(int steps) {
		if(stepDetector!= null) {
			stepDetector.setCount(steps);
			stepDetector.reset();
		}
	}

	/**
	 * Partial wake lock with no timeout, which keeps the CPU running with the screen off. The null
	 * check means it is acquired once per instance until onDestroy releases it through
	 * releaseWakeLock.
	 */
	final void acquireWakeLock(){
		if(wakeLock == null){
			PowerManager mgr = (PowerManager) getSystemService(POWER_SERVICE);
//再申请WakeLock内核级电源锁时，要确保释放它（通过release()方法）以避免对电池寿命造成严重影响
			wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK |
					PowerManager.ON_AFTER_RELEASE, getClass().getCanonicalName());
			if(wakeLock != null){
				wakeLock.acquire();
			}
		}
	}

	final void releaseWakeLock(){
		if(wakeLock != null){
			wakeLock.release();
			wakeLock = null;
		}
	}

	/**
	 * Local broadcast, so only receivers registered with LocalBroadcastManager in this process
	 * receive it.
	 */
	final void broadcastStepChange() {
		android.content.Intent intent = new android.content.Intent("koogeek.intent.action.STEP_DATA_CHANGE");
		android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
};
