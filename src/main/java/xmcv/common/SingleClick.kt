@file:JvmName("SingleClick")

package xmcv.common

import android.os.SystemClock
import android.view.View

const val CLICK_INTERVAL = 500L

/**
 * A click listener that ignores clicks coming within interval ms of the last one it let through.
 */
fun <T : View> T.singleClick(interval: Long = CLICK_INTERVAL, block: (T) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= interval) {
            last = now
            block(this)
        }
    }
}

fun setOnClickListener(views: Array<View>, block: (View) -> Unit) {
    views.forEach { it.singleClick(block = block) }
}
