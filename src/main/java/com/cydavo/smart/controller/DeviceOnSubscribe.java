/*
 * Emits the list of devices with a given state, read from the repository's DeviceDao, as a single
 * onNext value and no completion signal.
 */
package com.cydavo.smart.controller;

import com.cydavo.smart.entities.DeviceEntity;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class DeviceOnSubscribe implements Observable.OnSubscribe {

    final DataRepository owner;
    final int index;

    DeviceOnSubscribe(DataRepository owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void call(Object o) {
        // The raw OnSubscribe type passes an Object, which is cast to the list subscriber that
        // loadDevices uses.
        emitDevices((Subscriber<? super List<DeviceEntity>>) o);
    }

    public void emitDevices(Subscriber<? super List<DeviceEntity>> subscriber){
        // index holds the state given to loadDevices.
        List<DeviceEntity> devices = owner.deviceDao.queryByState(index);
        subscriber.onNext(devices);
    }
}
