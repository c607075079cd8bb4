/*
 * Callback for a screen that shows one chosen member entity.
 */
package com.cydavo.smart.presenter.view;

import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.presenter.base.BaseView;

public interface MemberSelectView extends BaseView {

    void showMember(MemberEntity entity);
}
