package com.cydavo.smart.widget;

import com.cydavo.smart.entities.MemberEntity;

/**
 * Receives the entry picked from MemberChooseView's popup list (placeholder entries included).
 */
public interface MemberPickListener {

    void onMemberPicked(MemberEntity member);
}
