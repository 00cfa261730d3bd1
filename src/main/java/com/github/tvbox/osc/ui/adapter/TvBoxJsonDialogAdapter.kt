/*
 * Lists address items, each row having a title and a copy icon. Clicking the copy icon puts the
 * item's liveUrl on the clipboard. Clicking the title adds the item to the AddressStore address
 * book unless it is already there. Focusing either view scrolls the activity's jsonRecyclerView to
 * that row. The service name, clip label and toast texts come from getMsg calls on encodedData.
 * activity must be set before rows are created. addressItems must be set before rows are bound or
 * clicked.
 */
package com.github.tvbox.osc.ui.adapter

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.github.tvbox.osc.bean.AddressItem
import com.github.tvbox.osc.ui.activity.LivePlayActivity
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView
import com.github.tvbox.osc.util.ToastHelper

import java.util.ArrayList

@SuppressLint("UnsafeOptInUsageError")
class TvBoxJsonDialogAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    /**
     * Null gives zero rows. Bind and click read it with a non-null assertion.
     */
    var addressItems: ArrayList<AddressItem>? = null
    /**
     * Read only in onCreateViewHolder, for the display density.
     */
    var activity: LivePlayActivity? = null

    companion object {
        /**
         * Read only through getMsg, and each call in onClick passes its own arguments.
         */
        private val encodedData = shortArrayOf(23133, 27220, 21775, -31140, -29683, -28246, 21944, -28729, 22998, -31831, 22067, 20633, 23785, 32057, 24525, -27720, -2867, -32714, 22846, -26100, 21196, 26170, 22881, 541, 530, 535, 526, 540, 529, 543, 524, 538, 863, 846, 851, 863, 23283, 24076, 21815, 20523, 23312, 20503, -31741, -2518, -32047, -26389, 27798, 20523, 23312, 27440, -26389, 27798, 27509, 22054, 31850, -25020, 22699, 20523, 23312, -2518, -25537, -32055, 18119, 26953, -2500)
    }

    /**
     * One holder listens for focus on both its title and its copy icon.
     */
    inner class MyViewHolder : RecyclerView.ViewHolder, View.OnFocusChangeListener {
        var title: TextView? = null
        var copyIcon: ImageView? = null

        constructor(view: View) : super(view)

        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                val recyclerView: CustomRecyclerView = LivePlayActivity.getInstance().jsonRecyclerView
                // The scroll is started only when the list is idle and not computing layout, so it
                // never overlaps another scroll or a layout pass.
                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.isComputingLayout) {
                    recyclerView.smoothScrollToPosition(adapterPosition)
                }
                val titleView = title
                // Only the title gets the marquee; focus on the copy icon just scrolls.
                if (v === titleView) {
                    titleView!!.ellipsize = TextUtils.TruncateAt.MARQUEE
                }
            }
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return addressItems?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(2131624011, parent, false)
        val holder = MyViewHolder(root)
        // The views are looked up once per holder; binding only changes tags, text and listeners.
        holder.title = root.findViewById(2131428133)
        val copyIcon = root.findViewById<ImageView>(2131428131)
        holder.copyIcon = copyIcon
        copyIcon.setImageResource(2131230986)
        copyIcon.scaleType = ImageView.ScaleType.CENTER_INSIDE
        holder.title!!.onFocusChangeListener = holder
        copyIcon.onFocusChangeListener = holder

        // 6dp padding, rounded to pixels
        val p = (activity!!.resources.displayMetrics.density * 6.0f + 0.5f).toInt()
        copyIcon.setPadding(p, p, p, p)

        return holder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        val holder = viewHolder as MyViewHolder
        val position = holder.adapterPosition
        // the position is read back from the tag in onClick
        val title = holder.title
        // Both views carry the same position tag, so onClick can find the item whichever one was
        // clicked.
        title!!.tag = position
        val copyIcon = holder.copyIcon
        copyIcon!!.tag = position
        title.text = addressItems!![position].name
        // -1 makes the marquee repeat without limit.
        title.marqueeRepeatLimit = -1
        title.ellipsize = TextUtils.TruncateAt.MARQUEE
        // The adapter is the single click listener for both views, and onClick tells them apart by
        // view ID.
        title.setOnClickListener(this)
        copyIcon.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        val id = view.id
        val position = view.tag as Int
        val list = addressItems

        if (id == 2131428131) {
            // Any exception thrown while copying is caught and shown as an error toast, with the
            // exception message appended.
            try {
                val url = list!![position].liveUrl
                val cmb = view.context.getSystemService(getMsg(encodedData, 23, 9, 638)) as ClipboardManager
                cmb.setPrimaryClip(
                    ClipData.newPlainText(
                        getMsg(encodedData, 32, 4, 811),
                        url
                    )
                )
                ToastHelper.showToast(0, getMsg(encodedData, 36, 3, 1793))
            } catch (e: Exception) {
                val message = StringBuilder(getMsg(encodedData, 39, 26, 2342)).append(e.message).toString()
                ToastHelper.showToast(ToastHelper.getErrorType(), message)
            }
        } else if (id == 2131428133) {
            val item = list!![position]
            // contains relies on AddressItem equality. A duplicate gives a warning toast and is
            // not added again.
            if (!AddressStore.getInstance().addressBook.data.items.contains(item)) {
                AddressStore.getInstance().addressBook.add(item)
                ToastHelper.showToast(0, getMsg(encodedData, 0, 8, 1967))
            } else {
                val message = getMsg(encodedData, 8, 15, 3009)
                ToastHelper.showToast(ToastHelper.getWarningType(), message)
            }
        }
    }
}
