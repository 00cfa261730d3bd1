package androidx.constraintlayout.helper.widget

import android.view.View

/**
 * A task posted by the app; the kind picks the work done on the target (9: redraws a channel
 * row's loading bars so a running view starts stepping them).
 */
class a_2(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            9 -> (target as View).invalidate()
        }
    }
}
