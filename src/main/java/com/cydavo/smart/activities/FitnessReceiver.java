package com.cydavo.smart.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The type Fitness receiver.
 */
class FitnessReceiver extends BroadcastReceiver {

    /**
     * The Activity.
     */
    final FitnessActivity activity;

    /**
     * Instantiates a new Fitness receiver.
     *
     * @param activity the activity
     */
    FitnessReceiver(FitnessActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // A null action makes this switch throw, so delivered intents need an action. Both player
        // actions refresh the player; any other action reselects the current tab.
        switch (action) {
            case "cydavo.intent.action.PLAYER_PLYER":
            case "cydavo.intent.action.PLAYER_NEXT_PRE":
                activity.updatePlayer();
                break;
            default:
                activity.selectTab(activity.currentTab);
                break;
        }


    }
}
