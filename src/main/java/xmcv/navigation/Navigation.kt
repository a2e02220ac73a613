/*
 * Kotlin extensions that Java code sees as the class Navigation. launchActivity turns the map into
 * a Bundle. When the context is not an activity, it adds FLAG_ACTIVITY_NEW_TASK, which
 * startActivity needs from such contexts.
 */
@file:JvmName("Navigation")

package xmcv.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * Starts an activity with the map's entries as its extras.
 */
@JvmOverloads
fun Context.launchActivity(clazz: Class<*>, extras: Map<String, Any?>? = null) {
    val intent = Intent(this, clazz)
    // bundleOf throws for a value type that a Bundle cannot hold.
    extras?.let { intent.putExtras(bundleOf(*it.toList().toTypedArray())) }
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
}

@JvmOverloads
fun Fragment.openActivity(clazz: Class<*>, extras: Map<String, Any?>? = null) {
    requireContext().launchActivity(clazz, extras)
}
