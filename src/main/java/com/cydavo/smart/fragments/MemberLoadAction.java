/*
 * Receives a member from an Rx stream and feeds it to the home fragment, keeping the first member
 * that was set. With loadCached it reloads member data; otherwise it pushes the member to the
 * adapter, if one has been built, and refreshes the pages.
 */
package com.cydavo.smart.fragments;

import com.cydavo.smart.entities.MemberEntity;

import rx.functions.Action1;

class MemberLoadAction implements Action1<MemberEntity> {

    final HomeFragment fragment;
    final boolean loadCached;

    MemberLoadAction(HomeFragment fragment, boolean loadCached) {
        this.fragment = fragment;
        this.loadCached = loadCached;
    }

    @Override
    public void call(MemberEntity member) {
        handleMember(member);
    }

    public void handleMember(MemberEntity entity) {
        // A null member is ignored.
        if (entity != null) {
            if (fragment.member == null) {
                fragment.member = entity;
            }
            if (loadCached) {
                fragment.loadMemberData();
            } else {
                if (fragment.mainAdapter != null) {
                    fragment.mainAdapter.setMember(fragment.member);
                }
                fragment.refreshPages();
            }
        }
    }
}
