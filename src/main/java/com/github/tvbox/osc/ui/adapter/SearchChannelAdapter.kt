/*
 * Shows channel search results as a focusable list of rows and starts playback of the chosen
 * channel. onCreateViewHolder builds rows from item_line_live, onBindViewHolder fills them from
 * the LiveChannelItem entries in items, and each holder restyles its row when focus changes. A
 * click notifies the optional listener and maps the shown channel number to a playback index. If
 * that channel is already playing it shows a toast; otherwise it hands the index to the activity
 * and dismisses the search dialog.
 */
package com.github.tvbox.osc.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.RecyclerView
import com.github.tvbox.osc.R
import com.github.tvbox.osc.bean.LiveChannelItem
import com.github.tvbox.osc.ui.activity.LivePlayActivity
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView
import com.github.tvbox.osc.util.LiveConfig
import com.github.tvbox.osc.util.LivePlayState
import com.github.tvbox.osc.util.LiveSearchPanel
import com.github.tvbox.osc.util.LiveStyle
import com.github.tvbox.osc.util.StringDecoder
import com.github.tvbox.osc.util.ToastHelper
import java.util.ArrayList

@UnstableApi
class SearchChannelAdapter(val activity: LivePlayActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    private val keyTable = shortArrayOf(-27401, -25547, 29346, -3204)
    /**
     * Entries are typed Any but are cast to LiveChannelItem on bind and on click, so any other
     * type throws ClassCastException.
     */
    val items = ArrayList<Any>()
    @JvmField var onItemClickListener: setOnSelectListener? = null
    /**
     * Shared by all holders: the first holder constructed creates it, and each holder resets its
     * text size before using its paint to measure the number column.
     */
    var placeholderView: TextView? = null

    /**
     * Acts as its own focus and click listener, so every row restyles itself and handles its own
     * selection.
     */
    inner class MyViewHolder(root: View) : RecyclerView.ViewHolder(root), View.OnFocusChangeListener, View.OnClickListener {
        
        private val keyTable = shortArrayOf(3140, 3143, 3142, 3137, -27863, -25621, 30076, 22090, 22808, 20606,
            -2892, -32689, -32165, 20606, 24502, 28437, 28294, -2887)
        val container: LinearLayout
        val titleView: TextView
        val nameView: TextView
        val subtitleView: TextView
        val iconView: ImageView

        init {
            container = root.findViewById(R.id.container)
            titleView = root.findViewById(R.id.title)
            nameView = root.findViewById(R.id.name)
            subtitleView = root.findViewById(R.id.subtitle)
            iconView = root.findViewById(R.id.iconView)
            
            if (placeholderView == null) {
                placeholderView = TextView(activity)
            }
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so LiveStyle.textSize is read as pixels.
            placeholderView!!.setTextSize(0, LiveStyle.textSize)
            val params = container.layoutParams
            val paint = placeholderView!!.paint
            StringDecoder.decode(keyTable, 0, 4, 3189)
            // Size the number column to the width of the sample text
            params.width = paint.measureText("\u53f7\u5bbd0").toInt()
            container.layoutParams = params
            
            // Relies on root already having layout params, which inflating against the parent in
            // onCreateViewHolder provides.
            val layoutParams = root.layoutParams
            layoutParams.height = LiveStyle.itemHeight
            root.layoutParams = layoutParams
            root.onFocusChangeListener = this
            root.setOnClickListener(this)
        }

        /**
         * A focused row gets the focused background and marquee text. Losing focus reverts to end
         * ellipsis, the normal background and a dimmer subtitle.
         */
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            val position = bindingAdapterPosition
            val recyclerView: CustomRecyclerView = LiveSearchPanel.binding.channelList
            if (hasFocus) {
                nameView.setTextColor(LiveStyle.textColor)
                subtitleView.setTextColor(LiveStyle.textColor)
                itemView.setBackgroundColor(LiveStyle.focusedBackground)
                nameView.ellipsize = TextUtils.TruncateAt.MARQUEE
                subtitleView.ellipsize = TextUtils.TruncateAt.MARQUEE
                // Scrolls only when the list is idle (state 0 is SCROLL_STATE_IDLE) and not
                // computing layout, because changing scroll position during layout passes throws.
                if (recyclerView.scrollState == 0 && !recyclerView.isComputingLayout) {
                    recyclerView.scrollToPosition(position)
                }
            } else {
                nameView.setTextColor(LiveStyle.textColor)
                subtitleView.setTextColor(LiveStyle.dimTextColor)
                itemView.setBackgroundColor(LiveStyle.normalBackground)
                nameView.ellipsize = TextUtils.TruncateAt.END
                subtitleView.ellipsize = TextUtils.TruncateAt.END
            }
        }

        override fun onClick(v: View?) {
            val position = bindingAdapterPosition
            val listener = onItemClickListener
            if (listener != null) {
                // The listener fires before any check, so it runs even when the channel turns out
                // to be already playing.
                listener.getPosition()
            }
            val channel = items[position] as LiveChannelItem
            var channelIndex = channel.channelNumber
            // With the shift on, a shown number of 5 is played as index 4.
            if (LiveConfig.shiftChannelIndex) {
                channelIndex--
            }
            // Picking the channel already playing shows a message and leaves the search dialog
            // open.
            if (LivePlayState.isCurrentChannel(channelIndex)) {
                val message = StringDecoder.decode(keyTable, 4, 14, 3000)
                ToastHelper.show(message)
                return
            }
            val sourceIndex = channel.sourceIndex
            activity.playChannel(channelIndex, false)
            LivePlayState.searchDialog.dismiss()
        }
    }

    fun setOnItemClickListener(listener: setOnSelectListener?) {
        onItemClickListener = listener
    }

    /** Replaces the rows with [list] and redraws them. */
    fun setNewData(list: List<Any>) {
        items.clear()
        items.addAll(list)
        // Rebinds every row, since no per-item change information is kept.
        notifyDataSetChanged()
    }

    /**
     * Declared as a fun interface so a Kotlin lambda can be passed to setOnItemClickListener.
     */
    fun interface setOnSelectListener {
        fun getPosition()
    }

    init {
        setHasStableIds(true)
    }

    /**
     * Ids equal positions, so an id names a slot rather than a channel; after setNewData the same
     * id may stand for a different channel.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_line_live, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MyViewHolder
        val channel = items[position] as LiveChannelItem
        // Hides the whole number column, whose width each holder set when it was created.
        viewHolder.container.visibility = if (LiveConfig.hideChannelNumber) View.GONE else View.VISIBLE
        // Resets ellipsis because a recycled holder may still carry marquee from having focus.
        viewHolder.nameView.ellipsize = TextUtils.TruncateAt.END
        viewHolder.subtitleView.ellipsize = TextUtils.TruncateAt.END
        viewHolder.titleView.text = channel.channelNumber.toString()
        viewHolder.nameView.text = channel.name
        // The subtitle is a decoded prefix followed by the channel's source count.
        viewHolder.subtitleView.text = StringDecoder.decode(keyTable, 0, 4, 3174) + channel.sourceCount

        // Visibility is set on both branches so a recycled row never keeps a previous row's icon
        // state.
        if (LiveConfig.showChannelLogo) {
            activity.loadIcon(channel, viewHolder.iconView, false)
            viewHolder.iconView.visibility = View.VISIBLE
        } else {
            viewHolder.iconView.visibility = View.GONE
        }
    }
}
