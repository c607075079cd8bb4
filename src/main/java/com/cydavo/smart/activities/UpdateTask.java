package com.cydavo.smart.activities;

/**
 * Moves MusicPlayerActivity's progress bar to the player's position once a second while the
 * screen is resumed.
 */
class UpdateTask implements Runnable {

    final MusicPlayerActivity activity;

    UpdateTask(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.musicPlayer != null) {
            activity.progressBar.setSelectProgress(activity.musicPlayer.getPosition(), false);
        }
        if (activity.resumed && activity.handler != null) {
            activity.handler.removeCallbacks(this);
            activity.handler.postDelayed(this, 1000);
        }
    }
}
