// Stand-in for Google Play services' LocationRequest (com.google.android.gms.location), written for
// this app: not the library's code. Holds the priority and intervals the app sets; the stand-in
// client uses the interval as LocationManager's minimum time between updates.
package com.google.android.gms.location;

import androidx.annotation.NonNull;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private int priority = PRIORITY_HIGH_ACCURACY;
    private long interval;
    private long maxWaitTime;

    private LocationRequest() {
    }

    @NonNull
    public static LocationRequest create() {
        return new LocationRequest();
    }

    @NonNull
    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    @NonNull
    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    @NonNull
    public LocationRequest setMaxWaitTime(long millis) {
        this.maxWaitTime = millis;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public long getInterval() {
        return interval;
    }

    public long getMaxWaitTime() {
        return maxWaitTime;
    }
}
