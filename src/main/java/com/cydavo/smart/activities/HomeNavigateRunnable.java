/*
 * Asks the shared activity stack to finish the activities above HomeActivity; SyncDataReceiver
 * posts this one second after it starts HomeActivity.
 */
package com.cydavo.smart.activities;

import com.cydavo.ttcom.view.activity.ActivityStack;

class HomeNavigateRunnable implements Runnable {
    final SyncDataReceiver receiver;

    HomeNavigateRunnable(SyncDataReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        ActivityStack.getInstance().finishActivitiesAbove(HomeActivity.class);
    }
}
