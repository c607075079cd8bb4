/*
 * Reads the main member through a newly created MemberDao and emits it as a single onNext value
 * with no completion signal.
 */
package com.cydavo.smart.controller;

import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.entities.MemberEntity;

import rx.Observable;
import rx.Subscriber;

class MemberOnSubscribe implements Observable.OnSubscribe{

    final DataRepository owner;

    MemberOnSubscribe(DataRepository owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object o) {
        // Cast from the raw Object parameter to the subscriber type that loadMember subscribes
        // with.
        emitMember((Subscriber<? super MemberEntity>) o);
    }

    public void emitMember(Subscriber<? super MemberEntity> subscriber){
        MemberDao memberDao = new MemberDao();
        MemberEntity data = memberDao.getMainMember();
        subscriber.onNext(data);
    }
}
