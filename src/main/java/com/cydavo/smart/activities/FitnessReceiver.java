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
        // A null action makes this switch throw, so delivered intents need an action. Player and
        // mode broadcasts both refresh the state items from the device's mode.
        switch (action) {
            case "cydavo.intent.action.PLAYER_PLYER":
            case "cydavo.intent.action.PLAYER_NEXT_PRE":
                activity.updateStateView();
                break;
            default:
                activity.updateStateView();
                break;
        }


    }
}
