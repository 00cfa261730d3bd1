package com.github.tvbox.osc.ui.tv.live

import android.view.View
import android.widget.Toast

/**
 * A task run on the main thread for a view. Kind 2 shows the view as a toast and keeps that toast
 * in ToastUtil.toast.
 */
class ViewTask(private val view: View, private val kind: Int) : Runnable {

    override fun run() {
        if (kind == 2) {
            val toast = Toast(view.context.applicationContext)
            toast.view = view
            toast.duration = Toast.LENGTH_SHORT
            ToastUtil.toast = toast
            toast.show()
        }
    }
}
