/*
 * Callback for a screen that shows a list of member entities.
 */
package com.cydavo.smart.presenter.view;

import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.presenter.base.BaseView;

import java.util.List;

public interface MemberListView extends BaseView {
    void showMembers(List<MemberEntity> arrList);
}
