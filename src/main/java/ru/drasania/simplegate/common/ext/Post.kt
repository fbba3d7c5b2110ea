/*
 * Posts a block to a view's queue and cancels it if the view detaches first. The runnable and an
 * attach-state listener refer to each other. Running the block unregisters the listener. Detaching
 * unregisters the listener, removes the pending runnable and calls the detach callback. The
 * runnable is returned so that callers can remove it themselves.
 */
package ru.drasania.simplegate.common.ext

import android.view.View

fun View.postSmart(
    delayStartMilliseconds: Long? = null,
    onRun: View.() -> Unit,
    onViewAttachedToWindow: (View.() -> Unit)? = null,
    onViewDetachedFromWindow: (View.() -> Unit)? = null
) =
    object : Runnable {
        // Kept so that run can unregister the listener once the block fires.
        var listener: View.OnAttachStateChangeListener? = null

        override fun run() {
            listener?.let { this@postSmart.removeOnAttachStateChangeListener(it) }
            this@postSmart.onRun()
        }
    }.let { runnable ->

        delayStartMilliseconds?.let { postDelayed(runnable, it) } ?: post(runnable)


        runnable.listener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(p0: View) {
                onViewAttachedToWindow?.invoke(p0)
            }

            override fun onViewDetachedFromWindow(p0: View) {
                // The listener removes itself, so the detach callback fires at most once per post.
                this@postSmart.removeOnAttachStateChangeListener(this)
                this@postSmart.removeCallbacks(runnable)
                onViewDetachedFromWindow?.invoke(p0)
            }
        }.also { this.addOnAttachStateChangeListener(it) }

        runnable
    }

fun View.postSmart(
    onRun: View.() -> Unit,
    onViewAttachedToWindow: View.() -> Unit
) = postSmart(null, onRun, onViewAttachedToWindow, null)

fun View.postSmart(
    onRun: View.() -> Unit
) = postSmart(null, onRun, null, null)

fun View.postSmart(
    delayStartMilliseconds: Long,
    onRun: View.() -> Unit
) = postSmart(delayStartMilliseconds, onRun, null, null)
