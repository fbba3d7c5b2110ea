// Stand-in for Google Play services' LocationCallback (com.google.android.gms.location), written
// for this app: not the library's code. The app extends it and overrides onLocationResult.
package com.google.android.gms.location;

import androidx.annotation.NonNull;

public abstract class LocationCallback {

    public void onLocationResult(@NonNull LocationResult result) {
    }
}
