/*
 * Base RecyclerView adapter for LivePlayActivity that shows a list of strings and keeps one
 * selected position, where -1 means none. Every row inflates the same layout into a BaseViewHolder
 * holding one TextView. Binding picks the text, its colour and the row background by comparing the
 * row's position with positions read through helpers. Each row gets a PositionClickListener bound
 * to that position. setSelectedPosition stores the new value, but refreshPosition only asks for
 * the affected rows to be redrawn, so the selection state must already be updated before it is
 * called.
 */
package com.github.tvbox.osc.ui.tv.CustomView

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.core.parser._u6e0u6e4u6e5u6e5
import androidx.core.math._u6e4u6e8u6e3u6e6
import androidx.emoji2.viewsintegration._u6dfu6e7u6e0u6e6u6e5
import androidx.interpolator.view.animation._u6e1u6e8u6e8u6e3
import androidx.media3.common.util.UnstableApi
import androidx.profileinstaller._u6dfu6e4u6e7u6e2u6e5
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.util._u6dfu6e2u6e1u6e4u6e0
import com.github.catvod.crawler.StringDecoder
import com.github.tvbox.osc.ui.activity.LivePlayActivity
import com.github.tvbox.osc.ui.adapter.PositionClickListener
import com.google.zxing.multi.qrcode._u6e0u6e7u6e8u6e2
import com.google.zxing.pdf417._u6e4u6e3u6e4u6e2
import com.google.zxing.pdf417.decoder.ec._u6dfu6e7u6e7u6e3u6e1
import com.tencent.smtt.utils.a._u6e0u6dfu6e3u6e3
import com.tencent.smtt.utils.a._u6e3u6e0u6e3u6e4
import com.thegrizzlylabs.sardineandroid.impl._u6e1u6dfu6e2u6e2
import contexts.ContextHelper
import holders.HolderAccess
import java.util.ArrayList
import kotlin.jvm.internal._u6dfu6dfu6e8u6e0u6e4
import okhttp3.internal.publicsuffix._u6e8u6e1u6e0u6e5
import probe.ProbeHelper
import selection.SelectionHelper
import views.ClickRegistrar
import views.SizeProvider
import xyz.doikki.videoplayer.exo._u6e0u6e3u6e2u6e4

@UnstableApi
abstract class BaseSelectionAdapter<T>(@JvmField val activity: LivePlayActivity, @JvmField val items: ArrayList<*>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * -1 stands for no selection; both redraw methods skip a position of -1.
     */
    @JvmField
    var selectedPosition = -1
    @JvmField
    var listener: OnItemSelectListener? = null

    // Interface for item selection
    interface OnItemSelectListener {
        fun onItemSelected(position: Int)

    }

    init {
        _u6e4u6e3u6e4u6e2.`_۟ۢۥۦ`(this, true)
    }

    abstract fun getItemLayoutId(): Int

    // Update the selected position and refresh the view
    fun setSelectedPosition(position: Int) {
        // The earlier position is read before the assignment, so the row that had the highlight
        // can be redrawn without it; read after, it would give the new value and leave the old row
        // highlighted.
        val oldPosition = SelectionHelper.selectedPosition(this)
        selectedPosition = position
        // Refresh the old selected item to remove the highlight effect
        if (oldPosition != -1) {
            _u6e0u6e3u6e2u6e4.`_۟ۦۢ`(this, oldPosition)
        }

        // Refresh the new selected item to add the highlight effect
        val newSelectedPosition = SelectionHelper.selectedPosition(this)
        // A -1 here means there is no row to redraw, as after setSelectedPosition(-1).
        if (newSelectedPosition != -1) {
            _u6e0u6e3u6e2u6e4.`_۟ۦۢ`(this, newSelectedPosition)

        }
    }



    open class BaseViewHolder(itemView: View) :RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder; the cast throws if the found view is not a TextView.
         */
        @JvmField
        val textView: TextView = _u6e0u6e4u6e5u6e5.`_ۣ۟۟ۨۤ`(itemView, 2131428090) as TextView
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is not used, so every row gets the same BaseViewHolder and layout.
        val view = _u6e3u6e0u6e3u6e4.`_۠ۡۢ۟`(_u6e1u6dfu6e2u6e2.`ۥۨۡ`(ContextHelper.context(parent)), 2131624026, parent, false)
        return BaseViewHolder(view)
    }



    final override fun getItemCount(): Int {
        val list = _u6e1u6e8u6e8u6e3.`_۟ۥۢۥۨ`(this)
        // A null list reports zero rows instead of failing.
        return if (list == null) 0 else SizeProvider.size(list)
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val baseViewHolder = holder as BaseViewHolder
        // Each entry is cast to String, so items must hold only strings or binding throws
        // ClassCastException.
        val datum = _u6e0u6dfu6e3u6e3.`ۦۤۨۨ`(_u6e1u6e8u6e8u6e3.`_۟ۥۢۥۨ`(this), position) as String

        // Check if the current item is the selected one and update the text color if necessary
        if (_u6dfu6e4u6e7u6e2u6e5.`_ۡ۠ۡۢ`(this) == position) {
            val textView = _u6e4u6e8u6e3u6e6.`_ۣۣ۟ۤ۠`(baseViewHolder)
            // The matching row shows the decoded prefix followed by the entry, in the colour the
            // helper returns for this adapter. The prefix data may be null when the companion's
            // probe check fails.
            val builder = StringBuilder(StringDecoder.decode(companionEncodedData(), 0, 2, 1500))
            _u6dfu6e7u6e7u6e3u6e1.`_۟۟ۢ۠`(builder, datum)
            _u6e8u6e1u6e0u6e5.`_۟ۧۢۡۨ`(textView, _u6dfu6e7u6e0u6e6u6e5.`_ۣۣ۟ۡۤ`(builder))
            val color = _u6dfu6e2u6e1u6e4u6e0.`_۠ۥۢۧ`(_u6e0u6e7u6e8u6e2.`_ۢۤۦۤ`(this))
            _u6dfu6dfu6e8u6e0u6e4.`_۟ۥۧۡۦ`(_u6e4u6e8u6e3u6e6.`_ۣۣ۟ۤ۠`(baseViewHolder), color)
        } else {
            _u6e8u6e1u6e0u6e5.`_۟ۧۢۡۨ`(_u6e4u6e8u6e3u6e6.`_ۣۣ۟ۤ۠`(baseViewHolder), datum)
            _u6dfu6dfu6e8u6e0u6e4.`_۟ۥۧۡۦ`(_u6e4u6e8u6e3u6e6.`_ۣۣ۟ۤ۠`(baseViewHolder), Color.WHITE)
        }

        // Set the background resource and text color based on whether the item is selected
        if (SelectionHelper.selectedPosition(this) == position) {
            // When this check and the earlier one match the same row, this white replaces the
            // colour set above, while the prefixed text stays.
            _u6dfu6dfu6e8u6e0u6e4.`_۟ۥۧۡۦ`(_u6e4u6e8u6e3u6e6.`_ۣۣ۟ۤ۠`(baseViewHolder), Color.WHITE)
            _u6e8u6e1u6e0u6e5.`_ۢۦۤ۟`(HolderAccess.itemView(baseViewHolder), 2131231168)
        } else {
            _u6e8u6e1u6e0u6e5.`_ۢۦۤ۟`(HolderAccess.itemView(baseViewHolder), 2131231167)
        }
        // A new listener is made on each bind, so it carries the position this holder shows now
        // rather than one from an earlier reuse.
        ClickRegistrar.setOnClickListener(HolderAccess.itemView(baseViewHolder), PositionClickListener(this, position, 2))
    }

    /**
     * The position doubles as the id, so an entry's id changes whenever it moves in the list.
     */
    final override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun setOnSelectListener(listener: OnItemSelectListener?) {
        this.listener = listener
    }

    /**
     * Unlike setSelectedPosition, this stores nothing. It redraws the row the helper reports and
     * the given row, so the new selection must already be recorded for the highlight to move.
     */
    fun refreshPosition(position: Int) {
        // Currently selected position
        val previouslySelectedPosition = _u6dfu6e4u6e7u6e2u6e5.`_ۡ۠ۡۢ`(this)

        // Check if the previously selected position is valid and update it
        if (previouslySelectedPosition != -1) {
            // Notify the adapter that the previously selected item has changed
            _u6e0u6e3u6e2u6e4.`_۟ۦۢ`(this, previouslySelectedPosition)
        }

        // Check if the new position is valid and update it
        if (position != -1) {
            // Notify the adapter that the newly selected item has changed
            _u6e0u6e3u6e2u6e4.`_۟ۦۢ`(this, position)
        }
    }

    open fun onSelectionChanged(selectedPosition: Int) {
        // Override in subclass if needed
    }


    companion object {
        /**
         * Two entries, handed out only while ProbeHelper.probe() is negative; otherwise callers
         * get null.
         */
        private val encodedData = shortArrayOf(10182, 1532)

        @JvmStatic
        fun companionEncodedData(): ShortArray? {
            if (ProbeHelper.probe() < 0) {
                return encodedData
            }
            return null
        }
    }
}
