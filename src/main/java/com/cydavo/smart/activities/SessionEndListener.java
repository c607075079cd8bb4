package com.cydavo.smart.activities;

import com.cydavo.login.SessionListener;

/**
 * End of a sign-in session request: either way the progress goes.
 */
class SessionEndListener implements SessionListener {
    final RegisterActivity activity;

    SessionEndListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.hideProgress();
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        activity.hideProgress();
    }
}
