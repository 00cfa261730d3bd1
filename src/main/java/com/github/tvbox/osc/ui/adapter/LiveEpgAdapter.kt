/*
 * Fills a RecyclerView with program-guide entries from the shared companion list epgList, giving
 * each row a title, a time range and a status line. The payload-aware onBindViewHolder styles each
 * row by comparing it with focusIndex, comparing the date index from currentEpg() with
 * todayIndex(), and checking whether a channel item has been chosen, which channelSelected and
 * ChannelDialog.lastChannelItemIndex record. refreshSelection, selectChannel and clearSelection
 * change that state, then call notifyItemChanged on the old and new rows so they rebind. Companion
 * helpers read the same list to format times, find the entry covering the current clock time, and
 * match a stored appointment to a row.
 */
package com.github.tvbox.osc.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.RecyclerView
import com.github.tvbox.osc.R
import com.github.tvbox.osc.bean.Appoint
import com.github.tvbox.osc.bean.LiveChannelItem
import com.github.tvbox.osc.ui.activity.LivePlayActivity
import com.github.tvbox.osc.ui.dialog.ChannelDialog
import com.github.tvbox.osc.ui.tv.live.Epginfo
import com.github.tvbox.osc.ui.tv.live.Setting
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

@UnstableApi
class LiveEpgAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Called by MyViewHolder.onClick with the row's binding position; onClick dereferences it with
     * !!, so it has to be set before any row can be clicked.
     */
    var itemClickListener: setOnSelectListener? = null
    /**
     * Passed to isPlayable and highlightColor while binding; may be null.
     */
    var livePlayActivity: LivePlayActivity? = null
    /**
     * Rows before this index get the past-entry text, this row gets the highlight text, and later
     * rows get appointment status; -1 turns off the status-line logic in binding.
     */
    var focusIndex: Int = 0
    var selectedPosition: Int = 0
    /**
     * Its isPlayable result decides whether past rows show their status line; null counts as not
     * playable.
     */
    var channelItem: LiveChannelItem? = null

    /**
     * The old selection is saved before it is overwritten, so both rows rebind. The text for the
     * new index is start time, separator, end time, separator, title, sent to
     * ChannelDialog.showText with duration 0 when switching channels and messageDuration()
     * otherwise. index must be a valid epgList index because it is read directly.
     */
    fun refreshSelection(index: Int, isChannelSwitching: Boolean) {
        val oldSelectedPosition = selectedPosition
        selectedPosition = index
        // -1 means no row, so there is nothing to redraw.
        if (oldSelectedPosition != -1) {
            notifyItemChanged(oldSelectedPosition)
        }
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition)
        }
        val infoText = (epgList[selectedPosition].startTime()
                + decodeText(encodedTable, 32, 1, 966)
                + epgList[selectedPosition].endTime()
                + decodeText(encodedTable, 33, 1, 2469)
                + epgList[selectedPosition].title())
        if (isChannelSwitching) ChannelDialog.showText(0, decodeText(encodedTable, 34, 5, 424) + infoText) else ChannelDialog.showText(
            messageDuration(),
            decodeText(encodedTable, 39, 5, 1129) + infoText
        )
    }

    /**
     * Rebinds the row that lastChannelItemIndex pointed at, then resets it to -1, so binding falls
     * back to the branch for no chosen channel.
     */
    fun clearSelection() {
        channelSelected = false
        val oldChannelItemIndex = ChannelDialog.lastChannelItemIndex
        if (oldChannelItemIndex != -1) notifyItemChanged(oldChannelItemIndex)
        ChannelDialog.lastChannelItemIndex = -1
    }

    /**
     * Records the current date index and the chosen row in ChannelDialog, then rebinds the new,
     * previous and focused rows. Example: previous 2, new 5, focus 7 notifies rows 5, 2 and 7.
     */
    fun selectChannel(index: Int) {
        if (index == -1) return
        channelSelected = true
        val oldChannelItemIndex = ChannelDialog.lastChannelItemIndex
        ChannelDialog.lastEpgIndex = currentEpg()
        ChannelDialog.lastChannelItemIndex = index
        if (index != -1) notifyItemChanged(index)
        if (oldChannelItemIndex != -1) notifyItemChanged(oldChannelItemIndex)
        if (focusIndex != -1) notifyItemChanged(focusIndex)
    }


    /**
     * The count follows the shared epgList, so the adapter needs a notify call after that list
     * changes.
     */
    override fun getItemCount(): Int {
        return epgList.size
    }

    /**
     * Left empty because the payload overload below is overridden and does all the binding;
     * RecyclerView calls that overload when it binds a row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder{
        val inflater = LayoutInflater.from(parent.context)
        return MyViewHolder(inflater.inflate(R.layout.item_live_epg, parent, false))
    }

    fun setOnItemClickListener(listener: setOnSelectListener?) {
        itemClickListener = listener
    }

    /**
     * A single-method interface, so a lambda can be passed to setOnItemClickListener.
     */
    fun interface setOnSelectListener {
        fun onSelect(position: Int)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any?>
    ) {
        // The holder's current binding position is used instead of the position parameter.
        val position = holder.getBindingAdapterPosition()
        val epginfo = epgList[position]
        val epgTitle = epginfo.title()
        // Kept so that it can also be written into epgTimeView when this row is the chosen one.
        val timeRange = epginfo.startTime() + decodeText(encodedTable, 44, 3, 2217) + epginfo.endTime()

        var textPrimary = titleOf(holder).apply { setText(epgTitle) }
        var textSecondary =
            detailOf(holder).apply { setText(timeRange) }
        var textTertiary = statusOf(holder)

        // Colors and ellipsize are reset first because views are recycled, and each later branch
        // overrides only some properties.
        textPrimary.setTextColor(normalTextColor())
        textPrimary.ellipsize = TextUtils.TruncateAt.END
        textSecondary.setTextColor(normalTextColor())
        // Number of channels in the current group; the guard below needs currentChannel() to be
        // below it.
        var size = context().getChannels(currentGroup()).size
        val tempallow = epgList.isEmpty()
        val tempindex = epginfo.index()
        // Status logic runs only when the list has entries, a focus is set, and the group and
        // channel are set and in range; otherwise the status line is hidden.
        if (!tempallow && focusIndex != -1 && currentGroup() != -1 && currentChannel() != -1 && currentChannel() < size) {
            val item = channelItem
            val activity = livePlayActivity
            val currentDateEqual = item != null && item.isPlayable(activity)
            val currentDate = currentEpg()
            val today = todayIndex()
            // Three cases by date index: today is judged against focusIndex, an earlier day shows
            // the past text, and a later day shows appointment status.
            if (currentDate == today) {
                if (focusIndex == position) {
                    textTertiary.visibility = View.VISIBLE
                    textTertiary.setTextColor(highlightColor(activity))
                    textTertiary.setText(decodeText(encodedTable, 49, 2, 2633))
                    textPrimary.ellipsize = TextUtils.TruncateAt.MARQUEE
                } else {
                    // Example: with focusIndex 4, rows 0 to 3 take this branch and show the same
                    // text as earlier days, but only when the channel is playable; rows 5 and up
                    // take the appointment branch.
                    if (focusIndex > position) {
                        textTertiary.setTextColor(-1)
                        textTertiary.setText(decodeText(encodedTable, 47, 2, 1393))
                        textTertiary.visibility =
                            if (currentDateEqual) View.VISIBLE else View.GONE
                    } else {
                        textTertiary.visibility = View.VISIBLE
                        textTertiary.setTextColor(-1)
                        textTertiary.setTag(position)
                        applyEpgStatus(textTertiary, position)
                    }
                }
            } else if (currentDate < today) {
                textTertiary.setTextColor(-1)
                textTertiary.setText(decodeText(encodedTable, 47, 2, 1393))
                textTertiary.visibility = if (currentDateEqual) View.VISIBLE else View.GONE
            } else {
                textTertiary.visibility = View.VISIBLE
                textTertiary.setTextColor(-1)
                textTertiary.setTag(position)
                applyEpgStatus(textTertiary, position)
            }
            // Color pass layered on top. With no channel chosen, only the focused row of today is
            // highlighted.
            if (!channelSelected) {
                if (currentEpg() == today && focusIndex == position) {
                    textPrimary.setTextColor(highlightColor(activity))
                    textSecondary.setTextColor(highlightColor(activity))
                    textTertiary.setTextColor(highlightColor(activity))
                    textPrimary.ellipsize = TextUtils.TruncateAt.MARQUEE
                    textTertiary.setText(decodeText(encodedTable, 49, 2, 2633))
                }
            } else {
                // With a channel chosen, the row whose index equals lastChannelItemIndex is
                // highlighted only when the selected group, channel and date all match the current
                // ones, and its range and title are copied into the header views.
                val currentepg = currentEpg()
                val epgInfoText = epginfo.title()
                val endTime = decodeText(encodedTable, 51, 3, 646)
                if (currentepg < today) {
                    if (selectedGroup() == currentGroup() && selectedChannel() == currentChannel()
                        && tempindex == ChannelDialog.lastChannelItemIndex && currentEpg() == selectedDate()) {
                        textPrimary.setTextColor(highlightColor(activity))
                        textSecondary.setTextColor(highlightColor(activity))
                        textTertiary.setTextColor(highlightColor(activity))
                        textPrimary.ellipsize = TextUtils.TruncateAt.MARQUEE
                        textTertiary.setText(endTime)
                        epgTimeView().setText(timeRange)
                        epgTitleView().setText(epgInfoText)
                    }
                } else if (currentepg == today) {
                    if (selectedGroup() == currentGroup() && selectedChannel() == currentChannel()
                        && tempindex == ChannelDialog.lastChannelItemIndex && currentEpg() == selectedDate()) {
                        textPrimary.setTextColor(highlightColor(activity))
                        textSecondary.setTextColor(highlightColor(activity))
                        textTertiary.setTextColor(highlightColor(activity))
                        textPrimary.ellipsize = TextUtils.TruncateAt.MARQUEE
                        textTertiary.setText(endTime)
                        epgTimeView().setText(timeRange)
                        epgTitleView().setText(epgInfoText)
                    }
                    // On today, the focused row goes back to white title and time (-1 is opaque
                    // white as an Android color int) while its status text stays highlighted.
                    if (focusIndex == position) {
                        textPrimary.setTextColor(-1)
                        textSecondary.setTextColor(-1)
                        textTertiary.setTextColor(highlightColor(activity))
                        textPrimary.ellipsize = TextUtils.TruncateAt.END
                        textTertiary.setText(decodeText(encodedTable, 49, 2, 2633))
                    }
                }
            }
        } else {
            textTertiary.visibility = View.GONE
        }
        // In epgMode 3, the row matching focusedEpgIndex gets normal colors and the focused
        // background, overriding any highlight above; every other row gets the normal background.
        if (epgMode() == 3) {
            if (tempindex == focusedEpgIndex()) {
                textPrimary.setTextColor(normalTextColor())
                textSecondary.setTextColor(normalTextColor())
                textTertiary.setTextColor(normalTextColor())
                textPrimary.ellipsize = TextUtils.TruncateAt.MARQUEE
                holder.itemView.setBackgroundColor(focusedBackground())
            } else {
                holder.itemView.setBackgroundColor(normalBackground())
            }
        } else {
            holder.itemView.setBackgroundColor(normalBackground())
        }
    }

    /**
     * These casts rely on onCreateViewHolder returning a MyViewHolder for every row.
     */
    private fun titleOf(holder: RecyclerView.ViewHolder) = (holder as MyViewHolder).title
    private fun statusOf(holder: RecyclerView.ViewHolder) = (holder as MyViewHolder).focus
    private fun detailOf(holder: RecyclerView.ViewHolder) = (holder as MyViewHolder).tv2

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /** Start and end of the program at this index, in seconds. */
    fun getStartTime(index: Int): Long = epgList[index].startMillis() / 1000L

    /**
     * Same truncating division as getStartTime; for example, 1_700_000_000_999 ms gives
     * 1_700_000_000 s.
     */
    fun getEndTime(index: Int): Long = epgList[index].endMillis() / 1000L



    /**
     * Companion members are shared by every adapter instance, so epgList and channelSelected hold
     * one guide and one selection state for the whole process.
     */
    companion object {
        // Encoded string table read by decodeText
        private val encodedTable = shortArrayOf(
            2200, 2185, 2185, 2198, 2192, 2199, 2189, 2196, 2204, 2199, 2189, 1079,
            21978, -28500, 30350, -28138, 29748, 856, 856, 25629, 881, 881, 26352, 821, 848, 848, 2977, 1102, 29893,
            22290, -29959, 32405, 1003, 2437, -26324, 32526, -31958, 30534, -334, 22463, 27105, -25363, 31439, -1165,
            2185, 2180, 2185, 21423, 29306, 31933, 28388, 21592, 30093, 19627
        )
        val epgList: ArrayList<Epginfo> = ArrayList()
        /**
         * Switches binding between the focus highlight and the chosen-row highlight; selectChannel
         * sets it and clearSelection clears it.
         */
        var channelSelected: Boolean = false
        val visibleCount = 6

        // Shows on the given line whether the stored appointment matches this EPG entry
        fun applyEpgStatus(textline: TextView, epgindex: Int) {
            val currentSetting = Setting.getInstance()
            // Loads the stored Appoint under a key taken from the table, with an empty Appoint as
            // the default.
            val stringserver: Appoint = loadAppoint(decodeText(encodedTable, 0, 11, 2297), Appoint())
            var groupIndex = stringserver.groupIndex()
            var channelindex = stringserver.channelIndex()
            val liveEpgDateAdapter = LiveEpgDateAdapter.create(context())
            val appointDate = stringserver.date()
            val itemList = epgDates()
            var datepostion = -1
            // Takes the first date index whose date equals the appointment date, or -1 when there
            // is no date list or no appointment date.
            if (!itemList.isEmpty() && appointDate != null) {
                for (i in 0 until itemList.size) {
                    if (itemList[i].date() == appointDate) {
                        datepostion = i
                        break
                    } else {
                        datepostion = -1
                    }
                }
            } else {
                datepostion = -1
            }
            val epgtitle = stringserver.epgTitle()
            var tempepgindex = -1
            // Takes the first row whose start, separator and end string equals the stored
            // epgTitle, or -1 when none matches.
            if (!epgList.isEmpty() && epgtitle != null) {
                for (j in 0 until epgList.size) {
                    if ((epgList[j].startTime() + decodeText(encodedTable, 11, 1, 1050) + epgList[j].endTime()) == epgtitle) {
                        tempepgindex = j
                        break
                    } else {
                        tempepgindex = -1
                    }
                }
            } else {
                tempepgindex = -1
            }
            // The stored timestamp is compared with the current time in seconds, so the match
            // counts only while the appointment is still ahead.
            val endTimestamp = stringserver.timestamp()
            val startTimestamp = System.currentTimeMillis() / 1000
            // All five must hold (same group, same channel, same date index, same row, future
            // timestamp) to show the first text; otherwise the second text is shown.
            if (groupIndex == currentGroup() && channelindex == currentChannel() && currentEpg() == datepostion && epgindex == tempepgindex && endTimestamp > startTimestamp) textline.setText(
                decodeText(encodedTable, 12, 3, 2088)
            ) else textline.setText(decodeText(encodedTable, 15, 2, 2706))
        }

        /**
         * Formats the row's start date with a pattern from the table in the default locale; when
         * the list is empty, it formats the current time instead.
         */
        fun formatStartTime(index: Int): String {
            val itemList = epgList
            if (!itemList.isEmpty()) {
                val sdf =
                    SimpleDateFormat(
                        decodeText(encodedTable, 17, 9, 789), Locale.getDefault()
                    )
                return sdf.format(itemList[index].startDate())
            } else {
                val sdf =
                    SimpleDateFormat(
                        decodeText(encodedTable, 17, 9, 789), Locale.getDefault()
                    )
                return sdf.format(Date())
            }
        }

        /**
         * Joins start, end and title with separators, or returns fixed text when the list is
         * empty.
         */
        fun buildEpgInfo(index: Int): String {
            val itemList = epgList
            return if (!itemList.isEmpty()) itemList[index].startTime() + decodeText(encodedTable, 26, 1, 2956) + itemList[index].endTime() + decodeText(encodedTable, 27, 1, 1134) + itemList[index].title() else decodeText(encodedTable, 28, 4, 2171)
        }

        /**
         * The parameter shadows the companion list. Returns the first entry whose range contains
         * now, inclusive at both ends; with ranges [0,100] and [100,200] and now = 100, index 0
         * wins. Returns the last index if no entry matches and -1 for an empty list.
         */
        fun findCurrentEpgIndex(epgList: ArrayList<Epginfo>): Int {
            if (epgList.isEmpty()) return -1
            for (i in epgList.indices) {
                val epg = epgList[i]
                val currentTime = System.currentTimeMillis()
                if (currentTime >= epg.startMillis() && currentTime <= epg.endMillis()) {
                    return i
                }
            }
            return epgList.size - 1
        }
    }

    /**
     * Inner, so onClick can reach the adapter's itemClickListener.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val title: TextView = itemView.findViewById(R.id.tv1)
        val tv2: TextView = itemView.findViewById(R.id.tv2)
        val focus: TextView = itemView.findViewById(R.id.focus)
        override fun onClick(v: View) {
            // This can be RecyclerView.NO_POSITION (-1) while a removed row is still on screen.
            val position = bindingAdapterPosition

            itemClickListener!!.onSelect(position)
        }

        /**
         * Runs after the field lookups; it fixes every row's height from epgItemHeight() and
         * registers the holder as its own click listener.
         */
        init {
            val layoutParams = itemView.layoutParams
            layoutParams.height = epgItemHeight()
            itemView.layoutParams = layoutParams
            itemView.setOnClickListener(this)
        }
    }
}
