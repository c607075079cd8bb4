/*
 * Reports the result of a member-list sync transaction through the owning task's reporter. A
 * commit stores result 1 and a rollback stores result 2, and both set the same completion flag.
 */
package com.cydavo.smart.sync;

import android.database.sqlite.SQLiteTransactionListener;

class MemberSyncListener implements SQLiteTransactionListener {
	
	final SyncMembersTask owner;
	
	MemberSyncListener(SyncMembersTask task) {
		owner = task;
	}

	@Override
	public void onBegin() {
		// do nothing	
	}

	@Override
	public void onCommit() {
		owner.reporter.putResult("result_get_member_list", 1);
		owner.reporter.putFlag("com.cydavo.koogeek.sync.member.list", true);
	}

	@Override
	public void onRollback() {
		owner.reporter.putResult("result_get_member_list", 2);
		owner.reporter.putFlag("com.cydavo.koogeek.sync.member.list", true);
	}

}
