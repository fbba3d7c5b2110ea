/*
 * Opens a link by starting an activity for the standard VIEW action with the parsed URI and no
 * extra options.
 */
package ru.drasania.simplegate.common.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.core.content.ContextCompat

class IntentUtils {
    companion object {
        fun openLink(activity: Activity, link: String) {
            val i = Intent("android.intent.action.VIEW", Uri.parse(link))
            ContextCompat.startActivity(activity, i, null)
        }
    }
}
