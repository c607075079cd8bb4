/*
 * Manages one shared Google Fit connection and uploads steps, distance, calories and body readings
 * through it. Callers get the single instance, call initFactory, then connect.
 * connectGoogleFitForAuth may open a resolution screen, whose result the activity passes to
 * onAuthResult, which reconnects and stores the allowed flag. connectGoogleFit connects only when
 * that flag is already stored. The insert methods build data with the factory and pass it to
 * ThreadInsertSession or ThreadInsertBody, which read mClient and factory directly and report back
 * through UpLoadDataListener on their own thread.
 */
package com.cydavo.smart.googlefit;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessActivities;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.cydavo.smart.R;
import com.cydavo.ttutil.PrefsUtils;
import com.cydavo.ttutil.ToastUtils;
import com.cydavo.ttutil.log.Logger;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Description: a util for manager google fit.<br/>
 */
public class GoogleFitUtil {
    static final String TAG = GoogleFitUtil.class.getSimpleName();
    /**
     * Request code passed to {@link ConnectionResult#startResolutionForResult}.
     */
    private static final int REQUEST_OAUTH = 1;

    /**
     * Create a single instance lazily.
     */
    public static GoogleFitUtil getInstance() {
        // The instance is created when SingletonHolder is first initialized, which the JVM does on
        // first access, so every caller shares one client and one factory.
        return SingletonHolder.instance;
    }

    /**
     * Only initFactory sets this, so it must run before any insert method or worker thread reads
     * it.
     */
    DataSetFactory factory;

    public void initFactory(String packageName) {
        factory = new DataSetFactory(packageName);
    }

    /**
     * The single live client; each connect method disconnects and replaces it, and the worker
     * threads read it directly.
     */
    GoogleApiClient mClient;

    GoogleFitUtil() {
    }

    /**
     * Registers a failure listener that can start a resolution screen, so this variant needs an
     * Activity rather than a plain Context.
     */
    public void connectGoogleFitForAuth(final Activity activity, final GoogleFitListener listener) {
        Logger.debug(TAG, "Connecting...");
        // The old client is disconnected before being replaced, so its callbacks stop and one
        // client is left in mClient.
        if (mClient != null) {
            mClient.disconnect();
        }
        mClient = new GoogleApiClient.Builder(activity)
                .addApi(Fitness.HISTORY_API)
                .addApi(Fitness.SESSIONS_API)
                .addScope(new Scope(Scopes.FITNESS_LOCATION_WRITE))
                .addScope(new Scope(Scopes.FITNESS_BODY_WRITE))
                .addScope(new Scope(Scopes.FITNESS_ACTIVITY_WRITE))
                .addConnectionCallbacks(
                        new GoogleApiClient.ConnectionCallbacks() {
                            @Override
                            public void onConnected(Bundle bundle) {
                                Logger.debug(TAG, "Connected!");
                                if (listener != null) {
                                    listener.onConnectSuccess();
                                }
                            }

                            @Override
                            public void onConnectionSuspended(int i) {
                                Logger.debug(TAG, "Connection lost.  Cause: Network Lost.");

                                if (listener != null) {
                                    listener.onConnectFailure();
                                }
                            }
                        }
                )
                .addOnConnectionFailedListener(
                        new GoogleApiClient.OnConnectionFailedListener() {
                            // Called whenever the API client fails to connect.
                            @Override
                            public void onConnectionFailed(ConnectionResult result) {
                                Logger.debug(TAG, "Connection failed. Cause: " + result.toString());
                                // Without a resolution nothing can be fixed, so the listener hears
                                // of the failure. With a resolution the listener is not called
                                // now; the outcome arrives later through onAuthResult.
                                if (!result.hasResolution()) {
                                    Logger.debug(TAG, "no resolution!!!");
                                    if (listener != null) {
                                        listener.onConnectFailure();
                                    }
                                } else {
                                    try {
                                        Logger.debug(TAG, "Attempting to resolve failed connection");
                                        // REQUEST_OAUTH tags the resolution result so onAuthResult
                                        // can pick it out of the activity's results.
                                        result.startResolutionForResult(activity,
                                                REQUEST_OAUTH);
                                    } catch (IntentSender.SendIntentException e) {
                                        Logger.error(TAG, "Exception while starting resolution activity", e);
                                    }
                                }
                            }
                        }
                )
                .build();
        mClient.connect();
    }

    /**
     * Reconnects without any UI and does nothing unless the allowed flag is stored. Only
     * connection callbacks are registered, so onConnectFailure is reached only through a suspended
     * connection, and a failed connect starts no resolution screen.
     */
    public void connectGoogleFit(Context context, final GoogleFitListener listener) {
        //是否获取了授权
        if(isFitAllowed(context)){
            Logger.debug(TAG, "Connecting...");
            if (mClient != null) {
                mClient.disconnect();
            }
            mClient = new GoogleApiClient.Builder(context)
                    .addApi(Fitness.HISTORY_API)
                    .addApi(Fitness.SESSIONS_API)
                    .addScope(new Scope(Scopes.FITNESS_LOCATION_WRITE))
                    .addScope(new Scope(Scopes.FITNESS_BODY_WRITE))
                    .addScope(new Scope(Scopes.FITNESS_ACTIVITY_WRITE))
                    .addConnectionCallbacks(
                            new GoogleApiClient.ConnectionCallbacks() {
                                @Override
                                public void onConnected(Bundle bundle) {
                                    Logger.debug(TAG, "Connected!");
                                    if (listener != null) {
                                        listener.onConnectSuccess();
                                    }
                                }

                                @Override
                                public void onConnectionSuspended(int i) {
                                    Logger.debug(TAG, "Connection lost.  Cause: Network Lost.");

                                    if (listener != null) {
                                        listener.onConnectFailure();
                                    }
                                }
                            }
                    )
                    .build();
            mClient.connect();
        }
    }

    /**
     * The activity must forward its result here. RESULT_OK reconnects and stores true only when
     * the client exists and is neither connecting nor connected; any other result code stores
     * false, and a different request code is ignored.
     */
    public void onAuthResult(Context context, int requestCode, int resultCode) {
        if (requestCode == REQUEST_OAUTH) {
            if (resultCode == Activity.RESULT_OK) {
                if (mClient != null && !mClient.isConnecting() && !mClient.isConnected()) {
                    ToastUtils.show(R.string.ConnectedAgain);
                    mClient.connect();
                    setFitAllowStatue(context, true);
                }
            } else {
                ToastUtils.show(R.string.AccessDenied);
                setFitAllowStatue(context, false);
            }
        }
    }

    public void disconnectGoogleFit() {
        if (mClient != null && mClient.isConnected()) {
            mClient.disconnect();
        }
    }

    public boolean isConnected() {
        // Returns false before any client is built, which the worker threads use to report failure
        // without calling the API.
        return mClient != null ? mClient.isConnected() : false;
    }


    public GoogleApiClient getClient() {
        return mClient;
    }

    /**
     * Session activity codes for insertSport; any other value leaves the session with no activity
     * set.
     */
    public static final int WALK_TYPE = 2;
    public static final int RUN_TYPE = 3;

    /**
     * @param typeInt       类型，步行还是跑步
     * @param stepCount     步数
     * @param distanceDelta 距离
     * @param caloriesDelta 卡路里
     */
    public void insertSport(int typeInt,
                            int stepCount, float distanceDelta,
                            float caloriesDelta, UpLoadDataListener listener) {
        // The session runs from local midnight to now, and its identifier is the midnight time in
        // milliseconds as text. Two calls on the same day therefore use the same identifier, while
        // calls on different days differ.
        Session.Builder session = new Session.Builder().setName("Fitwell").setDescription("Fitwell Google Fit").setIdentifier("" + getHeadOfDay()).setStartTime(getHeadOfDay(), TimeUnit.MILLISECONDS).setEndTime(getNowTime(), TimeUnit.MILLISECONDS);
        switch (typeInt) {
            case WALK_TYPE:
                session.setActivity(FitnessActivities.WALKING);
                break;
            case RUN_TYPE:
                session.setActivity(FitnessActivities.RUNNING);
                break;
            default:
                break;
        }
        SessionInsertRequest.Builder sessionInsertRequest = new SessionInsertRequest.Builder().setSession(session.build());
        // The session insert and the three data updates block for up to a minute each, so they run
        // on a new thread and the caller returns at once.
        new ThreadInsertSession(this, sessionInsertRequest.build(), stepCount, distanceDelta, caloriesDelta, listener).start();


    }

    /**
     * Does nothing when the context is null or the allowed flag is not stored, and the listener is
     * not called in that case.
     */
    public void insertBodyWeight(Context context, final float weight, final UpLoadDataListener listener) {
        if(context!=null&&isFitAllowed(context)){
            if (isConnected()) {
                long nowTime = getNowTime();
                DataSet dataSet = factory.getWeightDataSet(nowTime, nowTime, weight);
                new ThreadInsertBody(this, dataSet, listener).start();
            } else {
                // If the client is not connected, it connects first and inserts the weight from
                // the success callback; the time is read at that moment, not when this method was
                // called.
                connectGoogleFit(context, new GoogleFitListener() {
                    private boolean inserted;

                    @Override
                    public void onConnectSuccess() {
                        // onConnectSuccess can fire again for the same client after a reconnect,
                        // and this flag keeps the weight from being inserted twice.
                        if (inserted) {
                            return;
                        }
                        inserted = true;
                        long nowTime = getNowTime();
                        DataSet dataSet = factory.getWeightDataSet(nowTime, nowTime, weight);
                        new ThreadInsertBody(GoogleFitUtil.this, dataSet, listener).start();
                    }

                    @Override
                    public void onConnectFailure() {
                    }
                });
            }
        }
    }
    /**
     * Does not check the connection itself; ThreadInsertBody reports failure if the client is not
     * connected. Start and end are the same instant.
     */
    public void insertBodyHeartRate(float heartRate, final UpLoadDataListener listener) {
        long nowTime = getNowTime();
        DataSet dataSet = factory.getHeartRateDataSet(nowTime, nowTime, heartRate);
        new ThreadInsertBody(this, dataSet, listener).start();
    }
    public void insertBodyFatPercentage(float fatPercent, final UpLoadDataListener listener) {
        long nowTime = getNowTime();
        DataSet dataSet = factory.getFatPercentDataSet(nowTime, nowTime, fatPercent);
        new ThreadInsertBody(this, dataSet, listener).start();
    }

    /**
     * Clears hour, minute, second and millisecond in the default time zone. For example, a call at
     * 14:35:20.123 returns today at 00:00:00.000 as epoch milliseconds.
     */
    public long getHeadOfDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime().getTime();
    }

    public long getNowTime() {
        return (new Date()).getTime();
    }
    public static final String GOOGLE_FIT="google_fit";
    public static final String KEY_GOOGLE_FIT_ALLOWED="key_google_fit_allowed";
    public static final String KEY_GOOGLE_FIT_SHOW_AUTH="key_google_fit_show_auth";
    /**
     * Reads the allowed flag through PrefsUtils with a default of false, so it stays false until
     * onAuthResult stores a value, and a null context also gives false.
     */
    public boolean isFitAllowed(Context context){
        if(context!=null){
            return PrefsUtils.getBoolean(context, GOOGLE_FIT, KEY_GOOGLE_FIT_ALLOWED, false);
        }else {
            return false;
        }
    }
    /**
     * A null context skips the write, leaving the stored flag unchanged.
     */
    public void setFitAllowStatue(Context context,boolean statue){
        if(context!=null){
            PrefsUtils.putBoolean(context, GOOGLE_FIT, KEY_GOOGLE_FIT_ALLOWED, statue);
        }
    }

    /**
     * Description: a listener for connect status.<br/>
     */
    public interface GoogleFitListener {
        void onConnectSuccess();

        void onConnectFailure();
    }

    /**
     * Description: some listener for callback.<br/>
     */
    public interface UpLoadDataListener {
        void onUpLoadSuccess();

        void onUpLoadFail();
    }
}
