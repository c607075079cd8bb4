// Stand-in for Google Play services' com.google.android.gms.fitness.FitnessActivities (not served here):
// activity names a Session is tagged with.
package com.google.android.gms.fitness;

public final class FitnessActivities {
    public static final String WALKING = "walking";
    public static final String RUNNING = "running";

    private FitnessActivities() {
    }
}
