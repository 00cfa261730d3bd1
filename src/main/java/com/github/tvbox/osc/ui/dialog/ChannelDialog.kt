/*
 * Builds a full-screen popup menu for the live player with up to five columns (shortcuts, channel
 * groups, channels, EPG dates and programs) and drives it with D-pad keys and touch. Channel data
 * flows from the activity's channelGroups through getChannelsOfGroup, which hides locked groups
 * until checkPassword unlocks them, into showChannelList, which refills the channel adapter's
 * shared static list. Moving focus posts groupSelectTask or channelSelectTask on uiHandler to load
 * a group's channels or a channel's programs. Confirming a program either starts a playback URL or
 * stores a single appointment in Hawk. Focus and playing positions live in public companion fields
 * that persist across instances, and every user action re-arms a 10-second auto-hide through
 * scheduleAutoHide.
 */
package com.github.tvbox.osc.ui.dialog

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.RecyclerView
import app.live2.LiveControlPanel
import com.github.tvbox.osc.bean.Appoint
import com.github.tvbox.osc.bean.LiveChannelItem
import com.github.tvbox.osc.bean.LiveEpgDate
import com.github.tvbox.osc.ui.activity.LivePlayActivity
import com.github.tvbox.osc.ui.adapter.LiveChannelGroupAdapter
import com.github.tvbox.osc.ui.adapter.LiveChannelItemAdapter
import com.github.tvbox.osc.ui.adapter.LiveEpgAdapter
import com.github.tvbox.osc.ui.adapter.LiveEpgDateAdapter
import com.github.tvbox.osc.ui.adapter.ShortcutsMenuAdapter
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView
import com.github.tvbox.osc.ui.tv.live.Epginfo
import com.github.tvbox.osc.ui.tv.live.Setting
import com.orhanobut.hawk.Hawk
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 频道管理对话框
 * 用于管理频道菜单和 EPG 节目单
 */
@UnstableApi
class ChannelDialog(val livePlayActivity: LivePlayActivity) :
    View.OnClickListener,
    View.OnKeyListener,
    View.OnFocusChangeListener {

    /**
     * Created lazily by show(), which uses its Paint to turn sample strings into column widths at
     * the configured text size; it is never put into the layout here.
     */
    var measureTextView: TextView? = null
    /**
     * Set on the first OK/Enter ACTION_DOWN and cleared on ACTION_UP, so key repeats while the
     * button is held post longPressTask once per physical press.
     */
    var isCenterKeyDown = false
    /**
     * Group positions whose password was entered correctly; isGroupLocked scans this list.
     * checkPassword appends without checking for duplicates, and a repeated entry does not change
     * the lookup.
     */
    val unlockedGroups = ArrayList<Int>()
    var selectedChannel: LiveChannelItem? = null
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the dialog, so every
     * task posted here runs on that thread in posting order.
     */
    val uiHandler = Handler()
    var lastActionTime = 0L

    // Closes the dialog when the hide timer runs out
    val autoHideTask = Runnable {
        // Checking isShowing makes a late run harmless; dismissing also fires the dismiss
        // listener, which removes any further pending hide.
        if (menuPopup.isShowing) {
            menuPopup.dismiss()
        }
    }

    // Loads the channels of the focused group
    val groupSelectTask = Runnable {
        // groupIndex is read when the task runs, not when it is posted, so after a burst of
        // Up/Down presses that cancel and re-post it, only the group finally focused is loaded.
        // Passing -1 as the channel makes playChannel scroll the list without starting playback.
        showChannelList(isGroupLocked(groupIndex), getChannelsOfGroup(groupIndex))
        playChannel(groupIndex, -1, false)
    }

    // Loads the EPG of the focused channel
    val channelSelectTask = Runnable {
        // Uses the group and channel focused at run time; showChannelEpg does nothing for a
        // position outside the group's list.
        showChannelEpg(groupIndex, channelIndex)
    }

    // Confirms the item of the focused column
    val longPressTask = Runnable {
        // Columns 0 (groups) and 2 (dates) have no confirm action here, because their selection
        // already takes effect while focus moves over them.
        when (focusedColumn) {
            1 -> playChannel(groupIndex, channelIndex, false)
            3 -> playChannelProgram(epgDateIndex, epgIndex, groupIndex, channelIndex)
            4 -> onMenuItemSelected(shortcutsIndex)
        }
    }

    /**
     * Root of the inflated layout. It is both the popup content and the key listener for column
     * navigation, so it must hold focus for onKey to see D-pad presses.
     */
    val contentView: View
    val menuLayout: LinearLayout
    val shortcutsListView: CustomRecyclerView
    val groupListView: CustomRecyclerView
    val channelListView: CustomRecyclerView
    val showEpgButton: LinearLayout
    val hideEpgButton: LinearLayout
    val epgDateListView: CustomRecyclerView
    val epgListView: CustomRecyclerView
    val shortcutsLayout: LinearLayout
    val shortcutsWrapper: LinearLayout
    val channelLayout: LinearLayout
    val emptyLayout: LinearLayout
    val groupLayout: LinearLayout
    val epgLayout: LinearLayout
    val epgDateLayout: LinearLayout
    val passwordLayout: LinearLayout
    val searchEdit: EditText
    val titleText: TextView
    /**
     * Full-screen popup that hosts contentView; its dismiss listener, set in init, cancels the
     * pending auto-hide.
     */
    val menuPopup: PopupWindow
    /**
     * Declared nullable but assigned in init before any use, which the later non-null assertions
     * on it rely on.
     */
    var shortcutsAdapter: ShortcutsMenuAdapter? = null
    val groupAdapter: LiveChannelGroupAdapter
    val channelAdapter: LiveChannelItemAdapter
    /**
     * Like shortcutsAdapter, it is assigned in init, so the non-null assertions in onKey and
     * show() hold after construction.
     */
    var epgDateAdapter: LiveEpgDateAdapter? = null
    val epgAdapter: LiveEpgAdapter
    /**
     * Unix seconds of the last moment of the local day on which the dialog was built; show()
     * compares the clock with it to know when the date column is stale.
     */
    val epgDateTime: Long
    /**
     * Secondary menu opened by shortcut position 0; created here in init and again lazily if it is
     * ever null.
     */
    var menuDialog: MenuListDialog? = null

    init {
        // Publishes this instance in the companion, so code holding ChannelDialog.current reaches
        // the most recently built dialog; a later construction replaces it.
        current = this
        // Inflated with a null parent, so the view is not attached to any container until the
        // popup shows it.
        contentView = LayoutInflater.from(livePlayActivity).inflate(2131623973, null)
        menuLayout = contentView.findViewById(2131427835)
        shortcutsListView = contentView.findViewById(2131427842)
        groupListView = contentView.findViewById(2131427830)
        channelListView = contentView.findViewById(2131427818)
        showEpgButton = contentView.findViewById(2131427822)
        hideEpgButton = contentView.findViewById(2131427821)
        epgDateListView = contentView.findViewById(2131427826)
        epgListView = contentView.findViewById(2131427827)
        shortcutsLayout = contentView.findViewById(2131427844)
        shortcutsWrapper = contentView.findViewById(2131427843)
        channelLayout = contentView.findViewById(2131427819)
        emptyLayout = contentView.findViewById(2131427820)
        groupLayout = contentView.findViewById(2131427829)
        epgLayout = contentView.findViewById(2131427828)
        epgDateLayout = contentView.findViewById(2131427823)
        passwordLayout = contentView.findViewById(2131427834)
        searchEdit = contentView.findViewById(2131427832)
        titleText = contentView.findViewById(2131427911)
        // The three backgrounds are static drawables held by LivePlayActivity, so dialogs built
        // from it share the same drawable objects.
        showEpgButton.background = LivePlayActivity.showEpgBackground
        hideEpgButton.background = LivePlayActivity.hideEpgBackground
        shortcutsLayout.background = LivePlayActivity.shortcutsBackground
        // init popupWindow
        menuPopup = PopupWindow(contentView, -1, -1)
        // Color 0 is fully transparent, so only the layout's own column backgrounds are visible.
        menuPopup.setBackgroundDrawable(ColorDrawable(0))
        // A focusable popup window receives key events itself; without this the D-pad keys would
        // go to the activity behind it and onKey would not run.
        menuPopup.isFocusable = true
        menuPopup.isOutsideTouchable = true
        // With clipping disabled the popup may extend past the screen edges instead of being
        // pushed inside them.
        menuPopup.isClippingEnabled = false
        menuPopup.isTouchable = true
        // A freshly created PopupWindow is not showing, so this branch sets the enter/exit
        // animation style each time a dialog is built.
        if (!menuPopup.isShowing) {
            menuPopup.animationStyle = 2131951780
        }
        // Cancels the auto-hide so a closed popup does not get a stale dismiss; tasks posted for
        // groups, channels or confirmation are not removed here.
        menuPopup.setOnDismissListener { uiHandler.removeCallbacks(autoHideTask) }
        // set listener
        showEpgButton.setOnClickListener(this)
        hideEpgButton.setOnClickListener(this)
        titleText.setOnClickListener(this)
        // A click on the surrounding menu area is routed to onClick, which dismisses the popup.
        menuLayout.setOnClickListener(this)
        // contentView handles column navigation, while searchEdit and titleText form the password
        // row and take the second branch of onKey.
        contentView.setOnKeyListener(this)
        searchEdit.setOnKeyListener(this)
        titleText.setOnKeyListener(this)
        searchEdit.onFocusChangeListener = this
        titleText.onFocusChangeListener = this
        // set recyclerView Adapter
        if (shortcutsAdapter == null) {
            val adapter = ShortcutsMenuAdapter()
            adapter.setHasStableIds(true)
            shortcutsAdapter = adapter
        }
        shortcutsListView.adapter = shortcutsAdapter
        val list = ArrayList<String>()
        val shortcutsKey = shortcutsKey()
        // Hawk returns the supplied empty list when nothing is stored; a stored list that is empty
        // is treated the same way and replaced by the default entry.
        val shortcuts: ArrayList<String> = Hawk.get(shortcutsKey, list)
        if (shortcuts.isEmpty()) {
            // The default entry goes to position 0; onMenuItemSelected opens menuDialog for
            // position 0 whatever text is stored there.
            shortcuts.add(0, LivePlayActivity.defaultShortcut)
            Hawk.put(shortcutsKey, shortcuts)
        }
        val adapter = shortcutsAdapter
        // menuItems is a static list reached through the adapter class, so it is cleared and
        // refilled instead of replaced; the column then shows the stored shortcuts in their saved
        // order.
        val shortcutsData = ShortcutsMenuAdapter.menuItems
        shortcutsData.clear()
        shortcutsData.addAll(shortcuts)
        adapter!!.notifyDataSetChanged()
        // Every column gets a scroll listener like this one, so scrolling by touch or key keeps
        // re-arming the 10-second auto-hide.
        shortcutsListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                scheduleAutoHide()
            }
        })
        // A touch on a shortcut records its index and runs it at once, the same action OK triggers
        // through longPressTask when column 4 has focus.
        shortcutsAdapter!!.setOnItemClickListener { position ->
            shortcutsIndex = position
            onMenuItemSelected(position)
        }
        // 创建分组适配器
        val channelGroupAdapter = LiveChannelGroupAdapter(livePlayActivity)
        channelGroupAdapter.setHasStableIds(true)
        groupAdapter = channelGroupAdapter
        groupListView.adapter = groupAdapter
        groupListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                scheduleAutoHide()
            }
        })
        // Removing before posting keeps at most one groupSelectTask queued, so rapid clicks load
        // only the last group.
        groupAdapter.setOnItemClickListener { position, _ ->
            groupIndex = position
            uiHandler.removeCallbacks(groupSelectTask)
            uiHandler.post(groupSelectTask)
            scheduleAutoHide()
        }
        // 创建频道适配器
        val channelItemAdapter = LiveChannelItemAdapter(livePlayActivity)
        // -1 means no channel row is marked selected when the list first appears.
        channelItemAdapter.selectedPosition = -1
        channelItemAdapter.setHasStableIds(true)
        // The adapter's helper TextView gets the same size as the dialog text: unit 0 is pixels,
        // and the size is the activity's base size plus the user's offset from Setting.
        if (channelItemAdapter.tempView == null) {
            channelItemAdapter.tempView = TextView(livePlayActivity)
        }
        val textSize = Setting.get().textSize
        channelItemAdapter.tempView.setTextSize(0, (LivePlayActivity.baseTextSize + textSize).toFloat())
        channelAdapter = channelItemAdapter
        channelListView.adapter = channelAdapter
        channelListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                scheduleAutoHide()
            }
        })
        // A touch on a channel plays it straight away, unlike D-pad movement, which only focuses
        // the row and loads its EPG.
        channelAdapter.setOnItemClickListener { position, _ ->
            channelIndex = position
            playChannel(groupIndex, position, false)
            scheduleAutoHide()
        }
        // 创建日期适配器
        if (epgDateAdapter == null) {
            val dateAdapter = LiveEpgDateAdapter(livePlayActivity)
            dateAdapter.setHasStableIds(true)
            epgDateAdapter = dateAdapter
        }
        epgDateListView.adapter = epgDateAdapter
        val dateAdapter = epgDateAdapter
        // createEpgDateList yields nine consecutive days with today at index 6, which is why 6 is
        // the default and the "today" value used throughout this class.
        val dates = createEpgDateList()
        val dateData = LiveEpgDateAdapter.data
        dateData.clear()
        dateData.addAll(dates)
        dateAdapter!!.notifyDataSetChanged()
        epgDateListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                scheduleAutoHide()
            }
        })
        // A date click stores the index and reloads the focused channel's programs; earlier posts
        // are not removed, so quick repeated clicks can queue several loads.
        epgDateAdapter!!.setOnItemClickListener { position, _ ->
            epgDateIndex = position
            uiHandler.post(channelSelectTask)
            scheduleAutoHide()
        }
        // 创建节目单适配器
        val liveEpgAdapter = LiveEpgAdapter()
        liveEpgAdapter.selectedPosition = -1
        // Clears the companion's remembered program row, so no row from an earlier dialog keeps
        // its playback mark.
        lastChannelItemIndex = -1
        liveEpgAdapter.livePlayActivity = livePlayActivity
        liveEpgAdapter.setHasStableIds(true)
        epgAdapter = liveEpgAdapter
        epgListView.adapter = epgAdapter
        epgListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                scheduleAutoHide()
            }
        })
        // A touch on a program confirms it directly, taking the same path as OK in column 3.
        epgAdapter.setOnItemClickListener { position ->
            epgIndex = position
            playChannelProgram(epgDateIndex, position, groupIndex, channelIndex)
        }
        // End of today in seconds
        val calendar = Calendar.getInstance()
        // Uses the default time zone, so the end of the day is local. Example: built at 14:05, the
        // calendar becomes 23:59:59.999 that day, and the integer division by 1000 drops the 999
        // milliseconds.
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        epgDateTime = calendar.timeInMillis / 1000L
        // menuDialog is still null here, so the secondary menu is created eagerly with the dialog.
        if (menuDialog == null) {
            menuDialog = MenuListDialog(livePlayActivity)
        }
    }

    /**
     * 订阅或回看节目
     */
    fun playChannelProgram(dateIndex: Int, programIndex: Int, groupPosition: Int, channelPosition: Int) {
        // A -1 in any of the four indexes means "nothing chosen" and the call returns without
        // effect.
        if (dateIndex != -1 && programIndex != -1 && groupPosition != -1 && channelPosition != -1) {
            val channels = getChannelsOfGroup(groupPosition)
            // getChannelsOfGroup returns an empty list for a locked group, so programs of a locked
            // group cannot be replayed or booked.
            if (!channels.isEmpty() && channelPosition < channels.size) {
                val item = channels[channelPosition]
                // Index 6 is today in the date list, so today's timestamps use the current date;
                // any other index uses the Date stored on that date entry.
                val date = if (dateIndex == 6) Date()
                else (LiveEpgDateAdapter.data[dateIndex] as LiveEpgDate).dateParamVal
                // The chosen day is formatted with a pattern and time zone taken from the string
                // table; the result is the common prefix of both the start and end timestamps.
                val format = SimpleDateFormat(decode(STRING_DATA, 31, 8, 3250), Locale.getDefault())
                format.timeZone = TimeZone.getTimeZone(decode(STRING_DATA, 39, 13, 2956))
                val day = format.format(date)
                // programIndex indexes the static program list currently loaded into the EPG
                // adapter, so it must refer to the list shown for this channel and date.
                val programs = LiveEpgAdapter.epgList
                val epginfo = programs[programIndex] as Epginfo
                val startBuilder = StringBuilder(day)
                val start = epginfo.originStart
                val separator = decode(STRING_DATA, 52, 1, 1423)
                val replacement = ""
                // Each separator is removed from the program's start text and a fixed seconds
                // suffix is appended, giving a compact timestamp that
                // LivePlayActivity.parseEpgTime turns into seconds.
                startBuilder.append(start.replace(separator, replacement))
                val seconds = decode(STRING_DATA, 53, 2, 730)
                startBuilder.append(seconds)
                val startText = startBuilder.toString()
                val endBuilder = StringBuilder(day)
                val end = epginfo.originEnd
                endBuilder.append(end.replace(separator, replacement))
                // One particular end text gets a different suffix from all other end times; every
                // other end time uses the same suffix as the start.
                endBuilder.append(
                    if (end == decode(STRING_DATA, 55, 5, 2332))
                        decode(STRING_DATA, 60, 2, 987) else seconds
                )
                val endText = endBuilder.toString()
                // The EPG adapter's focusIndex serves as the row of the program on air: for today,
                // larger rows are upcoming and smaller rows have ended.
                val liveIndex = epgAdapter.focusIndex
                val activity = livePlayActivity
                // A later program gets an appointment instead of playback
                if (dateIndex == 6 && liveIndex < programIndex || dateIndex > 6) {
                    val time = LivePlayActivity.parseEpgTime(startText)
                    val appoint = Appoint()
                    val appointKey = decode(STRING_DATA, 62, 11, 964)
                    // A single appointment is stored under one key; when none is stored, Hawk
                    // returns the fresh Appoint created just above.
                    val savedAppoint: Appoint = Hawk.get(appointKey, appoint)
                    val now = System.currentTimeMillis() / 1000L
                    val appointGroup = savedAppoint.groupIndex
                    val appointChannel = savedAppoint.channelIndex
                    val appointDate = savedAppoint.dateIndex
                    val appointProgram = savedAppoint.epgIndex
                    // Pressing the same program again while its appointment is still pending
                    // cancels it. The comparison uses the companion's focused group, channel and
                    // date rather than the method's position arguments.
                    if (savedAppoint.time != -1L
                        && savedAppoint.time > now
                        && appointGroup == groupIndex && appointChannel == channelIndex
                        && appointDate == epgDateIndex && programIndex == appointProgram
                    ) {
                        // -1 marks "no appointment"; the row is rebound so its mark disappears and
                        // the pending reminder message is removed.
                        savedAppoint.time = -1L
                        epgAdapter.notifyItemChanged(programIndex)
                        activity.handler.removeMessages(26248)
                    } else {
                        // Any other program replaces the stored appointment, so booking a second
                        // program drops the first reminder.
                        savedAppoint.groupIndex = groupIndex
                        savedAppoint.channelIndex = channelIndex
                        savedAppoint.dateIndex = epgDateIndex
                        savedAppoint.epgIndex = programIndex
                        savedAppoint.time = time
                        val datePosition = epgDateIndex
                        val epgDates = LiveEpgDateAdapter.data
                        val noDates = epgDates.isEmpty()
                        var title: String? = null
                        // The date label is taken from the date list at the focused date index; it
                        // stays null when the list is empty.
                        savedAppoint.date =
                            if (!noDates) (epgDates[datePosition] as LiveEpgDate).datePresented
                            else null
                        // The stored title is the program's start text, a separator from the
                        // string table, then the program title.
                        if (!programs.isEmpty()) {
                            val builder = StringBuilder()
                            builder.append((programs[programIndex] as Epginfo).start)
                            builder.append(decode(STRING_DATA, 73, 1, 1781))
                            builder.append((programs[programIndex] as Epginfo).title)
                            title = builder.toString()
                        }
                        savedAppoint.title = title
                        epgAdapter.notifyItemChanged(programIndex)
                        activity.handler.removeMessages(26248)
                        // The delay is (start − now) seconds times 1000. Example: a program
                        // starting 300 s from now sends the message after 300000 ms. Handler
                        // treats a negative delay as zero.
                        activity.handler.sendEmptyMessageDelayed(26248, (time - now) * 1000L)
                    }
                    // Reached in both the cancel and the replace branch, so the stored appointment
                    // always matches what the list now shows.
                    Hawk.put(appointKey, savedAppoint)
                    return
                }
                // Start and end are in seconds, so the seek bar range is the program length.
                // Example: a program from 20:00 to 21:00 gives a max of 3600.
                programStartTime = LivePlayActivity.parseEpgTime(startText)
                programEndTime = LivePlayActivity.parseEpgTime(endText)
                programPlayedTime = 0L
                // Progress is zeroed before the range changes, then set to the played time, which
                // was reset to 0 just above.
                SeekBarDialog.instance.seekBar.setProgress(0.0f)
                SeekBarDialog.instance.seekBar.setMax((programEndTime - programStartTime).toFloat())
                SeekBarDialog.instance.seekBar.setProgress(programPlayedTime.toFloat())
                val hideTask = autoHideTask
                val handler = uiHandler
                val unsupportedMessage = decode(STRING_DATA, 74, 9, 740)
                val playbackText = decode(STRING_DATA, 83, 2, 2414)
                // Today's upcoming rows were handled above, so here the chosen row has either
                // ended (replayed) or is the live row (back to the live stream).
                if (dateIndex == 6) {
                    if (liveIndex > programIndex) {
                        // Replay needs the channel item to report itself playable; otherwise a
                        // warning toast is shown and nothing changes.
                        if (item != null && item.isPlayable(activity)) {
                            // The playback URL is built from the channel URL and the program start
                            // in seconds; the channel is selected for playback, the control panel
                            // gets the program name and time, and the program row is marked.
                            val url = LivePlayActivity.buildPlaybackUrl(item.url, programStartTime, true)
                            activity.selectChannel(groupPosition, channelPosition, false, true)
                            LiveControlPanel.epgNameText = epginfo.title
                            LiveControlPanel.epgTimeText = epginfo.start + "-" + epginfo.end
                            activity.playUrl(url)
                            epgAdapter.selectChannel(programIndex)
                            // The seek dialog receives the program's bounds from the EPG adapter
                            // so it can map its progress to the program's time range.
                            SeekBarDialog.programStart = epgAdapter.getStartTime(programIndex)
                            SeekBarDialog.programEnd = epgAdapter.getEndTime(programIndex)
                            // Posting the hide task closes the dialog after the current key
                            // handling finishes.
                            handler.post(hideTask)
                            LivePlayActivity.playStateText = playbackText
                        } else {
                            LivePlayActivity.showToast(LivePlayActivity.warnToastType, unsupportedMessage)
                        }
                    } else {
                        // Choosing the program now on air returns the channel to its live stream
                        // and clears the marked program row.
                        activity.selectChannel(groupPosition, channelPosition, false, false)
                        epgAdapter.clearSelection()
                        handler.post(hideTask)
                        LivePlayActivity.playStateText = decode(STRING_DATA, 85, 2, 2053)
                    }
                } else if (item != null && item.isPlayable(activity)) {
                    val url = LivePlayActivity.buildPlaybackUrl(item.url, programStartTime, true)
                    activity.selectChannel(groupPosition, channelPosition, false, true)
                    LiveControlPanel.epgNameText = epginfo.title
                    LiveControlPanel.epgTimeText = epginfo.start + "-" + epginfo.end
                    activity.playUrl(url)
                    epgAdapter.selectChannel(programIndex)
                    SeekBarDialog.programStart = epgAdapter.getStartTime(programIndex)
                    SeekBarDialog.programEnd = epgAdapter.getEndTime(programIndex)
                    handler.post(hideTask)
                    LivePlayActivity.playStateText = playbackText
                } else {
                    LivePlayActivity.showToast(LivePlayActivity.warnToastType, unsupportedMessage)
                }
            }
        }
    }

    /**
     * 重新计时自动隐藏
     */
    fun scheduleAutoHide() {
        val handler = uiHandler
        val task = autoHideTask
        // Removing before posting keeps a single pending hide, so the popup closes 10 seconds
        // after the most recent action.
        handler.removeCallbacks(task)
        handler.postDelayed(task, 10000L)
    }

    /**
     * 选中当前播放的分组和频道
     */
    fun syncPlayingChannel() {
        // Shows the playing group's channels, or the password or empty view when the group is
        // locked or has none.
        val channels = getChannelsOfGroup(playingGroupIndex)
        showChannelList(isGroupLocked(playingGroupIndex), channels)
        val adapter = groupAdapter
        val position = playingGroupIndex
        val previousGroup = groupIndex
        groupIndex = position
        val payload = 0
        // Both the old and new positions are notified, with payload 0, so the adapter can redraw
        // focus on just those two rows.
        if (previousGroup != -1) {
            adapter.notifyItemChanged(previousGroup, payload)
        }
        val currentGroup = groupIndex
        if (currentGroup != -1) {
            adapter.notifyItemChanged(currentGroup, payload)
        }
        val itemAdapter = channelAdapter
        val channelPosition = playingChannelIndex
        val previousChannel = channelIndex
        channelIndex = channelPosition
        val channelPayload = 0
        if (previousChannel != -1) {
            itemAdapter.notifyItemChanged(previousChannel, channelPayload)
        }
        val currentChannel = channelIndex
        if (currentChannel != -1) {
            itemAdapter.notifyItemChanged(currentChannel, channelPayload)
        }
        var playing = playingChannelIndex
        if (playing > -1) {
            val view = channelListView
            // Scrolls to four rows above the playing channel so it appears with context above it;
            // max(0, …) handles rows near the top. Example: channel 10 scrolls to 6, channel 2
            // scrolls to 0.
            playing -= 4
            view.scrollToPosition(Math.max(0, playing))
        }
        groupListView.scrollToPosition(Math.max(0, playingGroupIndex - 4))
    }

    /**
     * 显示 EPG
     */
    fun showEpg() {
        // 8 is GONE and 0 is VISIBLE: the group column is hidden to make room for the date and
        // program columns, and the show button is swapped for the hide button.
        groupLayout.visibility = 8
        epgListView.visibility = 0
        epgLayout.visibility = 0
        epgDateLayout.visibility = 0
        hideEpgButton.visibility = 0
        showEpgButton.visibility = 8
        channelLayout.background = LivePlayActivity.channelWithEpgBackground
        epgDateLayout.background = LivePlayActivity.middleBackground
        epgLayout.background = LivePlayActivity.epgEndBackground
        // Once this is set, Left from the channel column in epgMode 0 calls syncPlayingChannel
        // instead of moving to the group column.
        isEpgVisible = true
    }

    /**
     * 获取分组下的频道，分组被锁定时为空
     */
    fun getChannelsOfGroup(position: Int): ArrayList<LiveChannelItem> {
        val groups = livePlayActivity.channelGroups
        // Out-of-range or -1 positions, an empty group list and a locked group all return a new
        // empty list. Otherwise the group's own list object is returned, so edits to it, such as
        // those in toggleFavorite, change the group itself.
        if (position >= groups.size) {
            return ArrayList()
        }
        if (position == -1) {
            return ArrayList()
        }
        if (groups.isEmpty()) {
            return ArrayList()
        }
        if (!isGroupLocked(position)) {
            return groups[position].liveChannels
        }
        return ArrayList()
    }

    /**
     * 分组是否需要输入密码
     */
    fun isGroupLocked(position: Int): Boolean {
        val activity = livePlayActivity
        // Position 0 is never locked, nor are groups with no password, positions outside the list,
        // or any group while the skip setting from Hawk (defaulting to Setting.isSkipPassword) is
        // on.
        val noGroups = activity.channelGroups.isEmpty()
        val locked = false
        if (noGroups) {
            return false
        }
        val groups = activity.channelGroups
        if (groups.size - 1 < position) {
            return false
        }
        if (position == -1) {
            return false
        }
        if (position == 0) {
            return false
        }
        if (groups[position].groupPassword != null
            && !groups[position].groupPassword.isEmpty()
        ) {
            val skipDefault: Boolean = Setting.get().isSkipPassword()
            if (!Hawk.get(decode(STRING_DATA, 87, 4, 1012), skipDefault)) {
                // The do-while walks unlockedGroups: reaching the end without a match returns true
                // (locked), while a match ends the loop and falls through to the false result
                // below.
                val iterator = unlockedGroups.iterator()
                do {
                    if (!iterator.hasNext()) {
                        return true
                    }
                } while (iterator.next() != position)
            }
        }
        return locked
    }

    /**
     * 定位频道列表，并在给出频道时播放
     */
    fun playChannel(groupPosition: Int, channelPosition: Int, ignoreSelection: Boolean) {
        // With ignoreSelection set, a call for a real channel does nothing; a call with -1 still
        // repositions the list.
        if (channelPosition > -1 && ignoreSelection) {
            return
        }
        // Within the playing group, focus goes back to the playing channel and the list scrolls
        // four rows above it; in any other group the list goes to the top with no channel focused.
        if (groupPosition == playingGroupIndex) {
            var playing = playingChannelIndex
            if (playing != -1) {
                val view = channelListView
                playing -= 4
                view.scrollToPosition(Math.max(0, playing))
            }
            channelIndex = playingChannelIndex
        } else {
            channelListView.scrollToPosition(0)
            channelIndex = -1
        }
        // Only a real channel position starts playback through the activity; groupSelectTask
        // passes -1 to browse without switching channels.
        if (channelPosition > -1) {
            livePlayActivity.playChannel(groupPosition, channelPosition, false)
        }
    }

    /**
     * 显示频道的节目单
     */
    fun showChannelEpg(groupPosition: Int, channelPosition: Int) {
        val channels = getChannelsOfGroup(groupPosition)
        // The channel must exist in the unlocked group's list before its programs are requested
        // from the activity.
        if (!channels.isEmpty() && channelPosition != -1 && channels.size > channelPosition) {
            val item = channels[channelPosition]
            livePlayActivity.showEpg(item, 1)
        }
    }

    /**
     * 收藏或取消收藏频道
     */
    fun toggleFavorite(position: Int) {
        // Nothing happens when the favourites group is hidden, or when no channel is focused.
        if (Setting.get().isFavoriteHidden()) {
            return
        }
        if (position == -1) {
            return
        }
        // position indexes the focused group's list, which is empty for a locked group, so the
        // range check also covers that case.
        val channels = getChannelsOfGroup(groupIndex)
        if (position >= channels.size) {
            return
        }
        val item = channels[position]
        val key = favoriteKey(item)
        val defaultValue = false
        // The flag is stored per favoriteKey, so the same channel reached through any group shares
        // it.
        val isFavorite: Boolean = Hawk.get(key, defaultValue)
        if (isFavorite) {
            // Group 0 is used as the favourites group: removing from its list, the group's own
            // object, drops the channel from favourites.
            getChannelsOfGroup(0).remove(item)
            // When the favourites group is on screen, the row is also removed from the adapter's
            // list; notifying the range from position onward rebinds the rows that shifted up.
            if (groupIndex == 0) {
                val data = LiveChannelItemAdapter.channelItems
                if (position != data.size) {
                    data.remove(item)
                    channelAdapter.notifyItemRemoved(position)
                    val adapter = channelAdapter
                    adapter.notifyItemRangeChanged(position, data.size)
                    // When the last favourite is removed, the column switches to the empty view
                    // instead of an empty list.
                    if (data.isEmpty()) {
                        showChannelList(isGroupLocked(0), data)
                    }
                }
            }
            LivePlayActivity.showToast(0, decode(STRING_DATA, 98, 7, 1959))
        } else {
            // The channel is appended to group 0 only when it was picked from another group.
            if (groupIndex != 0) {
                getChannelsOfGroup(0).add(item)
            }
            LivePlayActivity.showToast(0, decode(STRING_DATA, 105, 5, 628))
        }
        // The flag is flipped, saved, copied onto the item and redrawn, and the favourites list is
        // copied into LivePlayActivity.favoriteGroup.
        val favorite = !isFavorite
        Hawk.put(key, favorite)
        item.setFavorite(favorite)
        channelAdapter.notifyItemChanged(position, 0)
        LivePlayActivity.favoriteGroup.liveChannels = getChannelsOfGroup(0)
    }

    /**
     * 显示频道列表、密码输入或空列表提示
     */
    fun showChannelList(needPassword: Boolean, channels: ArrayList<LiveChannelItem>) {
        val empty = channels.isEmpty()
        // The password view takes precedence; a locked group arrives here with an empty list but
        // still shows the password row, not the empty view.
        if (needPassword) {
            passwordLayout.visibility = 0
            channelListView.visibility = 8
            emptyLayout.visibility = 8
            isPasswordVisible = true
        } else if (!empty) {
            val adapter = channelAdapter
            val data = LiveChannelItemAdapter.channelItems
            // The static channelItems list is cleared and refilled with the group's items. In the
            // empty case it keeps its old rows while hidden, and isChannelListEmpty stops Right
            // from moving focus into it.
            data.clear()
            data.addAll(channels)
            adapter.notifyDataSetChanged()
            channelListView.visibility = 0
            emptyLayout.visibility = 8
            passwordLayout.visibility = 8
            isChannelListEmpty = false
            isPasswordVisible = false
        } else {
            emptyLayout.visibility = 0
            channelListView.visibility = 8
            passwordLayout.visibility = 8
            isChannelListEmpty = true
            isPasswordVisible = false
        }
    }

    /**
     * 执行快捷菜单项
     */
    fun onMenuItemSelected(position: Int) {
        // Posting the hide task closes this popup after the current event, before the chosen
        // action's effects are seen.
        uiHandler.post(autoHideTask)
        // Position 0 opens the secondary menu with its first row selected, whatever text is stored
        // at that position.
        if (position == 0) {
            if (menuDialog == null) {
                menuDialog = MenuListDialog(livePlayActivity)
            }
            menuDialog!!.show()
            menuDialog!!.recyclerView.setSelection(0)
            return
        }
        val list = ArrayList<String>()
        // Re-reads the stored shortcut list under a key from the string table, and position
        // indexes that list rather than the adapter.
        val shortcuts: ArrayList<String> = Hawk.get(decode(STRING_DATA, 110, 18, 1988), list)
        if (position >= shortcuts.size) {
            return
        }
        // A shortcut's text is looked up in the activity's action map; an unknown text shows an
        // error toast with the text between two fixed strings.
        val action = LivePlayActivity.shortcutActions.get(shortcuts[position]) as Runnable?
        if (action != null) {
            action.run()
        } else {
            val message = StringBuilder(decode(STRING_DATA, 128, 4, 1371))
                .append(shortcuts[position])
                .append(decode(STRING_DATA, 132, 3, 364))
                .toString()
            LivePlayActivity.showToast(LivePlayActivity.errorToastType, message)
        }
    }

    override fun onClick(view: View) {
        val id = view.id
        // The compared ids are the ones init used to find the show-EPG button, the hide-EPG
        // button, the menu area and the title text.
        if (id == 2131427822) {
            showEpg()
        } else if (id == 2131427821) {
            // Hiding the EPG puts focus back on the playing group and channel, then loads that
            // channel's programs.
            syncPlayingChannel()
            showChannelEpg(playingGroupIndex, playingChannelIndex)
        } else if (id == 2131427835) {
            val window = menuPopup
            if (window != null && window.isShowing) {
                menuPopup.dismiss()
            }
        } else if (id == 2131427911) {
            // Clicking the confirm text checks the typed password, as OK on it does in onKey.
            checkPassword()
        }
    }

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // When the password row gains focus the auto-hide is cancelled, so the popup stays open
        // while the user types; navigation later re-arms it.
        if ((view === searchEdit || view === titleText) && hasFocus) {
            uiHandler.removeCallbacks(autoHideTask)
        }
    }

    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        val confirm = titleText
        val handler = uiHandler
        val payload = 0
        // Keys from contentView drive the columns; keys from titleText or searchEdit drive the
        // password row. Other views fall through and return false.
        if (view !== confirm && view !== searchEdit) {
            if (view === contentView) {
                val action = event.action
                val runnable = channelSelectTask
                if (action == KeyEvent.ACTION_DOWN) {
                    // ENTER skips the key table and DPAD_CENTER has an empty branch, so both reach
                    // the same confirm code after the when.
                    if (keyCode != KeyEvent.KEYCODE_ENTER) {
                        // MENU toggles the favourite of the focused channel when the channel
                        // column has focus, and is consumed in every column.
                        if (keyCode == KeyEvent.KEYCODE_MENU) {
                            if (focusedColumn == 1) {
                                toggleFavorite(channelIndex)
                            }
                            scheduleAutoHide()
                            return true
                        }
                        val runnable1 = groupSelectTask
                        when (keyCode) {
                            // DPAD_UP moves the focused column up one row, wrapping from the first
                            // row to the last. Example: 5 groups at index 0 go to 4. One step
                            // scrolls smoothly and a wrap jumps. The old and new rows are both
                            // redrawn.
                            19 -> {
                                val column = focusedColumn
                                if (column == 0) {
                                    val current = groupIndex
                                    if (current > 0) {
                                        groupIndex = current - 1
                                        groupAdapter.notifyItemChanged(current, payload)
                                        groupListView.smoothScrollToPosition(groupIndex)
                                    } else {
                                        // The wrap uses the adapter's item count, so an empty
                                        // column leaves the index at -1.
                                        groupIndex = groupAdapter.itemCount - 1
                                        groupAdapter.notifyItemChanged(0, payload)
                                        groupListView.scrollToPosition(groupIndex)
                                    }
                                    groupAdapter.notifyItemChanged(groupIndex, payload)
                                    // The group and channel columns reload their data through a
                                    // single queued task; the date column re-posts
                                    // channelSelectTask for the focused channel, while programs
                                    // and shortcuts only move the highlight.
                                    handler.removeCallbacks(runnable1)
                                    handler.post(runnable1)
                                } else if (column == 1) {
                                    val current = channelIndex
                                    if (current > 0) {
                                        channelIndex = current - 1
                                        channelAdapter.notifyItemChanged(current, payload)
                                        channelListView.smoothScrollToPosition(channelIndex)
                                    } else {
                                        channelIndex = channelAdapter.itemCount - 1
                                        channelAdapter.notifyItemChanged(0, payload)
                                        channelListView.scrollToPosition(channelIndex)
                                    }
                                    channelAdapter.notifyItemChanged(channelIndex, payload)
                                    handler.removeCallbacks(runnable)
                                    handler.post(runnable)
                                } else if (column == 2) {
                                    val current = epgDateIndex
                                    if (current > 0) {
                                        epgDateIndex = current - 1
                                        epgDateAdapter!!.notifyItemChanged(current, payload)
                                        epgDateListView.smoothScrollToPosition(epgDateIndex)
                                    } else {
                                        epgDateIndex = epgDateAdapter!!.itemCount - 1
                                        epgDateAdapter!!.notifyItemChanged(0, payload)
                                        epgDateListView.scrollToPosition(epgDateIndex)
                                    }
                                    epgDateAdapter!!.notifyItemChanged(epgDateIndex, payload)
                                    handler.removeCallbacks(runnable)
                                    handler.post(runnable)
                                } else if (column == 3) {
                                    val current = epgIndex
                                    if (current > 0) {
                                        epgIndex = current - 1
                                        epgAdapter.notifyItemChanged(current, payload)
                                        epgListView.smoothScrollToPosition(epgIndex)
                                    } else {
                                        epgIndex = epgAdapter.itemCount - 1
                                        epgAdapter.notifyItemChanged(0, payload)
                                        epgListView.scrollToPosition(epgIndex)
                                    }
                                    epgAdapter.notifyItemChanged(epgIndex, payload)
                                } else if (column == 4) {
                                    val current = shortcutsIndex
                                    if (current > 0) {
                                        shortcutsIndex = current - 1
                                        shortcutsAdapter!!.notifyItemChanged(current, payload)
                                        shortcutsListView.smoothScrollToPosition(shortcutsIndex)
                                    } else {
                                        shortcutsIndex = shortcutsAdapter!!.itemCount - 1
                                        shortcutsAdapter!!.notifyItemChanged(0, payload)
                                        shortcutsListView.scrollToPosition(shortcutsIndex)
                                    }
                                    shortcutsAdapter!!.notifyItemChanged(shortcutsIndex, payload)
                                }
                                scheduleAutoHide()
                                return true
                            }

                            // DPAD_DOWN mirrors Up and wraps from the last row to 0. Example: with
                            // 9 dates, index 8 goes to 0, and the row at 8 is redrawn unfocused.
                            20 -> {
                                val column = focusedColumn
                                if (column == 0) {
                                    val current = groupIndex
                                    if (current < groupAdapter.itemCount - 1) {
                                        groupIndex = groupIndex + 1
                                        groupAdapter.notifyItemChanged(current, payload)
                                        groupListView.smoothScrollToPosition(groupIndex)
                                    } else {
                                        groupIndex = 0
                                        val adapter = groupAdapter
                                        adapter.notifyItemChanged(adapter.itemCount - 1, payload)
                                        groupListView.scrollToPosition(groupIndex)
                                    }
                                    groupAdapter.notifyItemChanged(groupIndex, payload)
                                    handler.removeCallbacks(runnable1)
                                    handler.post(runnable1)
                                } else if (column == 1) {
                                    val current = channelIndex
                                    if (current < channelAdapter.itemCount - 1) {
                                        channelIndex = channelIndex + 1
                                        channelAdapter.notifyItemChanged(current, payload)
                                        channelListView.smoothScrollToPosition(channelIndex)
                                    } else {
                                        channelIndex = 0
                                        val adapter = channelAdapter
                                        adapter.notifyItemChanged(adapter.itemCount - 1, payload)
                                        channelListView.scrollToPosition(channelIndex)
                                    }
                                    channelAdapter.notifyItemChanged(channelIndex, payload)
                                    handler.removeCallbacks(runnable)
                                    handler.post(runnable)
                                } else if (column == 2) {
                                    val current = epgDateIndex
                                    if (current < epgDateAdapter!!.itemCount - 1) {
                                        epgDateIndex = epgDateIndex + 1
                                        epgDateAdapter!!.notifyItemChanged(current, payload)
                                        epgDateListView.smoothScrollToPosition(epgDateIndex)
                                    } else {
                                        epgDateIndex = 0
                                        val adapter = epgDateAdapter!!
                                        adapter.notifyItemChanged(adapter.itemCount - 1, payload)
                                        epgDateListView.scrollToPosition(epgDateIndex)
                                    }
                                    epgDateAdapter!!.notifyItemChanged(epgDateIndex, payload)
                                    handler.removeCallbacks(runnable)
                                    handler.post(runnable)
                                } else if (column == 3) {
                                    val current = epgIndex
                                    if (current < epgAdapter.itemCount - 1) {
                                        epgIndex = epgIndex + 1
                                        epgAdapter.notifyItemChanged(current, payload)
                                        epgListView.smoothScrollToPosition(epgIndex)
                                    } else {
                                        epgIndex = 0
                                        val adapter = epgAdapter
                                        adapter.notifyItemChanged(adapter.itemCount - 1, payload)
                                        epgListView.scrollToPosition(epgIndex)
                                    }
                                    epgAdapter.notifyItemChanged(epgIndex, payload)
                                } else if (column == 4) {
                                    val current = shortcutsIndex
                                    if (current < shortcutsAdapter!!.itemCount - 1) {
                                        shortcutsIndex = shortcutsIndex + 1
                                        shortcutsAdapter!!.notifyItemChanged(current, payload)
                                        shortcutsListView.smoothScrollToPosition(shortcutsIndex)
                                    } else {
                                        shortcutsIndex = 0
                                        val adapter = shortcutsAdapter!!
                                        adapter.notifyItemChanged(adapter.itemCount - 1, payload)
                                        shortcutsListView.scrollToPosition(shortcutsIndex)
                                    }
                                    shortcutsAdapter!!.notifyItemChanged(shortcutsIndex, payload)
                                }
                                scheduleAutoHide()
                                return true
                            }

                            // DPAD_LEFT moves one column left. From groups it enters shortcuts
                            // when they are enabled and non-empty, resetting an out-of-range index
                            // to 0.
                            21 -> {
                                val column = focusedColumn
                                if (column == 0) {
                                    if (Setting.get().isShortcutsEnabled()) {
                                        if (shortcutsAdapter!!.itemCount != 0) {
                                            focusedColumn = 4
                                            val current = shortcutsIndex
                                            if (current < 0 || current >= shortcutsAdapter!!.itemCount) {
                                                shortcutsIndex = 0
                                            }
                                        }
                                        groupAdapter.notifyItemChanged(groupIndex, payload)
                                        shortcutsAdapter!!.notifyItemChanged(shortcutsIndex, payload)
                                        shortcutsListView.smoothScrollToPosition(shortcutsIndex)
                                    }
                                } else if (column == 1) {
                                    // With the EPG opened on demand (epgMode 0) and visible, Left
                                    // from the channel column re-syncs to the playing channel and
                                    // focus stays in column 1.
                                    if (isEpgVisible && Setting.get().epgMode == 0) {
                                        syncPlayingChannel()
                                    } else {
                                        focusedColumn = focusedColumn - 1
                                        channelAdapter.notifyItemChanged(channelIndex, payload)
                                        groupAdapter.notifyItemChanged(groupIndex, payload)
                                    }
                                } else if (column == 2) {
                                    focusedColumn = column - 1
                                    epgDateAdapter!!.notifyItemChanged(epgDateIndex, payload)
                                    channelAdapter.notifyItemChanged(channelIndex, payload)
                                } else if (column == 3) {
                                    focusedColumn = column - 1
                                    epgAdapter.notifyItemChanged(epgIndex, payload)
                                    epgDateAdapter!!.notifyItemChanged(epgDateIndex, payload)
                                }
                                scheduleAutoHide()
                                return true
                            }

                            // DPAD_RIGHT moves one column right; from shortcuts it enters groups
                            // when there are any, resetting an out-of-range index to 0.
                            22 -> {
                                val column = focusedColumn
                                if (column == 4) {
                                    if (groupAdapter.itemCount != 0) {
                                        focusedColumn = 0
                                        val current = groupIndex
                                        if (current < 0 || current >= groupAdapter.itemCount) {
                                            groupIndex = 0
                                        }
                                    }
                                    groupAdapter.notifyItemChanged(groupIndex, payload)
                                    shortcutsAdapter!!.notifyItemChanged(shortcutsIndex, payload)
                                } else if (column == 0) {
                                    // When the password row is showing, descendants are allowed
                                    // focus (FOCUS_BEFORE_DESCENDANTS) and the EditText takes it;
                                    // the column becomes 1 while the keys go to the password
                                    // branch.
                                    if (isPasswordVisible) {
                                        menuLayout.descendantFocusability = 131072
                                        searchEdit.requestFocus()
                                        focusedColumn = focusedColumn + 1
                                    } else if (!isChannelListEmpty && channelAdapter.itemCount != 0) {
                                        focusedColumn = focusedColumn + 1
                                        val current = channelIndex
                                        if (current < 0 || current >= channelAdapter.itemCount) {
                                            channelIndex = 0
                                        }
                                    }
                                    groupAdapter.notifyItemChanged(groupIndex, payload)
                                    channelAdapter.notifyItemChanged(channelIndex, payload)
                                    channelListView.smoothScrollToPosition(channelIndex)
                                } else if (column == 1) {
                                    // From the channel column: with the password hidden and EPG
                                    // enabled, the first press while the EPG is hidden (outside
                                    // mode 1) just reveals it, and a later press moves into the
                                    // date column.
                                    if (!isPasswordVisible && !Setting.get().isEpgDisabled()) {
                                        if (!isEpgVisible && Setting.get().epgMode != 1) {
                                            showEpg()
                                        } else {
                                            focusedColumn = focusedColumn + 1
                                            channelAdapter.notifyItemChanged(channelIndex, payload)
                                            epgDateAdapter!!.notifyItemChanged(epgDateIndex, payload)
                                        }
                                    }
                                } else if (column == 2 && epgAdapter.itemCount > 0) {
                                    focusedColumn = focusedColumn + 1
                                    val current = epgIndex
                                    if (current < 0 || current >= epgAdapter.itemCount) {
                                        epgIndex = 0
                                    }
                                    epgDateAdapter!!.notifyItemChanged(epgDateIndex, payload)
                                    epgAdapter.notifyItemChanged(epgIndex, payload)
                                    if (epgIndex == 0) {
                                        epgListView.smoothScrollToPosition(0)
                                    }
                                }
                                scheduleAutoHide()
                                return true
                            }

                            // DPAD_CENTER: the empty branch leaves the when and reaches the
                            // confirm code below.
                            23 -> {
                            }

                            else -> {
                                // Other keys are not consumed, so they reach the popup and the
                                // activity, but the auto-hide is still re-armed.
                                scheduleAutoHide()
                                return false
                            }
                        }
                    }
                    // OK / Enter: confirm once per press
                    if (!isCenterKeyDown) {
                        isCenterKeyDown = true
                        handler.post(longPressTask)
                    }
                    return true
                }
                if (event.action == KeyEvent.ACTION_UP) {
                    // On releasing Right, the channel or date column now focused loads programs.
                    // Example: Right from groups sets column 1 on press, so the release posts
                    // channelSelectTask for the focused channel.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        val column = focusedColumn
                        if (column == 1 || column == 2) {
                            handler.post(runnable)
                        }
                        scheduleAutoHide()
                        return true
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                        // Releasing OK or Enter re-arms the confirm for the next press.
                        isCenterKeyDown = false
                        return true
                    }
                }
            }
        } else if (event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode != KeyEvent.KEYCODE_ENTER) {
                when (keyCode) {
                    // Up and Down swap focus between the password field and the confirm text.
                    19, 20 -> {
                        val text = searchEdit
                        if (view === text) {
                            titleText.requestFocus()
                        } else {
                            text.requestFocus()
                        }
                        return true
                    }

                    21 -> {
                        // Left leaves the password row: FOCUS_BLOCK_DESCENDANTS stops child views
                        // taking focus, contentView regains it, and the column goes back to 0 from
                        // the 1 set on entry.
                        menuLayout.descendantFocusability = 393216
                        contentView.requestFocus()
                        focusedColumn = focusedColumn - 1
                        groupAdapter.notifyItemChanged(groupIndex)
                        return true
                    }

                    // Right is consumed so focus stays in the password row.
                    22 -> return true
                    23 -> {
                    }

                    else -> return false
                }
            }
            // OK on the field opens the soft keyboard (flag 1, SHOW_IMPLICIT) through a system
            // service named in the string table; OK on the confirm text checks the password.
            if (view === searchEdit) {
                val manager = view.context.getSystemService(
                    decode(STRING_DATA, 135, 12, 1275)
                ) as InputMethodManager?
                if (manager != null) {
                    manager.showSoftInput(searchEdit, 1)
                }
            } else {
                checkPassword()
            }
            // The auto-hide stays cancelled while the user works in the password row.
            handler.removeCallbacks(autoHideTask)
            return true
        }
        return false
    }

    /**
     * 显示对话框
     */
    fun show() {
        // The measuring view gets the same pixel size as the list text: the base size plus the
        // user's offset.
        val view = measureTextView
        val activity = livePlayActivity
        if (view == null) {
            measureTextView = TextView(activity)
        }
        val textSize = Setting.get().textSize
        measureTextView!!.setTextSize(0, (LivePlayActivity.baseTextSize + textSize).toFloat())
        // 调整布局宽度
        val menuParams = shortcutsLayout.layoutParams
        val menuPaint = measureTextView!!.paint
        // Each column width is the measured width of a fixed sample string at that size, so the
        // columns grow with the text size setting.
        menuParams.width = menuPaint.measureText("\u83dc\u5355\u5bbd0").toInt()
        shortcutsLayout.layoutParams = menuParams
        val groupParams = groupLayout.layoutParams
        val groupPaint = measureTextView!!.paint
        groupParams.width = groupPaint.measureText(
            "00\u9891\u9053\u5206\u7ec4\u5bbd\u6b63\u5728\u52a0\u5bbd\u4e2d999"
        ).toInt()
        groupLayout.layoutParams = groupParams
        val channelParams = channelLayout.layoutParams
        // The four branches cover every combination of the channel-number and channel-logo
        // settings, each with its own sample string for the channel column width.
        if (Setting.get().isShowChannelNumber() && !Setting.get().isShowChannelLogo()) {
            val channelPaint = measureTextView!!.paint
            channelParams.width = channelPaint.measureText(
                "0000\u9891\u9053\u8282\u76ee\u5bbd\u5ea6\u52a0\u56fe\u680714\u4e2a\u5b57\u52a0\u5bbd\u4e86"
            ).toInt()
        } else if (Setting.get().isShowChannelNumber() && Setting.get().isShowChannelLogo()) {
            channelParams.width = measureTextView!!.paint.measureText(
                decode(STRING_DATA, 176, 18, 2498)
            ).toInt()
        } else if (!Setting.get().isShowChannelNumber() && !Setting.get().isShowChannelLogo()) {
            channelParams.width = measureTextView!!.paint.measureText(
                decode(STRING_DATA, 194, 16, 582)
            ).toInt()
        } else if (!Setting.get().isShowChannelNumber() && Setting.get().isShowChannelLogo()) {
            channelParams.width = measureTextView!!.paint.measureText(
                decode(STRING_DATA, 210, 14, 2666)
            ).toInt()
        }
        channelLayout.layoutParams = channelParams
        val passwordParams = searchEdit.layoutParams
        passwordParams.width = measureTextView!!.paint.measureText(
            decode(STRING_DATA, 224, 8, 1973)
        ).toInt()
        searchEdit.layoutParams = passwordParams
        val dateParams = epgDateLayout.layoutParams
        val datePaint = measureTextView!!.paint
        dateParams.width = datePaint.measureText("\u661f\u671f\u4e00\u5bbd").toInt()
        epgDateLayout.layoutParams = dateParams
        val epgParams = epgLayout.layoutParams
        val epgPaint = measureTextView!!.paint
        epgParams.width = epgPaint.measureText(
            "0EPG\u4fe1\u606f\u5217\u8868\u7684\u5bbd\u5ea612\u4e2a\u5b57\u52a0\u5bbd\u4e2d"
        ).toInt()
        epgLayout.layoutParams = epgParams
        val shortcutsParams = shortcutsWrapper.layoutParams
        // Every list gets the activity's listHeight, so all columns share one height.
        shortcutsParams.height = LivePlayActivity.listHeight
        shortcutsWrapper.layoutParams = shortcutsParams
        val groupListParams = groupListView.layoutParams
        groupListParams.height = LivePlayActivity.listHeight
        groupListView.layoutParams = groupListParams
        val channelListParams = channelListView.layoutParams
        channelListParams.height = LivePlayActivity.listHeight
        channelListView.layoutParams = channelListParams
        val dateListParams = epgDateListView.layoutParams
        dateListParams.height = LivePlayActivity.listHeight
        epgDateListView.layoutParams = dateListParams
        val epgListParams = epgListView.layoutParams
        epgListParams.height = LivePlayActivity.listHeight
        epgListView.layoutParams = epgListParams
        // The popup background is blurred unless dimMode is 2.
        if (Setting.get().dimMode != 2) {
            activity.setBlurBackground(true, menuPopup.contentView)
        }
        menuPopup.update()
        // Gravity 8388627 is START | CENTER_VERTICAL, so the popup is placed at the left edge,
        // centred vertically, with no offset.
        menuPopup.showAtLocation(activity.rootLayout, 8388627, 0, 0)
        val infoVisibility = activity.infoLayout.visibility
        val handler = uiHandler
        // The activity's info overlay is hidden when it is visible, so it does not show alongside
        // the menu.
        if (infoVisibility == 0 && activity.isInfoShowing()) {
            handler.post(activity.hideInfoTask)
        }
        // Focus is requested 150 ms later, after the popup window is attached, so the first D-pad
        // keys reach contentView's listener.
        handler.postDelayed({ contentView.requestFocus() }, 150L)
        scheduleAutoHide()
        val epgMode = Setting.get().epgMode
        val epgDisabled = Setting.get().isEpgDisabled()
        // The shortcut column is shown or hidden from the setting every time the dialog opens.
        if (Setting.get().isShortcutsEnabled()) {
            shortcutsLayout.visibility = 0
        } else {
            shortcutsLayout.visibility = 8
        }
        // EPG layout per setting: disabled hides all EPG parts and the show button, mode 0 hides
        // the columns but offers the show button, and any other mode shows the columns from the
        // start.
        if (epgDisabled) {
            epgListView.visibility = 8
            epgLayout.visibility = 8
            epgDateLayout.visibility = 8
            showEpgButton.visibility = 8
            channelLayout.background = LivePlayActivity.channelOnlyBackground
        } else if (epgMode == 0) {
            epgListView.visibility = 8
            epgLayout.visibility = 8
            epgDateLayout.visibility = 8
            showEpgButton.visibility = 0
            channelLayout.background = LivePlayActivity.channelEndBackground
            epgDateLayout.background = LivePlayActivity.epgDateBackground
            epgLayout.background = LivePlayActivity.epgBackground
            isEpgVisible = false
        } else {
            epgListView.visibility = 0
            epgLayout.visibility = 0
            epgDateLayout.visibility = 0
            showEpgButton.visibility = 8
            channelLayout.background = LivePlayActivity.middleBackground
            epgDateLayout.background = LivePlayActivity.epgDateBackground
            epgLayout.background = LivePlayActivity.epgBackground
        }
        // The group column is restored, since showEpg may have hidden it the last time, and the
        // hide button is reset.
        groupLayout.background = LivePlayActivity.groupBackground
        groupLayout.visibility = 0
        hideEpgButton.visibility = 8
        // Rebuild the dates once the day has passed
        if (System.currentTimeMillis() / 1000L > epgDateTime) {
            val dateAdapter = epgDateAdapter
            val dates = createEpgDateList()
            val data = LiveEpgDateAdapter.data
            data.clear()
            data.addAll(dates)
            dateAdapter!!.notifyDataSetChanged()
            LivePlayActivity.epgCache.clear()
        }
        // While replaying the focused channel, the date column opens on the replayed date;
        // otherwise it opens on today (index 6).
        val datePosition = if (isPlayback
            && playingGroupIndex == groupIndex
            && playingChannelIndex == channelIndex
        ) playbackDateIndex else 6
        val adapter = epgDateAdapter
        val previous = epgDateIndex
        epgDateIndex = datePosition
        val payload = 0
        if (previous != -1) {
            adapter!!.notifyItemChanged(previous, payload)
        }
        val current = epgDateIndex
        if (current != -1) {
            adapter!!.notifyItemChanged(current, payload)
        }
    }

    /**
     * 校验分组密码
     */
    fun checkPassword() {
        // The typed text is trimmed and compared exactly with the focused group's password.
        if (searchEdit.text.toString().trim() ==
            livePlayActivity.channelGroups[groupIndex].groupPassword
        ) {
            // On a match the group joins unlockedGroups, its channels are shown, and no channel is
            // focused yet.
            unlockedGroups.add(groupIndex)
            val channels = getChannelsOfGroup(groupIndex)
            showChannelList(isGroupLocked(groupIndex), channels)
            channelIndex = -1
        } else {
            // A wrong password leaves the group locked and shows an error toast.
            val message = decode(STRING_DATA, 253, 4, 1356)
            LivePlayActivity.showToast(LivePlayActivity.errorToastType, message)
        }
    }

    companion object {
        /**
         * True while the date and program columns have been opened with showEpg; show() resets it
         * to false in epgMode 0.
         */
        @JvmField
        var isEpgVisible = false

        /**
         * Mirrors whether the password row is showing; onKey uses it to decide where Right from
         * the group column goes.
         */
        @JvmField
        var isPasswordVisible = false

        /**
         * Set by showChannelList when the focused group has no channels, so Right does not enter
         * the hidden list.
         */
        @JvmField
        var isChannelListEmpty = false

        @JvmField
        var isCurrentChannelPlaying = false

        @JvmField
        var themeChanged = false

        // Program row played back in the EPG list, -1 for none, and the date index it was on
        @JvmField
        var lastChannelItemIndex = -1

        /** The dialog built last; the channel list rows read its program list. */
        @JvmField
        var current: ChannelDialog? = null

        @JvmField
        var lastEpgIndex = -1

        // Seek bar progress when it was last released, live and playback
        @JvmField
        var seekPositionMillis = 0L

        @JvmField
        var lastProgressMillis = 0L

        /** The key that the shortcut column's list is saved under. */
        @JvmStatic
        fun shortcutsKey(): String = decode(STRING_DATA, 0, 18, 377)

        /**
         * The key that a channel's favourite flag is saved under: name, number and source key, so
         * the same channel in several groups shares one flag.
         */
        @JvmStatic
        fun favoriteKey(item: LiveChannelItem): String {
            // A fixed prefix and two separators from the string table keep name, number and source
            // key apart in the key.
            val builder = StringBuilder(decode(STRING_DATA, 91, 5, 1648))
            builder.append(item.channelName)
            builder.append(decode(STRING_DATA, 96, 1, 2684))
            builder.append(item.channelNumber)
            builder.append(decode(STRING_DATA, 97, 1, 2423))
            builder.append(item.sourceKey)
            return builder.toString()
        }

        /** Shows a line of program text over the live screen for a Toast duration. */
        @JvmStatic
        fun showText(duration: Int, text: String) {
            // Uses the activity instance kept in LivePlayActivity as the context; duration is a
            // Toast length constant.
            Toast.makeText(LivePlayActivity.instance, text, duration).show()
        }

        // 0 group, 1 channel, 2 EPG date, 3 EPG, 4 shortcuts
        @JvmField
        var focusedColumn = 1

        /**
         * Group and channel of the stream now playing (-1 for no channel); syncPlayingChannel and
         * playChannel use them to put focus back on it.
         */
        @JvmField
        var playingGroupIndex = 0

        @JvmField
        var playingChannelIndex = -1

        /**
         * Focused row of the shortcut column; onKey resets it to 0 when it is out of range on
         * entry.
         */
        @JvmField
        var shortcutsIndex = 0

        /**
         * Focused rows per column live in the companion, so they outlast a single dialog and are
         * shared by every instance.
         */
        @JvmField
        var channelIndex = 0

        /**
         * Starts at 6, which is today in the list built by createEpgDateList.
         */
        @JvmField
        var epgDateIndex = 6

        @JvmField
        var epgIndex = 0

        /**
         * Date index of the program being replayed; show() focuses it when isPlayback is set and
         * the playing channel is the focused one.
         */
        @JvmField
        var playbackDateIndex = -1

        @JvmField
        var playbackEpgIndex = -1

        /**
         * True while a replay is playing; show() reads it to choose the starting date.
         */
        @JvmField
        var isPlayback = false

        /**
         * Packed characters for the class's texts; decode reads each text from a run of entries at
         * an offset and length, with its own key.
         */
        private val STRING_DATA = shortArrayOf(
            298, 273, 278, 267, 269, 282, 268, 269, 266, 294, 316, 311, 300, 294, 277,
            272, 266, 269, 425, 425, 518, 518, 614, 559, 559, 19539, 23472, 24684, 24395, 22201, 23454, 3275, 3275,
            3275, 3275, 3327, 3327, 3286, 3286, 3021, 3071, 3045, 3053, 2979, 3039, 3044, 3053, 3042, 3051, 3044, 3053,
            3045, 1461, 746, 746, 2350, 2351, 2342, 2345, 2341, 1006, 994, 933, 948, 948, 939, 941, 938, 944, 937, 929,
            938, 944, 1752, 19689, 26571, 25061, 27008, -25995, -27977, 27764, 21562, 30191, 24496, 32357, 32497, 27816,
            21127, -27111, 22578, 31733, 1590, 1585, 1574, 1599, 1570, 2641, 2392, -24778, -26636, 23125, 21617, 27183,
            25233, -32152, -25883, -28121, 24454, 26434, -30789, 1943, 1964, 1963, 1974, 1968, 1959, 1969, 1968, 1975,
            1947, 1921, 1930, 1937, 1947, 1960, 1965, 1975, 1968, 25201, 26405, 22379, 1403, 332, 21491, -32367, 1170,
            1173, 1163, 1166, 1167, 1188, 1174, 1182, 1167, 1171, 1172, 1183, 22519, 27499, -29760, 23369, -25866,
            -28108, 20577, 31907, 29923, 23002, 23745, 1529, 1529, 1529, 1528, 1508, -25256, -27238, -30901, 29479,
            22494, -29279, 29517, 24180, 23407, 26754, -27642, 21303, 28110, 2546, 2546, 2546, 2547, 2543, -28333,
            -26223, -29888, 32556, 23509, -32342, 32582, 21119, 22372, 25737, -26611, 2470, 2471, 630, 630, 630, 631,
            619, -25897, -28139, -32572, 29864, 20561, -30162, 29890, 23035, 23776, 28429, -27767, 2650, 2650, 2650,
            2651, 2631, -27909, -26055, -30488, 31876, 22653, -32254, 31982, 20951, 21708, 1925, 1925, 1925, 1924,
            23667, 32692, 28659, 23560, 28533, 28277, 32750, 21207, 766, 766, 766, 767, 739, 651, 670, 649, 19759,
            25249, 20697, -30042, 29770, 22899, 23656, 28549, -27903, 24202, 32077, -28587, -29021
        )

        /**
         * Focused group; the companion init sets its starting value from the favourites setting.
         */
        @JvmField
        var groupIndex = 0

        // Program bounds in seconds
        @JvmField
        var programStartTime = 0L

        @JvmField
        var programEndTime = 0L

        @JvmField
        var programSeekTime = 0L

        /**
         * Seconds played within the current program; set to 0 whenever a replay starts.
         */
        @JvmField
        var programPlayedTime = 0L

        /**
         * Runs once, when the companion is first used, so the starting group depends on the
         * setting at that moment.
         */
        init {
            // The favourites group comes first unless it is hidden
            if (Setting.get().isFavoriteHidden()) {
                groupIndex = 0
            } else {
                groupIndex = 1
            }
            programStartTime = 0L
            programEndTime = 0L
            programSeekTime = 0L
            programPlayedTime = 0L
        }

        /**
         * 设置文本的省略模式
         */
        @JvmStatic
        fun setEllipsizeMode(dialog: ChannelDialog, textView: TextView) {
            // Switches the text view to marquee only when another truncation mode is set.
            val current = textView.ellipsize
            val marquee = TextUtils.TruncateAt.MARQUEE
            if (current != marquee) {
                textView.ellipsize = marquee
            }
        }

        /**
         * 设置焦点背景
         */
        @JvmStatic
        fun setFocusBackground(dialog: ChannelDialog, view: View, focused: Boolean) {
            val drawable: Drawable?
            if (focused) {
                drawable = LivePlayActivity.focusedBackground
            } else {
                drawable = LivePlayActivity.normalBackground
            }
            // Compared by identity: the shared static drawable is assigned only when the view
            // holds a different object.
            if (view.background !== drawable) {
                view.background = drawable
            }
        }

        /**
         * 设置文本颜色（避免重复设置）
         */
        @JvmStatic
        fun setTextColorIfChanged(dialog: ChannelDialog, textView: TextView, color: Int) {
            // The colour is set only when it differs from the current one, so rebinding an
            // unchanged row changes nothing.
            if (textView.currentTextColor != color) {
                textView.setTextColor(color)
            }
        }

        /**
         * 生成 EPG 日期列表，从六天前到后天
         */
        @JvmStatic
        fun createEpgDateList(): ArrayList<LiveEpgDate> {
            // Builds nine consecutive days starting six days before today in the default time
            // zone. Example: today D gives index 0 = D−6, index 6 = D and index 8 = D+2.
            val list = ArrayList<LiveEpgDate>()
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            val locale = Locale.getDefault()
            val dayFormat = SimpleDateFormat(decode(STRING_DATA, 18, 2, 492), locale)
            val dateFormat = SimpleDateFormat(decode(STRING_DATA, 20, 5, 587), locale)
            calendar.add(Calendar.DATE, -6)
            for (index in 0 until 9) {
                val date = calendar.time
                val epgDate = LiveEpgDate()
                epgDate.index = index
                // Indexes 6, 7 and 8 get fixed labels from the string table; indexes 0 to 5 are
                // labelled with the day format.
                if (index == 6) {
                    epgDate.datePresented = decode(STRING_DATA, 25, 2, 665)
                } else if (index == 7) {
                    epgDate.datePresented = decode(STRING_DATA, 27, 2, 1634)
                } else if (index == 8) {
                    epgDate.datePresented = decode(STRING_DATA, 29, 2, 695)
                } else {
                    epgDate.datePresented = dayFormat.format(date)
                }
                epgDate.dateText = dateFormat.format(date)
                // Each entry keeps the Date with today's time of day shifted by whole days, which
                // playChannelProgram formats into timestamps.
                epgDate.dateParamVal = date
                list.add(epgDate)
                // The calendar advances one day after each entry, so the entries stay consecutive
                // across month and year ends.
                calendar.add(Calendar.DATE, 1)
            }
            return list
        }

        @JvmStatic
        fun setVisibilityIfChanged(visibility: Int, view: View) {
            // The visibility is written only when it changes, so rebinding does nothing for a view
            // already in the right state.
            if (view.visibility != visibility) {
                view.visibility = visibility
            }
        }

        private fun decode(data: ShortArray, offset: Int, length: Int, key: Int): String {
            val chars = CharArray(length)
            for (index in 0 until length) {
                // Each entry is widened to Int, XORed with the key, and converted to a Char, which
                // keeps the low 16 bits. Negative entries are sign-extended first, and the
                // truncation to 16 bits removes that effect.
                chars[index] = (data[offset + index].toInt() xor key).toChar()
            }
            return String(chars)
        }
    }
}
