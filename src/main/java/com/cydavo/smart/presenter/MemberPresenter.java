/*
 * Presenter for member screens. It starts background list loads, sends member changes and image
 * uploads through SmartApi, and loads member avatars. Each request gets a callback object that
 * holds this presenter and the member. Those callbacks update the local database and report to
 * this presenter's view, checking it for null first.
 */
package com.cydavo.smart.presenter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.cydavo.smart.api.SmartApi;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.request.FormImageEntityForNew;
import com.cydavo.smart.login.ImageLoader;
import com.cydavo.smart.presenter.base.BasePresenter;
import com.cydavo.smart.presenter.view.MemberView;

/**
 * member Presenter
 */

public class MemberPresenter extends BasePresenter<MemberView> {

    /**
     * The callbacks use this tag for logging, and MemberImageUploadCallback uses it when it chains
     * into updateMember.
     */
    static final String TAG = MemberPresenter.class.getSimpleName();

    public MemberPresenter() {
    }

    public MemberPresenter(MemberView view) {
        super(view);
    }


    /**
     * age becomes the task's memberId value. A positive value filters by findByAgeYears, and any
     * other value loads all members.
     */
    public void loadMembers(int age) {
        MemberListLoadTask task = new MemberListLoadTask(this, age);
        task.execute();
    }

    public void insertMember(String TAG, MemberEntity member) {
        // A null member sends no request and is reported as ret -1 with an empty message and a
        // null member.
        if (member == null) {
            if (this.view != null) {
                this.view.showMember(-1, "", null);
            }
            return;
        }

        // The request goes out through SmartApi.updateMember. MemberInsertCallback then parses the
        // new id from the reply and saves the member.
        SmartApi.updateMember(member, TAG, new MemberInsertCallback(this, member));

    }


    public void updateMember(String TAG, MemberEntity member) {
        // The request goes out through SmartApi.deleteMember. MemberUpdateCallback then deletes
        // the local row and reports through showError.
        SmartApi.deleteMember(member, TAG, new MemberUpdateCallback(this, member));

    }


    public void deleteMember(String TAG, MemberEntity member) {
        // Only the member id is sent, through SmartApi.removeDevice. member must be non-null
        // because its id is read here.
        SmartApi.removeDevice(member.getMemberId(), TAG, new MemberDeleteCallback(this, member));

    }

    /**
     * Asks the server to make this member the main one. The reply goes to showMemberIdError.
     */
    public void modifyMemberId(String TAG, MemberEntity member) {
        SmartApi.setMainMember(member.getMemberId(), TAG, new MemberMainCallback(this, member));
    }

    public void syncMember(String TAG, MemberEntity member) {
        // The request goes out through SmartApi.addMember. MemberSyncCallback saves the member
        // locally and reports through showDeleteError.
        SmartApi.addMember(member, TAG, new MemberSyncCallback(this, member));

    }

    public void uploadMemberImage(String TAG, FormImageEntityForNew imageForm, MemberEntity member) {
        // On success the callback writes the returned URL onto member and then calls updateMember.
        SmartApi.uploadImage(imageForm, new MemberImageUploadCallback(this, member), TAG);
    }

    public void loadImage(String url, ImageView imageView) {
        // A null or empty url does nothing and leaves the view's current image as it is.
        if (!TextUtils.isEmpty(url)) {
            // The listener is installed on the shared loader before display, so whichever call ran
            // last has its listener in place.
            ImageLoader.getInstance().setListener(new ImageLoadErrorListener(this, ImageLoader.getInstance(), imageView, imageView));
            ImageLoader.getInstance().display(url, imageView);
        }
    }

}
