package com.github.tvbox.osc.util

import androidx.media3.common.util.UnstableApi
import com.github.tvbox.osc.ui.activity.LivePlayActivity

/**
 * Shows short messages over the live screen; the type picks the toast length as the screen does.
 */
@UnstableApi
object ToastHelper {

    @JvmStatic
    val TYPE_ERROR: Int
        get() = LivePlayActivity.errorToastType

    @JvmStatic
    fun getErrorType(): Int = LivePlayActivity.errorToastType

    @JvmStatic
    fun getWarningType(): Int = LivePlayActivity.warnToastType

    @JvmStatic
    fun showToast(type: Int, message: String) {
        LivePlayActivity.showToast(type, message)
    }

    @JvmStatic
    fun show(message: String) {
        LivePlayActivity.showToast(0, message)
    }
}
