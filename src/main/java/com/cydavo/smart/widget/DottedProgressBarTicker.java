package com.cydavo.smart.widget;

/**
 * Moves the selected dot of DottedProgressBar one step along (wrapping at the end), redraws, and
 * runs again after the animation duration.
 */
class DottedProgressBarTicker implements Runnable {

    final DottedProgressBar progressBar;

    DottedProgressBarTicker(DottedProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        if (progressBar.dotCount > 0) {
            progressBar.selectedIndex = (progressBar.selectedIndex + 1) % progressBar.dotCount;
        }
        progressBar.invalidate();
        progressBar.handler.postDelayed(this, progressBar.animationDuration);
    }
}
