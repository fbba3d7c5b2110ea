package ru.drasania.simplegate.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Запускает подписку на [collect], когда [LifecycleOwner] переходит в STARTED,
 * и автоматически отменяет корутину, когда он покидает STARTED (т.е. когда UI не видим).
 */
inline fun <T> Flow<T>.collectWhileStarted(
    lifecycleOwner: LifecycleOwner,
    crossinline action: suspend (T) -> Unit
) {
    // The observer stays registered for the owner's lifetime, so each new STARTED period collects
    // the flow again from the beginning.
    object : DefaultLifecycleObserver {
        private var job: Job? = null

        /**
         * If the owner is already STARTED when this runs, addObserver replays onStart at once, so
         * collection begins immediately.
         */
        init {
            lifecycleOwner.lifecycle.addObserver(this)
        }

        override fun onStart(owner: LifecycleOwner) {
            // A new job is launched on every start; the previous one was cancelled in onStop, so
            // at most one collector runs at a time.
            job = owner.lifecycleScope.launch {
                collect { action(it) }
            }
        }

        override fun onStop(owner: LifecycleOwner) {
            job?.cancel()
            // Clearing the job makes a repeated onStop a no-op.
            job = null
        }
    }
}
