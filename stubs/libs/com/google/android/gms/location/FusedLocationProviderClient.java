// Stand-in for Google Play services' FusedLocationProviderClient (com.google.android.gms.location),
// written for this app: not the library's code. Play services are not here: the requests go to the
// framework's LocationManager (GPS and network providers with ACCESS_FINE_LOCATION, the network
// provider with only ACCESS_COARSE_LOCATION, none without either), and each location it delivers
// on the given Looper reaches the callback as a LocationResult. Robolectric's ShadowLocationManager
// can feed it (simulateLocation).
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {

    private final Context context;
    /** One LocationManager listener per provider: a listener can hold only one registration. */
    private final Map<LocationCallback, List<LocationListener>> listeners = new HashMap<>();

    FusedLocationProviderClient(@NonNull Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void requestLocationUpdates(@NonNull LocationRequest request, @NonNull final LocationCallback callback,
                                       @Nullable Looper looper) {
        removeLocationUpdates(callback);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return;
        Looper target = looper != null ? looper : Looper.getMainLooper();
        List<LocationListener> registered = new ArrayList<>();
        for (String provider : allowedProviders(manager)) {
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(@NonNull Location location) {
                    callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                }

                @Override
                public void onProviderEnabled(@NonNull String name) {
                }

                @Override
                public void onProviderDisabled(@NonNull String name) {
                }
            };
            try {
                manager.requestLocationUpdates(provider, Math.max(0, request.getInterval()), 0f, listener, target);
                registered.add(listener);
            } catch (SecurityException | IllegalArgumentException e) {
                // Not allowed or no such provider: like the fused client's failed task, nothing is thrown.
            }
        }
        if (!registered.isEmpty()) listeners.put(callback, registered);
    }

    public void removeLocationUpdates(@NonNull LocationCallback callback) {
        List<LocationListener> registered = listeners.remove(callback);
        if (registered == null) return;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return;
        for (LocationListener listener : registered) manager.removeUpdates(listener);
    }

    private List<String> allowedProviders(LocationManager manager) {
        List<String> wanted = new ArrayList<>();
        if (granted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            wanted.add(LocationManager.GPS_PROVIDER);
            wanted.add(LocationManager.NETWORK_PROVIDER);
        } else if (granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            wanted.add(LocationManager.NETWORK_PROVIDER);
        }
        wanted.retainAll(manager.getAllProviders());
        return wanted;
    }

    private boolean granted(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
