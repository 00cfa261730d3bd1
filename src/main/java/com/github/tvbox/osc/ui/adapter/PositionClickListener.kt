package com.github.tvbox.osc.ui.adapter

import android.view.View
import androidx.media3.common.util.UnstableApi
import com.github.tvbox.osc.ui.tv.CustomView.BaseSelectionAdapter

/**
 * Click on a row of a selection list (kind 2): marks the row's position as selected, lets the
 * adapter apply it and tells the adapter's listener.
 */
@UnstableApi
class PositionClickListener(private val adapter: Any?, private val position: Int, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if (kind == 2) {
            val selection = adapter as BaseSelectionAdapter<*>
            selection.setSelectedPosition(position)
            selection.onSelectionChanged(position)
            selection.listener?.onItemSelected(position)
        }
    }
}
