/*
 * Opens a link from an activity through IntentUtils.openLink, as a plain call or an extension.
 */
package ru.drasania.simplegate.utils

import android.app.Activity

import ru.drasania.simplegate.common.utils.IntentUtils

fun openWeb(activity: Activity, link: String) = IntentUtils.openLink(activity, link)

@JvmName("openWebFrom")
fun Activity.openWeb(link: String) = openWeb(this, link)
