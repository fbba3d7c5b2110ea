// Stand-in for Google Play services' LocationServices (com.google.android.gms.location), written
// for this app: not the library's code.
package com.google.android.gms.location;

import android.content.Context;

import androidx.annotation.NonNull;

public final class LocationServices {

    private LocationServices() {
    }

    @NonNull
    public static FusedLocationProviderClient getFusedLocationProviderClient(@NonNull Context context) {
        return new FusedLocationProviderClient(context);
    }
}
