/*
 * Handles data maps from the wear connection for ConnectWearService. A "/.step_phone" message
 * stores its step count and binds StepService. An "/.all_data_phone" message parses JSON into a
 * PhoneWearSyncDataEntity and keeps its step count only when it beats today's saved count. It then
 * binds StepService and hands the entity to a WearSyncTask on a one-off thread. Binding uses a
 * WearServiceConnection built with this listener, so the stepCount set here is on that listener
 * when the bind completes.
 */
package com.cydavo.smart.services;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.google.android.gms.wearable.DataMap;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.common.entity.PhoneWearSyncDataEntity;
import com.cydavo.smart.common.util.WearConnectUtil;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.ttutil.PrefsUtils;
import com.cydavo.ttutil.log.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class WearDataListener implements WearConnectUtil.OnReceiveDataListener {

    final ConnectWearService wearService;
    int stepCount;
    StepService stepService;
    ServiceConnection connection;
    /**
     * The same connection object is reused for every bind this listener makes.
     */
    WearDataListener(ConnectWearService wearService){
        this.wearService = wearService;
        connection = new WearServiceConnection(this);
    }
    /**
     * 收到手机消息后 开启 并绑定定步器服务
     */
    @Override
    public void onMapDataReceived(final DataMap map, String reqString) {

        Logger.debug(ConnectWearService.TAG,"手机onMapDataReceived");
        // 根据消息路径 确定用户操作
        switch (reqString) {
            // 手机返回的步数数据
            case "/.step_phone":
                stepCount = map.getInt("step_phone"); //    把手机步数数据读取出来
                Logger.debug(ConnectWearService.TAG,"手机"+"step:"+stepCount);
                // BIND_AUTO_CREATE creates StepService if it is not running.
                wearService.getApplicationContext().bindService(
                        new Intent(wearService.getApplicationContext(), StepService.class),
                        connection, Context.BIND_AUTO_CREATE | Context.BIND_DEBUG_UNBIND);
                break;
            case "/.all_data_phone":
                String data = map.getString("all_data_phone");
                PhoneWearSyncDataEntity entity ;
                try{
                    // If parsing fails, an empty entity is used, so the bind and the sync task
                    // still run.
                    entity = wearService.gson.fromJson(data,new PhoneWearSyncDataToken(this).getType());
                }catch (Exception e){
                    entity = new PhoneWearSyncDataEntity();
                }
                // Reads the same account-plus-today key StepService seeds its count from. Example:
                // saved 1200 and entity 1500 set stepCount to 1500; an entity of 900 leaves
                // stepCount as it was.
                if(PrefsUtils.getInt(FeedbackAPI.mContext
                        ,"steps",AppSettings.getInstance().getAccount().getAccount()
                                + DateUtils.getDateKeyForOffset(0)
                        ,0) < entity.getCurrentStep()) {
                    stepCount = entity.getCurrentStep();
                }
                // start and bind service
                wearService.getApplicationContext().bindService(
                        new Intent(wearService.getApplicationContext(), StepService.class),
                        connection, Context.BIND_AUTO_CREATE | Context.BIND_DEBUG_UNBIND);
                // A new executor per message; shutdown() right after execute still lets the queued
                // task finish, then the thread ends.
                ExecutorService singleThread = Executors.newSingleThreadExecutor();
                singleThread.execute(new WearSyncTask(this,entity));
                singleThread.shutdown();
                Logger.info(ConnectWearService.TAG,wearService.gson.toJson(entity));
                break;
            default:
                Logger.debug(ConnectWearService.TAG,"手机没有匹配到请求，请确认是否请求string一致！reqString:" + reqString);
                break;
        }
    }

    /**
     * Bitmap assets are only logged.
     */
    @Override
    public void onAssetDataReceived(Bitmap bitmap, String reqString){
        Logger.debug(ConnectWearService.TAG,"onAssetDataReceived");
    }

    /**
     * Deletions are only logged.
     */
    @Override
    public void onDeleteData(String reqString){
        Logger.debug(ConnectWearService.TAG,"onDeleteData");
    }


}
