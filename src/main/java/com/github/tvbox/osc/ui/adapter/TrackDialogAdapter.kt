/*
 * Shows the tracks of a TrackInfo as rows, marks rows whose position matches an index saved in
 * Hawk, and on a click saves an index and switches the player's track. The host must assign
 * applyTrack, player and trackInfo before the list is laid out. onBindViewHolder styles each row
 * from the saved values and attaches a click handler. That handler calls the listener, then, by
 * track type, writes Hawk and drives the player either through applyTrackSelection or directly.
 * Only IjkmPlayer and EXOmPlayer receive track calls.
 */
package com.github.tvbox.osc.ui.adapter

import E._u6e1u6e4u6e4u6e4
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res._u6dfu6e2u6e0u6e6u6e8
import androidx.core.view.inputmethod._u6dfu6e1u6e5u6e8u6e2
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.RecyclerView
import androidx.room.paging._u6dfu6e4u6e0u6e6u6e5
import androidx.sqlite.util._u6dfu6e5u6e2u6e5
import androidx.vectordrawable.graphics.drawable._u6dfu6e1u6e7u6e7u6df
import com.east.android.zlive._u6e4u6e7u6e8u6e0
import com.github.tvbox.osc.R
import com.github.tvbox.osc.bean.TrackInfo
import com.github.tvbox.osc.player.EXOmPlayer
import com.github.tvbox.osc.player.IjkmPlayer
import com.github.tvbox.osc.ui.activity.LivePlayActivity
import com.github.tvbox.osc.ui.tv.live.Setting
import com.kingja.loadsir.callback._u6e8u6e8u6e5u6e1
import com.orhanobut.hawk.Hawk
import fi.iki.elonen._u6dfu6e4u6dfu6e2u6e5
import g0._u6e7u6e8u6e4u6e2
import i._u6dfu6e2u6e0u6e3u6e2
import okhttp3.dnsoverhttps._u6dfu6e3u6e1u6e0u6df
import xyz.doikki.videoplayer.player.AbstractPlayer

@UnstableApi
class TrackDialogAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * textView is lateinit and is assigned in onCreateViewHolder right after construction, so a
     * holder built any other way would throw on its first bind.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var textView: TextView
    }

    interface setOnTrackItemClickListener { fun onItemClick(position: Int) }
    /**
     * Serves as the inflation context and as the source of selectedColor; this field, player and
     * trackInfo are lateinit and throw if read before they are assigned.
     */
    lateinit var applyTrack: LivePlayActivity
    lateinit var player: AbstractPlayer
    lateinit var trackInfo: TrackInfo
    /**
     * Row that the click handler and applyTrackSelection act on; the checks before applying treat
     * -1 as no row.
     */
    var trackIndex: Int = 0
    var itemClickListener: setOnTrackItemClickListener? = null
    /**
     * Row drawn with the selected background, whatever the saved indices say.
     */
    var pendingIndex: Int = 0

    /**
     * For IjkmPlayer it pauses, remembers the position, switches by the track's index field and,
     * 800 ms later, seeks back and resumes, so playback continues where it was. EXOmPlayer
     * receives the TrackInfo entry itself with no seek. trackIndex must be a valid position in
     * tracks, or the lookup throws.
     */
    fun applyTrackSelection() {
        val p = player; val ti = trackInfo
        if (p is IjkmPlayer) {
            p.pause()
            val pos = p.currentPosition
            val tb = ti.tracks[trackIndex]
            val di = tb.index
            p.setTrack(di)
            Handler().postDelayed({
                (p as IjkmPlayer).mediaPlayer.seekTo(pos)
                p.start()
            }, 800)
        } else if (p is EXOmPlayer) {
            val tb = ti.tracks[trackIndex]
            p.setTrack(tb, true, false)
        }
    }

    /**
     * A null track list gives an empty list instead of an exception.
     */
    override fun getItemCount() = if (trackInfo.tracks == null) 0 else trackInfo.tracks.size
    override fun onBindViewHolder(hold: RecyclerView.ViewHolder, pos: Int) {
        val h1 = hold as MyViewHolder
        val str1 = trackInfo.tracks[pos].name
        // str2 is the name behind a prefix built from the shared array and is used for any row
        // shown as chosen; str1 is the plain name.
        val str2 = _u6dfu6e3u6e1u6e0u6df.`_۟۠۠ۥۢ`(ENCODED_BIND, 0, 2, 961) + str1
        h1.textView.text = str1
        val view = h1.textView
        // -1 is opaque white as an ARGB int; resetting it matters because reused holders may still
        // carry selectedColor from another row.
        view.setTextColor(-1)
        // The settings instance is only fetched and checked; the values live in Hawk
        val setting = Setting.get()
        checkNotNull(setting)
        val vId: Int = Hawk.get(_u6dfu6e2u6e0u6e3u6e2.`_ۡۦۨۤ`(ENCODED_BIND, 2, 13, 2845), -1)
        val ta = applyTrack
        // Each saved index defaults to -1, so with nothing saved no row matches; a match sets str2
        // and selectedColor.
        if (vId == pos) { view.text = str2; view.setTextColor(ta.selectedColor) }
        checkNotNull(Setting.get())
        val vId1: Int = Hawk.get(_u6dfu6e1u6e0u6e2u6df.`_۟ۤۢۤۨ`(ENCODED_BIND, 15, 13, 1884), -1)
        if (vId1 == pos) {
            view.text = str2; view.setTextColor(ta.selectedColor)
        }
        checkNotNull(Setting.get())
        val vId11: Int = Hawk.get(_u6e8u6e8u6e5u6e1.`_۟ۥ۠۟ۡ`(ENCODED_BIND, 28, 11, 2599), -1)
        if (vId11 == pos) {
            val setting1 = Setting.get()
            checkNotNull(setting1)
            // This third index marks its row only while a saved flag, which defaults to true, is
            // also set.
            val vId10: Boolean = Hawk.get(_u6dfu6e2u6e0u6e6u6e8.`ۥۣۤۧ`(ENCODED_BIND, 39, 9, 666), true)
            if (vId10) { view.text = str2; view.setTextColor(ta.selectedColor) }
        }
        // Runs after the saved-index checks, so the pending row ends with white text even if a
        // check coloured it, while its text stays str2.
        if (pendingIndex == pos) { view.setTextColor(-1); h1.itemView.setBackgroundResource(R.drawable.item_positive_selected) }
        else h1.itemView.setBackgroundResource(R.drawable.item_positive_normal)
        h1.itemView.setOnClickListener {
            itemClickListener!!.onItemClick(pos)
            // The type and the saved index come from trackIndex, not pos, so they describe the
            // clicked row only if trackIndex already equals pos.
            val trackType = trackInfo.tracks[trackIndex].type
            // The first two branches differ only in the Hawk key they write.
            if (_u6dfu6e5u6e2u6e5.`_ۣ۟۠ۡۡ`(ENCODED_CLICK, 0, 5, 1134) == trackType) {
                h1.textView.text = str2; h1.textView.setTextColor(applyTrack.selectedColor)
                val s = Setting.get(); val index = trackIndex; checkNotNull(s)
                Hawk.put(_u6e7u6e8u6e4u6e2.`_۠۠ۢ۠`(ENCODED_CLICK, 5, 13, 1749), index)
                if (trackIndex != -1) applyTrackSelection()
            } else if (_u6dfu6e1u6e7u6e7u6df.`_ۡۨۢ۟`(ENCODED_CLICK, 18, 5, 364) == trackType) {
                h1.textView.text = str2; h1.textView.setTextColor(applyTrack.selectedColor)
                val s = Setting.get(); val index = trackIndex; checkNotNull(s)
                Hawk.put(_u6dfu6e1u6e5u6e8u6e2.`ۦۣۡۧ`(ENCODED_CLICK, 23, 13, 802), index)
                if (trackIndex != -1) applyTrackSelection()
            } else if (_u6e1u6e4u6e4u6e4.`ۥۢۥۢ`(ENCODED_CLICK, 36, 4, 2306) == trackType) {
                val s = Setting.get(); checkNotNull(s)
                val audioStrVal = _u6dfu6e4u6e0u6e6u6e5.`_ۣۡۢ۟`(ENCODED_CLICK, 40, 9, 2032)
                // Toggles the flag under audioStrVal. If the flag is true and trackIndex equals
                // the index saved under the next key, the row drops to str1 and the flag becomes
                // false; otherwise it becomes true. Example: flag true, saved 2, trackIndex 2
                // gives false; a second click gives true.
                if (Hawk.get(audioStrVal, true)) {
                    val ti = trackIndex; checkNotNull(Setting.get())
                    val audioIndex: Int = Hawk.get(_u6e4u6e7u6e8u6e0.`_۟ۧۥ۠ۥ`(ENCODED_CLICK, 49, 15, 1116), -1)
                    if (ti == audioIndex) {
                        h1.textView.text = str1; checkNotNull(Setting.get()); Hawk.put(audioStrVal, false)
                    } else { h1.textView.text = str2; h1.textView.setTextColor(applyTrack.selectedColor); checkNotNull(Setting.get()); Hawk.put(audioStrVal, true) }
                } else { h1.textView.text = str2; h1.textView.setTextColor(applyTrack.selectedColor); checkNotNull(Setting.get()); Hawk.put(audioStrVal, true) }
                val ti2 = trackIndex; checkNotNull(Setting.get())
                Hawk.put(_u6dfu6e4u6dfu6e2u6e5.`_۟۠۠ۢ`(ENCODED_CLICK, 64, 11, 1832), ti2)
                checkNotNull(Setting.get())
                // Read after the writes, so where holds the value just stored.
                val where: Boolean = Hawk.get(audioStrVal, true)
                if (trackIndex != -1) {
                    val p = player; val ti = trackInfo
                    if (p is IjkmPlayer) {
                        val ai = ti.tracks[trackIndex].index
                        // A false flag calls setTrack on the inner mediaPlayer and hides
                        // coverView, since 8 is View.GONE; unlike applyTrackSelection, neither
                        // path pauses or seeks.
                        if (where) p.setTrack(ai)
                        else { p.mediaPlayer.setTrack(ai); LivePlayActivity.coverView.visibility = 8 }
                    } else if (p is EXOmPlayer) { val tb2 = ti.tracks[trackIndex]; p.setTrack(tb2, where, true) }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(applyTrack).inflate(R.layout.item_track_select, parent, false)
        // The text view is found by a raw numeric id inside the inflated item_track_select layout.
        val h = MyViewHolder(v); h.textView = v.findViewById(2131428090); return h
    }
    fun setOnTrackItemClickListener(l: setOnTrackItemClickListener) { itemClickListener = l }
    override fun getItemId(position: Int): Long = position.toLong()

    companion object {
        private val ENCODED_BIND = shortArrayOf(8667, 993, 2923, 2932, 2937, 2936, 2930, 2894, 2936, 2929, 2936, 2942,
            2921, 2936, 2937, 1853, 1833, 1848, 1845, 1843, 1807, 1849, 1840, 1849, 1855, 1832, 1849, 1848, 2644, 2642,
            2629, 2676, 2626, 2635, 2626, 2628, 2643, 2626, 2627, 745, 751, 760, 713, 749, 755, 750, 761, 754)
        private val ENCODED_CLICK = shortArrayOf(1080, 1063, 1066, 1067, 1057, 1699, 1724, 1713, 1712, 1722, 1670,
            1712, 1721, 1712, 1718, 1697, 1712, 1713, 301, 313, 296, 293, 291, 835, 855, 838, 843, 845, 881, 839, 846,
            839, 833, 854, 839, 838, 2390, 2375, 2394, 2390, 1923, 1925, 1938, 1955, 1927, 1945, 1924, 1939, 1944, 1072,
            1085, 1071, 1064, 1039, 1065, 1086, 1039, 1081, 1072, 1081, 1087, 1064, 1081, 1080, 1883, 1885, 1866, 1915,
            1869, 1860, 1869, 1867, 1884, 1869, 1868)
    }
}
