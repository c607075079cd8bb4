/*
 * Flips the ignore checkbox when its surrounding row is tapped, so the whole row acts as the
 * toggle.
 */
package com.cydavo.online;

import android.view.View;

class IgnoreToggleListener implements View.OnClickListener {
    final UpdateDialog dialog;

    IgnoreToggleListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.ignoreCheckBox.setChecked(!dialog.ignoreCheckBox.isChecked());
    }
}
