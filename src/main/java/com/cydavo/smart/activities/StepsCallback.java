package com.cydavo.smart.activities;

/**
 * Receives the step count that DailyStepsHandler takes from the step service (message 1), as
 * text.
 */
public interface StepsCallback {

    void update(String steps);
}
