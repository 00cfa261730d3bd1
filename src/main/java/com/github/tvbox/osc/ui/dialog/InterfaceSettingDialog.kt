/*
 * Runs a dialog with three seek bars for line size, opacity and speed, and acts as their seek, key
 * and focus listener. When the user drags a bar, onSeeking updates the value text as it moves, and
 * onStopTrackingTouch stores the value through Setting when the drag ends. D-pad left and right
 * presses move a bar by a growing step on ACTION_DOWN and store the result on ACTION_UP. The
 * shared seeking flag and seekOffset carry state between those two key phases. The view fields and
 * liveActivity are assigned from outside and read with !!, so they must be set before any listener
 * fires.
 */
package com.github.tvbox.osc.ui.dialog

import android.content.Context
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.core.motion.utils._u6e0u6e0u6e1u6e8
import androidx.media3.common.util.UnstableApi
import com.github.tvbox.osc.R
import com.github.tvbox.osc.ui.activity.LivePlayActivity
import com.github.tvbox.osc.ui.tv.live.Setting
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

@UnstableApi
class InterfaceSettingDialog(context: Context?) : BaseDialog(context!!), OnSeekChangeListener,
    View.OnKeyListener, View.OnFocusChangeListener {
    /**
     * These fields live in the companion, so every instance of the dialog shares them.
     */
    companion object {
        /**
         * A left or right ACTION_DOWN sets this flag, and ACTION_UP checks it, so a release stores
         * a value only after a press has moved a bar here.
         */
        @JvmField
        var seeking = false
        /**
         * Signed step added on each repeated press; it is reset to 0 on release, so the next press
         * starts with a step of one.
         */
        @JvmField
        var seekOffset = 0
    }

    /**
     * Provides focusColor, which onFocusChange uses for the focused bar's label.
     */
    var liveActivity: LivePlayActivity? = null
    var sizeSeekBar: IndicatorSeekBar? = null
    var alphaSeekBar: IndicatorSeekBar? = null
    var speedSeekBar: IndicatorSeekBar? = null
    var sizeValueText: TextView? = null
    var alphaValueText: TextView? = null
    var speedValueText: TextView? = null
    var sizeLabelText: TextView? = null
    var alphaLabelText: TextView? = null
    var speedLabelText: TextView? = null

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {
        val id = seekBar!!.id
        if (id == R.id.seek_line_size) {

        } else if (id == R.id.seek_line_opacity) {

        } else if (id == R.id.seek_line_speed) {

        }
    }

    /**
     * Stores the final drag value, sets the same progress on the matching bar field and shows it
     * followed by the suffix; the three branches differ only in the Setting method and the views
     * they touch.
     */
    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
        val id = seekBar!!.id
        val suffix = _u6e0u6e0u6e1u6e8.`_ۣۢۤۢ`()
        if (id == R.id.seek_line_size) {
            val value = seekBar.progress
            Setting.putLineSize(value)
            sizeSeekBar!!.setProgress(seekBar.progress.toFloat())
            sizeValueText!!.text = seekBar.progress.toString() + suffix
        } else if (id == R.id.seek_line_opacity) {
            val value = seekBar.progress
            Setting.putLineOpacity(value)
            alphaSeekBar!!.setProgress(seekBar.progress.toFloat())
            alphaValueText!!.text = seekBar.progress.toString() + suffix
        } else if (id == R.id.seek_line_speed) {
            val value = seekBar.progress
            Setting.putLineSpeed(value)
            speedSeekBar!!.setProgress(seekBar.progress.toFloat())
            speedValueText!!.text = seekBar.progress.toString() + suffix
        }
    }

    /**
     * Only changes made by the user refresh the label, and nothing is stored here, so a drag is
     * saved only in onStopTrackingTouch.
     */
    override fun onSeeking(seekParams: SeekParams) {
        if (!seekParams.fromUser) {
            return
        }
        val seekBar = seekParams.seekBar
        val id = seekBar.id
        val suffix = _u6e0u6e0u6e1u6e8.`_ۣۢۤۢ`()
        if (id == R.id.seek_line_size) {
            sizeValueText!!.text = seekBar.progress.toString() + suffix
        } else if (id == R.id.seek_line_opacity) {
            alphaValueText!!.text = seekBar.progress.toString() + suffix
        } else if (id == R.id.seek_line_speed) {
            speedValueText!!.text = seekBar.progress.toString() + suffix
        }
    }

    /**
     * Only gaining focus changes colours: the focused bar's label takes the activity's focus
     * colour and the other two turn white, while losing focus changes nothing.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val id = v.id
        if (id == R.id.seek_line_size && hasFocus) {
            sizeLabelText!!.setTextColor(liveActivity!!.focusColor)
            alphaLabelText!!.setTextColor(Color.WHITE)
            speedLabelText!!.setTextColor(Color.WHITE)
        } else if (id == R.id.seek_line_opacity && hasFocus) {
            alphaLabelText!!.setTextColor(liveActivity!!.focusColor)
            sizeLabelText!!.setTextColor(Color.WHITE)
            speedLabelText!!.setTextColor(Color.WHITE)
        } else if (id == R.id.seek_line_speed && hasFocus) {
            speedLabelText!!.setTextColor(liveActivity!!.focusColor)
            sizeLabelText!!.setTextColor(Color.WHITE)
            alphaLabelText!!.setTextColor(Color.WHITE)
        }
    }

    /**
     * Returns false on every path, so this listener never marks the key event as consumed.
     */
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        val vid = v.id
        if (event.action == KeyEvent.ACTION_DOWN) {
            val suffix = _u6e0u6e0u6e1u6e8.`_ۣۢۤۢ`()
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                seeking = true
                // The step grows with every repeated key press while the key is held.
                seekOffset = seekOffset - 1
                // Each press reads the bar's current progress again and adds the offset. A held
                // left key starting from 0 uses offsets -1, -2, -3, -4, -5 and gives -1, -3, -6,
                // -10, then -15, which is clamped to -12 before it is set and shown.
                if (vid == R.id.seek_line_size) {
                    var progress = sizeSeekBar!!.progress
                    progress += seekOffset
                    if (progress < -12) progress = -12
                    sizeSeekBar!!.setProgress(progress.toFloat())
                    sizeValueText!!.text = progress.toString() + suffix
                } else if (vid == R.id.seek_line_opacity) {
                    var progress = alphaSeekBar!!.progress
                    progress += seekOffset
                    if (progress < -12) progress = -12
                    alphaSeekBar!!.setProgress(progress.toFloat())
                    alphaValueText!!.text = progress.toString() + suffix
                } else if (vid == R.id.seek_line_speed) {
                    var progress = speedSeekBar!!.progress
                    progress += seekOffset
                    if (progress < -12) progress = -12
                    speedSeekBar!!.setProgress(progress.toFloat())
                    speedValueText!!.text = progress.toString() + suffix
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                seeking = true
                seekOffset = seekOffset + 1
                if (vid == R.id.seek_line_size) {
                    var progress = sizeSeekBar!!.progress
                    progress += seekOffset
                    if (progress > 12) progress = 12
                    sizeSeekBar!!.setProgress(progress.toFloat())
                    sizeValueText!!.text = progress.toString() + suffix
                } else if (vid == R.id.seek_line_opacity) {
                    var progress = alphaSeekBar!!.progress
                    progress += seekOffset
                    if (progress > 12) progress = 12
                    alphaSeekBar!!.setProgress(progress.toFloat())
                    alphaValueText!!.text = progress.toString() + suffix
                } else if (vid == R.id.seek_line_speed) {
                    var progress = speedSeekBar!!.progress
                    progress += seekOffset
                    if (progress > 12) progress = 12
                    speedSeekBar!!.setProgress(progress.toFloat())
                    speedValueText!!.text = progress.toString() + suffix
                }
            }
        } else if (event.action == KeyEvent.ACTION_UP) {
            // Checking seeking skips releases of keys whose press did not go through the branches
            // above, and also skips releases of any other key.
            if (seeking && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
            ) {
                seeking = false
                seekOffset = 0
                // The stored value is the bar's progress after the last press, read back from the
                // bar rather than taken from the text.
                if (vid == R.id.seek_line_size) {
                    val value = sizeSeekBar!!.progress
                    Setting.putLineSize(value)
                } else if (vid == R.id.seek_line_opacity) {
                    val value = alphaSeekBar!!.progress
                    Setting.putLineOpacity(value)
                } else if (vid == R.id.seek_line_speed) {
                    val value = speedSeekBar!!.progress
                    Setting.putLineSpeed(value)
                }
            }
        }
        return false
    }
}
