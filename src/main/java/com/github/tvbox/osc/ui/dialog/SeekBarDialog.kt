/*
 * Shows a popup anchored at the bottom centre of the player, holding a seek bar, and turns touch
 * drags and D-pad presses into a new playback position. Every handler picks among the same cases.
 * In live mode with seekType 0, and outside live mode when the channel is playable and the player
 * is ready, bar progress is an offset from LivePlayActivity.playStartTime and the result of
 * LivePlayActivity.buildCode goes to activity.showToast. Otherwise the player seeks directly to
 * progress seconds. Chosen positions are stored in ChannelDialog's static fields, and each
 * interaction re-arms a ten-second timer that dismisses the popup.
 */
package com.github.tvbox.osc.ui.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.media3.common.util.UnstableApi
import com.github.tvbox.osc.R
import com.github.tvbox.osc.bean.LiveChannelItem
import com.github.tvbox.osc.ui.activity.LivePlayActivity
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import xyz.doikki.videoplayer.util.PlayerUtils

/**
 * The constructor builds the popup and wires the listeners, so it must run before showChannel is
 * called.
 */
@UnstableApi
class SeekBarDialog(val activity: LivePlayActivity) : OnSeekChangeListener, View.OnKeyListener, View.OnClickListener {
    val closeLayout: LinearLayout
    val name: TextView
    val seekBar: IndicatorSeekBar
    val duration: TextView
    val videoLayout: LinearLayout
    val playtime: TextView
    val end_time: TextView
    val btn_play: ImageView
    /**
     * Set only by showChannel; both release handlers dereference it with !!, so a drag or key
     * release before showChannel would throw.
     */
    var channel: LiveChannelItem? = null
    var popupWindow: PopupWindow? = null
    /**
     * Written on D-pad key-down and read on key-up, so it carries the clamped position from the
     * last repeat to the commit.
     */
    var targetPosition: Long = 0
    /**
     * A no-argument Handler posts to the looper of the thread that built the dialog, so the
     * dismiss runs on that thread.
     */
    val handler = Handler()
    var keyCode: Int = 0

    /**
     * Dismisses only when the popup is showing. Callers remove it before posting again, so at most
     * one pending dismiss exists and each interaction restarts the ten-second delay.
     */
    val hideRunnable = object : Runnable {
        override fun run() {
            if (popupWindow!=null && popupWindow!!.isShowing){
                popupWindow!!.dismiss()
            }
        }
    }

    /**
     * Marks a drag in progress and pushes back the auto-hide.
     */
    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {
        isDraggingSeekBar = true
        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, 10000)
    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
        isDraggingSeekBar = false
        val title = channel!!.channelName
        val seekType = LivePlayActivity.playSource.seekType
        if (LivePlayActivity.isLiveMode()) {
            if (seekType == 0) {
                // Progress at or past the program length is clamped to playEndTime. For example,
                // with start 1000 and end 4600, progress 3600 uses 4600, while progress 1200 uses
                // 2200.
                val actualPosition = if (seekBar!!.progress >= LivePlayActivity.playEndTime - LivePlayActivity.playStartTime) {
                    LivePlayActivity.buildCode(title,LivePlayActivity.playEndTime,true)
                } else {
                    LivePlayActivity.buildCode(title,(seekBar.progress + LivePlayActivity.playStartTime),true)
                }
                // Stored so that later D-pad steps continue from where the touch drag left off.
                ChannelDialog.seekPositionMillis = seekBar.progress.toLong()
                activity.showToast(actualPosition)
            } else {
                // In this branch progress counts seconds, so 75 becomes seekTo(75000).
                activity.getPlayerView().seekTo(seekBar!!.progress * 1000L)
            }
            // seekState gets a value decoded from two table entries. Each branch passes its own
            // offset, from 0 up to 10.
            LivePlayActivity.seekState = StringDecoder.decode(encodedTable,0,2,1348)
        } else {
            if (channel!=null && activity.isChannelPlayable(channel!!) && LivePlayActivity.playSource.isPlayerReady()){
                val actualPosition = LivePlayActivity.buildCode(title,
                    (seekBar!!.progress + LivePlayActivity.playStartTime),
                    false
                )
                // The non-live path records into lastProgressMillis rather than
                // seekPositionMillis; onKey reads back whichever field matches its branch.
                ChannelDialog.lastProgressMillis = seekBar.progress.toLong()
                activity.showToast(actualPosition)
                LivePlayActivity.seekState = StringDecoder.decode(encodedTable,2,2,1241)
            }else{
                activity.getPlayerView().seekTo(seekBar!!.progress * 1000L)
                LivePlayActivity.seekState = StringDecoder.decode(encodedTable,4,2,2138)
            }
        }
        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, 10000)

    }

    override fun onSeeking(seekParams: SeekParams?) {
        // Ignores changes not made by the user, so only drags update the label here.
        if (!seekParams!!.fromUser) return
        val seekType = LivePlayActivity.playSource.seekType
        val seekBar = seekParams.seekBar
        if (LivePlayActivity.isLiveMode()) {
            if (seekType == 0) {
                // The bar's range is reset to zero through the program length on every user move.
                // For example, start 1000 and end 4600 give max 3600.
                seekTime?.text = LivePlayActivity.formatTime(seekParams.progress + LivePlayActivity.playStartTime)
                seekBar.setMin(0f)
                seekBar.setMax((LivePlayActivity.playEndTime - LivePlayActivity.playStartTime).toFloat())
            } else {
                // stringForTime is given milliseconds, so progress in seconds is multiplied by
                // 1000 as an Int.
                seekTime?.text = PlayerUtils.stringForTime(seekParams.progress * 1000)
            }
        } else {
            if (channel!=null && activity.isChannelPlayable(channel!!) && LivePlayActivity.playSource.isPlayerReady()){
                seekTime?.text = LivePlayActivity.formatTime(seekParams.progress + LivePlayActivity.playStartTime)
                seekBar.setMin(0f)
                seekBar.setMax((LivePlayActivity.playEndTime - LivePlayActivity.playStartTime).toFloat())
            }else{
                seekTime?.text = PlayerUtils.stringForTime(seekParams.progress * 1000)
            }
        }
        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, 10000)
    }

    /**
     * The same timer restart as the inline ones, available to callers outside this class.
     */
    fun resetHideTimer() {
        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, 10000L)
    }

    /**
     * Shows the popup and moves focus to the seek bar, so D-pad keys reach onKey. The labels are
     * then filled from the channel and from the static name strings.
     */
    fun showChannel(channel: LiveChannelItem?) {
        this.channel = channel

        popupWindow!!.isFocusable = true
        popupWindow!!.isOutsideTouchable = true
        popupWindow!!.isClippingEnabled = false
        popupWindow!!.update()
        popupWindow!!.animationStyle = android.R.style.Animation_Dialog

        // Anchored to the player view at the bottom, centred horizontally, with no offset.
        popupWindow!!.showAtLocation(
            activity.getPlayerView(),
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
            0,0
        )
        seekBar.requestFocus()

        this.name!!.text = channel!!.name
        // currentEpgName must be set by other code beforehand; until then it is an empty prefix.
        this.duration!!.text = currentEpgName + channel.duration
        if (LivePlayActivity.isLiveMode()) {
            seekTime!!.text = currentChannelName
            seekTotal!!.text = currentEpgName
            seekTotal!!.setTextColor(activity.seekTextColor)
            videoLayout!!.visibility = View.VISIBLE
        } else {
            // Outside live mode, the time controls are shown only for a playable channel.
            if (channel!=null && activity.isChannelPlayable(channel)){
                seekTotal!!.setTextColor(activity.seekTextColor)
                videoLayout!!.visibility = View.VISIBLE
            }else{
                videoLayout!!.visibility = View.GONE
            }
        }
    }

    /**
     * Close dismisses the popup. The play button toggles playback, showing the start icon while
     * paused and the stop icon while playing.
     */
    override fun onClick(v: View?) {
        val id = v!!.id
        if (id == R.id.close) {
            if (popupWindow!!.isShowing) {
                popupWindow!!.dismiss()
            }
        } else if (id == R.id.btn_play) {
            if (activity.getPlayerView().isPlaying) {
                btn_play!!.setImageResource(R.drawable.icon_fullscreen_start)
                activity.getPlayerView().pause()
            } else {
                btn_play!!.setImageResource(R.drawable.icon_fullscreen_stop)
                activity.getPlayerView().start()
            }
        }
    }

    /**
     * Handles keys only while the seek bar has focus. It always returns false, so each key event
     * still gets the view's default handling.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        val type = event!!.action
        if (type == KeyEvent.ACTION_DOWN) {
            if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT) || (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                isDraggingSeekBar = true
                this.keyCode = keyCode
                // 按住方向键时每次移动的步长逐渐增大
                val step = seekOffsetInMillis
                // Each repeated key-down moves by the old value and adds 2 for the next one: 10,
                // then 12, then 14. Key-up resets it to 10.
                seekOffsetInMillis = 2L + step
                val seekType = LivePlayActivity.playSource.seekType
                // The starting point is the stored position for the buildCode branches and the
                // bar's own progress otherwise, matching the branch choice in the release
                // handlers.
                val currentPosition = if (LivePlayActivity.isLiveMode()) {
                    if (seekType == 0) {
                        ChannelDialog.seekPositionMillis
                    }else{
                        seekBar!!.progress.toLong()
                    }
                } else {
                    if (channel!=null && activity.isChannelPlayable(channel!!) && LivePlayActivity.playSource.isPlayerReady()){
                        ChannelDialog.lastProgressMillis
                    }else{
                        seekBar!!.progress.toLong()
                    }
                }
                val min = seekBar!!.min.toLong()
                val max = seekBar!!.max.toLong()
                // For example, position 100 with step 12 and RIGHT gives 112. Position 5 with step
                // 12 and LEFT gives -7, which the next line clamps to min.
                targetPosition =
                    if (this.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) currentPosition + step else currentPosition - step

                targetPosition =
                    minOf(max, maxOf(targetPosition, min))

                if (LivePlayActivity.isLiveMode()) {
                    if (seekTime != null) {
                        if (seekType == 0) {
                            seekTime!!.text = LivePlayActivity.formatTime(targetPosition + LivePlayActivity.playStartTime)
                            ChannelDialog.seekPositionMillis = targetPosition
                        }else{
                            // Seconds are converted to milliseconds for the label and narrowed to
                            // Int.
                            seekTime!!.text = PlayerUtils.stringForTime((targetPosition * 1000L).toInt())
                        }
                    }
                }else{
                    if (channel!=null && activity.isChannelPlayable(channel!!) && LivePlayActivity.playSource.isPlayerReady()){
                        seekTime?.text = LivePlayActivity.formatTime(targetPosition + LivePlayActivity.playStartTime)
                        ChannelDialog.lastProgressMillis = targetPosition
                    }else{
                        seekTime?.text = PlayerUtils.stringForTime((targetPosition * 1000L).toInt())
                    }
                }
                // Keeps the bar's thumb in step with the key-driven position.
                seekBar!!.setProgress(targetPosition.toFloat())
                handler.removeCallbacks(hideRunnable)
                handler.postDelayed(hideRunnable, 10000)
            } else if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER)) {
                if (activity.getPlayerView().isPlaying) {
                    btn_play!!.setImageResource(R.drawable.icon_fullscreen_start)
                    activity.getPlayerView().pause()
                    handler.removeCallbacks(hideRunnable)
                } else {
                    btn_play!!.setImageResource(R.drawable.icon_fullscreen_stop)
                    activity.getPlayerView().start()
                    handler.removeCallbacks(hideRunnable)
                    handler.postDelayed(hideRunnable, 10000)
                }
            }
        } else if (event.action == KeyEvent.ACTION_UP && isDraggingSeekBar && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            seekOffsetInMillis = 10L
            isDraggingSeekBar = false
            val title = channel!!.channelName
            val seekType = LivePlayActivity.playSource.seekType
            if (LivePlayActivity.isLiveMode()) {
                if (seekType == 0) {
                    val startTime = LivePlayActivity.playStartTime
                    // Uses the same clamp as the touch release. A target at or beyond the program
                    // length maps to playEndTime.
                    val actualPosition = if (targetPosition >= LivePlayActivity.playEndTime - startTime) {
                        LivePlayActivity.buildCode(title,LivePlayActivity.playEndTime,true)
                    } else {
                        LivePlayActivity.buildCode(title,(targetPosition + startTime),true)
                    }
                    activity.showToast(actualPosition)
                } else {
                    activity.getPlayerView().seekTo(targetPosition * 1000L)
                    // After a direct seek, the bar is set to the committed value.
                    seekBar!!.setProgress(targetPosition.toFloat())
                }
                LivePlayActivity.seekState = StringDecoder.decode(encodedTable,6,2,3052)
            } else {
                if (channel!=null && activity.isChannelPlayable(channel!!) && LivePlayActivity.playSource.isPlayerReady()){
                    activity.showToast(
                        LivePlayActivity.buildCode(title,
                            (targetPosition + LivePlayActivity.playStartTime),
                            false
                        )
                    )
                    LivePlayActivity.seekState = StringDecoder.decode(encodedTable,8,2,1141)
                }else{
                    activity.getPlayerView().seekTo(targetPosition * 1000L)
                    seekBar!!.setProgress(targetPosition.toFloat())
                    LivePlayActivity.seekState = StringDecoder.decode(encodedTable,10,2,3031)
                }
            }
            handler.removeCallbacks(hideRunnable)
            handler.postDelayed(hideRunnable, 10000)
        }
        // Not consuming the event lets the seek bar handle it as well.
        return false
    }

    companion object {
        // 记录当前进度条滑动的偏移量
        @JvmField
        var seekOffsetInMillis: Long = 10L
        // 判断是否正在拖动进度条
        @JvmField
        var isDraggingSeekBar: Boolean = false
        /**
         * Read only through StringDecoder.decode, in pairs starting at even offsets 0 to 10.
         */
        private val encodedTable = shortArrayOf(
            21402.toShort(),
            29263.toShort(),
            24879.toShort(),
            32034.toShort(),
            32430.toShort(),
            27895.toShort(),
            23858.toShort(),
            31975.toShort(),
            24963.toShort(),
            32142.toShort(),
            32035.toShort(),
            28538.toShort()
        )
        /**
         * Set outside this class. showChannel puts it in seekTime in live mode.
         */
        @JvmField
        var currentChannelName: String = ""
        /**
         * Set outside this class. showChannel uses it as the duration prefix and as the seekTotal
         * text.
         */
        @JvmField
        var currentEpgName: String = ""
        /**
         * Static and reassigned by every constructor, so all handlers write to the view of the
         * most recently built dialog.
         */
        @JvmField
        var seekTime: TextView? = null
        /** The dialog last built; ChannelDialog resets its bar when a program is played back. */
        lateinit var instance: SeekBarDialog
        // Bounds of the program being played back, in seconds
        @JvmField
        var programStart: Long = 0L
        @JvmField
        var programEnd: Long = 0L
        @JvmField
        var seekTotal: TextView? = null
    }

    /**
     * Registers this object as instance, inflates the layout and looks up its views. It then
     * creates a popup that wraps the content's width, fills the height and has a transparent
     * background. Finally it hooks the close and play clicks and the seek bar's key and
     * seek-change listeners to this object.
     */
    init {
        instance = this
        val view =
            LayoutInflater.from(activity).inflate(R.layout.dialog_seekbar_control, null, false)
        closeLayout = view.findViewById(R.id.close)
        name  = view.findViewById(R.id.channel_name)
        seekBar = view.findViewById(R.id.seek_progress)
        duration = view.findViewById(R.id.channel_duration)
        videoLayout  = view.findViewById(R.id.video_layout)
        playtime = view.findViewById(R.id.item_time)
        end_time = view.findViewById(R.id.end_time)
        seekTime = view.findViewById(R.id.seek_time)
        seekTotal = view.findViewById(R.id.seek_total)
        btn_play = view.findViewById(R.id.btn_play)
        if (popupWindow == null) {
            popupWindow = PopupWindow(activity)
            popupWindow!!.contentView = view
        }
        popupWindow!!.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow!!.height = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow!!.setBackgroundDrawable(ColorDrawable(0x00000000))
        closeLayout!!.setOnClickListener(this)
        btn_play!!.setOnClickListener(this)
        seekBar!!.setOnKeyListener(this)
        seekBar!!.setOnSeekChangeListener(this)
    }
}
