/*
 * Handles row events from the live-channel list adapter for one ChannelDialog, which each callback
 * fetches through dialogOf. A click passes the position straight on. A selection stores the
 * position in ChannelDialog.channelIndex, makes the same payload call for the row at
 * SelectionUtils.currentIndex() both before and after that store, passes the group index and
 * position on, and then shows the fullscreen menu for the dialog's epg. A bind sets the row's
 * loading view, text colors, epg line and logo from flags it works out again on every call.
 */
package com.github.tvbox.osc.ui.dialog

import adapter.AdapterUtils
import android.support.v4.media._u6dfu6e4u6e2u6e6u6e1
import android.support.v4.media.session._u6dfu6e6u6e1u6e7u6df
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.constraintlayout.helper.widget.a_2
import androidx.core.internal._u6dfu6e0u6e7u6df
import androidx.core.location.u6e5u6e0u6e4u6df
import androidx.core.view.contentcapture._u6e1u6e4u6dfu6e7
import androidx.core.view.inputmethod._u6dfu6e5u6e5u6e5u6e3
import androidx.customview.widget._u6dfu6e1u6e1u6e7u6e8
import androidx.leanback.database._u6e2u6e8u6e2u6e0
import androidx.leanback.util._u6dfu6e6u6e6u6dfu6df
import androidx.loader.content._u6dfu6dfu6e2u6e0
import androidx.loader.content._u6dfu6dfu6e6u6e3u6e3
import androidx.media3.exoplayer.metadata._u6e7u6dfu6e1u6e4
import androidx.media3.exoplayer.offline._u6dfu6e5u6e1u6e4u6e4
import androidx.media3.extractor.metadata.scte35._u6e2u6e4u6dfu6e5
import androidx.media3.extractor.text.ttml._u6e0u6e7u6dfu6e5
import androidx.media3.extractor.webp._u6dfu6e6u6dfu6e0u6e4
import androidx.recyclerview._u6dfu6e7u6e0u6e5u6df
import androidx.sqlite.util._u6dfu6e2u6e1u6e4u6e0
import channel.ChannelUtils
import com.facebook.crypto.cipher._u6dfu6e6u6e4u6e7u6df
import com.github.tvbox.osc.bean.LiveChannelItem
import com.github.tvbox.osc.ui.adapter.LiveChannelItemAdapter
import com.google.common.primitives._u6dfu6e5u6e6u6e0u6e2
import com.google.zxing.datamatrix.encoder._u6dfu6dfu6e1u6e5
import com.google.zxing.multi._u6e3u6e3u6e5u6e8
import com.google.zxing.multi.qrcode._u6e0u6e7u6e8u6e2
import com.sun.jna.win32._u6dfu6e5u6e5u6e8u6e0
import com.thegrizzlylabs.sardineandroid.impl._u6e7u6e2u6e6u6e4
import fi.iki.elonen._u6dfu6e3u6e0u6dfu6e0
import focus.FocusUtils
import fullscreen.FullscreenMenuUtils
import kotlin.jvm.internal._u6e1u6dfu6e7u6e8
import list.ListUtils
import me.jessyan.autosize.internal._u6dfu6e6u6e6u6e2u6e7
import me.jessyan.autosize.utils._u6dfu6e5u6e2u6e3u6e1
import okhttp3.internal.platform._u6e7u6e6u6e3u6e3
import org.simpleframework.xml.convert._u6e4u6e8u6e6u6df
import palette.ColorPalette
import rootview.RootViewUtils
import selection.SelectionUtils
import tv.danmaku.ijk.media.player._u6dfu6e1u6e1u6e2u6e6
import viewstate.ViewStateUtils
import xyz.doikki.videoplayer.exo._u6e0u6e3u6e2u6e4

class ChannelDialogItemListener(
    private val dialog: ChannelDialog
) : LiveChannelItemAdapter.setOnAdapterListener {

    /**
     * Makes a call with no arguments first, then passes the dialog and the clicked position on
     * without checking either one.
     */
    override fun onChannelClick(position: Int) {
        _u6dfu6e5u6e5u6e5u6e3.`_۟۟ۦۦ۠`()
        _u6e0u6e7u6dfu6e5.`_۟ۥۣ۠ۤ`(dialogOf(this), position)
    }

    override fun onChannelSelected(position: Int) {
        val dialog = dialogOf(this)
        val adapter = _u6dfu6e6u6dfu6e0u6e4.`_۟ۡۧۦ۟`(dialog)
        _u6dfu6e1u6e1u6e2u6e6.`_ۣۣ۟ۢۤ`(adapter)

        // The index is read once before channelIndex is written and once after. Each read that is
        // not -1 gets the same call with the same payload, so when the two reads are equal that
        // row gets the call twice.
        val prev = SelectionUtils.currentIndex()

        // channelIndex is reached through the class, not through this dialog instance, so it holds
        // one value shared across instances.
        ChannelDialog.channelIndex = position

        val pay = _u6dfu6e4u6e2u6e6u6e1.`_ۨۥۧۡ`(0)
        if (prev != -1) _u6dfu6e6u6e1u6e7u6df.`_ۣۤۡۦ`(adapter, prev, pay)
        val current = SelectionUtils.currentIndex()
        if (current != -1) _u6dfu6e6u6e1u6e7u6df.`_ۣۤۡۦ`(adapter, current, pay)

        _u6dfu6e5u6e6u6e0u6e2.`_ۣۡۦۨ`(_u6e7u6e6u6e3u6e3.`_۟ۦۢۤۨ`(dialog), _u6dfu6e6u6e6u6e2u6e7.`_۟ۤۤۧ`(dialog))
        val groupIndex = _u6dfu6e6u6e6u6e2u6e7.`_۟ۦ۠ۥۣ`()
        _u6e0u6e3u6e2u6e4.`_ۣ۠ۤ۟`(
            _u6dfu6dfu6e2u6e0.`_۠ۤۤۤ`(dialog),
            groupIndex,
            position,
            false,
            false
        )

        // The fullscreen menu is shown on every selection, and only after the index and adapter
        // calls above have run.
        FullscreenMenuUtils.showFullscreenMenu(ListUtils.epgOf(dialog))
    }

    override fun onChannelBind(
        position: Int,
        holder: LiveChannelItemAdapter.MyViewHolder,
        item: LiveChannelItem
    ) {
        // A row counts as focused only when both values match and its position equals the third
        // value. For example, with both values at 2 and the third at 5, row 5 is focused and row 4
        // is not.
        val isFocusedItem =
            _u6dfu6e6u6e4u6e7u6df.`_ۢۦۤۦ`() == _u6dfu6e6u6e6u6e2u6e7.`_۟ۦ۠ۥۣ`() && position == _u6e0u6e7u6e8u6e2.`ۥۨۡۦ`()
        val showLogo = _u6dfu6e2u6e1u6e4u6e0.`_۟۠ۥۨۧ`(ChannelUtils.channelOf())
        val isLive = _u6dfu6dfu6e1u6e5.`_ۡۦۣۥ`(ChannelUtils.channelOf())
        // Only the exact value 1 means fullscreen; 0, -1 or 2 all give false.
        val fullscreen = _u6e1u6dfu6e7u6e8.`_۟ۢۤۡ۟`() == 1
        // When currentIndex() is -1, no row matches, because adapter positions start at 0.
        val isCurrentPlaying = position == SelectionUtils.currentIndex()

        val dialog = dialogOf(this)
        _u6dfu6e1u6e1u6e2u6e6.`_ۣۣ۟ۢۤ`(dialog)

        // A focused row shows the loading view and hides the subtitle, and any other row does the
        // reverse, so only one of the two is visible after a bind.
        if (isFocusedItem) {
            _u6e1u6e4u6dfu6e7.`_۠ۡۡۤ`(VISIBLE, _u6dfu6dfu6e6u6e3u6e3.`_ۣ۟ۢ`(holder))
            _u6e1u6e4u6dfu6e7.`_۠ۡۡۤ`(GONE, AdapterUtils.subtitleOf(holder))
            // loadingShown is set only when the holder check returns false, and cleared below only
            // when it returns true. The start and reset steps run only in those cases.
            if (!_u6dfu6e3u6e0u6dfu6e0.`_ۣ۟ۤۡۨ`(holder)) {
                holder.loadingShown = true
                val loadingView = _u6dfu6dfu6e6u6e3u6e3.`_ۣ۟ۢ`(holder)
                if (!_u6e7u6dfu6e1u6e4.`_ۣۢۡۤ`(loadingView)) {
                    loadingView.running = true
                    _u6dfu6e5u6e6u6e0u6e2.`_ۣ۟ۢۥۤ`(
                        _u6e2u6e4u6dfu6e5.`_۟ۡ۠۟۠`(loadingView),
                        a_2(loadingView, 9),
                    )
                }
            }
        } else {
            _u6e1u6e4u6dfu6e7.`_۠ۡۡۤ`(GONE, _u6dfu6dfu6e6u6e3u6e3.`_ۣ۟ۢ`(holder))
            _u6e1u6e4u6dfu6e7.`_۠ۡۡۤ`(VISIBLE, AdapterUtils.subtitleOf(holder))
            if (_u6dfu6e3u6e0u6dfu6e0.`_ۣ۟ۤۡۨ`(holder)) {
                holder.loadingShown = false
                val loadingView = _u6dfu6dfu6e6u6e3u6e3.`_ۣ۟ۢ`(holder)
                // Resets the bars: the first takes the value read from the view, the third takes
                // the measured height, and the second takes their midpoint. For example, a first
                // bar of 10 and a height of 30 give a second bar of (10 + 30) / 2 = 20.
                loadingView.firstBarHeight = _u6dfu6e7u6e0u6e5u6df.`_۟ۦۦ۟ۥ`(loadingView)
                val cx = loadingView.firstBarHeight
                // Only the first bar is set to fall while the second and third rise, and running
                // is cleared before the final call on the view.
                loadingView.firstBarRising = false
                val height = FocusUtils.measureHeight(loadingView)
                loadingView.secondBarHeight = (cx + height) / 2
                loadingView.secondBarRising = true
                loadingView.thirdBarHeight = height
                loadingView.thirdBarRising = true
                loadingView.running = false
                _u6e4u6e8u6e6u6df.`_۠ۢ۟۟`(loadingView)
            }
        }

        val name: TextView = _u6e7u6e2u6e6u6e4.`_ۢۥ۠ۢ`(holder)
        val epg: TextView = _u6dfu6e5u6e1u6e4u6e4.`_۟۠ۢ۟ۢ`(holder)

        // A focused row gets one shared color on name and epg. Other rows get the palette text
        // color on name and subtitle and a second color on epg.
        if (isFocusedItem) {
            ViewStateUtils.setTextColorIfChanged(dialog, name, _u6dfu6e1u6e1u6e7u6e8.`_۟ۦۥۣۦ`())
            ViewStateUtils.setTextColorIfChanged(dialog, epg, _u6dfu6e1u6e1u6e7u6e8.`_۟ۦۥۣۦ`())
        } else {
            ViewStateUtils.setTextColorIfChanged(dialog, name, ColorPalette.textColor())
            ViewStateUtils.setTextColorIfChanged(dialog, epg, _u6e2u6e8u6e2u6e0.`_۟ۦۨۥۥ`())
            ViewStateUtils.setTextColorIfChanged(dialog, AdapterUtils.subtitleOf(holder), ColorPalette.textColor())
        }

        // This block runs after the focus colors and sets both name and epg in every case, so its
        // colors are the ones left on those two views. The subtitle keeps whatever the block above
        // set.
        if (fullscreen) {
            ViewStateUtils.setTextColorIfChanged(dialog, name, ColorPalette.textColor())
            if (isCurrentPlaying) {
                ViewStateUtils.setTextColorIfChanged(dialog, epg, ColorPalette.textColor())
                _u6dfu6e6u6e6u6dfu6df.`_ۣۥۦ۠`(dialog, name)
                _u6dfu6e6u6e6u6dfu6df.`_ۣۥۦ۠`(dialog, epg)
                // The root call gets true only for the current row in fullscreen; every other case
                // passes false.
                _u6dfu6e5u6e2u6e3u6e1.`_ۤۧۥۥ`(dialog, RootViewUtils.rootOf(holder), true)
            } else {
                ViewStateUtils.setTextColorIfChanged(dialog, epg, _u6e2u6e8u6e2u6e0.`_۟ۦۨۥۥ`())
                _u6dfu6e5u6e2u6e3u6e1.`_ۤۧۥۥ`(dialog, RootViewUtils.rootOf(holder), false)
            }
        } else {
            if (isCurrentPlaying) {
                ViewStateUtils.setTextColorIfChanged(dialog, name, _u6dfu6e1u6e1u6e7u6e8.`_۟ۦۥۣۦ`())
                ViewStateUtils.setTextColorIfChanged(dialog, epg, _u6dfu6e1u6e1u6e7u6e8.`_۟ۦۥۣۦ`())
                _u6dfu6e6u6e6u6dfu6df.`_ۣۥۦ۠`(dialog, name)
                _u6dfu6e6u6e6u6dfu6df.`_ۣۥۦ۠`(dialog, epg)
            } else {
                ViewStateUtils.setTextColorIfChanged(dialog, name, ColorPalette.textColor())
                ViewStateUtils.setTextColorIfChanged(dialog, epg, _u6e2u6e8u6e2u6e0.`_۟ۦۨۥۥ`())
            }
            _u6dfu6e5u6e2u6e3u6e1.`_ۤۧۥۥ`(dialog, RootViewUtils.rootOf(holder), false)
        }

        // A live channel hides the epg line and skips the item call. Any other channel shows it
        // and passes the item with 0.
        if (isLive) {
            _u6e1u6e4u6dfu6e7.`_۠ۡۡۤ`(GONE, epg)
        } else {
            _u6e1u6e4u6dfu6e7.`_۠ۡۡۤ`(VISIBLE, epg)
            u6e5u6e0u6e4u6df.`_ۨۨۡ`(_u6dfu6dfu6e2u6e0.`_۠ۤۤۤ`(dialog), item, 0)
        }

        val vis = if (showLogo) VISIBLE else GONE
        val logoView = _u6e3u6e3u6e5u6e8.`_ۣ۟ۧۡ۠`(holder)
        _u6e1u6e4u6dfu6e7.`_۠ۡۡۤ`(vis, logoView)
        // The logo call runs only when the logo is visible.
        if (showLogo) _u6dfu6e5u6e5u6e8u6e0.`_۟ۡۨ۟ۧ`(_u6dfu6dfu6e2u6e0.`_۠ۤۤۤ`(dialog), item, logoView, false)
    }

    /**
     * The cast assumes the argument is this listener, and every caller here passes this. The
     * nullable result is handed on without a null check.
     */
    companion object {
        // Returns the owning dialog, or null when the guard check fails.
        @JvmStatic
        fun dialogOf(o: Any?): ChannelDialog? =
            if (_u6dfu6e0u6e7u6df.`_۟ۤۥ۠ۥ`() <= 0) (o as ChannelDialogItemListener).dialog else null
    }
}
