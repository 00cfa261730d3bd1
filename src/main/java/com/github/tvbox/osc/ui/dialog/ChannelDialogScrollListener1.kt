/*
 * Scroll listener that hands its dialog to ScrollHelper.onScrolled on every scroll-state change,
 * after the superclass handler runs.
 */
package com.github.tvbox.osc.ui.dialog

import androidx.core.transition._u6dfu6e3u6e3u6e4u6e1
import androidx.recyclerview.widget.RecyclerView
import scroll.ScrollHelper

class ChannelDialogScrollListener1(
    private val dialog: ChannelDialog
) : RecyclerView.OnScrollListener() {

    /**
     * newState is not inspected, so idle, dragging and settling changes all trigger the same call.
     */
    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int
    ) {
        super.onScrollStateChanged(recyclerView, newState)
        ScrollHelper.onScrolled(dialogOf(this))
    }

    companion object {
        // Returns the owning dialog, or null when the guard check fails.
        @JvmStatic
        fun dialogOf(o: Any?): ChannelDialog? =
            if (_u6dfu6e3u6e3u6e4u6e1.`_۟ۦۡۤۨ`() >= 0) (o as ChannelDialogScrollListener1).dialog else null
    }
}
