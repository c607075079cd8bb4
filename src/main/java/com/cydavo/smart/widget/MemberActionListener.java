package com.cydavo.smart.widget;

import com.cydavo.smart.entities.MemberEntity;

/**
 * Callbacks of SelectUserIndicator: a member tab or the add tab was tapped.
 */
public interface MemberActionListener {

    void onMemberPicked(MemberEntity memberEntity);

    void onAddMember();
}
