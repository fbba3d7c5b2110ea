/*
 * Turns LocationManager updates into Listener callbacks from up to three providers chosen by the
 * constructor flags. startListening registers one shared LocationListener with each selected,
 * enabled provider and reports each disabled one as a ProviderError; stopListening unregisters it.
 * quickFix needs no registration and replays cached fixes.
 */
package ru.drasania.simplegate.common.utils.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

class LocationTracker(
    private val minTimeBetweenUpdates: Long,
    private val minDistanceBetweenUpdates: Float,
    private val shouldUseGPS: Boolean,
    private val shouldUseNetwork: Boolean,
    private val shouldUsePassive: Boolean
) {
    interface Listener {
        fun onLocationFound(location: Location)
        fun onProviderError(providerError: ProviderError)
    }

    private val listeners = arrayListOf<Listener>()
    private var locationManager: LocationManager? = null
    private var listening = false

    /**
     * Iterates a snapshot copy, so a listener added from inside a callback does not disturb the
     * loop in progress.
     */
    private val locationListener = LocationListener { location ->
        listeners.toList().forEach { it.onLocationFound(location) }
    }

    fun isListening(): Boolean = listening

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    /**
     * Order is GPS, network, passive; a false flag makes takeIf yield null, which listOfNotNull
     * drops, so GPS plus passive gives [gps, passive].
     */
    private fun providers() = listOfNotNull(
        LocationManager.GPS_PROVIDER.takeIf { shouldUseGPS },
        LocationManager.NETWORK_PROVIDER.takeIf { shouldUseNetwork },
        LocationManager.PASSIVE_PROVIDER.takeIf { shouldUsePassive }
    )

    @SuppressLint("MissingPermission")
    fun startListening(context: Context) {
        if (listening) return
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationManager = manager
        providers().forEach { provider ->
            if (manager.isProviderEnabled(provider)) {
                manager.requestLocationUpdates(
                    provider,
                    minTimeBetweenUpdates,
                    minDistanceBetweenUpdates,
                    locationListener,
                    Looper.getMainLooper()
                )
            } else {
                listeners.toList().forEach { it.onProviderError(ProviderError("Provider $provider is disabled")) }
            }
        }
        // Set after the loop whatever the providers' state, so even with every provider disabled a
        // second call returns early until stopListening.
        listening = true
    }

    fun stopListening() {
        // Null before any startListening call, in which case only the flag is reset.
        locationManager?.removeUpdates(locationListener)
        listening = false
    }

    @SuppressLint("MissingPermission")
    fun quickFix(context: Context) {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Skips the isProviderEnabled check, and each provider with a cached fix gives its own
        // callback, so listeners may get up to three locations.
        providers().forEach { provider ->
            manager.getLastKnownLocation(provider)?.let { location ->
                listeners.toList().forEach { it.onLocationFound(location) }
            }
        }
    }
}
