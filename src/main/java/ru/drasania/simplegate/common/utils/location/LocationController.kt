/*
 * Drives two location sources: fused provider updates, which arrive on the main looper and may be
 * emitted into the objects flow, and a LocationTracker, whose fixes go to registered listeners.
 * startTracker creates the tracker if needed, starts it, starts fused updates and asks for a quick
 * fix; stopTracker tears both down and clears listeners and the held location. Both paths drop
 * fixes with accuracy of 25 or more. The shared location field gates flow emission.
 */
package ru.drasania.simplegate.common.utils.location

import android.content.Context
import android.location.Location
import android.os.Looper

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LocationController(private val context: Context) {
    var tracker: LocationTracker? = null
    var location: Location? = null
    private var client: FusedLocationProviderClient? = null
    var date: Date? = null
    private val job = SupervisorJob()
    /**
     * Used only to emit into the flow off the main thread.
     */
    private val backgroundScope = CoroutineScope(Dispatchers.IO + job)
    private val _location: MutableStateFlow<Location?> = MutableStateFlow(null)
    val objects: StateFlow<Location?> = _location.asStateFlow()
    /**
     * Tracker fixes since the last reset; after 25 the tracker stops itself.
     */
    private var countUpdate = 0
    val onResultListeners: ArrayList<((Location) -> Unit)> = arrayListOf()
    /**
     * Builds a new client on each call.
     */
    fun start() {
        client = LocationServices.getFusedLocationProviderClient(context)
        client!!.requestLocationUpdates(
            getLocationRequest(),
            callback,
            Looper.getMainLooper()
        )
    }

    private fun stop() {
        client?.removeLocationUpdates(callback)
    }

    /**
     * False when no tracker exists.
     */
    fun isListening(): Boolean = tracker?.isListening() ?: false

    private val callback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(p0: LocationResult) {
            // Emits only when a location is already held, its accuracy value is not larger than
            // the new one's, and the new one is under 25.
            if (location != null && location?.accuracy!! <= p0.lastLocation!!.accuracy) {
                if (p0.lastLocation!!.accuracy < 25) {
                    backgroundScope.launch {
                        _location.emit(p0.lastLocation)
                    }
                    location = p0.lastLocation
                    System.out.println("location controller get location")
                }
            }
            super.onLocationResult(p0)
        }
    }

    private fun getLocationRequest(): LocationRequest {
        // An interval of zero asks for updates as often as possible; max wait caps batching at one
        // second.
        return LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(TimeUnit.SECONDS.toMillis(0))
            .setMaxWaitTime(TimeUnit.SECONDS.toMillis(1))
    }

    fun qucick() {
        tracker?.quickFix(context)
    }


    /**
     * A null listener is ignored; adding one resets the fix count, so the 25-fix budget restarts.
     */
    fun addListener(onResultListener: ((Location) -> Unit)? = null) {
        if (onResultListener != null) {
            countUpdate = 0
            onResultListeners.add(onResultListener)
        }
    }

    /**
     * Clears every listener, not just one.
     */
    fun removeListener() {
        countUpdate = 0
        location = null
        onResultListeners.clear()
    }

    /**
     * Does nothing if a tracker exists and, unlike startTracker, skips the quick fix.
     */
    fun relaunchTracker() {
        if (tracker == null) {
            createTracker()
            tracker?.startListening(context)
            start()
        }
    }

    fun stopTracker() {
        tracker?.stopListening()
        tracker = null
        location = null
        stop()
        countUpdate = 0
        onResultListeners.clear()
    }

    fun startTracker() {
        if (tracker == null) {
            createTracker()
        }
        tracker?.startListening(context)
        start()
        qucick()
    }

    private fun createTracker() {
        tracker = LocationTracker(500, 1.0F, true, true, true)
        tracker?.addListener(object : LocationTracker.Listener {
            override fun onLocationFound(_location: Location) {
                countUpdate++
                if (countUpdate <= 25) {
                    if (_location.accuracy < 25) {
                        location = _location
                        // Iterates over a copy, so listeners that add or clear listeners don't
                        // disturb the loop.
                        onResultListeners.toList().forEach {
                            it(_location)
                            location = null
                        }
                    }
                } else {
                    // On the 26th fix the count resets and everything is torn down.
                    countUpdate = 0
                    stopTracker()
                }
            }

            // Provider errors are ignored.
            override fun onProviderError(providerError: ProviderError) {
            }
        })
    }
}
