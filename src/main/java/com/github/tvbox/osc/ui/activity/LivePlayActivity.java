package com.github.tvbox.osc.ui.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.ui.SubtitleView;

import com.android.cast.dlna.dmr.DLNARendererService;
import com.east.android.zlive.ZLives;
import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.bean.ShortcutsMenuItem;
import com.github.tvbox.osc.R;
import com.github.tvbox.osc.player.MultiVideoView;
import com.github.tvbox.osc.ui.dialog.ChannelDialog;
import com.github.tvbox.osc.ui.dialog.ExitDialog;
import com.github.tvbox.osc.ui.dialog.LiveEpgDialog;
import com.github.tvbox.osc.ui.dialog.LiveUrlDialog;
import com.github.tvbox.osc.ui.dialog.SearchDialog;
import com.github.tvbox.osc.ui.adapter.LiveEpgAdapter;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.tv.live.Epginfo;
import com.github.tvbox.osc.ui.tv.CustomView.SmoothSeekBar;
import com.github.tvbox.osc.ui.tv.live.Setting;
import com.nagasoft.player.VJPlayer;
import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.audio.decoder.DecoderUtil;
import app.channel.ChannelInfo;
import app.live2.ChannelPopup;
import app.live2.FocusHandler;
import app.live2.LiveChannelPanel;
import app.live2.LiveControlPanel;
import app.live2.LiveOverlay;
import app.live2.LivePlayerView;
import app.nodejs.AppConstants;
import app.nodejs.AppSettings;
import app.nodejs.NetdiskUtils;
import app.fileio.HttpUtils;
import app.filechooser.LivePlayDelayedTask;
import app.media4.ImageLoader;
import app.filechooser.LivePlayCallbacks;
import app.livetv.LiveChannel;
import app.livetv.LiveItem;
import app.nodejs.PathUtils;
import app.nodejs.ScreenMetrics;
import app.player.exo.PlaybackRetryTask;
import app.retry.ReloadTask;
import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.controller.GestureVideoController;
import com.github.tvbox.osc.player.VideoView;

/**
 * The launcher screen: plays the channels of the live-source address that is set, with the
 * channel list, the control bar, the settings popup and the overlays on top of the player.
 */
public class LivePlayActivity extends BaseActivity {

    /** Settings menu popup's state: the container of its list and the channel it shows. */
    public static final class MenuHandler {
        public ViewGroup menuContainer;
        public LiveItem currentChannel;

        public void showMenu() {
            if (instance != null) instance.showChannelList();
        }
    }

    /** Play-state notifier of the screen. */
    public static final class PlayHandler {
        public int state;

        public void notifyState(int state) {
            this.state = state;
        }
    }

    /** Switches the screen between its UI modes. */
    public static final class ModeController {
        public int mode;

        public void switchMode(int mode) {
            this.mode = mode;
        }
    }

    /** Applies the decoder and the scale that the control bar's buttons choose to the playing window. */
    public static final class MultiVideoHelper {
        /** The playing window takes this player type: its line plays again with it, and keeps it for the channel's other lines. */
        public void setMultiVideoPL(int type) {
            LivePlayActivity activity = instance;
            if (activity == null || activity.player == null) return;
            activity.player.setMultiVideoPL(type);
            activity.replayLine();
        }

        /** The playing window takes this scale, and keeps it for the channel's other lines. */
        public void setMultiVideoSC(int scale) {
            LivePlayActivity activity = instance;
            if (activity != null && activity.player != null) activity.player.setMultiVideoSC(scale);
        }
    }

    /** The seek bar of the time-shift overlay. */
    public static final class SeekPanel {
        public SmoothSeekBar seekBar;
    }

    /** Puts the range and position of what plays on the control bar's seek bar, and shows the bar with its seek bar focused. */
    public static final class SeekController {
        /** Catch-up: the programme; time-shift: the last 24 hours up to now, entered at the live edge; else the window's position and length. */
        public void prepare() {
            LivePlayActivity activity = instance;
            if (activity == null) return;
            if (app.live.PlayerConfig.replayMode) {
                seekPanel.seekBar.setMax(FocusHandler.endTime - FocusHandler.startTime);
                seekPanel.seekBar.setProgress(FocusHandler.progress);
            } else if (activity.supportsTimeShift()) {
                if (!"时移".equals(playMode)) {
                    FocusHandler.endTime = System.currentTimeMillis() / 1000L;
                    FocusHandler.startTime = FocusHandler.endTime - 86400L;
                    FocusHandler.lastUpdateTime = 86400L;
                    playStartTime = FocusHandler.startTime;
                    playEndTime = FocusHandler.endTime;
                }
                seekPanel.seekBar.setMax(FocusHandler.endTime - FocusHandler.startTime);
                seekPanel.seekBar.setProgress(FocusHandler.lastUpdateTime);
            } else if (activity.player != null) {
                updateProgress(activity.player, activity.player.getCurrentPosition(), activity.player.getDuration());
            }
        }

        public void show() {
            controlPanel.show();
            // After the popup's first layout, which gives focus to its first focusable view.
            controlPanel.seekBar.post(controlPanel::focusSeekBar);
            controlPanel.scheduleHide();
        }
    }

    /** Lays out the screen's parts again after a size setting changed: the channel list's columns take the saved list widths. */
    public static final class LiveLayout {
        /** Per column: {the width the channel list measured, the width set here}. */
        private final HashMap<View, int[]> widths = new HashMap<>();

        public void layoutViews() {
            LivePlayActivity activity = instance;
            if (activity == null || activity.channelDialog == null) return;
            ChannelDialog dialog = activity.channelDialog;
            String[] keys = app.live2.LivePlaySettingsDialog.LIST_WIDTH_KEYS;
            widen(dialog.getGroupLayout(), keys[1]);
            widen(dialog.getChannelLayout(), keys[2]);
            widen(dialog.getEpgDateLayout(), keys[3]);
            widen(dialog.getEpgLayout(), keys[4]);
            widen(dialog.getShortcutsLayout(), keys[8]);
        }

        /** The column's measured width plus the saved offset of its key; the list measures again each time it opens. */
        private void widen(View column, String key) {
            ViewGroup.LayoutParams params = column.getLayoutParams();
            int[] known = widths.get(column);
            if (known == null || params.width != known[1]) known = new int[]{params.width, 0};
            known[1] = known[0] + app.nodejs.AppSettings.getInstance().getWidthOffset(key, column.getResources().getDisplayMetrics().density);
            widths.put(column, known);
            params.width = known[1];
            column.setLayoutParams(params);
        }
    }

    /** Holder of the channel panel used as the settings list. */
    public static final class MenuPanel {
        public LiveChannelPanel settingsList;
    }

    /** The views of the channel list. */
    public static final class ChannelLayout {
        public CustomRecyclerView channelList;
    }

    /** The bound views of the screen. */
    public static final class Binding {
        public ChannelLayout channelLayout = new ChannelLayout();
    }

    /** What is playing now: the channel and its play parameters. */
    public static final class LiveState {
        public LiveChannel currentSource;
        public PlayParam playParam = new PlayParam();
    }

    /** Parameters of the current playback. */
    public static final class PlayParam {
        public String title;
    }

    /** The line (source) that is playing. */
    public static final class SourceState {
        public LiveItem currentSource;
    }

    /** Seek capabilities of what is playing. */
    public static final class PlaySource {
        public int seekType;
        public boolean playerReady;

        public boolean isPlayerReady() {
            return playerReady;
        }
    }

    public static final String TAG = "LivePlayActivity";
    public static String tag = TAG;
    public static LivePlayActivity instance;

    public static CharSequence modeText;
    public static LivePlayerView playerView;
    public static String playMode;
    public static String playStateText;

    public static ChannelPopup channelPopup;
    public static LiveChannelGroup favoriteGroup;
    public static FocusHandler focusHandler;
    public static LiveState liveState = new LiveState();
    public static PlaySource playSource = new PlaySource();
    public static SourceState sourceState;

    public static HashSet liveSet = new HashSet();

    public static String currentDate;
    public static HashMap epgCache = new HashMap();
    public static HashMap epgData = new HashMap();
    public static long playEndTime;
    public static long playStartTime;
    public static SeekController seekController;
    public static long[] seekDelays = new long[]{500L, 1000L};
    public static SeekPanel seekPanel = new SeekPanel();
    public static String seekState;

    public static MenuHandler menuHandler = new MenuHandler();
    public static MultiVideoHelper multiVideoHelper;
    public static PlayHandler playHandler = new PlayHandler();

    public static int baseTextSize;
    public static Binding binding = new Binding();
    public static LiveControlPanel controlPanel;
    public static View coverView;
    public static int listHeight;
    public static LiveLayout liveLayout;
    public static MenuPanel menuPanel = new MenuPanel();
    public static ModeController modeController = new ModeController();
    public static LiveOverlay overlay;

    public static int accentColor;
    public static Drawable BG_NORMAL;
    public static int categoryColor;
    public static Drawable channelEndBackground;
    public static int channelNameColor;
    public static Drawable channelOnlyBackground;
    public static Drawable channelWithEpgBackground;
    public static Drawable epgBackground;
    public static Drawable epgDateBackground;
    public static Drawable epgEndBackground;
    public static Drawable focusedBackground;
    public static Drawable groupBackground;
    public static Drawable hideEpgBackground;
    public static int highlightColor;
    public static Drawable itemBackground;
    public static Drawable middleBackground;
    public static Drawable normalBackground;
    public static int normalTextColor;
    public static int primaryTextColor;
    public static int secondaryTextColor;
    public static int selectedTextColor;
    public static Drawable shortcutsBackground;
    public static Drawable showEpgBackground;
    public static int TEXT_DIM;
    public static int TEXT_NORMAL;
    public static int TEXT_SELECTED;
    public static int textColor;
    public static int textColorNormal;
    public static int textColorSelected;

    public static SubtitleView liveSubtitleView;
    public static SubtitleView subtitleView;

    public static String qrBaseUrl;
    public static Bitmap qrBitmap;

    public static boolean scriptPlaying;

    public static Bitmap lastSavedBitmap;
    public static String lastSavedName;

    public static String defaultShortcut = ShortcutsMenuItem.MENU;
    public static HashMap shortcutActions = new HashMap();

    public static int errorToastType = 3;
    public static int warnToastType = 2;

    public boolean active;
    public boolean released;
    public boolean stopped;

    public BaseVideoController controller;
    public Handler handler;
    public AtomicInteger loadToken = new AtomicInteger();
    public int loopbackIndex;
    public app.filechooser.ProgressListener p1;
    public com.github.tvbox.osc.player.VideoView player;
    public com.bumptech.glide.c_2 playerHelper = new com.bumptech.glide.c_2();
    public app.filechooser.ProgressListener progressListener;
    public ReloadTask reloadRunnable = new ReloadTask(this);
    public AtomicInteger requestCounter = new AtomicInteger();
    public PlaybackRetryTask retryTask;
    public Runnable timeoutRunnable;
    public BaseVideoController videoController;
    public com.github.tvbox.osc.player.VideoView videoView;
    public VJPlayer vjPlayer;

    public boolean autoSwitch;
    public ArrayList<LiveChannelGroup> channelGroups = new ArrayList<>();
    public ChannelInfo channelInfo;
    public ArrayList<LiveChannelGroup> liveChannelGroupList = channelGroups;
    public int liveSourceIndex;
    public boolean manualSwitch;
    public int playRequestId;

    public Map<String, String> headers;
    public ZLives zLives;

    public int playbackOffset;
    public boolean seekArmed;
    public long seekBaseMs;
    public Runnable seekCheckTask;
    public Handler seekHandler;
    public long seekTargetMs;

    public com.github.tvbox.osc.player.VideoView currentVideo;
    public VideoView currentVideoView;
    public MultiVideoView multiVideoView;
    public MultiVideoView multiWindow;

    public int aspectMode;
    public int currentScale;
    public int lastSourceIndex = -1;
    public int scaleMode;
    public int scaleType;

    public TextClock clock;
    public ValueAnimator controlsAnimator;
    public AtomicInteger counter = new AtomicInteger();
    public int currentMode;
    public DisplayMetrics displayMetrics;
    public boolean fullScreen;
    public GestureVideoController gestureView;
    public PlaybackRetryTask hideControlsTask;
    public Runnable hideInfoTask;
    public View infoLayout;
    public int inputMode;
    public CustomRecyclerView jsonRecyclerView;
    public TextView modeTextView;
    public View rootLayout;
    public View sideView;
    public TextView speedView;
    public TextView statusView;
    public TextView titleView;
    public View videoContainer;

    public int focusColor;
    public int seekTextColor;
    public int selectedColor;
    public ArrayList settingMenus = new ArrayList();

    public int selectedIndex;

    public int castDuration;
    public int castPosition;
    public int castUpdateTime;
    public DLNARendererService dlnaRendererService;
    public boolean isCasting;
    public DLNARendererService rendererService;

    public PathUtils pathUtils;
    public Object scriptRunner;

    private static final String LAST_CHANNEL = "last_live_channel";
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private int groupIndex;
    private int channelIndex;
    /** The {group, channel} that each window plays from the list. */
    private final HashMap<VideoView, int[]> windowChannels = new HashMap<>();
    /** Loads the address last loaded again. */
    private Runnable lastLoad;
    /** Set when a catch-up address was built and not yet played. */
    private static boolean replayPending;
    /** The XMLTV guide address that the channel list names (x-tvg-url), or null. */
    public volatile String epgUrl;
    private ChannelDialog channelDialog;
    private SearchDialog searchDialog;
    private LiveUrlDialog liveUrlDialog;

    /** The live-source address dialog, built on first use. */
    public LiveUrlDialog getLiveUrlDialog() {
        if (liveUrlDialog == null) {
            liveUrlDialog = new LiveUrlDialog(this);
        }
        return liveUrlDialog;
    }
    private LiveEpgDialog liveEpgDialog;

    /** The EPG source dialog, built on first use. */
    public LiveEpgDialog getLiveEpgDialog() {
        if (liveEpgDialog == null) {
            liveEpgDialog = new LiveEpgDialog(this);
        }
        return liveEpgDialog;
    }
    private final StringBuilder numberInput = new StringBuilder();
    private final Runnable speedTask = this::updateNetSpeed;
    private final Runnable numberTask = () -> {
        String digits = numberInput.toString();
        numberInput.setLength(0);
        if (!digits.isEmpty()) playNumber(Integer.parseInt(digits));
        refreshStatus();
    };

    /** Receives casts: the renderer service hands each URL a sender sets to LivePlayCallbacks. */
    private final ServiceConnection rendererConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (!(binder instanceof DLNARendererService.LocalBinder)) return;
            rendererService = ((DLNARendererService.LocalBinder) binder).getService();
            dlnaRendererService = rendererService;
            rendererService.setDispatcher(new LivePlayCallbacks(LivePlayActivity.this));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            rendererService = null;
            dlnaRendererService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        displayMetrics = getResources().getDisplayMetrics();
        baseTextSize = (int) (18 * displayMetrics.scaledDensity);
        listHeight = displayMetrics.heightPixels * 4 / 5;
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 26248) showToast(0, "预约的节目开始了");
            }
        };
        seekHandler = handler;
        applyThemeColor();
        normalTextColor = Color.WHITE;
        primaryTextColor = Color.WHITE;
        textColorNormal = Color.WHITE;
        TEXT_NORMAL = Color.WHITE;
        textColor = accentColor;
        secondaryTextColor = Color.LTGRAY;
        TEXT_DIM = Color.LTGRAY;
        setContentView(buildScreen());
        applyUiSettings();
        channelPopup = new ChannelPopup(this);
        registerShortcuts();
        liveLayout = new LiveLayout();
        multiVideoHelper = new MultiVideoHelper();
        runOnWorker(new app.filechooser.LivePlayDelayedTask(this, 300, 0));
        handler.post(new app.bridge.MainTaskRunner(5));
        focusHandler = new FocusHandler(this);
        controlPanel = new LiveControlPanel(this);
        new com.github.tvbox.osc.ui.dialog.SeekBarDialog(this);
        seekPanel.seekBar = controlPanel.seekBar;
        pathUtils = new app.nodejs.PathUtils(this);
        app.nodejs.JsEngine.initInstance(getApplicationContext());
        app.nodejs.ListenerAdapter.initialize(getApplicationContext());
        app.nodejs.NodeEngine.init(getApplicationContext());
        app.nodejs.PythonEngine.init(getApplicationContext());
        bindService(new Intent(this, DLNARendererService.class), rendererConnection, BIND_AUTO_CREATE);
        if (app.nodejs.AppSettings.isNodejsEnabled() && app.nodejs.AppSettings.isNodeAutoStart()) {
            runOnWorker(() -> {
                try {
                    app.nodejs.NodeRuntime.startServices(getApplicationContext());
                } catch (Exception e) {
                    app.nodejs.AppLogger.log(1, "Nodejs 常驻脚本启动失败: " + e.getMessage());
                }
            });
        }
        if (app.nodejs.AppSettings.isPython3Enabled() && app.nodejs.AppSettings.isPython3AutoStart()) {
            runOnWorker(() -> {
                try {
                    app.nodejs.Python3Runtime.startServices(getApplicationContext());
                } catch (Exception e) {
                    app.nodejs.AppLogger.log(1, "Python3 常驻脚本启动失败: " + e.getMessage());
                }
            });
        }
        runOnWorker(new app.live.DispatchTask(getApplicationContext(), new java.util.concurrent.CountDownLatch(1), 27));
        String address = sourceAddress();
        AddressItem saved = address == null ? savedAddress() : null;
        if (saved != null) onAddressSelected(saved);
        else loadSource(address);
    }

    /**
     * The shortcut catalogue and the actions that the channel list's shortcut column runs, each under its label:
     * multi-screen, then the settings popup's pages.
     */
    private void registerShortcuts() {
        ShortcutsMenuItem.mapItems.clear();
        ShortcutsMenuItem.menuItems.clear();
        shortcutActions.clear();
        putShortcut("多屏", this::enterMultiScreen);
        for (int i = 0; i < ChannelPopup.ENTRIES.length; i++) {
            int index = i;
            putShortcut(ChannelPopup.ENTRIES[i], () -> channelPopup.open(index));
        }
    }

    private static void putShortcut(String label, Runnable action) {
        DecoderUtil.putMenuItem(R.drawable.ic_placeholder, label, ShortcutsMenuItem.mapItems, label);
        ShortcutsMenuItem.menuItems.add(ShortcutsMenuItem.mapItems.get(label));
        shortcutActions.put(label, action);
    }

    /** The root of the screen: the player, the portrait panel host and the info overlay. */
    private View buildScreen() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        rootLayout = root;
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        root.addView(column, new FrameLayout.LayoutParams(-1, -1));
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.player_container);
        videoContainer = container;
        column.addView(container, new LinearLayout.LayoutParams(-1, 0, 1f));
        multiVideoView = new MultiVideoView(this, null);
        multiWindow = multiVideoView;
        container.addView(multiVideoView, new FrameLayout.LayoutParams(-1, -1));
        liveSubtitleView = subtitleView = new SubtitleView(this);
        container.addView(subtitleView, new FrameLayout.LayoutParams(-1, -1));
        if (!multiVideoView.videoViews.isEmpty()) {
            player = multiVideoView.videoViews.get(0);
            videoView = player;
            currentVideoView = player;
            currentVideo = player;
            // The player's controller: the control bar's lock button keeps the lock in it.
            gestureView = new GestureVideoController(this) {
                @Override
                protected int getLayoutId() {
                    return 0;
                }
            };
            controller = videoController = gestureView;
            player.setVideoController(gestureView);
        }
        FrameLayout host = new FrameLayout(this);
        host.setId(R.id.playerHost);
        host.setVisibility(View.GONE);
        column.addView(host, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout info = new LinearLayout(this);
        info.setOrientation(LinearLayout.VERTICAL);
        info.setBackgroundColor(0x99000000);
        int pad = (int) (displayMetrics.density * 12);
        info.setPadding(pad, pad, pad, pad);
        titleView = new TextView(this);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(22);
        modeTextView = new TextView(this);
        modeTextView.setTextColor(accentColor);
        statusView = new TextView(this);
        statusView.setTextColor(Color.LTGRAY);
        clock = new TextClock(this);
        clock.setTextColor(Color.WHITE);
        speedView = new TextView(this);
        speedView.setTextColor(Color.WHITE);
        info.addView(titleView);
        info.addView(modeTextView);
        info.addView(statusView);
        info.addView(clock);
        info.addView(speedView);
        infoLayout = info;
        root.addView(info, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.START));
        hideInfoTask = () -> infoLayout.setVisibility(View.GONE);
        return root;
    }

    /** The address to load: the one the intent names, else null. */
    private String sourceAddress() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getData() != null) return intent.getData().toString();
            String url = intent.getStringExtra("url");
            if (!TextUtils.isEmpty(url)) return url;
        }
        return null;
    }

    /** The saved live-source address in use: the selected one, else the first; null when none is saved. */
    private AddressItem savedAddress() {
        AppConstants.loadLiveSources();
        AddressItem chosen = null;
        for (AddressItem item : AppConstants.addressList) {
            if (item != null && !TextUtils.isEmpty(item.getLiveUrl()) && (chosen == null || item.isSelected())) {
                chosen = item;
                if (item.isSelected()) break;
            }
        }
        return chosen;
    }

    /** Reads the address on the worker, parses its channel groups and plays on the UI thread. */
    private void loadSource(String address) {
        if (TextUtils.isEmpty(address)) {
            showToast(2, "请设置直播源地址");
            return;
        }
        loadText(address, () -> readText(address));
    }

    /** Reads the list text on the worker (null: the read failed), parses its channel groups and plays on the UI thread. */
    private void loadText(String address, java.util.concurrent.Callable<String> reader) {
        lastLoad = () -> loadText(address, reader);
        runOnWorker(() -> {
            ArrayList<LiveChannelGroup> groups = new ArrayList<>();
            app.media.SourceInfo source;
            try {
                String text = reader.call();
                if (text == null) {
                    runOnUiThread(() -> showToast(3, "直播源读取失败"));
                    return;
                }
                java.util.regex.Matcher tvg = java.util.regex.Pattern.compile("x-tvg-url=\"([^\"]+)\"").matcher(text);
                if (tvg.find()) epgUrl = tvg.group(1);
                parseGroups(text, groups);
                source = new app.media.SourceInfo(null, address, text);
            } catch (Exception e) {
                runOnUiThread(() -> showToast(3, "直播源读取失败: " + e.getMessage()));
                return;
            }
            runOnUiThread(() -> {
                app.livedata.ChannelRepository.getInstance().applySource(source);
                onGroupsLoaded(groups);
            });
        });
    }

    private static String readText(String address) throws Exception {
        InputStream in;
        if (address.startsWith("http://") || address.startsWith("https://") || address.startsWith("file:")) {
            in = new URL(address).openStream();
        } else {
            in = new java.io.FileInputStream(new File(address));
        }
        try (Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            scanner.useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        }
    }

    /** Parses an M3U list (#EXTINF with group-title) or a TXT list ("group,#genre#" / "name,url"). */
    private static void parseGroups(String text, ArrayList<LiveChannelGroup> groups) {
        LiveChannelGroup group = null;
        String pendingName = null;
        String pendingGroup = null;
        String pendingLogo = null;
        for (String raw : text.split("\\r?\\n")) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#EXTM3U")) continue;
            if (line.startsWith("#EXTINF")) {
                int comma = line.lastIndexOf(',');
                pendingName = comma >= 0 ? line.substring(comma + 1).trim() : line;
                int g = line.indexOf("group-title=\"");
                pendingGroup = g >= 0 ? line.substring(g + 13, line.indexOf('"', g + 13)) : "未分组";
                int l = line.indexOf("tvg-logo=\"");
                pendingLogo = l >= 0 ? line.substring(l + 10, line.indexOf('"', l + 10)) : null;
                continue;
            }
            if (line.startsWith("#")) continue;
            String name;
            String url;
            String logo = pendingLogo;
            pendingLogo = null;
            if (pendingName != null) {
                name = pendingName;
                url = line;
                group = findGroup(groups, pendingGroup);
                pendingName = null;
            } else {
                int comma = line.indexOf(',');
                if (comma < 0) continue;
                name = line.substring(0, comma).trim();
                url = line.substring(comma + 1).trim();
                if (url.equals("#genre#")) {
                    group = findGroup(groups, name);
                    continue;
                }
                if (group == null) group = findGroup(groups, "未分组");
            }
            LiveChannelItem channel = addChannel(group, name, url);
            if (logo != null) channel.setLogo(logo);
        }
        int number = 0;
        for (LiveChannelGroup g : groups) {
            for (LiveChannelItem item : g.getLiveChannels()) item.setChannelNumber(++number);
        }
    }

    /** The group of this title, added when new; a title "name_password" locks the group with the password. */
    private static LiveChannelGroup findGroup(ArrayList<LiveChannelGroup> groups, String title) {
        String[] parts = title.split("_", 2);
        String name = parts[0];
        for (LiveChannelGroup group : groups) {
            if (TextUtils.equals(group.getGroupName(), name)) return group;
        }
        LiveChannelGroup group = new LiveChannelGroup();
        group.setGroupIndex(groups.size());
        group.setGroupName(name);
        if (parts.length > 1) group.setGroupPassword(parts[1]);
        groups.add(group);
        return group;
    }

    private static LiveChannelItem addChannel(LiveChannelGroup group, String name, String urls) {
        ArrayList<LiveChannelItem> channels = group.getLiveChannels();
        for (LiveChannelItem item : channels) {
            if (TextUtils.equals(item.getChannelName(), name)) {
                for (String u : urls.split("#")) item.getChannelUrls().add(u);
                return item;
            }
        }
        LiveChannelItem item = new LiveChannelItem();
        item.setChannelIndex(channels.size());
        item.setChannelName(name);
        ArrayList<String> list = new ArrayList<>();
        for (String u : urls.split("#")) list.add(u);
        item.setChannelUrls(list);
        channels.add(item);
        return item;
    }

    private void onGroupsLoaded(ArrayList<LiveChannelGroup> groups) {
        channelGroups.clear();
        windowChannels.clear();
        channelGroups.addAll(groups);
        if (channelGroups.isEmpty()) {
            showToast(3, "直播源没有频道");
            return;
        }
        // The channel dialog keeps the favourites as group 0, before the list's groups, unless they are hidden.
        favoriteGroup = new LiveChannelGroup();
        favoriteGroup.setGroupName("收藏");
        // The channels whose saved favourite flag is set (ChannelDialog.toggleFavorite) are in it again.
        for (LiveChannelGroup group : groups) {
            for (LiveChannelItem item : group.getLiveChannels()) {
                if (!Hawk.get(ChannelDialog.favoriteKey(item), false)) continue;
                item.setFavorite(true);
                favoriteGroup.getLiveChannels().add(item);
            }
        }
        if (!Setting.get().isFavoriteHidden()) channelGroups.add(0, favoriteGroup);
        // The last channel, else the first, plays in its own group, whose options it takes.
        String last = Hawk.get(LAST_CHANNEL, "");
        int first = channelGroups.indexOf(favoriteGroup) + 1;
        for (int g = first; g < channelGroups.size(); g++) {
            ArrayList<LiveChannelItem> channels = channelGroups.get(g).getLiveChannels();
            for (int c = 0; c < channels.size(); c++) {
                if (TextUtils.equals(channels.get(c).getChannelName(), last)) {
                    playChannel(g, c, false);
                    return;
                }
            }
        }
        playChannel(first, 0, false);
    }

    public LiveChannelItem currentChannel() {
        if (groupIndex < 0 || groupIndex >= channelGroups.size()) return null;
        ArrayList<LiveChannelItem> channels = channelGroups.get(groupIndex).getLiveChannels();
        return channelIndex >= 0 && channelIndex < channels.size() ? channels.get(channelIndex) : null;
    }

    /** Plays the channel with the given number, counted over all groups from 1. */
    private void playNumber(int number) {
        int n = number;
        for (int g = channelGroups.indexOf(favoriteGroup) + 1; g < channelGroups.size(); g++) {
            int size = channelGroups.get(g).getLiveChannels().size();
            if (number > 0 && n <= size) {
                playChannel(g, n - 1, false);
                return;
            }
            n -= size;
        }
        showToast(2, "没有频道 " + number);
    }

    /** Steps {@code step} channels through all groups, wrapping at both ends. */
    private void stepChannel(int step) {
        if (channelGroups.isEmpty()) return;
        int g = groupIndex;
        int c = channelIndex + step;
        while (true) {
            int size = channelGroups.get(g).getLiveChannels().size();
            if (c >= size) {
                g = (g + 1) % channelGroups.size();
                c = 0;
            } else if (c < 0) {
                g = (g - 1 + channelGroups.size()) % channelGroups.size();
                c = channelGroups.get(g).getLiveChannels().size() - 1;
            } else {
                break;
            }
            if (g == groupIndex && channelGroups.get(g).getLiveChannels().isEmpty()) return;
        }
        playChannel(g, c, false);
    }

    /** Opens the channel list: the panel in portrait, the channel dialog in landscape. */
    private void showChannelList() {
        if (isLandscape()) {
            if (channelDialog == null) channelDialog = new ChannelDialog(this);
            channelDialog.getGroupAdapter().setData(channelGroups);
            channelDialog.show();
            liveLayout.layoutViews();
            channelDialog.syncPlayingChannel();
        } else {
            // The control bar's channel panel, so its menu button and rebuild see the same one.
            controlPanel.toggleMenu();
        }
    }

    /**
     * The manifest keeps the activity across a turn: the control bar and its channel panel are rebuilt for it; a showing
     * bar is closed first (its popup keeps the views it shows) and shown again rebuilt.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean showing = controlPanel.isPanelShowing();
        if (showing) controlPanel.popupWindow.dismiss();
        controlPanel.rebuildView();
        seekPanel.seekBar = controlPanel.seekBar;
        if (showing) showControlPanel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_CHANNEL_UP:
                playPreviousChannel();
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                playNextChannel();
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                showChannelList();
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                showControlPanel();
                return true;
            case KeyEvent.KEYCODE_MENU:
                channelPopup.show();
                return true;
            case KeyEvent.KEYCODE_SEARCH:
                if (searchDialog == null) searchDialog = new SearchDialog(this);
                searchDialog.adjustLayout();
                return true;
            case KeyEvent.KEYCODE_BACK:
                ExitDialog exitDialog = new ExitDialog(this);
                exitDialog.activity = this;
                exitDialog.setContentView(R.layout.dialog_exit);
                exitDialog.findViewById(R.id.exit).setOnClickListener(exitDialog);
                exitDialog.findViewById(R.id.hide).setOnClickListener(exitDialog);
                exitDialog.show();
                return true;
            default:
                if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                    numberInput.append(keyCode - KeyEvent.KEYCODE_0);
                    statusView.setText(numberInput);
                    handler.removeCallbacks(numberTask);
                    handler.postDelayed(numberTask, 1500);
                    return true;
                }
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) return;
        Uri uri = data.getData();
        switch (requestCode) {
            case 1001:
                if (channelPopup.debugDialog == null) break;
                channelPopup.debugDialog.pathInput.setText(app.live2.LiveViewUtils.toPlayableUrl(path(uri)));
                channelPopup.debugDialog.loadFile();
                break;
            case 1003:
                if (showing(channelPopup.mpvConfPathDialog)) channelPopup.mpvConfPathDialog.pathEdit.setText(path(uri));
                break;
            case 1004:
                if (showing(channelPopup.phpDialog)) channelPopup.phpDialog.pathInput.setText(path(uri));
                break;
            case 1005:
                // The package of the X5, Alist or Node dialog, or the file of a live-source address, whichever is open.
                if (showing(channelPopup.x5CoreDialog)) channelPopup.x5CoreDialog.pathEdit.setText(path(uri));
                else if (showing(channelPopup.currentDialog)) channelPopup.currentDialog.pathInput.setText(path(uri));
                else if (showing(channelPopup.nodeDialog)) channelPopup.nodeDialog.pathInput.setText(path(uri));
                else if (channelPopup.addressDialog != null && showing(channelPopup.addressDialog.protocolDialog)) {
                    channelPopup.addressDialog.protocolDialog.urlInput.setText(path(uri));
                }
                break;
            case 1008:
                if (showing(channelPopup.activeDialog)) channelPopup.activeDialog.pathInput.setText(path(uri));
                break;
            case 1009:
                // A script file for the script list of the Python or Node dialog.
            case 1015: {
                app.live2.ScriptInputDialog list = requestCode == 1009
                        ? (channelPopup.activeDialog != null ? channelPopup.activeDialog.popup : null)
                        : (channelPopup.nodeDialog != null ? channelPopup.nodeDialog.popupMenu : null);
                if (showing(list)) ((android.widget.EditText) list.input).setText(path(uri));
                break;
            }
            default:
                break;
        }
    }

    private String path(Uri uri) {
        return app.media4.SubtitleUtil.getPathFromUri(this, uri);
    }

    private static boolean showing(android.app.Dialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    protected void onDestroy() {
        released = true;
        handler.removeCallbacksAndMessages(null);
        unbindService(rendererConnection);
        if (multiVideoView != null) {
            for (VideoView v : multiVideoView.videoViews) v.release();
        }
        if (instance == this) instance = null;
        super.onDestroy();
    }

    public static LivePlayActivity getCurrent() {
        return instance;
    }

    public static LivePlayActivity getInstance() {
        return instance;
    }

    public static Activity getCurrentActivity() {
        return instance;
    }

    public boolean isAlive() {
        return !isFinishing() && !released;
    }

    public boolean isClosing() {
        return isFinishing() || released;
    }

    public boolean isStopped() {
        return stopped;
    }

    /** Takes a script's play options: the player it names ("player", 101 the web view) plays the address it returned. */
    public static void applyPlayOptions(JSONObject options) {
        LivePlayActivity activity = instance;
        if (activity == null || !options.has("player") || focusHandler.currentSource == null) return;
        String url = options.optString("url", options.optString("webview"));
        JSONObject play = new JSONObject(java.util.Collections.singletonMap("pl", options.optInt("player")));
        activity.runOnUiThread(() -> app.player.exo.PlayerSettings.applyPlayerSettings(activity.player, play, url,
                focusHandler.currentSource.channel, true, activity.isMultiScreen()));
    }

    public void applyPlaybackId() {
    }

    /**
     * Plays a pushed or cast line: the newest saved address of that name, else the text itself as an address; the info
     * bar and the phone API name it as what plays.
     */
    public void applyUrl(String name) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(() -> applyUrl(name));
            return;
        }
        String url = name;
        for (AddressItem item : AppConstants.liveSources) {
            if (item != null && TextUtils.equals(item.getLiveUrlName(), name)) url = item.getLiveUrl();
        }
        LiveItem line = new LiveItem();
        line.id = name;
        line.name = name;
        line.sources = new ArrayList<>(java.util.Collections.singletonList(url));
        line.sourceKeys = line.sources;
        focusHandler.currentSource = line;
        menuHandler.currentChannel = line;
        windowChannels.remove(player);
        liveState.playParam.title = name;
        updateInfoBar(true);
        playUrl(url, true);
    }

    public long getDuration() {
        return player != null ? player.getDuration() : 0L;
    }

    public com.github.tvbox.osc.player.VideoView getPlayer() {
        return player;
    }

    public com.github.tvbox.osc.player.VideoView getPlayerView() {
        return player;
    }

    public com.github.tvbox.osc.player.VideoView getVideoView() {
        return videoView;
    }

    public boolean isPlaybackActive() {
        return player != null && player.isPlaying();
    }

    public boolean isPlayerReady() {
        return player != null;
    }

    /** A line that gave no address to play: 断线重连 plays the channel again after its delay (1, 3, 5, 10 or 20 s). */
    public void onPlayFailed() {
        int[] seconds = {0, 1, 3, 5, 10, 20};
        int delay = seconds[Math.min(Math.max(app.nodejs.AppSettings.getInstance().getRetryMode(), 0), 5)];
        showToast(warnToastType, "播放失败，" + delay + "秒后重连");
        handler.postDelayed(reloadRunnable, delay * 1000L);
    }

    /** A line began to play: 超时换源 moves on to the channel's next line when it is still not playing after 5 to 30 s. */
    public void onPlayStarted() {
        if (timeoutRunnable == null) timeoutRunnable = () -> {
            if (autoSwitch && player != null && !player.isPlaying()) switchSource();
        };
        handler.postDelayed(timeoutRunnable, (app.nodejs.AppSettings.getInstance().getLiveConnectTimeout() + 1) * 5000L);
    }

    /** Plays a saved line by its name (a pushed line), else loads the text as a live-source address. */
    public void playLiveUrl(String url) {
        for (AddressItem item : AppConstants.liveSources) {
            if (item != null && TextUtils.equals(item.getLiveUrlName(), url)) {
                applyUrl(url);
                return;
            }
        }
        loadSource(url);
    }

    /**
     * Plays an address in the mode its caller set (the control bar's seeks); the first one after a catch-up
     * address was built plays in replay mode (回看).
     */
    public void playUrl(String url) {
        boolean replay = replayPending;
        replayPending = false;
        if (replay) playMode = "回看";
        playUrl(url, true);
        if (replay) app.live.PlayerConfig.replayMode = true;
    }

    public void playUrl(String url, boolean keepMode) {
        if (player == null || TextUtils.isEmpty(url)) return;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(() -> playUrl(url, keepMode));
            return;
        }
        requestCounter.incrementAndGet();
        player.release();
        player.setUrl(app.mpegts.MulticastProxy.toLocalProxyUrl(url), playHeaders());
        player.start();
        if (!keepMode) playMode = "直播";
        modeText = playMode;
        modeTextView.setText(modeText);
    }

    /** The playing group's own options (播放配置), none for a line outside the loaded groups. */
    private static java.util.LinkedHashMap groupOptions() {
        LiveChannel group = focusHandler.currentSource == null ? null : focusHandler.currentSource.channel;
        return app.media4.PlayerConfigs.parseOptions(group == null ? null : app.media4.PlayerConfigs.resolvePlayerName(group));
    }

    /** The address's headers with the playing group's HEADERS (a JSON object) and HOST (the Host header) on top. */
    private Map<String, String> playHeaders() {
        java.util.LinkedHashMap options = groupOptions();
        Map<String, String> own = HttpUtils.toHeaderMap(options.get("HEADERS"));
        String host = (String) options.get("HOST");
        if (own == null && TextUtils.isEmpty(host)) return headers;
        Map<String, String> all = headers == null ? new HashMap<>() : new HashMap<>(headers);
        if (own != null) all.putAll(own);
        if (!TextUtils.isEmpty(host)) all.put("Host", host);
        return all;
    }

    public void refreshPlayer() {
        restartPlayback();
    }

    public void reload() {
        restartPlayback();
    }

    public void restartPlayback() {
        playChannel(groupIndex, channelIndex, true);
    }

    public void scheduleLoad(Runnable task) {
        handler.post(task);
    }

    public void startPlayback(String url) {
        playUrl(url, false);
    }

    public void stopPlayback() {
        if (player != null) player.release();
    }

    public void togglePlayback() {
        if (player == null) return;
        if (player.isPlaying()) player.pause();
        else player.resume();
    }

    public static boolean isChannelReady() {
        return instance != null && !instance.channelGroups.isEmpty();
    }

    /** Checks a listed channel again: its check result is the programme on air, read as loadEpg reads it. */
    public void checkChannel(LiveItem item, int mode) {
        loadEpg(item, mode);
    }

    /** Whether the channel's line takes a catch-up or time-shift address: its address is of a kind that names a time. */
    public boolean isChannelPlayable(LiveChannelItem channel) {
        return channel != null && !channel.getChannelUrls().isEmpty() && lineOf(channel).isPlayable();
    }

    /** Shows the channel's logo in a list row: its tvg-logo through the image loader, else a letter tile. */
    public void loadIcon(LiveChannelItem channel, ImageView view, boolean force) {
        LiveItem item = new LiveItem();
        item.id = channel.getChannelName();
        item.logo = channel.getLogo();
        ImageLoader.loadImage(item, view, force);
    }

    /** Plays item of group in the loaded source, as the callers name it: large group, group, item (a source is one large group). */
    public void playChannel(int large, int group, int item, boolean force, boolean fromUser) {
        playLine(group + channelGroups.indexOf(favoriteGroup) + 1, item, -1, force, fromUser);
    }

    private void playLine(int group, int channel, int source, boolean force, boolean fromUser) {
        if (group < 0 || group >= channelGroups.size()) return;
        ArrayList<LiveChannelItem> channels = channelGroups.get(group).getLiveChannels();
        if (channel < 0 || channel >= channels.size()) return;
        LiveChannelItem item = channels.get(channel);
        if (!force && group == groupIndex && channel == channelIndex && source == item.getSourceIndex()
                && "直播".equals(playMode) && player != null && player.isPlaying()) return;
        ArrayList<String> urls = item.getChannelUrls();
        if (urls.isEmpty()) return;
        int line = source >= 0 && source < urls.size() ? source : 0;
        item.setSourceIndex(line);
        // A line of the channel that the window plays keeps the window's own decoder and scale, as multi-screen always does.
        boolean keep = isMultiScreen() || source >= 0 && java.util.Arrays.equals(windowChannels.get(player), new int[]{group, channel});
        windowChannels.put(player, new int[]{group, channel});
        app.live.PlayerConfig.replayMode = false;
        LiveControlPanel.epgNameText = LiveControlPanel.epgTimeText = "";
        playMode = "直播";
        showChannel(group, channel);
        Hawk.put(LAST_CHANNEL, item.getChannelName());
        updateInfoBar(true);
        String url = urls.get(line);
        app.player.exo.PlayerSettings.applyPlayerSettings(player, new JSONObject(java.util.Collections.singletonMap("pl", 0)), url,
                focusHandler.currentSource.channel, false, keep);
        String script = app.media4.PlayerConfigs.pickScript(groupOptions());
        if (app.nodejs.HashUtils.isScriptUrl(url) || url.startsWith("ku9-json://") || url.contains("/ku9-json/") || !script.isEmpty()) {
            playRequestId++;
            // Each play request gets its own runner, which runs the group's script (SCRIPT) on this address, else
            // finds the script file of the address.
            pathUtils = new app.nodejs.PathUtils(this);
            app.config.PlayConfig bound = app.nodejs.HashUtils.findScript(script);
            if (!script.isEmpty()) pathUtils.scriptPath = bound != null ? bound.path : script;
            app.executor.TaskRunner.execute(new app.live.DispatchTask(pathUtils, url, 26));
            return;
        }
        // A Stalker portal entry is played by the link that the portal makes for it.
        if (url.startsWith("stalker://")) {
            runOnWorker(new app.bridge.LivePlayTask(4, this, url));
            return;
        }
        playUrl(url, false);
    }

    /** The screen's channel becomes this one: the lists mark it, the control bar and the phone API read it. */
    private void showChannel(int group, int channel) {
        groupIndex = group;
        channelIndex = channel;
        ChannelDialog.playingGroupIndex = group;
        ChannelDialog.playingChannelIndex = channel;
        focusHandler.currentSource = lineOf(channelGroups.get(group).getLiveChannels().get(channel));
        focusHandler.currentSource.channel = app.livedata.ChannelRepository.getInstance().getChannel(0, group - channelGroups.indexOf(favoriteGroup) - 1);
        menuHandler.currentChannel = focusHandler.currentSource;
        liveState.playParam.title = focusHandler.currentSource.name;
        // The control bar names the programme on air.
        loadEpg(focusHandler.currentSource, 0);
    }

    /** Plays the window's line again, with the window's own decoder and scale. */
    private void replayLine() {
        int[] shown = windowChannels.get(player);
        LiveChannelItem item = shown == null ? null : channelGroups.get(shown[0]).getLiveChannels().get(shown[1]);
        if (item != null) playLine(shown[0], shown[1], item.getSourceIndex(), true, true);
    }

    /** The channel as the control bar reads it: name, number and its lines. */
    private static LiveItem lineOf(LiveChannelItem item) {
        LiveItem line = new LiveItem();
        line.id = item.getChannelName();
        line.name = item.getChannelName();
        line.position = item.getChannelNumber();
        line.sources = item.getChannelUrls();
        line.sourceKeys = item.getChannelUrls();
        line.sourceIndex = item.getSourceIndex();
        return line;
    }

    /** Plays a channel of the loaded tree (ChannelRepository) by its place there. */
    public void playChannel(LiveItem item, boolean force) {
        app.livedata.ChannelRepository repository = app.livedata.ChannelRepository.getInstance();
        int group = repository.getChannels(0).indexOf(item.channel);
        playChannel(0, group, repository.getItems(0, group).indexOf(item), force, true);
    }

    public void playChannel(int group, int channel, boolean force, boolean fromUser) {
        playLine(group, channel, -1, force, fromUser);
    }

    public void playChannel(int group, int channel, boolean force) {
        playLine(group, channel, -1, force, true);
    }

    public void playChannel(int index, boolean force) {
        playNumber(index + 1);
    }

    public void playItem(LiveItem item, int mode) {
        playChannel(item, false);
    }

    public void playNext() {
        stepChannel(1);
    }

    public void playNextChannel() {
        stepChannel(1);
    }

    public void playPrevious() {
        stepChannel(-1);
    }

    public void playPreviousChannel() {
        stepChannel(-1);
    }

    public void prepareSourceSwitch() {
        switchSource();
    }

    /** Menu 0 of the settings menus: the groups of the loaded list. */
    public void rebuildChannelMenu() {
        app.livetv.ChannelGroupList menu = new app.livetv.ChannelGroupList();
        menu.items = app.livedata.ChannelRepository.getInstance().getChannels(0);
        if (settingMenus.isEmpty()) settingMenus.add(menu);
        else settingMenus.set(0, menu);
    }

    /** Redraws the channel rows of the channel list and of the portrait panel, after a display setting changed. */
    public void refreshChannelViews() {
        if (channelDialog != null) channelDialog.getChannelAdapter().notifyDataSetChanged();
        if (controlPanel.menuPanel != null) controlPanel.menuPanel.programAdapter.notifyDataSetChanged();
    }

    public void refreshGroups(int mode) {
        refreshGroupViews();
    }

    /** Redraws the group columns of the channel list and of the portrait panel. */
    public void refreshGroupViews() {
        if (channelDialog != null) channelDialog.getGroupAdapter().notifyDataSetChanged();
        LiveChannelPanel panel = controlPanel.menuPanel;
        if (panel == null) return;
        panel.groupAdapter.notifyDataSetChanged();
        panel.sourceAdapter.notifyDataSetChanged();
    }

    public void refreshSource(int mode) {
        reloadSource(mode);
    }

    public void reloadChannel() {
        restartPlayback();
    }

    /**
     * Builds the channel list again under the settings as they are now (the favourites group shown or hidden);
     * keepPosition keeps the playing channel playing where it now stands, else the first channel plays.
     */
    public void reloadChannels(boolean keepPosition) {
        if (favoriteGroup == null) return;
        HashMap<VideoView, LiveChannelItem> shown = new HashMap<>();
        for (Map.Entry<VideoView, int[]> e : windowChannels.entrySet()) {
            shown.put(e.getKey(), channelGroups.get(e.getValue()[0]).getLiveChannels().get(e.getValue()[1]));
        }
        LiveChannelItem playing = currentChannel();
        channelGroups.remove(favoriteGroup);
        if (!Setting.get().isFavoriteHidden()) channelGroups.add(0, favoriteGroup);
        // The windows' channels and the one shown are found again where their groups now stand.
        windowChannels.clear();
        for (Map.Entry<VideoView, LiveChannelItem> e : shown.entrySet()) {
            int[] at = placeOf(e.getValue());
            if (at != null) windowChannels.put(e.getKey(), at);
        }
        int[] at = placeOf(playing);
        if (keepPosition && at != null) showChannel(at[0], at[1]);
        else playChannel(channelGroups.indexOf(favoriteGroup) + 1, 0, true);
        if (channelDialog != null) channelDialog.getGroupAdapter().setData(channelGroups);
        refreshGroupViews();
        refreshChannelViews();
    }

    /** Where a channel stands in the list's own groups (the favourites left out): {group, channel}, or null. */
    private int[] placeOf(LiveChannelItem item) {
        for (int g = channelGroups.indexOf(favoriteGroup) + 1; g < channelGroups.size(); g++) {
            int c = channelGroups.get(g).getLiveChannels().indexOf(item);
            if (c >= 0) return new int[]{g, c};
        }
        return null;
    }

    public void reloadPlayer() {
        restartPlayback();
    }

    /** Loads the address in use again, after its downloaded (0) or local (1) copies were cleared or renewed. */
    public void reloadSource(int mode) {
        if (lastLoad != null) lastLoad.run();
    }

    public void selectChannel(int group, int channel, int source, boolean force, boolean fromUser) {
        playChannel(group, channel, source, force, fromUser);
    }

    /** Plays a channel of the list on the line that it plays, which its catch-up address is built from. */
    public void selectChannel(int group, int channel, boolean force, boolean fromUser) {
        ArrayList<LiveChannelItem> channels = group >= 0 && group < channelGroups.size() ? channelGroups.get(group).getLiveChannels() : new ArrayList<>();
        playLine(group, channel, channel >= 0 && channel < channels.size() ? channels.get(channel).getSourceIndex() : -1, force, fromUser);
    }

    public void switchSource() {
        LiveChannelItem item = currentChannel();
        if (item == null || item.getChannelUrls().isEmpty()) return;
        playLine(groupIndex, channelIndex, (item.getSourceIndex() + 1) % item.getChannelUrls().size(), true, true);
    }

    public static void initLive() {
    }

    /** Loads the chosen live-source address through the source loader, which knows its kind (plain, Xtream, Stalker, netdisk). */
    public void onAddressSelected(AddressItem item) {
        if (item == null) return;
        // The headers that fetch the address's list go with its streams too.
        headers = HttpUtils.toHeaderMap(item.getHeaders());
        if (NetdiskUtils.isSupportedFormat(item.getFormat())) {
            loadText(item.getLiveUrl(), () -> HttpUtils.fetchLiveSource(item, item.getLiveUrl()));
        } else {
            loadText(item.getLiveUrl(), () -> app.nodejs.LiveSourceUtils.fetchLiveContent(item));
        }
    }

    /** Reads the saved addresses again, into the address dialog when it is open: one was deleted or its copy renewed. */
    public void refreshAddressList(int mode) {
        AppConstants.loadLiveSources();
        if (channelPopup.addressDialog != null && channelPopup.addressDialog.isShowing()) channelPopup.addressDialog.reloadItems();
    }

    /** The chosen header preset (a JSON object of names and values; null: none) goes with the streams; what plays starts again with it. */
    public void setHeadersUrl(String url) {
        headers = HttpUtils.toHeaderMap(url);
        if (headers != null) restartPlayback();
    }

    /** The catch-up (replay) or time-shift address of the channel named title from the given epoch second; null when no channel has that name. */
    public static String buildCode(String title, long timeSec, boolean replay) {
        LiveItem line = lineWith(item -> TextUtils.equals(item.getChannelName(), title));
        return line == null ? null : app.nodejs.HashUtils.buildPlayUrl(line, timeSec, replay);
    }

    /** The line of the first listed channel that matches, with its group, whose options its addresses take; null: none. */
    private static LiveItem lineWith(java.util.function.Predicate<LiveChannelItem> match) {
        LivePlayActivity activity = instance;
        if (activity == null) return null;
        int first = activity.channelGroups.indexOf(favoriteGroup) + 1;
        for (int g = first; g < activity.channelGroups.size(); g++) {
            for (LiveChannelItem item : activity.channelGroups.get(g).getLiveChannels()) {
                if (match.test(item)) {
                    LiveItem line = lineOf(item);
                    line.channel = app.livedata.ChannelRepository.getInstance().getChannel(0, g - first);
                    return line;
                }
            }
        }
        return null;
    }

    /**
     * The catch-up (replay) or time-shift address of a channel address from the given epoch second; a
     * replay makes the programme chosen in the channel list the window the control bar seeks in, once played.
     */
    public static String buildPlaybackUrl(String url, long startSec, boolean replay) {
        LiveItem line = new LiveItem();
        line.sourceKeys = new ArrayList<>(java.util.Collections.singletonList(url));
        // The channel's group gives its options (PB, PBO), as on the control bar.
        LiveItem listed = lineWith(item -> item.getChannelUrls().contains(url));
        if (listed != null) line.channel = listed.channel;
        if (replay) {
            replayPending = true;
            FocusHandler.startTime = startSec;
            FocusHandler.endTime = com.github.tvbox.osc.ui.dialog.ChannelDialog.programEndTime;
            FocusHandler.progress = 0;
            playStartTime = startSec;
            playEndTime = FocusHandler.endTime;
        }
        return app.nodejs.HashUtils.buildPlayUrl(line, startSec, replay);
    }

    public static int convertTime(long time) {
        return (int) (time / 1000L);
    }

    public static String formatTime(long sec) {
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(sec * 1000L));
    }

    /** True while a catch-up programme plays: the programme bar then seeks by catch-up addresses within it. */
    public static boolean isLiveMode() {
        return app.live.PlayerConfig.replayMode;
    }

    /** Epoch seconds of a guide time ("yyyyMMddHHmm[ss]" in the guide's zone, as the channel list composes it), or 0. */
    public static long parseEpgTime(String text) {
        String digits = text.replaceAll("\\D", "");
        if (digits.length() < 12) return 0L;
        digits = (digits + "00").substring(0, 14);
        try {
            return guideFormat("yyyyMMddHHmmss").parse(digits).getTime() / 1000L;
        } catch (Exception e) {
            return 0L;
        }
    }

    /** Puts the playing window's position and length, in seconds, on the control bar's seek bar. */
    public static void updateProgress(VideoView view, long position, long duration) {
        if (seekPanel.seekBar == null || view == null || LiveControlPanel.seeking) return;
        seekPanel.seekBar.setMax(duration / 1000L);
        seekPanel.seekBar.setProgress(position / 1000L);
    }

    /** The control bar's time and length labels for its seek bar: clock times in catch-up and time-shift, else position and length. */
    public static void updateSeekOverlay() {
        LiveControlPanel panel = controlPanel;
        if (panel == null || panel.seekBar == null || instance == null) return;
        boolean clock = app.live.PlayerConfig.replayMode
                ? app.nodejs.AppSettings.getInstance().getTimeMode() == 0 : instance.supportsTimeShift();
        long progress = panel.seekBar.getProgress();
        if (panel.timeText != null) {
            panel.timeText.setText(clock ? app.nodejs.HashUtils.formatTime(progress + FocusHandler.startTime)
                    : xyz.doikki.videoplayer.util.PlayerUtils.stringForTime((int) (progress * 1000)));
        }
        if (panel.durationText != null) {
            panel.durationText.setText(clock ? app.nodejs.HashUtils.formatTime(FocusHandler.endTime)
                    : xyz.doikki.videoplayer.util.PlayerUtils.stringForTime((int) (panel.seekBar.getMax() * 1000)));
        }
    }

    public void initSeekController() {
        if (seekController == null) seekController = new SeekController();
    }

    /** Catch-up and time-shift seek by address, whatever the stream's own length. */
    public boolean isSeekable() {
        return app.live.PlayerConfig.replayMode || supportsTimeShift();
    }

    /**
     * Loads a channel's guide from the list's XMLTV address: mode 0 (a channel row) keeps the programme on air on the
     * channel (title, start, end) and redraws its row; mode 1 hands the date chosen in the portrait panel to its
     * guide column.
     */
    public void loadEpg(LiveItem item, int mode) {
        if (item == null || TextUtils.isEmpty(epgUrl)) return;
        String source = epgUrl;
        long now = System.currentTimeMillis();
        // The panel's dates run from six days back (0) over today (6); a row's programme may have begun yesterday.
        Date day = new Date(now + (mode == 1 ? FocusHandler.maxRetries - 6 : -1) * 86400000L);
        runOnWorker(() -> {
            ArrayList<Epginfo> guide;
            try {
                ArrayList<String[]> rows = guideRows(source, item.name);
                guide = guideOf(rows, day);
                if (mode != 1) guide.addAll(guideOf(rows, new Date(now)));
            } catch (Exception e) {
                return;
            }
            if (mode == 1) {
                ArrayList<app.livetv.EpgEntry> entries = new ArrayList<>();
                for (Epginfo info : guide) {
                    app.livetv.EpgEntry entry = new app.livetv.EpgEntry();
                    entry.index = info.index;
                    entry.title = info.title;
                    entry.displayTime = info.start + "-" + info.end;
                    entry.time = info.startdateTime;
                    entries.add(entry);
                }
                runOnUiThread(new app.tasks2.DispatchTask(entries, 22));
                return;
            }
            for (Epginfo info : guide) {
                if (info.startMillis() > now || now >= info.endMillis()) continue;
                runOnUiThread(() -> {
                    item.category = info.title;
                    item.subCategory = info.start;
                    item.subTitle = info.end;
                    item.expireTime = info.endMillis();
                    LiveChannelPanel panel = controlPanel.menuPanel;
                    int row = panel == null ? -1 : panel.programAdapter.items.indexOf(item);
                    if (row >= 0) panel.programAdapter.notifyItemChanged(row);
                });
            }
        });
    }

    /** Arms the check of a dragged seek: each run seeks the player again while it stays short of the target. */
    public void resetSeekCheck() {
        if (seekCheckTask != null) return;
        seekCheckTask = () -> {
            if (player != null && player.getCurrentPosition() + 1000L < seekTargetMs) player.seekTo(seekTargetMs);
        };
    }

    /**
     * Loads the channel's guide for the date chosen in the channel list, from the list's XMLTV address:
     * mode 1 shows it in the list's guide column, mode 0 (a channel row) only keeps it on the channel.
     */
    public void showEpg(LiveChannelItem item, int mode) {
        if (item == null || channelDialog == null || TextUtils.isEmpty(epgUrl)) return;
        String source = epgUrl;
        Date day = ((com.github.tvbox.osc.bean.LiveEpgDate) com.github.tvbox.osc.ui.adapter.LiveEpgDateAdapter.data
                .get(com.github.tvbox.osc.ui.dialog.ChannelDialog.epgDateIndex)).dateParamVal;
        runOnWorker(() -> {
            ArrayList<Epginfo> guide;
            try {
                guide = guideOf(guideRows(source, item.getChannelName()), day);
            } catch (Exception e) {
                runOnUiThread(() -> showToast(3, "节目单读取失败: " + e.getMessage()));
                return;
            }
            runOnUiThread(() -> {
                item.setEpgList(guide);
                if (mode != 1) return;
                LiveEpgAdapter.Companion.getEpgList().clear();
                LiveEpgAdapter.Companion.getEpgList().addAll(guide);
                int live = -1;
                long now = System.currentTimeMillis();
                for (Epginfo info : guide) {
                    if (info.startMillis() <= now && now < info.endMillis()) live = info.index;
                }
                channelDialog.getEpgAdapter().setFocusIndex(live);
                channelDialog.getEpgAdapter().notifyDataSetChanged();
            });
        });
    }

    /** A format of guide times: the channel list reads the guide's days and times in Asia/Shanghai. */
    private static SimpleDateFormat guideFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        return format;
    }

    /** A channel's guide rows from the XMLTV address, which is read and parsed once; on the worker. */
    private static ArrayList<String[]> guideRows(String source, String channel) throws Exception {
        if (!app.nodejs.AddressOwner.programmes.containsKey(source)) {
            app.nodejs.LiveSourceUtils.parseEpgXml(readText(source), null, source);
        }
        HashMap<String, ArrayList<String[]>> table = app.nodejs.AddressOwner.programmes.get(source);
        return table == null ? null : table.get(channel);
    }

    /** The programmes ({start, stop, title} as XMLTV gives them) that start on the given day. */
    private static ArrayList<Epginfo> guideOf(ArrayList<String[]> rows, Date day) {
        ArrayList<Epginfo> guide = new ArrayList<>();
        if (rows == null) return guide;
        SimpleDateFormat xmltv = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
        SimpleDateFormat date = guideFormat("yyyyMMdd");
        SimpleDateFormat clock = guideFormat("HH:mm");
        for (String[] row : rows) {
            try {
                Date start = xmltv.parse(row[0]);
                Date end = xmltv.parse(row[1]);
                if (!date.format(start).equals(date.format(day))) continue;
                Epginfo info = new Epginfo();
                info.index = guide.size();
                info.title = row[2];
                info.start = clock.format(start);
                info.end = clock.format(end);
                info.originStart = info.start;
                info.originEnd = info.end;
                info.startdateTime = start;
                info.enddateTime = end;
                guide.add(info);
            } catch (Exception ignored) {
                // A programme without readable times is left out.
            }
        }
        return guide;
    }

    /** Each window keeps its own seek state (VideoView's multi-seek mode and progress) while the screen shows several. */
    public boolean supportsMultiSeek() {
        return isMultiScreen();
    }

    /** Live seeks play the time-shift address (时移) when 开启时移 is on. */
    public boolean supportsTimeShift() {
        return app.nodejs.AppSettings.getInstance().isTimeShiftOn();
    }

    /** The window becomes the active one: it is heard and, in multi-screen, framed. */
    public void activateVideo(VideoView view) {
        if (view == null) return;
        view.setMute(false);
        view.focus(isMultiScreen());
    }

    /** The window that stops being selected takes its subtitles off the screen. */
    public void cleanupFor(VideoView view) {
        app.media4.SubtitleUtil.hideSubtitle();
    }

    /** The window stops being the active one: it is muted and unframed. */
    public void deactivateVideo(VideoView view) {
        if (view == null) return;
        view.setMute(true);
        view.focus(false);
    }

    /** The control bar's decoder and scale labels follow the window that became current. */
    public void enterFilm(VideoView view) {
        if (view.getMultiVideoPL() >= 0) com.bumptech.glide.c_2.c = view.getMultiVideoPL();
        if (view.getMultiVideoSC() >= 0) com.bumptech.glide.c_2.e_3 = view.getMultiVideoSC();
    }

    /** In multi-screen, frames the window at this index. */
    public void highlightWindow(int index) {
        if (isMultiScreen()) multiVideoView.focusWindow(index);
    }

    /** Reads the MPV configuration that the settings name, off the main thread, for the player about to be used. */
    public void initPlayerConfigAsync() {
        app.player.exo.PlayerSettings.preloadMpvConf(app.nodejs.AppSettings.getMpvConfFilePath());
    }

    public boolean isMultiScreen() {
        return app.misc.TextCodecHelper.isMultiScreen(multiVideoView);
    }

    /** The windows keep their own decoder and scale while the screen shows several. */
    public boolean isMultiVideo() {
        return isMultiScreen();
    }

    public boolean isMultiWindowMode() {
        return isMultiScreen();
    }

    public void onCurrentVideoChanged() {
        if (currentVideo != null) player = videoView = currentVideo;
    }

    /** Enters multi-screen mode: the windows take the remote's keys, OK opens the window's options. */
    public void enterMultiScreen() {
        LivePlayCallbacks callbacks = new LivePlayCallbacks(this);
        multiVideoView.setOnWindowClickListener(callbacks);
        multiVideoView.setOnWindowSelectListener(callbacks);
        util.functional.FunctionalHelper.applyMultiScreen(multiVideoView, true);
    }

    /** In multi-screen the window at this index becomes the player that the remote drives, and its channel the screen's. */
    public void playForIndex(int index) {
        if (!isMultiScreen() || index < 0 || index >= multiVideoView.videoViews.size()) return;
        currentVideo = multiVideoView.videoViews.get(index);
        onCurrentVideoChanged();
        int[] shown = windowChannels.get(currentVideo);
        if (shown != null) showChannel(shown[0], shown[1]);
    }

    public void refreshVideo(VideoView view) {
        if (view == player) restartPlayback();
    }

    /** Lays the windows out again for their new number. */
    public void refreshWindows() {
        multiVideoView.layoutWindows();
    }

    /**
     * Leaving multi-screen: the one window left plays the channel of the window that was selected (whose width, height
     * and left edge are given), when it played another.
     */
    public void restoreSingleScreen(int width, int height, int left, boolean animate, boolean keep) {
        if (!java.util.Arrays.equals(windowChannels.get(player), new int[]{groupIndex, channelIndex})) {
            playChannel(groupIndex, channelIndex, true);
        }
    }

    /** The playing window's own scale when one is chosen, else the screen's. */
    public int getScaleMode() {
        return player != null && player.getMultiVideoSC() >= 0 ? player.getMultiVideoSC() : scaleMode;
    }

    /** The picture lock (画面锁定) of the display settings. */
    public boolean isScaleLocked() {
        return AppSettings.getInstance().isLocked();
    }

    /**
     * Hides the status bar and, unless the navigation mode keeps it shown (一直显示), the navigation
     * bar: a swipe brings it back in the swipe mode (滑动显示), a touch in the touch mode (触摸显示).
     */
    public void applyImmersive(View decorView, boolean hide) {
        int mode = AppSettings.getInstance().getNavigationSelect();
        int flags = hide ? View.SYSTEM_UI_FLAG_FULLSCREEN : 0;
        if (hide && mode != 1) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | (mode == 0 ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : 0);
        }
        decorView.setSystemUiVisibility(flags);
    }

    public void applyViewStyle(View view, boolean focused) {
    }

    /** The height of the portrait channel panel: the screen below the status bar and the 16:9 video. */
    public int getPanelHeight() {
        ScreenMetrics.measureScreen(this);
        return ScreenMetrics.getContentHeight();
    }

    public void hideChannelInfo() {
        handler.removeCallbacks(hideInfoTask);
        infoLayout.setVisibility(View.GONE);
    }

    public void hideControlPanel() {
        if (controlPanel != null) controlPanel.hidePanel(false);
    }

    public void hideLoading() {
    }

    public void hideSettingsPanel() {
        if (channelPopup != null) channelPopup.dismiss();
    }

    /** The info bar goes when the control bar covers the screen's foot. */
    public void hideToolbars() {
        hideChannelInfo();
    }

    /** The channel list (landscape) is open. */
    public boolean isDialogShowing() {
        return channelDialog != null && channelDialog.getMenuPopup().isShowing();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isFullscreenMode() {
        return fullScreen;
    }

    public boolean isInfoShowing() {
        return infoLayout.getVisibility() == View.VISIBLE;
    }

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
    }

    public boolean isLocked() {
        return controller != null && controller.isLocked();
    }

    /** The settings popup is open. */
    public boolean isMenuShowing() {
        return channelPopup != null && channelPopup.isShowing();
    }

    public boolean isPanelOpen() {
        return isMenuShowing() || isDialogShowing();
    }

    public boolean isPortrait() {
        return !isLandscape();
    }

    public boolean isScreenLocked() {
        return isLocked();
    }

    public void onControlAction() {
    }

    /** The control bar hid itself: in portrait the page is tidied as when the bar is closed. */
    public void onControlPanelHidden() {
        if (isPortrait()) {
            hideToolbars();
            refreshUi();
        }
    }

    /** The channel panel covers the info bar's place. */
    public void onPanelShown() {
        hideChannelInfo();
    }

    public void prepareModeSwitch() {
    }

    public void refreshControls() {
    }

    public void refreshInfo() {
        updateInfoBar(false);
    }

    public void refreshOverlay() {
    }

    public void refreshPlayerLayout() {
    }

    /** The views over the player are drawn again after a display setting changed. */
    public void refreshPlayerViews() {
        refreshInfo();
    }

    /** The info bar's status line: the line playing and the channel's number of lines. */
    public void refreshStatus() {
        LiveItem line = focusHandler.currentSource;
        int lines = line != null && line.sources != null ? line.sources.size() : 0;
        statusView.setText(lines > 1 ? "线路 " + (line.sourceIndex + 1) + "/" + lines : "");
    }

    /** The system bars again as the navigation mode says, after a popup or the control bar changed them. */
    public void refreshUi() {
        updateSystemUi();
    }

    public void resumeControls() {
    }

    /** Blurs the screen behind the window that holds the view (a popup's content) while that window shows. */
    public void setBlurBackground(boolean blur, View view) {
        view.post(() -> {
            View root = view.getRootView();
            if (!(root.getLayoutParams() instanceof WindowManager.LayoutParams)) return;
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            params.flags = blur ? params.flags | WindowManager.LayoutParams.FLAG_BLUR_BEHIND
                    : params.flags & ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            if (Build.VERSION.SDK_INT >= 31) params.setBlurBehindRadius(blur ? Math.round(16 * displayMetrics.density) : 0);
            getWindowManager().updateViewLayout(root, params);
        });
    }

    /** The info bar over the player: shown with the playing channel, or hidden. */
    public void setControlsVisible(boolean visible) {
        if (visible) updateInfoBar(true);
        else hideChannelInfo();
    }

    public void setFullScreen(boolean full) {
        fullScreen = full;
    }

    public void setFullscreenMode(boolean full) {
        fullScreen = full;
        // Full screen in portrait gives the player the channel panel's place; leaving it brings the panel back.
        LiveChannelPanel panel = controlPanel.menuPanel;
        if (panel != null && full) panel.hideTemporarily();
        else if (panel != null && panel.hiddenByUser) panel.showPanel();
    }

    public void showControlPanel() {
        initSeekController();
        seekController.prepare();
        seekController.show();
        updateSeekOverlay();
    }

    /** The control bar, which shows only its lock button while the screen is locked. */
    public void showLockHint() {
        showControlPanel();
    }

    public void togglePanel(boolean show) {
    }

    public void updateControls() {
    }

    /** Names what plays on the info bar (its number too, for a channel of the list); {@code show} also shows it for five seconds. */
    public void updateInfoBar(boolean show) {
        LiveItem line = focusHandler.currentSource;
        if (line != null) titleView.setText(line.position > 0 ? line.position + "  " + line.name : line.name);
        refreshStatus();
        if (!show || controlPanel.menuPanel != null && controlPanel.menuPanel.isVisibleNow()) return;
        infoLayout.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideInfoTask);
        handler.postDelayed(hideInfoTask, 5000);
    }

    public void updateLockState() {
    }

    /** The info bar's net speed (显示网速): the player's download speed, read each second while shown. */
    public void updateNetSpeed() {
        boolean show = AppSettings.getInstance().isShowNetSpeed();
        speedView.setVisibility(show ? View.VISIBLE : View.GONE);
        handler.removeCallbacks(speedTask);
        if (!show) return;
        speedView.setText(Formatter.formatShortFileSize(this, player != null ? player.getTcpSpeed() : 0L) + "/s");
        handler.postDelayed(speedTask, 1000);
    }

    public void updateSystemUi() {
        applyImmersive(getWindow().getDecorView(), AppSettings.getInstance().getImmersiveMode() != 2);
    }

    /** The info bar's clock, shown as the display settings say (显示时间). */
    public void updateTimeDisplay() {
        clock.setVisibility(AppSettings.getInstance().isShowTime() ? View.VISIBLE : View.GONE);
    }

    public static Drawable bgSelected() {
        return focusedBackground;
    }

    public static Drawable focusedItemBackground() {
        return focusedBackground;
    }

    public static Drawable getFocusBackground() {
        return focusedBackground;
    }

    public static Drawable getFocusedBackground() {
        return focusedBackground;
    }

    public static Drawable getHighlightBackground() {
        return focusedBackground;
    }

    public static Drawable getSelectedBackground() {
        return focusedBackground;
    }

    /** The chosen background on the open portrait channel panel, which holds its own copy of it. */
    public void applyBackground() {
        LiveChannelPanel panel = controlPanel != null ? controlPanel.menuPanel : null;
        if (panel != null && isPortrait()) panel.applyBackground();
    }

    public void applyBackgroundColor() {
        applyBackground();
    }

    /** The info bar's width (底部宽度): a third of the screen, 8 dp more or less for each level. */
    public void applyBottomWidth() {
        ViewGroup.LayoutParams params = infoLayout.getLayoutParams();
        params.width = displayMetrics.widthPixels / 3 + Math.round(AppSettings.getInstance().getBottomWidth() * 8 * displayMetrics.density);
        infoLayout.setLayoutParams(params);
    }

    public void applyNavigation() {
        updateSystemUi();
    }

    /** The info bar's texts at the UI size that the lists take: the title a quarter larger, the rest a fifth smaller. */
    public void applyTextSize() {
        float size = baseTextSize + Setting.get().getTextSize();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 5 / 4);
        for (TextView view : new TextView[]{modeTextView, statusView, clock, speedView}) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 4 / 5);
        }
    }

    public void applyTheme() {
        applyThemeColor();
    }

    /** Takes the accent colour of the chosen theme for the highlights; the mode line shows it at once. */
    public void applyThemeColor() {
        accentColor = getAccentColor();
        selectedTextColor = accentColor;
        selectedColor = accentColor;
        focusColor = accentColor;
        seekTextColor = accentColor;
        highlightColor = accentColor;
        textColorSelected = accentColor;
        TEXT_SELECTED = accentColor;
        if (modeTextView != null) modeTextView.setTextColor(accentColor);
        if (controlPanel != null && controlPanel.seekBar != null) controlPanel.seekBar.setPlaybackColors(accentColor);
    }

    /** The interface and display settings on the screen: text size, info bar width, clock, net speed and system bars. */
    public void applyUiSettings() {
        applyTextSize();
        applyBottomWidth();
        updateTimeDisplay();
        updateNetSpeed();
        updateSystemUi();
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public int getThemeColor() {
        return accentColor;
    }

    public void refreshSettingMenu() {
    }

    public void refreshSettings() {
        applyUiSettings();
    }

    public void setTimeAbdSpeedColor(View view) {
    }

    public void applyText(String text) {
    }

    /** A cast starts: the channel list and the settings popup close, so the cast shows at once. */
    public void startCastPlayback() {
        if (channelDialog != null) channelDialog.getMenuPopup().dismiss();
        channelPopup.dismiss();
    }

    public void openUrl(int index, String url, boolean external) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void launchForResult(int requestCode, Intent intent) {
        startActivityForResult(intent, requestCode);
    }

    public void openFileChooser(int requestCode, Intent intent) {
        startActivityForResult(intent, requestCode);
    }

    public void startActivityForResultSafely(int requestCode, Intent intent) {
        startActivityForResult(intent, requestCode);
    }

    public void startFileChooser(int requestCode, Intent intent) {
        startActivityForResult(intent, requestCode);
    }

    public void startFilePicker(int requestCode, Intent intent) {
        startActivityForResult(intent, requestCode);
    }

    /** The channels of the group at this position. */
    public ArrayList<LiveChannelItem> getChannels(int group) {
        return channelGroups.get(group).getLiveChannels();
    }

    public static void showToast(int type, String message) {
        LivePlayActivity activity = instance;
        if (activity == null || TextUtils.isEmpty(message)) return;
        Toast.makeText(activity, message, type >= warnToastType ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        showToast(0, message);
    }

    public void performRefresh() {
        refresh();
    }

    public void performUpdate() {
    }

    public void postAction(Runnable action) {
        handler.post(action);
    }

    public void postToUi(Runnable action) {
        handler.post(action);
    }

    /** Redraws the page's channel lists. */
    public void refresh() {
        refreshGroupViews();
        refreshChannelViews();
    }

    public void runOnWorker(Runnable task) {
        WORKER.execute(task);
    }
}
