@file:JvmName("LiveEpgSupport")

package com.github.tvbox.osc.ui.adapter

import android.graphics.Color
import android.widget.TextView
import android.widget.Toast
import androidx.media3.common.util.UnstableApi
import app.live2.LiveChannelPanel
import com.github.tvbox.osc.bean.Appoint
import com.github.tvbox.osc.bean.LiveEpgDate
import com.github.tvbox.osc.ui.activity.LivePlayActivity
import com.github.tvbox.osc.ui.dialog.ChannelDialog
import com.orhanobut.hawk.Hawk

/*
 * State and styling that the EPG list reads: the channel dialog's positions, the activity's colours
 * and views, the stored appointment and the hidden-string slices.
 */

/** Returns the slice of the table as it stands, undecoded; key is not applied. */
fun decodeText(raw: ShortArray, offset: Int, length: Int, key: Int): String {
    val chars = CharArray(length)
    for (i in 0 until length) {
        chars[i] = raw[offset + i].toInt().toChar()
    }
    return String(chars)
}

/** The running live screen. */
@UnstableApi
fun context(): LivePlayActivity = LivePlayActivity.instance

/** Group, channel and date positions focused in the channel dialog; date 6 is today. */
@UnstableApi
fun currentGroup(): Int = ChannelDialog.groupIndex

@UnstableApi
fun currentChannel(): Int = ChannelDialog.channelIndex

@UnstableApi
fun currentEpg(): Int = ChannelDialog.epgDateIndex

fun todayIndex(): Int = 6

/** Group and channel playing, and the date the played-back program was chosen on. */
@UnstableApi
fun selectedGroup(): Int = ChannelDialog.playingGroupIndex

@UnstableApi
fun selectedChannel(): Int = ChannelDialog.playingChannelIndex

@UnstableApi
fun selectedDate(): Int = ChannelDialog.lastEpgIndex

/** The focused column of the channel dialog (3 is the program list) and the focused program. */
@UnstableApi
fun epgMode(): Int = ChannelDialog.focusedColumn

@UnstableApi
fun focusedEpgIndex(): Int = ChannelDialog.epgIndex

fun epgItemHeight(): Int = LiveChannelPanel.getItemHeight()

@Suppress("UNCHECKED_CAST")
fun epgDates(): ArrayList<LiveEpgDate> = LiveEpgDateAdapter.dates as ArrayList<LiveEpgDate>

fun loadAppoint(key: String, defaultValue: Appoint): Appoint = Hawk.get(key, defaultValue)

/** How long the program line is shown, as a Toast duration. */
fun messageDuration(): Int = Toast.LENGTH_LONG

@UnstableApi
fun normalTextColor(): Int = LivePlayActivity.normalTextColor

@UnstableApi
fun highlightColor(activity: LivePlayActivity?): Int = LivePlayActivity.highlightColor

@UnstableApi
fun focusedBackground(): Int = LivePlayActivity.accentColor

fun normalBackground(): Int = Color.TRANSPARENT

/** The live screen's info lines that show the played-back program's time and title. */
@UnstableApi
fun epgTimeView(): TextView = LivePlayActivity.instance.statusView

@UnstableApi
fun epgTitleView(): TextView = LivePlayActivity.instance.titleView
