/*
 * Runnable that reads an index and the owning dialog, then branches on the index. For -1 it makes
 * a single call with the dialog and stops. For any other index it asks PlaybackUtils whether that
 * index is playing, fetches an item for the index, and passes both to two calls on the dialog.
 */
package com.github.tvbox.osc.ui.dialog

import androidx.media3.extractor.jpeg._u6e3u6e6u6e7u6e0
import androidx.media3.extractor.text.tx3g._u6e0u6e4u6e5u6e4

import com.google.zxing.datamatrix.encoder._u6dfu6dfu6e1u6e5
import com.google.zxing.maxicode.decoder._u6e3u6e1u6e5u6e0

import me.jessyan.autosize.internal._u6dfu6e6u6e6u6e2u6e7

import playback.PlaybackUtils

import tv.danmaku.ijk.media.player._u6dfu6e1u6e1u6e2u6e6

class ChannelDialogPlaybackTask(private val dialog: ChannelDialog) :
    Runnable {

    override fun run() {
        val idx = _u6dfu6e6u6e6u6e2u6e7.`_۟ۦ۠ۥۣ`()
        val dialog = dialogOf(this)

        hideIfEmpty(idx, dialog)
    }

    /**
     * -1 means no index. In that case the dialog gets one call and the playing lookup below is
     * skipped.
     */
    private fun hideIfEmpty(
        idx: Int,
        dialog: ChannelDialog?
    ) {
        if (idx == -1) {
            _u6dfu6e1u6e1u6e2u6e6.`_ۣۣ۟ۢۤ`(dialog)
            return
        }

        updatePlaybackUi(idx, dialog)
    }

    /**
     * The playing flag is computed once and shared by both calls. The second call receives the
     * index together with a fixed -1.
     */
    private fun updatePlaybackUi(
        idx: Int,
        dialog: ChannelDialog?
    ) {
        val playing = PlaybackUtils.isPlaying(dialog, idx)
        val chItem = _u6e0u6e4u6e5u6e4.`ۥۣۧۨ`(dialog, idx)

        _u6dfu6dfu6e1u6e5.`_۟ۥۣۢۢ`(dialog, playing, chItem)
        _u6e3u6e6u6e7u6e0.`ۥۤۦۡ`(dialog, idx, -1, playing)
    }

    companion object {
        // Returns the owning dialog, or null when the guard check fails.
        @JvmStatic
        fun dialogOf(o: Any?): ChannelDialog? =
            if (_u6e3u6e1u6e5u6e0.`_۟ۡ۟ۧ۠`() <= 0) (o as ChannelDialogPlaybackTask).dialog else null
    }
}
