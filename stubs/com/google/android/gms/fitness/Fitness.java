// Stand-in for Google Play services' com.google.android.gms.fitness.Fitness (not served here): the Fit APIs
// a GoogleApiClient is built with, and their entry points. The stand-in's clients never connect, so every
// call finishes with Status.API_NOT_CONNECTED.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Api;

public final class Fitness {
    public static final Api<Void> HISTORY_API = new Api<>("Fitness.HISTORY_API");
    public static final Api<Void> SESSIONS_API = new Api<>("Fitness.SESSIONS_API");
    public static final HistoryApi HistoryApi = new UnconnectedFitnessApi();
    public static final SessionsApi SessionsApi = new UnconnectedFitnessApi();

    private Fitness() {
    }
}
