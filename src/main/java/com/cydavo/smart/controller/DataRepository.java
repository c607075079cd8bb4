/*
 * Loads devices by state and the main member from local DAOs on the io scheduler, and delivers
 * each result to the caller's Action1 on the Android main thread. The queries themselves run in
 * DeviceOnSubscribe and MemberOnSubscribe, which receive this repository as their owner.
 */
package com.cydavo.smart.controller;

import com.cydavo.smart.db.DeviceDao;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.login.AppManager;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DataRepository {
    private final static String TAG = DataRepository.class.getSimpleName();

    private AppManager appManager = AppManager.getInstance();

    private MemberDao memberDao = new MemberDao();
    private SomaticDataDao settingsDao= new SomaticDataDao();

    /**
     * Package-private so DeviceOnSubscribe can run its query through this DAO.
     */
    DeviceDao deviceDao = new DeviceDao();


    public void loadDevices(Action1<List<DeviceEntity>> onNext, int state){
        // Where observeOn and subscribeOn sit in the chain makes no difference here: the query
        // runs on an io thread and the list arrives on the main thread either way.
        Observable.create(new DeviceOnSubscribe(this, state))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onNext);
    }

    public void loadMember(Action1<MemberEntity> onNext){
        Observable.create(new MemberOnSubscribe(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext);
    }
}
