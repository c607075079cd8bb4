package com.cydavo.smart.login;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.app.SmartApplication;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.entities.MemberEntity;

import java.util.List;

/**
 * Keeps the local copy of the account's members in step with a change of main member the server
 * has accepted.
 */
public class AppManager {
    private static AppManager instance;

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    private AppManager() {
    }

    /**
     * Makes this member the main one: it gets isMain 1, every other member of the account 0, each
     * written to t_member, and it becomes the settings' current member. Home hears of it as of the
     * other member changes (USER_DATA_CHANGE).
     */
    public void updateMainMember(MemberEntity member) {
        if (member == null) {
            return;
        }
        MemberDao dao = new MemberDao();
        List<MemberEntity> members = dao.queryAll();
        if (members != null) {
            for (MemberEntity item : members) {
                if (item.getMemberId() != member.getMemberId() && item.getIsMain() == 1) {
                    item.setIsMain(0);
                    dao.saveOrUpdate(item);
                }
            }
        }
        member.setIsMain(1);
        dao.saveOrUpdate(member);
        AppSettings.getInstance().setMember(member);
        LocalBroadcastManager.getInstance(SmartApplication.getInstance())
                .sendBroadcast(new Intent("koogeek.intent.action.USER_DATA_CHANGE"));
    }
}
