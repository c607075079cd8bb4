package com.cydavo.smart.presenter.view;

import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.presenter.base.BaseView;

import java.util.List;

/**
 * showMemberIdError takes a boxed Integer, so its code can be null, unlike the int codes of the
 * other error methods. Delete errors have their own method.
 */
public interface MemberView extends BaseView {

    /**
     * 显示会员
     *
     * @param errorCode
     * @param errorMsg
     * @param entity        会员
     */
    void showMember(int errorCode, String errorMsg, MemberEntity entity);

    /**
     * 显示会员ID错误
     *
     * @param errorCode
     * @param errorMsg
     */
    void showMemberIdError(Integer errorCode, String errorMsg);

    /**
     * 显示会员
     *
     * @param arrList
     */
    void showMembers(List<MemberEntity> arrList);

    /**
     * 显示错误
     *
     * @param errorCode
     * @param errorMsg
     */
    void showError(int errorCode, String errorMsg);

    /**
     * 删除错误
     *
     * @param errorCode
     * @param msg
     */
    void showDeleteError(int errorCode, String msg);
}
