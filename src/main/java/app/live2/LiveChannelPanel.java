/*
 * Builds a live-TV browser panel with up to five columns: groups, sources, programs, a nine-day
 * date strip and EPG entries. The panel fills them from ChannelRepository and starts from the
 * playing position held in FocusHandler's static fields. D-pad keys move a column cursor
 * (focusColumn) and a row cursor in each column; adapters draw the highlight, because the lists
 * themselves never take focus. In portrait the inflated root is placed inside the activity's
 * playerHost frame. In landscape the same root becomes the content of a PopupWindow anchored at
 * the bottom of the screen. Expanded mode hides the group and source columns and shows the date
 * and episode lists for EPG browsing.
 */
package app.live2;

import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.audio.decoder.DecoderUtil;
import app.base.BaseActivity;
import app.bridge.LivePlayRunnable;
import app.bridge.MultiHandler;
import app.livedata.ChannelRepository;
import app.live.ChannelAdapter2;
import app.live.ItemScreen;
import app.live.KeyActionListener;
import app.live.PlayerConfig;
import app.live.TabListAdapter;
import app.live.TextListAdapter;
import app.livetv.EpgEntry;
import app.livetv.LiveChannel;
import app.livetv.LiveItem;
import app.media.SourceItemClickListener;
import app.media4.ImageLoader;
import app.nodejs.AppSettings;
import app.nodejs.GradientTheme;
import app.nodejs.ListenerAdapter;
import app.nodejs.ScreenMetrics;
import app.nodejs.ToastUtils;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.tv.CustomView.MarqueeTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Registered in the constructor as the key listener of root, so every D-pad, enter, menu and back
 * key reaching the panel goes through onKey below.
 */
public final class LiveChannelPanel implements View.OnKeyListener {

    /**
     * Static and shared by every panel; updateDensity refreshes it from the activity's display
     * metrics, and dp and getItemHeight read it. It starts at 1, so sizes map one to one before
     * the first update.
     */
    public static float density = 1f;
    /**
     * Despite the name, holds a row height in pixels, computed by updateLayoutHeights in portrait.
     * It is 0 in landscape and right after showPanel resets it, which makes getItemHeight fall
     * back to 48dp.
     */
    public static int visibleRows;

    public final LivePlayActivity activity;
    public final ViewGroup root;
    public final LinearLayout contentArea;
    public final View groupDivider;
    public final View channelDivider;
    public final ImageView posterImage;
    public final LinearLayout headerRow;
    public final TextView titleText;
    public final TextView subtitleText;
    public final FrameLayout detailArea;
    public final LinearLayout passwordPanel;
    public final LinearLayout emptyPanel;
    public final EditText passwordInput;
    public final TextView passwordButton;
    public final ImageView fullscreenIcon;
    public final View fullscreenToggle;
    public final LinearLayout statusBar;
    public final TextView timeText;
    public final TextView lineText;
    public final TextView aspectText;
    public final TextView speedText;
    public final CustomRecyclerView groupList;
    public final CustomRecyclerView channelList;
    public final CustomRecyclerView programList;
    public final CustomRecyclerView dateList;
    public final CustomRecyclerView episodeList;
    public final FrameLayout playerHost;
    public final TextListAdapter groupAdapter;
    public final PopupWindow popup;
    public final ChannelAdapter2 programAdapter;
    public final ItemScreen sourceAdapter;
    /**
     * dateAdapter and episodeAdapter stay null unless the layout has both dateList and
     * episodeList, so every use checks them first.
     */
    public TabListAdapter dateAdapter;
    public PlayerConfig episodeAdapter;
    /**
     * Cursor rows in the group, source and program columns; programIndex is -1 while no program
     * row is selected.
     */
    public int groupIndex;
    public int channelIndex;
    public int programIndex;
    // 0 groups, 1 sources, 2 programs, 3 dates, 4 EPG entries
    public int focusColumn = 2;
    /**
     * True only when the repository holds more than one group; with a single group the group
     * column is hidden.
     */
    public boolean hasGroups;
    /**
     * Expanded EPG mode, entered by enterFullscreen and left by exitFullscreen; while set, the
     * group and source columns stay hidden.
     */
    public boolean expanded;
    public boolean showPending;
    public boolean attached;
    /**
     * Height last applied by attachWithHeight; callers set it to -1 to force a relayout instead of
     * the within-2-px shortcut.
     */
    public int lastHeight;
    public boolean dismissing;
    /**
     * Set by hideTemporarily, so isShowing reports false while root stays inside playerHost;
     * hidePanel and the show paths clear it.
     */
    public boolean hiddenByUser;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Debounce tasks posted 32 ms after a row move in the group or source column; cancelScroll
     * removes both before an explicit selection.
     */
    public final PanelTask groupScrollTask = new PanelTask(this, 8);
    public final PanelTask channelScrollTask = new PanelTask(this, 9);
    public int lastScrollPosition = -1;
    public int lastScrollOffset = 0;
    public int scrollRetryCount = 0;
    /**
     * Removed before each program-list scroll in scrollToSelected, so a pending scroll-to-top
     * cannot override it.
     */
    public final PanelTask scrollToTopTask = new PanelTask(this, 10);
    /**
     * Snapshot of FocusHandler's playing position taken after refreshGroups, selectProgram and
     * refreshOnShow; refreshOnShow uses it to repaint the row that was highlighted before. -1
     * means no snapshot yet.
     */
    public int savedGroup = -1;
    public int savedChannel = -1;
    public int savedProgram = -1;

    /**
     * Inflates the layout, wires listeners and adapters, and builds the date strip once; nothing
     * is shown until showPanel or showPopup runs.
     */
    public LiveChannelPanel(LivePlayActivity activity) {
        this.activity = activity;
        // Density must be current before any dp size is computed during construction.
        updateDensity();
        // Inflated without a parent so root can later move between playerHost and the popup;
        // detachFromParent handles each move.
        root = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.m2live_player_layout, null, false);
        contentArea = (LinearLayout) root.findViewById(R.id.contentArea);
        groupDivider = root.findViewById(R.id.groupDivider);
        channelDivider = root.findViewById(R.id.channelDivider);
        posterImage = (ImageView) root.findViewById(R.id.posterImage);
        ImageView detailExpandIcon = (ImageView) root.findViewById(R.id.detailExpandIcon);
        headerRow = (LinearLayout) root.findViewById(R.id.headerRow);
        titleText = (TextView) root.findViewById(R.id.titleText);
        subtitleText = (TextView) root.findViewById(R.id.subtitleText);
        detailArea = (FrameLayout) root.findViewById(R.id.detailArea);
        passwordPanel = (LinearLayout) root.findViewById(R.id.passwordPanel);
        emptyPanel = (LinearLayout) root.findViewById(R.id.emptyPanel);
        passwordInput = (EditText) root.findViewById(R.id.passwordInput);
        passwordButton = (TextView) root.findViewById(R.id.passwordButton);
        fullscreenIcon = (ImageView) root.findViewById(R.id.fullscreenIcon);
        fullscreenToggle = root.findViewById(R.id.fullscreenToggle);
        statusBar = (LinearLayout) root.findViewById(R.id.statusBar);
        timeText = (TextView) root.findViewById(R.id.timeText);
        lineText = (TextView) root.findViewById(R.id.lineText);
        aspectText = (TextView) root.findViewById(R.id.aspectText);
        speedText = (TextView) root.findViewById(R.id.speedText);
        groupList = (CustomRecyclerView) root.findViewById(R.id.groupList);
        channelList = (CustomRecyclerView) root.findViewById(R.id.channelList);
        programList = (CustomRecyclerView) root.findViewById(R.id.programList);
        // These local names do not match the views they hold: timeroot is speedText, lineroot is
        // aspectText, infotext is lineText and statusroot is root. The click listeners below are
        // wired through these aliases.
        View timeroot = speedText;
        dateList = (CustomRecyclerView) root.findViewById(R.id.dateList);
        View lineroot = aspectText;
        episodeList = (CustomRecyclerView) root.findViewById(R.id.episodeList);
        View statusroot = root;
        View infotext = lineText;
        // The number passed to each listener picks its action inside the shared listener class;
        // the input field and the empty panel share one instance with code 7.
        passwordButton.setOnClickListener(new LiveControlClickListener(this, 6));
        LiveControlClickListener temp = new LiveControlClickListener(this, 7);
        passwordInput.setOnClickListener(temp);
        emptyPanel.setOnClickListener(temp);
        passwordInput.setOnTouchListener(new TouchHandler(this, 5));
        // One key listener serves both the password field and its button.
        KeyActionListener passwordKeyListener = new KeyActionListener(this, 4);
        passwordInput.setOnKeyListener(passwordKeyListener);
        passwordButton.setOnKeyListener(passwordKeyListener);
        contentArea.setBackground(GradientTheme.itemBackground);
        // Each list refuses focus and blocks descendant focus, so key events stay with root's
        // onKey and the selection look comes only from adapter state.
        groupList.setFocusable(false);
        groupList.setDescendantFocusability(393216);
        channelList.setFocusable(false);
        channelList.setDescendantFocusability(393216);
        programList.setFocusable(false);
        programList.setDescendantFocusability(393216);
        if (dateList != null) {
            dateList.setFocusable(false);
            dateList.setDescendantFocusability(393216);
        }
        if (episodeList != null) {
            episodeList.setFocusable(false);
            episodeList.setDescendantFocusability(393216);
        }
        // Optional views are null-checked because the layout may not contain them.
        if (fullscreenIcon != null) {
            fullscreenIcon.setOnClickListener(new LiveControlClickListener(this, 8));
        }
        if (fullscreenToggle != null) {
            fullscreenToggle.setOnClickListener(new LiveControlClickListener(this, 0));
        }
        if (detailExpandIcon != null) {
            detailExpandIcon.setOnClickListener(new LiveControlClickListener(this, 1));
        }
        if (timeText != null) {
            timeText.setOnClickListener(new LiveControlClickListener(this, 2));
        }
        if (infotext != null) {
            infotext.setOnClickListener(new LiveControlClickListener(this, 3));
        }
        if (lineroot != null) {
            lineroot.setOnClickListener(new LiveControlClickListener(this, 4));
        }
        if (timeroot != null) {
            timeroot.setOnClickListener(new LiveControlClickListener(this, 5));
            timeroot.setOnLongClickListener(new LiveControlLongClickListener(this));
        }
        statusroot.setOnKeyListener(this);
        playerHost = (FrameLayout) activity.findViewById(R.id.playerHost);
        // In portrait the themed background goes on playerHost; landscape relies on contentArea's
        // background set above.
        if (!activity.isLandscape()) {
            applyBackground();
        }
        // The popup is full width with wrap-content height and a transparent background. Clipping
        // is off so it may extend past the screen edge, and it is focusable so keys reach root
        // while it shows.
        popup = new PopupWindow(statusroot, -1, -2);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setClippingEnabled(false);
        popup.setAnimationStyle(R.style.LivePopupAnimation);
        popup.setOnDismissListener(new DismissListener(this, 1));
        groupAdapter = new TextListAdapter();
        groupList.setAdapter(groupAdapter);
        groupAdapter.setOnItemClickListener(new MultiHandler(this, 16));
        sourceAdapter = new ItemScreen();
        channelList.setAdapter(sourceAdapter);
        sourceAdapter.setOnItemClickListener(new SourceItemClickListener(this, 15));
        programAdapter = new ChannelAdapter2(activity);
        programList.setAdapter(programAdapter);
        // Compact mode is set after the adapter is attached; the adapter reads the flag when
        // binding.
        programAdapter.compactMode = true;
        // Separate LiveControlCallbacks instances handle click, long click and expand-EPG on
        // program rows.
        programAdapter.setOnItemClickListener(new LiveControlCallbacks(this));
        programAdapter.setOnItemLongClickListener(new LiveControlCallbacks(this));
        programAdapter.setOnExpandEpgListener(new LiveControlCallbacks(this));
        if (dateList != null && episodeList != null) {
            dateAdapter = new TabListAdapter();
            dateAdapter.isCompactMode = true;
            dateList.setAdapter(dateAdapter);
            TabListAdapter items = dateAdapter;
            ArrayList<EpgEntry> date = new ArrayList<>();
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            // Weekday and month-day formatters fixed to the Simplified Chinese locale, so labels
            // do not follow the device language.
            SimpleDateFormat sdwk = new SimpleDateFormat("EE", Locale.SIMPLIFIED_CHINESE);
            SimpleDateFormat sdyue = new SimpleDateFormat("MM-dd", Locale.SIMPLIFIED_CHINESE);
            // six days back, today, then two days ahead
            cal.add(Calendar.DATE, -6);
            // Builds nine entries whose index equals their position: 0 to 5 get weekday names, and
            // 6, 7 and 8 get fixed labels for today, tomorrow and the day after. If today is a
            // Wednesday, entry 0 is the previous Thursday.
            for (int i = 0; i < 9; i++) {
                Date dt = cal.getTime();
                EpgEntry entry = new EpgEntry();
                entry.index = i;
                if (i == 6) {
                    entry.title = "今天";
                } else if (i == 7) {
                    entry.title = "明天";
                } else if (i == 8) {
                    entry.title = "后天";
                } else {
                    entry.title = sdwk.format(dt);
                }
                // displayTime carries the month-day text, and time the full Date used for EPG
                // lookups.
                entry.displayTime = sdyue.format(dt);
                entry.time = dt;
                date.add(entry);
                cal.add(Calendar.DATE, 1);
            }
            // The adapter's own list is refilled in place, then notified once.
            ArrayList dt = items.items;
            dt.clear();
            dt.addAll(date);
            items.notifyDataSetChanged();
            dateAdapter.setOnItemClickListener(new LiveControlCallbacks(this));
            episodeAdapter = new PlayerConfig(activity);
            episodeAdapter.inPanel = true;
            episodeList.setAdapter(episodeAdapter);
            episodeAdapter.setOnItemClickListener(new ListenerAdapter(this));
        }
    }

    /**
     * Wrapping from first to last (or back) jumps instantly instead of smooth-scrolling across the
     * whole list. For example, with count 20 a move from 19 to 0 calls scrollToPosition(0), while
     * 4 to 5 smooth-scrolls. A negative target or an empty list does nothing.
     */
    public static void scrollWithWrap(int oldIndex, int newIndex, int count, CustomRecyclerView list) {
        if (list == null || newIndex < 0 || count <= 0) return;
        if ((oldIndex == 0 && newIndex == count - 1) || (oldIndex == count - 1 && newIndex == 0)) {
            list.scrollToPosition(newIndex);
        } else {
            list.smoothScrollToPosition(newIndex);
        }
    }

    /**
     * A tenth of the row height with a floor of 4 px: a 96 px row gives 9, a 30 px row gives 4.
     */
    public static int dividerHeight() {
        return Math.max(4, getItemHeight() / 10);
    }

    /**
     * Uses the row height from updateLayoutHeights when set; otherwise 48dp rounded, at least 1.
     * At density 2.75 that is 132 px.
     */
    public static int getItemHeight() {
        if (visibleRows > 0) {
            return visibleRows;
        }
        return Math.max(1, Math.round(48 * density));
    }

    /**
     * Gives each row a slot exactly one row tall: the view height is the row height minus the gap
     * and the gap becomes its bottom margin. A 100 px row with a 10 px gap becomes a 90 px view
     * plus 10 px margin. Size changes apply only when the params support margins.
     */
    public static void applyItemStyle(LiveChannelPanel panel, TextView text, View item, boolean selected) {
        final int gap = dividerHeight();
        int itemHeight = getItemHeight();
        ViewGroup.LayoutParams params = item.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            marginParams.height = Math.max(1, itemHeight - gap);
            marginParams.topMargin = 0;
            marginParams.bottomMargin = gap;
            item.setLayoutParams(marginParams);
        }
        // The background is reset on every call, so a recycled row never keeps another row's
        // background.
        item.setBackgroundResource(R.drawable.tenoiygroup);
        if (selected) {
            text.setTextColor(LivePlayActivity.selectedTextColor);
            if (text instanceof MarqueeTextView) {
                ((MarqueeTextView) text).startMarquee();
            } else {
                // A plain TextView scrolls its marquee only while selected; toggling false then
                // true restarts it on a freshly bound row.
                text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                text.setSelected(false);
                text.setSelected(true);
            }
        } else {
            text.setTextColor(LivePlayActivity.normalTextColor);
            if (text instanceof MarqueeTextView) {
                ((MarqueeTextView) text).stopMarquee();
            } else {
                text.setEllipsize(TextUtils.TruncateAt.END);
                text.setSelected(false);
            }
        }
    }

    /**
     * Calls resetHideTimer on the shared player view when it exists; key handlers call this before
     * each move.
     */
    public static void refreshPlayer() {
        final LivePlayerView player = LivePlayActivity.playerView;
        if (player != null) {
            player.resetHideTimer();
        }
    }

    /**
     * Keeps an index inside 0..count-1: (-3, 5) gives 0, (7, 5) gives 4, and any index with count
     * 0 gives 0.
     */
    public static int clampIndex(int index, int count) {
        if (count <= 0) return 0;
        if (index < 0) return 0;
        return index >= count ? count - 1 : index;
    }

    /**
     * A GONE view counts as 0. A view that already has a laid-out height uses it; otherwise it is
     * measured with the given specs, and positive margins are added. A view 40 px high with
     * margins 8 and 4 returns 52.
     */
    public static int measureHeight(View view, int widthSpec, int heightSpec) {
        if (view == null || view.getVisibility() == View.GONE) return 0;
        int height = view.getHeight();
        if (height <= 0) {
            view.measure(widthSpec, heightSpec);
            height = Math.max(0, view.getMeasuredHeight());
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            height += Math.max(0, marginParams.topMargin) + Math.max(0, marginParams.bottomMargin);
        }
        return height;
    }

    /**
     * The saved date is reused only when PlayerConfig.dateSelected is set and the panel's group,
     * source and program cursors equal the playing row, column and selected index in FocusHandler.
     * Any other case, or a negative saved value, picks index 6, today's entry. Without a date
     * adapter the index is written to FocusHandler.maxRetries, which moveRow and getIndexForColumn
     * read as the date cursor.
     */
    public final void restoreDateIndex() {
        // index 6 of the date list is today
        int dateIndex = 6;
        int savedIndex;
        if (PlayerConfig.dateSelected && FocusHandler.currentRow == groupIndex && FocusHandler.savedColumn == channelIndex && FocusHandler.selectedIndex == programIndex) {
            savedIndex = FocusHandler.savedDateIndex;
        } else {
            savedIndex = 6;
        }
        if (savedIndex >= 0) {
            dateIndex = savedIndex;
        }
        if (dateAdapter != null) {
            dateAdapter.setSelectedPosition(dateIndex);
        } else {
            FocusHandler.maxRetries = dateIndex;
        }
    }

    /**
     * Exactly one of three views ends up visible: the password panel for a locked entry, the
     * program list for a non-empty list, or the empty panel. A null list from the repository
     * counts as empty.
     */
    public final void refreshPrograms() {
        final int groupPos = groupIndex;
        final int channelPos = channelIndex;
        final boolean locked = LivePlayActivity.focusHandler != null && FocusHandler.checkEntry(groupPos, channelPos);
        ArrayList entries = locked ? new ArrayList<LiveItem>() : ChannelRepository.getInstance().getItems(groupPos, channelPos);
        if (entries == null) {
            entries = new ArrayList<LiveItem>();
        }
        final boolean empty = entries.isEmpty();
        final boolean hasPrograms = !empty && !locked;
        final boolean showEmpty = empty && !locked;
        // 0 and 8 are View.VISIBLE and View.GONE.
        passwordPanel.setVisibility(locked ? 0 : 8);
        programList.setVisibility(hasPrograms ? 0 : 8);
        emptyPanel.setVisibility(showEmpty ? 0 : 8);
        // A locked entry gets an empty list, no program cursor and a cleared password field. Focus
        // moves off the program column to sources, then groups, staying on 2 if neither exists.
        // Descendant focus is blocked so the field does not grab focus until moveColumn or
        // showKeyboard allows it.
        if (locked) {
            programAdapter.playingGroupIndex = groupPos;
            programAdapter.playingChannelIndex = channelPos;
            ArrayList items = programAdapter.items;
            items.clear();
            items.addAll(new ArrayList<LiveItem>());
            programAdapter.notifyDataSetChanged();
            programIndex = -1;
            passwordInput.setText("");
            if (focusColumn == 2) {
                focusColumn = hasMultipleSources() ? 1 : (!hasGroups ? 2 : 0);
            }
            root.setDescendantFocusability(393216);
            return;
        }
        programAdapter.playingGroupIndex = groupPos;
        programAdapter.playingChannelIndex = channelPos;
        ArrayList items = programAdapter.items;
        items.clear();
        items.addAll(entries);
        programAdapter.notifyDataSetChanged();
        // The program cursor is restored only when browsing the channel that is playing; clamping
        // guards against a list that has become shorter. Any other channel starts with no
        // selection.
        if (groupPos != FocusHandler.currentRow || channelPos != FocusHandler.savedColumn) {
            programIndex = -1;
        } else {
            programIndex = clampIndex(FocusHandler.selectedIndex, programAdapter.getItemCount());
        }
        programAdapter.setSelectedPosition(programIndex, true);
        programAdapter.setFocused(focusColumn == 2);
        // The scroll is posted, so it runs after the adapter has applied the new list.
        scrollToSelected();
    }

    /**
     * Rebuilds every column from the repository, starting from the playing position in
     * FocusHandler.
     */
    public final void refreshGroups() {
        ArrayList groups = ChannelRepository.getInstance().groups;
        hasGroups = groups != null && groups.size() > 1;
        // max(0, ...) turns an unset -1 position into the first entry.
        groupIndex = Math.max(0, FocusHandler.currentRow);
        channelIndex = Math.max(0, FocusHandler.savedColumn);
        programIndex = Math.max(0, FocusHandler.selectedIndex);
        if (hasGroups) {
            if (!expanded) {
                groupList.setVisibility(View.VISIBLE);
            } else {
                groupList.setVisibility(View.GONE);
            }
            ArrayList items = TextListAdapter.items;
            items.clear();
            items.addAll(groups);
            groupAdapter.notifyDataSetChanged();
            groupIndex = clampIndex(groupIndex, groupAdapter.getItemCount());
        } else {
            groupList.setVisibility(View.GONE);
            groupIndex = 0;
        }
        ArrayList sources = ChannelRepository.getInstance().getSources(groupIndex);
        // The source column appears when a group has more than one source, or whenever source mode
        // is 2.
        boolean hasSources = (sources != null && sources.size() > 1) || AppSettings.getInstance().getSourceMode() == 2;
        // In expanded mode the lists stay hidden, but the source adapter is still filled so
        // channelIndex can be clamped against real data.
        if (expanded) {
            hideLists();
            sourceAdapter.setItems(sources != null ? sources : new ArrayList());
            channelIndex = clampIndex(channelIndex, sourceAdapter.getItemCount());
        } else if (hasSources) {
            channelList.setVisibility(View.VISIBLE);
            sourceAdapter.setItems(sources);
            channelIndex = clampIndex(channelIndex, sourceAdapter.getItemCount());
        } else {
            channelList.setVisibility(View.GONE);
            sourceAdapter.setItems(sources != null ? sources : new ArrayList());
            channelIndex = 0;
        }
        // Widths are computed only after visibility is settled, because updateColumnWidths reads
        // it.
        updateColumnWidths();
        refreshPrograms();
        // refreshPrograms may have moved focus off the program column for a locked entry; that
        // choice is kept while the password panel is visible.
        if (passwordPanel == null || passwordPanel.getVisibility() != View.VISIBLE) {
            focusColumn = 2;
        }
        updateTitle();
        updateFocus();
        savedGroup = FocusHandler.currentRow;
        savedChannel = FocusHandler.savedColumn;
        savedProgram = FocusHandler.selectedIndex;
    }

    /**
     * Nothing happens when EPG is disabled. saveState runs before the bounds checks, so
     * FocusHandler receives the cursor even when no item is loaded.
     */
    public final void playSelected() {
        if (AppSettings.getInstance().isEpgDisabled()) return;
        saveState();
        if (programAdapter == null) return;
        ArrayList items = programAdapter.items;
        if (items == null || programIndex < 0 || programIndex >= items.size()) return;
        final LiveItem item = (LiveItem) items.get(programIndex);
        activity.loadEpg(item, 1);
    }

    /**
     * Landscape measures root at full screen width with unbounded height, capped at screen height.
     * If that measure yields 0, the fallback plus ScreenMetrics.columnWidth plus vertical padding
     * is used. Portrait takes the activity's panel height, or 45% of the screen height when that
     * is not positive: a 2400 px screen gives 1080.
     */
    public final int computeHeight(int fallback) {
        final Point size = new Point();
        LivePlayActivity host = activity;
        host.getWindowManager().getDefaultDisplay().getSize(size);
        if (host.isLandscape()) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(size.x, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            View rootView = root;
            rootView.measure(widthSpec, heightSpec);
            int measuredHeight = rootView.getMeasuredHeight();
            if (measuredHeight > 0) {
                return Math.min(measuredHeight, size.y);
            }
            int panelHeight = fallback + ScreenMetrics.columnWidth;
            panelHeight += contentArea.getPaddingTop();
            panelHeight += contentArea.getPaddingBottom();
            return Math.min(panelHeight, size.y);
        }
        int measuredHeight = host.getPanelHeight();
        if (measuredHeight <= 0) {
            measuredHeight = Math.max(1, (int) (size.y * 0.45f));
        }
        return Math.max(1, measuredHeight);
    }

    /**
     * In expanded mode right steps 2→3→4 and left steps 4→3→2; left from 2 leaves expanded mode.
     * Otherwise left from programs goes to sources, then groups. Right moves from groups to
     * sources or programs and from sources to programs, but only when the program column has
     * something to focus; right from programs enters expanded mode.
     */
    public final void moveColumn(int direction) {
        final int oldColumn = focusColumn;
        if (expanded) {
            if (direction > 0) {
                if (oldColumn == 2) {
                    focusColumn = 3;
                } else if (oldColumn == 3) {
                    focusColumn = 4;
                }
            } else {
                if (oldColumn == 4) {
                    focusColumn = 3;
                } else if (oldColumn == 3) {
                    focusColumn = 2;
                } else if (oldColumn == 2) {
                    exitFullscreen();
                    return;
                }
            }
            // Refocus and scroll only when the column actually changed; at either end of the row
            // the key is a no-op.
            if (oldColumn != focusColumn) {
                updateFocus();
                final CustomRecyclerView focusView = getListForColumn(focusColumn);
                final int focusIndex = getIndexForColumn(focusColumn);
                if (focusView != null && focusIndex >= 0) {
                    focusView.smoothScrollToPosition(focusIndex);
                }
            }
            return;
        }
        if (direction < 0) {
            if (oldColumn == 2) {
                // With neither sources nor groups the column stays 2, and the change check below
                // skips all work.
                focusColumn = hasMultipleSources() ? 1 : (hasGroups ? 0 : 2);
            } else if (oldColumn == 1 && (hasGroups)) {
                focusColumn = 0;
            }
        } else if (oldColumn == 0) {
            int targetColumn = hasMultipleSources() ? 1 : 2;
            if (targetColumn != 2 || hasVisibleList()) {
                focusColumn = targetColumn;
            } else {
                // Moving into an empty program column is refused, and focus stays on groups.
                return;
            }
        } else if (oldColumn == 1) {
            if (!hasVisibleList()) return;
            focusColumn = 2;
        } else if (oldColumn == 2) {
            if (AppSettings.getInstance().isEpgDisabled()) return;
            enterFullscreen();
            return;
        }
        if (oldColumn != focusColumn) {
            // Entering the program column with no cursor selects the first row, so the highlight
            // has somewhere to go.
            if (focusColumn == 2 && programIndex < 0 && programAdapter != null && programAdapter.getItemCount() > 0) {
                programIndex = 0;
                programAdapter.setSelectedPosition(0, true);
            }
            updateFocus();
            // For a locked entry, descendant focus is allowed (FOCUS_AFTER_DESCENDANTS) and the
            // password field takes focus; no list scroll is needed.
            if (focusColumn == 2 && passwordPanel != null && passwordPanel.getVisibility() == View.VISIBLE) {
                root.setDescendantFocusability(131072);
                final EditText input = passwordInput;
                if (input != null) {
                    input.requestFocus();
                }
                return;
            }
            final CustomRecyclerView focusList = getListForColumn(focusColumn);
            int focusIndex = getIndexForColumn(focusColumn);
            if (focusList != null && focusIndex >= 0) {
                focusList.smoothScrollToPosition(focusIndex);
            }
        }
    }

    /**
     * Each column wraps at both ends: with 5 groups, up from 0 goes to 4 and down from 4 goes to
     * 0.
     */
    public final void moveRow(int direction) {
        if (focusColumn == 0) {
            int groupCount = groupAdapter.getItemCount();
            if (groupCount <= 0) return;
            int oldGroup = groupIndex;
            if (direction < 0) {
                groupIndex = oldGroup > 0 ? oldGroup - 1 : groupCount - 1;
            } else {
                groupIndex = oldGroup < groupCount - 1 ? oldGroup + 1 : 0;
            }
            // Old and new rows are rebound with payload 0 so only their selection look changes,
            // not a full rebind.
            groupAdapter.notifyItemChanged(oldGroup, (Integer) 0);
            scrollWithWrap(oldGroup, groupIndex, groupCount, groupList);
            groupAdapter.notifyItemChanged(groupIndex, (Integer) 0);
            // Debounce: earlier pending tasks are cancelled and one new task runs 32 ms after the
            // last key. A group move also cancels the source task, since the source list belongs
            // to the previous group.
            uiHandler.removeCallbacks(groupScrollTask);
            uiHandler.removeCallbacks(channelScrollTask);
            uiHandler.postDelayed(groupScrollTask, 32L);
            return;
        }
        if (focusColumn == 1) {
            int channelCount = sourceAdapter.getItemCount();
            if (channelCount <= 0) return;
            int oldChannel = channelIndex;
            if (direction < 0) {
                channelIndex = oldChannel > 0 ? oldChannel - 1 : channelCount - 1;
            } else {
                channelIndex = oldChannel < channelCount - 1 ? oldChannel + 1 : 0;
            }
            sourceAdapter.notifyItemChanged(oldChannel, (Integer) 0);
            scrollWithWrap(oldChannel, channelIndex, channelCount, channelList);
            sourceAdapter.notifyItemChanged(channelIndex, (Integer) 0);
            uiHandler.removeCallbacks(channelScrollTask);
            uiHandler.postDelayed(channelScrollTask, 32L);
            return;
        }
        if (focusColumn == 3 && dateAdapter != null) {
            int dateCount = dateAdapter.getItemCount();
            if (dateCount <= 0) return;
            // The date cursor is read from FocusHandler.maxRetries. Each step reloads the EPG
            // right away through playSelected.
            int oldDate = FocusHandler.maxRetries;
            int newDate = direction < 0 ? (oldDate > 0 ? oldDate - 1 : dateCount - 1) : (oldDate < dateCount - 1 ? oldDate + 1 : 0);
            dateAdapter.setSelectedPosition(newDate);
            scrollWithWrap(oldDate, newDate, dateCount, dateList);
            playSelected();
            return;
        }
        if (focusColumn == 4 && episodeAdapter != null) {
            int episodeCount = episodeAdapter.getItemCount();
            if (episodeCount <= 0) return;
            // The episode cursor lives in FocusHandler.lineIndex; a negative value is treated as
            // 0, and the new value is written back.
            int oldEpisode = FocusHandler.lineIndex;
            oldEpisode = oldEpisode >= 0 ? oldEpisode : 0;
            int newEpisode = direction < 0 ? (oldEpisode > 0 ? oldEpisode - 1 : episodeCount - 1) : (oldEpisode < episodeCount - 1 ? oldEpisode + 1 : 0);
            FocusHandler.lineIndex = newEpisode;
            episodeAdapter.notifyItemChanged(oldEpisode, (Integer) 0);
            episodeAdapter.notifyItemChanged(newEpisode, (Integer) 0);
            scrollWithWrap(oldEpisode, newEpisode, episodeCount, episodeList);
            return;
        }
        // Program column: a missing cursor (-1) lands on row 0 whatever the direction.
        int itemCount = programAdapter.getItemCount();
        if (itemCount <= 0) return;
        int oldProgram = programIndex;
        if (oldProgram < 0) {
            programIndex = 0;
        } else if (direction < 0) {
            programIndex = oldProgram > 0 ? oldProgram - 1 : itemCount - 1;
        } else {
            programIndex = oldProgram < itemCount - 1 ? oldProgram + 1 : 0;
        }
        LivePlayActivity host = activity;
        // is_panning is true in portrait; the adapter draws its focus look only in landscape.
        boolean is_panning = host != null && !host.isLandscape();
        programAdapter.setFocused(!is_panning);
        programAdapter.setSelectedPosition(programIndex, true);
        // -1 is passed as 0 for wrap detection: with 10 items and old -1, the move to 0 scrolls
        // smoothly.
        scrollWithWrap(Math.max(0, oldProgram), programIndex, itemCount, programList);
        // In expanded mode the EPG follows the highlighted program.
        if (expanded) {
            playSelected();
        }
    }

    /**
     * Rebinds the first row that is the same object or has an equal item key, then refreshes the
     * title when that item is the one playing.
     */
    public final void refreshItem(LiveItem item) {
        if (item == null || programAdapter == null) return;
        ArrayList items = programAdapter.items;
        if (items == null) return;

        for (int i = 0; i < items.size(); i++) {
            LiveItem compareItem = (LiveItem) items.get(i);
            if (compareItem == item || compareItem != null && TextUtils.equals(compareItem.getItemKey(), item.getItemKey())) {
                programAdapter.notifyItemChanged(i);
                break;
            }
        }
        LiveItem current = LivePlayActivity.focusHandler != null ? LivePlayActivity.focusHandler.currentItem : null;
        if (current != null && (current == item || TextUtils.equals(current.getItemKey(), item.getItemKey()))) {
            updateTitle();
        }
    }

    /**
     * Rebinds every row of each non-empty adapter without changing data, for example after the row
     * height changed; groups only when their column is in use.
     */
    public final void refreshAllItems() {
        if (programAdapter != null) {
            final int itemsCount = programAdapter.getItemCount();
            if (itemsCount > 0) {
                programAdapter.notifyItemRangeChanged(0, itemsCount);
            }
        }
        if (sourceAdapter != null) {
            final int sourceCount = sourceAdapter.getItemCount();
            if (sourceCount > 0) {
                sourceAdapter.notifyItemRangeChanged(0, sourceCount);
            }
        }
        if (groupAdapter != null && hasGroups) {
            int groupCount = groupAdapter.getItemCount();
            if (groupCount > 0) {
                groupAdapter.notifyItemRangeChanged(0, groupCount);
            }
        }
    }

    /**
     * Plays the program at index in the browsed group and source, after the screen-lock check; an
     * out-of-range index is ignored. Both position triples in FocusHandler are overwritten, the
     * row highlight is moved, the overlay or panel is hidden, and playback starts.
     */
    public final void selectProgram(int index) {
        if (isLocked()) return;
        if (index < 0 || index >= programAdapter.getItemCount()) return;
        int selectedGroup = groupIndex;
        int selectedChannel = channelIndex;
        ArrayList items = programAdapter.items;
        LiveItem selected = items != null && index < items.size() ? (LiveItem) items.get(index) : null;
        if (selected == null) return;
        // The previously playing row is remembered only when it belongs to the same channel, so it
        // can be repainted: switching from row 3 to row 5 repaints 3, while a switch from another
        // channel gives -1.
        int oldSavedProgram = FocusHandler.currentRow == selectedGroup && FocusHandler.savedColumn == selectedChannel ? FocusHandler.selectedIndex : -1;
        FocusHandler.groupIndex = selectedGroup;
        FocusHandler.channelIndex = selectedChannel;
        FocusHandler.focusIndex = index;
        FocusHandler.currentRow = selectedGroup;
        FocusHandler.savedColumn = selectedChannel;
        FocusHandler.selectedIndex = index;
        if (LivePlayActivity.focusHandler != null) {
            LivePlayActivity.focusHandler.currentItem = selected;
        }
        programIndex = index;
        focusColumn = 2;
        LivePlayActivity host = activity;
        boolean is_panning = host != null && !host.isLandscape();
        programAdapter.setFocused(!is_panning);
        programAdapter.playingGroupIndex = selectedGroup;
        programAdapter.playingChannelIndex = selectedChannel;
        // Selection is set without its own refresh; the explicit notifyItemChanged calls below
        // repaint exactly the rows involved.
        programAdapter.setSelectedPosition(index, false);
        if (oldSavedProgram >= 0 && oldSavedProgram != index && oldSavedProgram < programAdapter.getItemCount()) {
            programAdapter.notifyItemChanged(oldSavedProgram);
        }
        programAdapter.notifyItemChanged(index);
        savedGroup = FocusHandler.currentRow;
        savedChannel = FocusHandler.savedColumn;
        savedProgram = FocusHandler.selectedIndex;
        updateTitle();
        updateInfoText();
        if (expanded) {
            restoreDateIndex();
            playSelected();
        }
        // Portrait windowed keeps the panel open and hides only the player overlay if it shows;
        // landscape or fullscreen dismisses the panel and hides the overlay.
        if (!host.isLandscape() && !host.isFullScreen()) {
            LivePlayerView player = LivePlayActivity.playerView;
            if (player != null && player.isShowing()) {
                LivePlayActivity.playerView.hide(false);
            }
        } else {
            dismissQuietly();
            LivePlayerView player = LivePlayActivity.playerView;
            if (player != null) {
                player.hide(false);
            }
        }
        // Playback starts only after all cursor and UI state is updated.
        activity.playChannel(selectedGroup, selectedChannel, index, false, false);
        FocusHandler handler = LivePlayActivity.focusHandler;
        if (handler != null) {
            PlayerConfig config = handler.epgAdapter;
            if (config != null) {
                config.setPlaying(false);
            }
        }
    }

    /**
     * Called from dp on every conversion, so sizes follow density changes; the static field is
     * shared by all panels.
     */
    public final void updateDensity() {
        BaseActivity base = activity;
        if (base != null) {
            base.getResources();
            density = base.getResources().getDisplayMetrics().density;
        }
    }

    /**
     * In expanded landscape mode FocusHandler.focusArea follows the column: 3 maps to 2, 4 maps to
     * 3, and anything else to 1. The cursor row of each column is then rebound so adapters redraw
     * the focus look; group and source rows are rebound only in landscape.
     */
    public final void updateFocus() {
        LivePlayActivity host = activity;
        boolean is_panning = host != null && !host.isLandscape();
        if (expanded && !is_panning) {
            if (focusColumn == 3) {
                FocusHandler.focusArea = 2;
            } else if (focusColumn == 4) {
                FocusHandler.focusArea = 3;
            } else {
                FocusHandler.focusArea = 1;
            }
        }
        if (!is_panning && hasGroups && groupIndex >= 0 && groupIndex < groupAdapter.getItemCount()) {
            groupAdapter.notifyItemChanged(groupIndex, (Integer) 0);
        }
        if (!is_panning && channelList.getVisibility() == View.VISIBLE && channelIndex >= 0 && channelIndex < sourceAdapter.getItemCount()) {
            sourceAdapter.notifyItemChanged(channelIndex, (Integer) 0);
        }
        programAdapter.setFocused(!is_panning && focusColumn == 2);
        if (programIndex >= 0 && programIndex < programAdapter.getItemCount()) {
            programAdapter.notifyItemChanged(programIndex);
        }
        if (expanded && dateAdapter != null && FocusHandler.maxRetries >= 0 && FocusHandler.maxRetries < dateAdapter.getItemCount()) {
            dateAdapter.notifyItemChanged(FocusHandler.maxRetries, (Integer) 0);
        }
        if (expanded && episodeAdapter != null && FocusHandler.lineIndex >= 0 && FocusHandler.lineIndex < episodeAdapter.getItemCount()) {
            episodeAdapter.notifyItemChanged(FocusHandler.lineIndex, (Integer) 0);
        }
    }

    /**
     * Called with a former position. The given row is repainted when it belongs to the playing
     * channel and differs from the playing row, and the playing row is repainted when in range, so
     * both lose or gain the playing mark. Portrait turns adapter focus off first.
     */
    public final void refreshProgramSelection(int groupPos, int channelPos, int newProgramIndex) {
        if (programAdapter == null) return;
        LivePlayActivity host = activity;
        if (host != null && !host.isLandscape()) {
            programAdapter.setFocused(false);
        }
        int selectedGroup = FocusHandler.currentRow;
        int selectedChannel = FocusHandler.savedColumn;
        int oldSelectedProgram = FocusHandler.selectedIndex;
        int programCount = programAdapter.getItemCount();
        if (groupPos == selectedGroup && channelPos == selectedChannel && newProgramIndex >= 0 && newProgramIndex != oldSelectedProgram && newProgramIndex < programCount) {
            programAdapter.notifyItemChanged(newProgramIndex);
        }
        if (oldSelectedProgram >= 0 && oldSelectedProgram < programCount) {
            programAdapter.notifyItemChanged(oldSelectedProgram);
        }
    }

    /**
     * Copies the current item onto the player view, then fills each status label. Speed comes from
     * the live player when present, else from the value cached on the view, and is cached back.
     */
    public final void updateInfoText() {
        LivePlayerView player = LivePlayActivity.playerView;
        if (player == null) return;
        player.currentItem = LivePlayActivity.focusHandler != null ? LivePlayActivity.focusHandler.currentItem : player.currentItem;
        if (timeText != null) {
            timeText.setText(com.bumptech.glide.c_2.D());
            timeText.setVisibility(View.VISIBLE);
        }
        LivePlayActivity playerActivity = player.activity;
        if (aspectText != null) {
            // The player's scale mode, with negatives mapped to 0, is stored before the aspect
            // label text is read.
            com.bumptech.glide.c_2.e_3 = playerActivity.scaleMode >= 0 ? playerActivity.scaleMode : 0;
            aspectText.setText(com.bumptech.glide.c_2.C());
            aspectText.setVisibility(View.VISIBLE);
        }
        if (speedText != null) {
            float speed = playerActivity.getPlayer() != null ? playerActivity.getPlayer().getSpeed() : player.speed;
            player.speed = speed;
            speedText.setText(LivePlayerView.formatSpeed(speed));
            speedText.setVisibility(View.VISIBLE);
        }
        if (lineText != null) {
            LiveItem line = player.currentItem;
            // Shows a 1-based source position: sourceIndex 0 of 3 sources reads "1/3". The label
            // is hidden when the item has no sources.
            if (line != null && line.sources != null && line.sources.size() > 0) {
                lineText.setVisibility(View.VISIBLE);
                lineText.setText("线路 " + (line.sourceIndex + 1) + "/" + Math.max(1, line.sources.size()));
            } else {
                lineText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Acts only in portrait windowed mode; landscape or fullscreen calls do nothing. Root is
     * placed at the top of playerHost, expanded mode is left, data is reloaded and the host is
     * sized. Without playerHost or root it falls back to showPopup.
     */
    public final void showPanel() {
        LivePlayActivity host = activity;
        if (!host.isLandscape() && !host.isFullScreen()) {
            if (playerHost != null && root != null) {
                hiddenByUser = false;
                showPending = true;
                attached = true;
                updateDensity();
                host.getResources();
                updateStatus();
                applyBackground();
                if (root.getParent() != playerHost) {
                    detachFromParent();
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                    layoutParams.gravity = 48;
                    playerHost.addView(root, layoutParams);
                } else {
                    fixLayoutParams();
                }
                if (expanded) {
                    exitFullscreen();
                }
                refreshGroups();
                // Row height is reset so updateLayoutHeights recomputes it for the current screen.
                visibleRows = 0;
                updateLayoutHeights();
                updateColumnWidths();
                // The header height, which updateLayoutHeights just set to the panel height, is
                // the fallback for computeHeight; half of ScreenMetrics.maxHeight is used when the
                // header has no params.
                int headerHeight = headerRow.getLayoutParams() != null ? headerRow.getLayoutParams().height : ScreenMetrics.maxHeight / 2;
                // -1 forces attachWithHeight past its within-2-px shortcut.
                lastHeight = -1;
                int height = computeHeight(headerHeight);
                attachWithHeight(height);
                refreshAllItems();
                playerHost.setVisibility(View.VISIBLE);
                scrollToPlaying();
                updateFocus();
                root.post(new PanelTask(this, 3));
                return;
            }
            showPopup();
        }
    }

    /**
     * Skipped when EPG is disabled; the scroll is posted to the list so it runs after the new data
     * is laid out.
     */
    public final void scrollToSelected() {
        if (AppSettings.getInstance().isEpgDisabled()) return;
        View list = programList;
        if (list != null && programAdapter != null) {
            uiHandler.removeCallbacks(scrollToTopTask);
            list.post(new PanelTask(this, 1));
        }
    }

    /**
     * Scrolls each column to the playing position, checking each index against its adapter's
     * count; the program list moves only when the panel shows the playing channel.
     */
    public final void scrollToCurrent() {
        int selectedGroup = FocusHandler.currentRow;
        int selectedChannel = FocusHandler.savedColumn;
        int selectedProgram = FocusHandler.selectedIndex;
        if (hasGroups && groupList != null && selectedGroup >= 0 && groupAdapter != null && selectedGroup < groupAdapter.getItemCount()) {
            DecoderUtil.scrollRecyclerView(selectedGroup, 4, 0, groupList);
        }
        if (channelList != null && channelList.getVisibility() == View.VISIBLE && selectedChannel >= 0 && sourceAdapter != null && selectedChannel < sourceAdapter.getItemCount()) {
            DecoderUtil.scrollRecyclerView(selectedChannel, 4, 0, channelList);
        }
        if (programList != null && selectedProgram >= 0 && groupIndex == FocusHandler.currentRow && channelIndex == FocusHandler.savedColumn && programAdapter != null && selectedProgram < programAdapter.getItemCount()) {
            programList.scrollToPosition(selectedProgram);
        }
    }

    /**
     * Pending debounce tasks are cancelled so a delayed scroll cannot override this explicit
     * choice.
     */
    public final void selectChannel(int index) {
        if (index < 0 || index >= sourceAdapter.getItemCount()) return;
        cancelScroll();
        int oldChannel = channelIndex;
        channelIndex = index;
        if (oldChannel != index) {
            sourceAdapter.notifyItemChanged(oldChannel, (Integer) 0);
            sourceAdapter.notifyItemChanged(channelIndex, (Integer) 0);
        }
        refreshPrograms();
        if (groupIndex == FocusHandler.currentRow && index == FocusHandler.savedColumn) {
            scrollToCurrent();
        }
    }

    /**
     * The source cursor keeps the playing source when the chosen group is the playing group; any
     * other group starts at source 0.
     */
    public final void selectGroup(int index) {
        if (index < 0 || index >= groupAdapter.getItemCount()) return;
        cancelScroll();
        int oldGroup = groupIndex;
        groupIndex = index;
        if (oldGroup != index) {
            groupAdapter.notifyItemChanged(oldGroup, (Integer) 0);
            groupAdapter.notifyItemChanged(groupIndex, (Integer) 0);
        }
        ArrayList sources = ChannelRepository.getInstance().getSources(groupIndex);
        sourceAdapter.setItems(sources != null ? sources : new ArrayList());
        boolean hasSources = sources != null && sources.size() > 1 || AppSettings.getInstance().getSourceMode() == 2;
        if (expanded) {
            hideLists();
        } else {
            channelList.setVisibility(hasSources ? 0 : 8);
        }
        updateColumnWidths();
        boolean isCurrent = index == FocusHandler.currentRow;
        if (isCurrent) {
            channelIndex = clampIndex(FocusHandler.savedColumn, sourceAdapter.getItemCount());
        } else {
            channelIndex = 0;
        }
        refreshPrograms();
        if (isCurrent) {
            scrollToCurrent();
        }
    }

    /**
     * Landscape uses ScreenMetrics.maxHeight for every column. Portrait starts from the activity's
     * panel height, raised to the content height when below a third of the screen. Padding, status
     * bar and divider are subtracted, and the rest is split into rows (9 when the column count is
     * unset). With 1000 px, 40 px padding and 60 px chrome, 900 px gives rows of 100 and a
     * panelHeight of 900; leftover pixels are dropped.
     */
    public final void updateLayoutHeights() {
        Point size = new Point();
        LivePlayActivity host = activity;
        host.getWindowManager().getDefaultDisplay().getSize(size);
        int panelHeight;
        if (host.isLandscape()) {
            visibleRows = 0;
            panelHeight = ScreenMetrics.maxHeight;
        } else {
            ScreenMetrics.measureStatusBar(host);
            updateStatus();
            int measuredHeight = host.getPanelHeight();
            if (measuredHeight < Math.max(1, size.y / 3)) {
                int resourceHeight = ScreenMetrics.getContentHeight();
                if (resourceHeight > measuredHeight) {
                    measuredHeight = resourceHeight;
                }
            }
            int chromeHeight = contentArea.getPaddingTop() + contentArea.getPaddingBottom();
            int screenWidth = ScreenMetrics.screenWidth;
            if (screenWidth <= 0) {
                screenWidth = host.getResources().getDisplayMetrics().widthPixels;
            }
            int contentWidth = Math.max(1, Math.max(1, screenWidth) - contentArea.getPaddingStart() - contentArea.getPaddingEnd());
            int widthSpec = View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int contentChromeHeight = measureHeight(statusBar, widthSpec, heightSpec) + measureHeight(groupDivider, widthSpec, heightSpec);
            int rowsAreaHeight = measuredHeight - chromeHeight - contentChromeHeight;
            // If the status bar and divider leave no room, they are ignored and only padding is
            // subtracted.
            if (rowsAreaHeight < 1) {
                rowsAreaHeight = Math.max(1, measuredHeight - chromeHeight);
            }
            int columnCount = ScreenMetrics.columnCount > 0 ? ScreenMetrics.columnCount : 9;
            visibleRows = Math.max(1, rowsAreaHeight / columnCount);
            panelHeight = visibleRows * columnCount;
        }
        // Every list, the detail area and the header get the same height, so the columns line up.
        ViewGroup.LayoutParams groupParams = groupList.getLayoutParams();
        groupParams.height = panelHeight;
        groupList.setLayoutParams(groupParams);
        ViewGroup.LayoutParams channelParams = channelList.getLayoutParams();
        channelParams.height = panelHeight;
        channelList.setLayoutParams(channelParams);
        ViewGroup.LayoutParams programParams = programList.getLayoutParams();
        programParams.height = panelHeight;
        programList.setLayoutParams(programParams);
        if (dateList != null) {
            ViewGroup.LayoutParams dateParams = dateList.getLayoutParams();
            dateParams.height = panelHeight;
            dateList.setLayoutParams(dateParams);
        }
        if (episodeList != null) {
            ViewGroup.LayoutParams episodeParams = episodeList.getLayoutParams();
            episodeParams.height = panelHeight;
            episodeList.setLayoutParams(episodeParams);
        }
        ViewGroup.LayoutParams detailParams = detailArea.getLayoutParams();
        detailParams.height = panelHeight;
        detailArea.setLayoutParams(detailParams);
        ViewGroup.LayoutParams headerParams = headerRow.getLayoutParams();
        headerParams.height = panelHeight;
        headerRow.setLayoutParams(headerParams);
        // Expanded mode sets minimum heights so the columns cannot shrink; normal mode clears
        // them.
        if (expanded) {
            programList.setMinimumHeight(panelHeight);
            if (dateList != null) {
                dateList.setMinimumHeight(panelHeight);
            }
            if (episodeList != null) {
                episodeList.setMinimumHeight(panelHeight);
            }
            detailArea.setMinimumHeight(panelHeight);
            headerRow.setMinimumHeight(panelHeight);
        } else {
            programList.setMinimumHeight(0);
            if (dateList != null) {
                dateList.setMinimumHeight(0);
            }
            if (episodeList != null) {
                episodeList.setMinimumHeight(0);
            }
            detailArea.setMinimumHeight(0);
            headerRow.setMinimumHeight(0);
        }
        // In portrait every row is rebound after the row height has changed.
        if (!host.isLandscape()) {
            refreshAllItems();
        }
    }

    /**
     * Example at density 3 on a 1080 px screen: usable width 1008, side column base min(270, 221)
     * + 102 = 323 each. Both columns plus margins take 682, leaving 326, under the 48% floor of
     * 483. The 157 px overflow is split 78 per column, but each keeps at least 318, so both end at
     * 318 before the user offset.
     */
    public final void updateColumnWidths() {
        updateDensity();
        Point size = new Point();
        LivePlayActivity host = activity;
        host.getWindowManager().getDefaultDisplay().getSize(size);
        int full_width = Math.max(size.x - dp(24), dp(200));
        boolean has_groups = !expanded && hasGroups && groupList != null && groupList.getVisibility() == View.VISIBLE;
        boolean has_channels = !expanded && channelList != null && channelList.getVisibility() == View.VISIBLE;
        if (expanded) {
            hideLists();
            has_groups = false;
            has_channels = false;
        }
        int divider_width = dp(34);
        AppSettings settings = AppSettings.getInstance();
        float displayDensity = host.getResources().getDisplayMetrics().density;
        // A per-user width offset from settings is added to each visible side column, with a 48dp
        // floor.
        int offset = settings.getWidthOffset("列表宽_竖屏分类", displayDensity);
        int channel_width = Math.min(dp(90), full_width * 22 / 100) + divider_width;
        int group_width = has_groups ? channel_width : 0;
        if (!has_channels) {
            channel_width = 0;
        }
        int total_width = group_width + channel_width + (has_groups ? dp(6) : 0) + (has_channels ? dp(6) : 0);
        int remaining_width = full_width - total_width;
        int min_preview_width = full_width * 48 / 100;
        // keep at least 48% of the width for the program list
        if (remaining_width < min_preview_width) {
            int overflow = total_width - (full_width - min_preview_width);
            int highlight_size = dp(72) + divider_width;
            int shrink_count = (has_groups ? 1 : 0) + (has_channels ? 1 : 0);
            if (overflow > 0 && shrink_count > 0) {
                int slice = overflow / shrink_count;
                if (has_channels) {
                    channel_width = Math.max(highlight_size, channel_width - slice);
                }
                if (has_groups) {
                    group_width = Math.max(highlight_size, group_width - slice);
                }
            }
        }
        // With both side columns visible they share one width, the smaller of the two.
        if (has_groups && has_channels) {
            channel_width = Math.min(group_width, channel_width);
            group_width = channel_width;
        }
        int min_width = dp(48);
        if (has_groups) {
            group_width = Math.max(min_width, group_width + offset);
        }
        if (has_channels) {
            channel_width = Math.max(min_width, channel_width + offset);
        }
        LinearLayout.LayoutParams groupParams = (LinearLayout.LayoutParams) groupList.getLayoutParams();
        groupParams.width = group_width;
        groupParams.weight = 0.0f;
        groupParams.rightMargin = group_width > 0 ? dp(6) : 0;
        groupList.setLayoutParams(groupParams);
        LinearLayout.LayoutParams channelParams = (LinearLayout.LayoutParams) channelList.getLayoutParams();
        channelParams.width = channel_width;
        channelParams.weight = 0.0f;
        channelParams.rightMargin = channel_width > 0 ? dp(6) : 0;
        channelList.setLayoutParams(channelParams);
        // The detail area takes whatever width remains through weight 1.
        LinearLayout.LayoutParams detailParams = (LinearLayout.LayoutParams) detailArea.getLayoutParams();
        detailParams.width = 0;
        detailParams.weight = 1.0f;
        detailArea.setLayoutParams(detailParams);
    }

    /**
     * Sizes playerHost full width and bottom-aligned; negative heights become 0.
     */
    public final void setPlayerHeight(int height) {
        if (playerHost == null) return;
        height = Math.max(0, height);
        ViewGroup.LayoutParams layoutParams = playerHost.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) layoutParams;
            frameParams.width = -1;
            frameParams.height = height;
            frameParams.gravity = 80;
            frameParams.topMargin = 0;
            frameParams.bottomMargin = 0;
            playerHost.setLayoutParams(frameParams);
        } else if (layoutParams != null) {
            layoutParams.width = -1;
            layoutParams.height = height;
            playerHost.setLayoutParams(layoutParams);
        }
    }

    /**
     * In portrait, when root is already inside a visible playerHost, the host is just made visible
     * again. Otherwise everything is rebuilt and either attached into playerHost (portrait) or
     * shown in the popup (landscape). A popup that is already showing only gets resized.
     */
    public final void showPopup() {
        updateDensity();
        activity.getResources();
        boolean showing = activity.isLandscape();
        if (!showing) {
            applyBackground();
            showPending = true;
            dismissing = false;
        } else {
            if (playerHost != null) {
                playerHost.setBackground(null);
            }
            if (root != null) {
                root.setBackground(null);
            }
            if (GradientTheme.itemBackground != null) {
                contentArea.setBackground(GradientTheme.itemBackground);
            }
            showPending = false;
        }
        if (!showing && playerHost != null && attached && root != null && root.getParent() == playerHost && !hiddenByUser) {
            playerHost.setVisibility(View.VISIBLE);
            showPending = true;
            updateStatus();
            return;
        }
        if (expanded) {
            exitFullscreen();
        }
        updateStatus();
        refreshGroups();
        updateLayoutHeights();
        updateColumnWidths();
        int headerHeight = headerRow.getLayoutParams() != null ? headerRow.getLayoutParams().height : ScreenMetrics.maxHeight / 2;
        int panelHeight = computeHeight(headerHeight);
        lastHeight = panelHeight;
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        // Immersive mode is applied unless the setting is 2.
        if (AppSettings.getInstance().getImmersiveMode() != 2) {
            activity.applyImmersive(activity.getWindow().getDecorView(), true);
        }
        if (!showing && playerHost != null) {
            hiddenByUser = false;
            attachWithHeight(panelHeight);
            activity.onPanelShown();
            activity.refreshPlayerLayout();
            ValueAnimator animator = activity.controlsAnimator;
            // Controls are hidden only when their animator is not running, so an animation in
            // progress is not cut short.
            if (animator == null || !animator.isRunning()) {
                activity.setControlsVisible(false);
            }
            if (root != null) {
                // Root starts transparent; PanelTask 4 is posted to run after the next layout
                // pass.
                root.setAlpha(0.0f);
            }
            scrollToPlaying();
            root.post(new PanelTask(this, 4));
            return;
        }
        // In the popup path root is not inside playerHost, so attached is false and isShowing
        // reports false.
        attached = false;
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setWidth(size.x);
        popup.setHeight(panelHeight);
        if (popup.isShowing()) {
            View contentView = popup.getContentView();
            if (contentView != null) {
                contentView.requestLayout();
            }
            try {
                // Failures while resizing or setting the popup content are swallowed, and showing
                // continues.
                popup.update(0, 0, size.x, panelHeight, true);
            } catch (Throwable th) {
            }
            activity.onPanelShown();
            activity.refreshPlayerLayout();
            return;
        }
        if (popup != null) {
            // A view can have only one parent, so root is removed from playerHost before it
            // becomes the popup content.
            detachFromParent();
            try {
                popup.setContentView(root);
            } catch (Throwable th2) {
            }
        }
        PopupWindow window = popup;
        View anchor = activity.findViewById(R.id.player_container);
        // Gravity 8388691 is bottom-start; the popup anchors to the player container or, failing
        // that, to the decor view.
        window.showAtLocation(anchor != null ? anchor : activity.getWindow().getDecorView(), 8388691, 0, 0);
        activity.onPanelShown();
        activity.refreshPlayerLayout();
    }

    /**
     * Copies the browsing cursor into FocusHandler; when a date strip exists and no date is set
     * yet, the date defaults to 6, today.
     */
    public final void saveState() {
        FocusHandler.groupIndex = groupIndex;
        FocusHandler.channelIndex = channelIndex;
        FocusHandler.focusIndex = programIndex;
        if (dateAdapter != null && FocusHandler.maxRetries < 0) {
            FocusHandler.maxRetries = 6;
        }
    }

    /**
     * The theme background is copied through its constant state and mutated, so squaring the
     * corners does not change the shared drawable. It is placed on playerHost only; root and
     * contentArea are cleared so it is not drawn twice.
     */
    public final void applyBackground() {
        Drawable background;
        if (GradientTheme.itemBackground != null && GradientTheme.itemBackground.getConstantState() != null) {
            background = GradientTheme.itemBackground.getConstantState().newDrawable().mutate();
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background).setCornerRadius(0.0f);
            }
        } else {
            background = activity.getResources().getDrawable(R.drawable.bg_rounded);
        }
        if (playerHost != null) {
            playerHost.setBackground(background);
        }
        if (root != null) {
            root.setBackground(null);
        }
        if (contentArea != null) {
            contentArea.setBackground(null);
        }
    }

    /**
     * Portrait only, and only while embedded and visible. Brings the panel in line with a playing
     * position that may have changed while hidden: it switches group or source, reselects the
     * playing program and repaints the row highlighted before. It then stores the new snapshot and
     * scrolls. In expanded mode the EPG of the current item is reloaded.
     */
    public final void refreshOnShow() {
        LivePlayActivity host = activity;
        if (host == null || host.isLandscape()) return;
        if (!isShowing()) return;
        updateTitle();
        updateInfoText();
        if (programAdapter == null) return;
        int selectedGroup = FocusHandler.currentRow;
        int selectedChannel = FocusHandler.savedColumn;
        int selectedProgram = FocusHandler.selectedIndex;
        // The stored snapshot is preferred; -1 falls back to the panel's own cursor.
        int oldGroup = savedGroup >= 0 ? savedGroup : groupIndex;
        int oldChannel = savedChannel >= 0 ? savedChannel : channelIndex;
        int oldProgram = savedProgram >= 0 ? savedProgram : programIndex;
        boolean listChanged = false;
        if (groupIndex != selectedGroup) {
            boolean canSelectGroup = hasGroups && groupAdapter != null && selectedGroup >= 0 && selectedGroup < groupAdapter.getItemCount();
            if (canSelectGroup) {
                selectGroup(selectedGroup);
            } else {
                // When the group cannot be picked through selectGroup (no group column or out of
                // range), the same steps run without the range check.
                groupIndex = Math.max(0, selectedGroup);
                ArrayList sources = ChannelRepository.getInstance().getSources(groupIndex);
                sourceAdapter.setItems(sources != null ? sources : new ArrayList());
                boolean hasSources = sources != null && sources.size() > 1 || AppSettings.getInstance().getSourceMode() == 2;
                if (expanded) {
                    hideLists();
                } else {
                    channelList.setVisibility(hasSources ? 0 : 8);
                }
                updateColumnWidths();
                channelIndex = clampIndex(selectedChannel, sourceAdapter.getItemCount());
                refreshPrograms();
            }
            listChanged = true;
        } else if (channelIndex != selectedChannel) {
            boolean canSelectChannel = sourceAdapter != null && selectedChannel >= 0 && selectedChannel < sourceAdapter.getItemCount();
            if (canSelectChannel) {
                selectChannel(selectedChannel);
            } else {
                // A source out of range triggers a full rebuild through refreshGroups.
                refreshGroups();
            }
            listChanged = true;
        }
        if (selectedProgram >= 0) {
            programIndex = selectedProgram;
            programAdapter.playingGroupIndex = selectedGroup;
            programAdapter.playingChannelIndex = selectedChannel;
            programAdapter.setSelectedPosition(selectedProgram, true);
            refreshProgramSelection(oldGroup, oldChannel, oldProgram);
            if (programList != null) {
                programList.post(new LivePlayRunnable(this, oldGroup, oldChannel, oldProgram));
            }
        }
        savedGroup = FocusHandler.currentRow;
        savedChannel = FocusHandler.savedColumn;
        savedProgram = FocusHandler.selectedIndex;
        scrollToCurrent();
        if (programList != null) {
            programList.post(new PanelTask(this, 6));
        } else if (root != null) {
            root.post(new PanelTask(this, 6));
        }
        // After a group or source switch every row of the visible side lists is rebound.
        if (listChanged) {
            if (hasGroups && groupAdapter != null) {
                int groupCount = groupAdapter.getItemCount();
                if (groupCount > 0) {
                    groupAdapter.notifyItemRangeChanged(0, groupCount);
                }
            }
            if (sourceAdapter != null && channelList != null && channelList.getVisibility() == View.VISIBLE) {
                int sourceCount = sourceAdapter.getItemCount();
                if (sourceCount > 0) {
                    sourceAdapter.notifyItemRangeChanged(0, sourceCount);
                }
            }
        }
        if (expanded) {
            LiveItem current = LivePlayActivity.focusHandler != null ? LivePlayActivity.focusHandler.currentItem : null;
            if (current != null) {
                restoreDateIndex();
                host.loadEpg(current, 1);
            }
        }
    }

    /**
     * The height used is the activity's panel height when positive in fullscreen, else the given
     * height; windowed takes the larger of the two, so 800 and 900 give 900. When root is already
     * in a visible host whose height is within 2 px of both lastHeight and the target, only root's
     * params are checked. Otherwise any popup is dismissed and root moves into playerHost, which
     * is sized to full width and bottom-aligned.
     */
    public final void attachWithHeight(int panelHeight) {
        attached = true;
        LivePlayActivity host = activity;
        int measuredHeight = host.getPanelHeight();
        if (host.isFullScreen()) {
            measuredHeight = measuredHeight > 0 ? measuredHeight : panelHeight;
        } else {
            measuredHeight = measuredHeight > panelHeight ? measuredHeight : panelHeight;
        }
        measuredHeight = Math.max(1, measuredHeight);
        applyBackground();
        fixLayoutParams();
        if (root.getParent() == playerHost && playerHost.getVisibility() == View.VISIBLE && Math.abs(lastHeight - measuredHeight) <= 2 && playerHost.getLayoutParams() != null && playerHost.getLayoutParams().height > 0 && Math.abs(playerHost.getLayoutParams().height - measuredHeight) <= 2) {
            lastHeight = measuredHeight;
            fixLayoutParams();
            return;
        }
        lastHeight = measuredHeight;
        if (popup != null && popup.isShowing()) {
            try {
                popup.dismiss();
            } catch (Throwable th) {
            }
        }
        if (root.getParent() == playerHost) {
            fixLayoutParams();
        } else {
            detachFromParent();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            layoutParams.gravity = 48;
            playerHost.addView(root, layoutParams);
        }
        playerHost.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams2 = playerHost.getLayoutParams();
        if (layoutParams2 instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) layoutParams2;
            frameParams.width = -1;
            frameParams.height = measuredHeight;
            frameParams.gravity = 80;
            frameParams.topMargin = 0;
            frameParams.bottomMargin = 0;
            playerHost.setLayoutParams(frameParams);
        } else if (layoutParams2 != null) {
            layoutParams2.width = -1;
            layoutParams2.height = measuredHeight;
            playerHost.setLayoutParams(layoutParams2);
        }
    }

    /**
     * Menu-key action on a program row, blocked by a settings flag or a missing focusHandler. The
     * row is passed to handleMenuKey; in group 0 the program list is then reloaded and the cursor
     * clamped to its new size, elsewhere only that row is rebound.
     */
    public final void playProgram(int index) {
        if (AppSettings.getInstance().isMenuActionDisabled()) return;
        if (LivePlayActivity.focusHandler == null) return;
        if (index < 0 || programAdapter == null || index >= programAdapter.getItemCount()) return;
        FocusHandler.groupIndex = groupIndex;
        FocusHandler.channelIndex = channelIndex;
        FocusHandler.focusIndex = index;
        LivePlayActivity.focusHandler.handleMenuKey(index);
        if (groupIndex == 0) {
            refreshPrograms();
            if (programIndex >= programAdapter.getItemCount()) {
                programIndex = clampIndex(programIndex, programAdapter.getItemCount());
            }
            programAdapter.setSelectedPosition(programIndex, true);
        } else if (index < programAdapter.getItemCount()) {
            programAdapter.notifyItemChanged(index);
        }
        updateFocus();
    }

    /**
     * With no current item, title, subtitle and poster are cleared. Otherwise the title is colored
     * as selected in landscape and normal in portrait, and the text is set only when it differs.
     */
    public final void updateTitle() {
        LiveItem item = LivePlayActivity.focusHandler != null ? LivePlayActivity.focusHandler.currentItem : null;
        if (item == null) {
            titleText.setText("");
            subtitleText.setText("");
            if (posterImage != null) {
                posterImage.setImageDrawable(null);
                posterImage.setVisibility(View.GONE);
            }
            if (titleText instanceof MarqueeTextView) {
                ((MarqueeTextView) titleText).stopMarquee();
            }
            if (subtitleText instanceof MarqueeTextView) {
                ((MarqueeTextView) subtitleText).stopMarquee();
            }
            return;
        }
        LivePlayActivity host = activity;
        boolean is_panning = host != null && !host.isLandscape();
        titleText.setTextColor(is_panning ? LivePlayActivity.normalTextColor : LivePlayActivity.selectedTextColor);
        subtitleText.setTextColor(LivePlayActivity.normalTextColor);
        final String title = item.name != null ? item.name : "";
        if (!TextUtils.equals(titleText.getText(), title)) {
            titleText.setText(title);
        }
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setSelected(false);
        if (titleText instanceof MarqueeTextView) {
            ((MarqueeTextView) titleText).stopMarquee();
        }
        if (AppSettings.getInstance().isEpgDisabled()) {
            subtitleText.setVisibility(View.GONE);
            if (subtitleText instanceof MarqueeTextView) {
                ((MarqueeTextView) subtitleText).stopMarquee();
            }
        } else {
            subtitleText.setVisibility(View.VISIBLE);
            // The subtitle falls back to a default label; with a sub-category and sub-title it
            // becomes "S1-E2  News" for sub-category S1, sub-title E2 and category News.
            String category = item.category != null && !item.category.isEmpty() ? item.category : "精彩节目";
            if (item.hasCategory() && item.subCategory != null && !item.subCategory.isEmpty() && item.subTitle != null && !item.subTitle.isEmpty()) {
                category = item.subCategory + "-" + item.subTitle + "  " + category;
            }
            final String subtitle = TextUtils.isEmpty(category) ? "精彩节目" : category;
            if (!TextUtils.equals(subtitleText.getText(), subtitle)) {
                subtitleText.setText(subtitle);
            }
            if (subtitleText instanceof MarqueeTextView) {
                ((MarqueeTextView) subtitleText).startMarquee();
            }
        }
        if (posterImage != null) {
            posterImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(item, posterImage, true);
            if (posterImage != null && channelDivider != null) {
                // PanelTask 0 is posted on the divider, so it runs after the poster view has been
                // laid out.
                channelDivider.post(new PanelTask(this, 0));
            }
        }
    }

    /**
     * Compares the trimmed input with the channel's password. A match unlocks the channel, hides
     * the keyboard, reloads the programs, returns focus to the program column and gives root focus
     * back. A mismatch shows a toast and leaves everything as it is.
     */
    public final void confirmPassword() {
        String password = "";
        if (passwordInput.getText() != null) {
            password = DecoderUtil.getTrimmedText(passwordInput);
        }
        LiveChannel channel = ChannelRepository.getInstance().getChannel(groupIndex, channelIndex);
        if (channel == null) return;
        if (TextUtils.equals(password, channel.password)) {
            channel.unlocked = true;
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
            }
            refreshPrograms();
            focusColumn = 2;
            updateFocus();
            root.requestFocus();
        } else {
            ToastUtils.show(1, "密码错误");
        }
    }

    /**
     * Has side effects: when the screen is locked it shows a toast and the lock hint before
     * returning true.
     */
    public final boolean isLocked() {
        if (activity != null && activity.isScreenLocked()) {
            ToastUtils.show(2, "已锁屏");
            activity.showLockHint();
            return true;
        }
        return false;
    }

    /**
     * Column 3 reads the date cursor from FocusHandler.maxRetries and column 4 the episode cursor,
     * negatives as 0; any other value maps to the program cursor.
     */
    public final int getIndexForColumn(int column) {
        if (column == 0) return groupIndex;
        if (column == 1) return channelIndex;
        if (column == 3) return FocusHandler.maxRetries;
        if (column == 4) return Math.max(0, FocusHandler.lineIndex);
        return programIndex;
    }

    public final CustomRecyclerView getListForColumn(int column) {
        if (column == 0) return groupList;
        if (column == 1) return channelList;
        if (column == 3) return dateList;
        if (column == 4) return episodeList;
        return programList;
    }

    /**
     * The empty panel means nothing to focus. A non-empty program list counts only while visible;
     * otherwise a visible password panel counts as focusable content.
     */
    public final boolean hasVisibleList() {
        if (emptyPanel != null && emptyPanel.getVisibility() == View.VISIBLE) return false;
        if (programAdapter != null && programAdapter.getItemCount() > 0) {
            return programList != null && programList.getVisibility() == View.VISIBLE;
        }
        return passwordPanel != null && passwordPanel.getVisibility() == View.VISIBLE;
    }

    public final void cancelScroll() {
        uiHandler.removeCallbacks(groupScrollTask);
        uiHandler.removeCallbacks(channelScrollTask);
    }

    /**
     * Like scrollToCurrent but without upper-bound checks. When the panel shows a channel other
     * than the playing one, the program list goes back to the top.
     */
    public final void scrollToPlaying() {
        int selectedGroup = FocusHandler.currentRow;
        int selectedChannel = FocusHandler.savedColumn;
        int selectedProgram = FocusHandler.selectedIndex;
        if (hasGroups && groupList != null && selectedGroup >= 0) {
            DecoderUtil.scrollRecyclerView(selectedGroup, 4, 0, groupList);
        }
        if (channelList != null && channelList.getVisibility() == View.VISIBLE && selectedChannel >= 0) {
            DecoderUtil.scrollRecyclerView(selectedChannel, 4, 0, channelList);
        }
        if (programList != null && selectedProgram >= 0 && groupIndex == selectedGroup && channelIndex == selectedChannel) {
            DecoderUtil.scrollRecyclerView(selectedProgram, 4, 0, programList);
            return;
        }
        if (programList != null) {
            programList.scrollToPosition(0);
        }
    }

    /**
     * Reverses enterFullscreen: clears the adapter's lockedEditing flag with a full rebind, hides
     * the date and episode lists, and restores group and source visibility. Sizes are recomputed
     * and focus is pulled back to the program column when it was on 3 or 4.
     */
    public final void exitFullscreen() {
        if (!expanded) return;
        expanded = false;
        if (programAdapter != null && programAdapter.lockedEditing) {
            programAdapter.lockedEditing = false;
            programAdapter.notifyDataSetChanged();
        }
        if (fullscreenToggle != null) {
            fullscreenToggle.setVisibility(View.GONE);
        } else if (fullscreenIcon != null) {
            fullscreenIcon.setVisibility(View.GONE);
        }
        if (dateList != null) {
            dateList.setVisibility(View.GONE);
        }
        if (episodeList != null) {
            episodeList.setVisibility(View.GONE);
        }
        if (hasGroups && groupList != null) {
            groupList.setVisibility(View.VISIBLE);
        } else if (groupList != null) {
            groupList.setVisibility(View.GONE);
        }
        if (channelList != null) {
            channelList.setVisibility(hasMultipleSources() ? 0 : 8);
        }
        if (expanded) {
            hideLists();
        }
        updateColumnWidths();
        updateLayoutHeights();
        if (headerRow != null) {
            headerRow.post(new PanelTask(this, 2));
        }
        if (focusColumn > 2) {
            focusColumn = 2;
        }
        updateFocus();
        refreshPlayer();
    }

    public final void detachFromParent() {
        ViewParent parent = root.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(root);
        }
    }

    /**
     * dismissing is true only while hidePanel runs, so any callback fired during the dismissal can
     * see it.
     */
    public final void dismissQuietly() {
        dismissing = true;
        showPending = false;
        hidePanel();
        dismissing = false;
    }

    /**
     * Leaves expanded mode, detaches root and hides playerHost when embedded, and dismisses the
     * popup when it shows; both cases are checked, so either can be active.
     */
    public final void hidePanel() {
        cancelScroll();
        hiddenByUser = false;
        if (expanded) {
            exitFullscreen();
        }
        if (attached && playerHost != null) {
            detachFromParent();
            playerHost.setVisibility(View.GONE);
            attached = false;
        }
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Rounds to the nearest pixel: dp(24) at density 2.75 gives 66.
     */
    public final int dp(int value) {
        updateDensity();
        return Math.round(value * density);
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) return false;
        LivePlayActivity host = activity;
        boolean is_panning = host != null && !host.isLandscape();

        // in portrait mode only the back key is handled here
        if (is_panning) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (!host.isLandscape() && !host.isFullScreen()) {
                    if (LivePlayActivity.playerView != null) {
                        LivePlayActivity.playerView.hide(false);
                    }
                } else {
                    dismissQuietly();
                }
                return true;
            }
            return false;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                refreshPlayer();
                moveRow(-1);
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                refreshPlayer();
                moveRow(1);
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                refreshPlayer();
                moveColumn(-1);
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                refreshPlayer();
                moveColumn(1);
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Enter on a group selects it and moves on to sources or programs, but not into an
                // empty program column.
                if (focusColumn == 0) {
                    selectGroup(groupIndex);
                    int nextColumn = hasMultipleSources() ? 1 : 2;
                    if (nextColumn != 2 || hasVisibleList()) {
                        focusColumn = nextColumn;
                    }
                    updateFocus();
                    return true;
                }
                if (focusColumn == 1) {
                    selectChannel(channelIndex);
                    if (hasVisibleList()) {
                        focusColumn = 2;
                    }
                    updateFocus();
                    return true;
                }
                if (focusColumn == 3) {
                    playSelected();
                    return true;
                }
                if (focusColumn == 4) {
                    if (isLocked()) {
                        return true;
                    }
                    // The cursor is saved first, so playback receives the date, episode and
                    // browsed position.
                    saveState();
                    if (LivePlayActivity.focusHandler != null) {
                        LivePlayActivity.focusHandler.playback(FocusHandler.maxRetries, FocusHandler.lineIndex, FocusHandler.groupIndex, FocusHandler.channelIndex, FocusHandler.focusIndex);
                    }
                    return true;
                }
                // Enter on a program row plays it unless the screen is locked.
                if (isLocked()) {
                    return true;
                }
                selectProgram(programIndex);
                updateTitle();
                return true;
            case KeyEvent.KEYCODE_MENU:
                if (focusColumn == 2) {
                    if (isLocked()) {
                        return true;
                    }
                    refreshPlayer();
                    playProgram(programIndex);
                }
                return true;
            // Portrait windowed hides only the player overlay; landscape or fullscreen closes the
            // panel.
            case KeyEvent.KEYCODE_BACK:
                if (!host.isLandscape() && !host.isFullScreen()) {
                    if (LivePlayActivity.playerView != null) {
                        LivePlayActivity.playerView.hide(false);
                    }
                } else {
                    dismissQuietly();
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Only re-shows a panel that is still embedded; a host shorter than 80 px, such as one
     * collapsed to 0, is re-sized with a freshly computed height.
     */
    public final boolean showIfAllowed() {
        boolean was_showing = isShowing();
        if (!was_showing) return false;
        showPending = true;
        attached = true;
        View host_view = playerHost;
        host_view.setVisibility(View.VISIBLE);
        final int currentHeight = host_view.getLayoutParams() != null ? host_view.getLayoutParams().height : 0;
        if (currentHeight < 80) {
            lastHeight = -1;
            int baseHeight = headerRow != null && headerRow.getLayoutParams() != null ? headerRow.getLayoutParams().height : ScreenMetrics.maxHeight / 2;
            int newHeight = computeHeight(baseHeight);
            attachWithHeight(newHeight);
            host_view.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /**
     * Inside playerHost, root must fill the host and sit at the top; params are reapplied only
     * when something changed, avoiding a needless layout request.
     */
    public final void fixLayoutParams() {
        if (root == null || root.getParent() != playerHost) return;
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        if (layoutParams == null) {
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-1, -1);
            frameParams.gravity = 48;
            root.setLayoutParams(frameParams);
            return;
        }
        boolean changed = false;
        if (layoutParams.width != -1) {
            layoutParams.width = -1;
            changed = true;
        }
        if (layoutParams.height != -1) {
            layoutParams.height = -1;
            changed = true;
        }
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) layoutParams;
            if (frameParams.gravity != 48) {
                frameParams.gravity = 48;
                changed = true;
            }
        }
        if (changed) {
            root.setLayoutParams(layoutParams);
        }
    }

    /**
     * The status bar exists only in portrait; in landscape it is hidden.
     */
    public final void updateStatus() {
        if (statusBar == null) return;
        if (activity.isLandscape()) {
            statusBar.setVisibility(View.GONE);
            return;
        }
        statusBar.setVisibility(View.VISIBLE);
        updateInfoText();
    }

    /**
     * Runs only while the password panel is visible. Descendant focus is enabled, the field takes
     * focus, and the soft keyboard is requested implicitly.
     */
    public final void showKeyboard() {
        View passwordInputView = passwordInput;
        if (passwordPanel != null && passwordPanel.getVisibility() == View.VISIBLE) {
            if (passwordInputView == null) return;
            root.setDescendantFocusability(131072);
            passwordInputView.setFocusable(true);
            passwordInputView.setFocusableInTouchMode(true);
            passwordInputView.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(passwordInputView, 1);
            }
            refreshPlayer();
        }
    }

    /**
     * Refused when already expanded, when EPG is disabled, or when the program column has nothing
     * to focus. The side columns are hidden and the date and episode lists shown. Sizes are
     * recomputed, the date is restored, focus goes to programs and the EPG is loaded.
     */
    public final void enterFullscreen() {
        if (expanded || AppSettings.getInstance().isEpgDisabled()) return;
        if (!hasVisibleList()) return;
        cancelScroll();
        expanded = true;
        if (programAdapter != null && !programAdapter.lockedEditing) {
            programAdapter.lockedEditing = true;
            programAdapter.notifyDataSetChanged();
        }
        hideLists();
        if (fullscreenToggle != null) {
            fullscreenToggle.setVisibility(View.VISIBLE);
        } else if (fullscreenIcon != null) {
            fullscreenIcon.setVisibility(View.VISIBLE);
        }
        if (dateList != null) {
            dateList.setVisibility(View.VISIBLE);
        }
        if (episodeList != null) {
            episodeList.setVisibility(View.VISIBLE);
        }
        if (expanded) {
            hideLists();
        }
        updateColumnWidths();
        updateLayoutHeights();
        if (headerRow != null) {
            headerRow.post(new PanelTask(this, 2));
        }
        restoreDateIndex();
        focusColumn = 2;
        updateFocus();
        playSelected();
        refreshPlayer();
    }

    /**
     * When embedded, the host is hidden but root stays attached. hiddenByUser makes isShowing
     * false, so the next showPopup rebuilds instead of taking its quick path; translation and
     * alpha are reset. Otherwise a visible panel is dismissed.
     */
    public final void hideTemporarily() {
        if (playerHost == null) return;
        if (root != null && root.getParent() == playerHost) {
            hiddenByUser = true;
            showPending = false;
            attached = true;
            playerHost.setVisibility(View.GONE);
            playerHost.setTranslationY(0.0f);
            playerHost.setAlpha(1.0f);
            return;
        }
        if (isVisibleNow()) {
            dismissQuietly();
        }
    }

    public final void hideLists() {
        if (groupList != null) {
            groupList.setVisibility(View.GONE);
        }
        if (channelList != null) {
            channelList.setVisibility(View.GONE);
        }
    }

    public final boolean isShowing() {
        if (attached && playerHost != null && root != null && root.getParent() == playerHost && !hiddenByUser) {
            return true;
        }
        return false;
    }

    /**
     * True for more than one source; zero or one source gives false, unless source mode is 2.
     */
    public final boolean hasMultipleSources() {
        final int sourceCount = sourceAdapter != null && sourceAdapter.items != null ? sourceAdapter.items.size() : 0;
        return sourceCount > 1 || AppSettings.getInstance().getSourceMode() == 2;
    }

    /**
     * Embedded mode checks the host's visibility, while the popup path checks whether the popup is
     * showing.
     */
    public final boolean isVisibleNow() {
        if (attached && playerHost != null) {
            return !hiddenByUser && root != null && root.getParent() == playerHost && playerHost.getVisibility() != View.GONE;
        }
        return popup != null && popup.isShowing();
    }
}
