/*
 * Application subclass that publishes itself as a static singleton and initializes shared services
 * when the process starts. onCreate stores the instance first, so that AppSettings, whose
 * constructor reads SmartApplication.getInstance(), can be created right after. The toast, image
 * loading, Bluetooth device manager, HTTP, push, fitness and feedback helpers are set up next.
 * Logging is switched off for the device manager, the HTTP client and the logger. The class also
 * holds mutable app-wide state for music playback and cached cardiograph points.
 */
package com.cydavo.smart.app;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.cydavo.feedbacklib.FeedbackHelper;
import com.cydavo.fcm.PushConfig;
import com.cydavo.http.HttpManager;
import com.cydavo.koogeek.ble.config.BleConfig;
import com.cydavo.koogeek.ble.manager.DeviceManager;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.base.image.ImageLoader;
import com.cydavo.smart.entities.MusicEntity;
import com.cydavo.smart.googlefit.GoogleFitUtil;
import com.cydavo.smart.widget.chart.CardiographViewPoint;
import com.cydavo.ttcom.app.TTBaseApplication;
import com.cydavo.ttutil.ToastUtils;
import com.cydavo.ttutil.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartApplication extends TTBaseApplication {


    private static SmartApplication mInstance;

    /**
     * 记录权限弹窗
     */
    public static boolean bluetoothPromptAllowed = true;
    public ArrayList<MusicEntity> musicList = null;
    public int musicPosition = 0;
    public int musicPlayMode = 0;
    /**
     * Cardiograph points grouped by an integer key. Every caller gets this same map, so changes
     * made through getCardiographPoints are shared across the app.
     */
    private Map<Integer, List<CardiographViewPoint>> cardiographPoints = new HashMap<>();

    public static SmartApplication getInstance() {
        return mInstance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before the AppSettings.getInstance call below, whose constructor reads this
        // instance.
        mInstance = this;
        //初始化toast
        ToastUtils.init(this);
        //初始化图片加载器
        ImageLoader.getInstance().init(this);
        //初始化AppSettings
        AppSettings.getInstance();
        //初始化蓝牙管理器
        DeviceManager.getInstance().init(this);
        //绑定协议
        BleConfig.getInstance().setFlag(5);
        //关闭log信息
        DeviceManager.getInstance().setLogEnabled(false);
        //网络连接初始化
        HttpManager.getInstance().init(this);
        //关闭日志信息
        HttpManager.getInstance().setDebug(false);
        //初始化推送使用
        PushConfig.getInstance().init(R.string.sender_id, R.mipmap.ic_notify);
        Logger.setEnabled(false);
        //初始化googlefit
        GoogleFitUtil.getInstance().initFactory(getPackageName());

        FeedbackHelper.init(this, "YOUR_FEEDBACK_APP_KEY");



    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs multidex support so classes in secondary dex files can be loaded.
        MultiDex.install(this);
    }

    public Map<Integer, List<CardiographViewPoint>> getCardiographPoints() {
        return cardiographPoints;
    }
}
