/*
 * Starts InstrumentPanelView's gauge animator when run, and does nothing if the view holds no
 * animator at that moment.
 */
package com.cydavo.smart.widget;

/**
 * Starts the delayed gauge animation of InstrumentPanelView.
 */
class PanelStartRunnable implements Runnable {

    final InstrumentPanelView panelView;

    PanelStartRunnable(InstrumentPanelView panelView) {
        this.panelView = panelView;
    }

    @Override
    public void run() {
        if (panelView.animator != null) {
            panelView.animator.start();
        }
    }
}
