/*
 * Keeps a running shake count and passes the current value to every added CountListener on each
 * shake and on reset.
 */
package com.cydavo.sensor;

import java.util.ArrayList;

/**
 * Counts shakes and notifies the count listeners
 */
public class ShakeCounter implements ShakeListener {

    private int count = 0;
    private float level = 0.0f;


    private ArrayList<CountListener> countListeners = new ArrayList<CountListener>();



    public ShakeCounter() {

        // Runs while the listener list is still empty, so this call reaches no one.
        notifyListeners();
    }

    /**
     * Changes the count without notifying the listeners.
     */
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void onShake() {
        count++;
        notifyListeners();
    }

    /**
     * Announces the current count again without changing it.
     */
    public void reset() {
        notifyListeners();
    }




    public void addCountListener(CountListener countListener){
        countListeners.add(countListener);
    }

    public void notifyListeners(){
        for(CountListener listener : countListeners){
            listener.onCountChanged(count);
        }
    }


}
