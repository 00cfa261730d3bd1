/*
 * Wraps a single object whose type is fixed by the constructor used. Most methods cast that object
 * to the one type they need, so a holder only answers the calls that match how it was built. Built
 * over a MediaHolder, it collects request headers in a LinkedHashMap of list builders; over a
 * ByteBuffer, it reads big-endian bytes; over a MediaCodecAudioRenderer, it forwards audio sink
 * callbacks to the renderer's event dispatcher and wakeup listener. Other instances apply window
 * insets, filter and shorten speech recognition text before posting it to the main thread, or
 * simply own an executor, connection pool or audio attributes built at construction.
 */
package app.media2;

import app.dispatch.ModelCatalog;
import app.dispatch.Listener;
import app.dispatch.RtspResponse;
import app.dispatch.Dispatcher;

import app.factory.ObjectFactory;

import app.media.MediaHolder;

import app.io.AsrModel;
import app.io.EndOfDataException;

import app.compat.CompatUtils;

import androidx.core.graphics.Insets;

import androidx.media3.common.util.Log;
import androidx.media3.common.util.Util;

import app.tasks.ErrorCallback;

import androidx.media3.exoplayer.BaseRendererAccess;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer;
import androidx.media3.exoplayer.audio.MediaCodecAudioRendererAccess;
import androidx.media3.exoplayer.mediacodec.LoudnessCodecController;

import app.stream.StreamSource;

import app.time.TimeSource;

import app.playback.PlaybackListener;

import com.github.tvbox.osc.ui.dialog.BaseDialog;

import app.pcm.PcmWatcher;
import app.pcm.AudioApi29;
import app.pcm.AudioApi32;

import app.cache.SizeCache;

import app.text.CharPool;

import app.settings.Settings;

import app.executor.NamedThreadFactory;

import okhttp3.internal.concurrent.TaskRunner;

import checks.NullCheckUtils;
import app.util.ProgressListener;

import app.pool.PooledItem;

import app.live2.CastDialog;

import app.nodejs.AppSettings;
import app.nodejs.ToastUtils;
import app.nodejs.PythonEngine;

import app.media4.SubtitleUtil;
import app.media4.LiveSearchDialog;
import app.media4.PathResolveTask;

import app.asr.AsrExecutor;
import app.asr.PcmDispatcher;
import app.asr.SpeechDisplayTask;

import androidx.media3.common.text.Cue;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.appcompat.R;
import androidx.appcompat.app.G_2;
import androidx.appcompat.widget.ViewUtils;
import androidx.appcompat.widget.d0_2;
import androidx.appcompat.widget.r1_2;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.emoji2.text.n_2;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.MultimapBuilder;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DelegateHolder
        implements ObjectFactory, AsrModel, OnApplyWindowInsetsListener, d0_2, n_2, AudioSink.Listener, PlaybackListener, TimeSource, StreamSource {
    public static DelegateHolder defaultInstance;
    /**
     * Filled lazily by obtainInstance and returned by every later call.
     */
    public static DelegateHolder cachedInstance;
    /**
     * Set once by each constructor; a method that casts it to a type other than the one the
     * constructor stored throws ClassCastException.
     */
    public final Object delegate;

    public DelegateHolder(Object obj) {
        delegate = obj;
    }

    public DelegateHolder(Context context) {
        delegate = new PythonEngine(context, 1);
    }

    public DelegateHolder(ByteBuffer byteBuffer) {
        // The byte order is set on the caller's own buffer object, so it stays big-endian for any
        // other code that reads the same buffer.
        delegate = byteBuffer;
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }

    /**
     * Creates the shared instance with type 19 on the first call and returns that same object
     * afterwards.
     */
    public static DelegateHolder obtainInstance() {
        if (cachedInstance == null) {
            cachedInstance = new DelegateHolder(19);
        }
        return cachedInstance;
    }

    /**
     * Trims both parts and normalizes the name, then appends the value to the list builder kept
     * for that name. Repeated names therefore keep every value in call order, and the
     * LinkedHashMap keeps names in first-insertion order. A null name or value throws
     * NullPointerException from trim before the precondition checks run.
     */
    public void addHeader(String name, String value) {
        String normalizedName = ProgressListener.normalizeName(name.trim());
        String trimmedValue = value.trim();
        MediaHolder holder = (MediaHolder) delegate;

        Preconditions.checkNotNull(normalizedName); Preconditions.checkNotNull(trimmedValue);

        // The map is created lazily when the first header arrives.
        Map valuesByName = (Map) holder.buffer;
        if (valuesByName == null) {
            valuesByName = new LinkedHashMap();
            holder.buffer = valuesByName;
        }
        ImmutableCollection.Builder values = (ImmutableCollection.Builder) valuesByName.get(normalizedName);
        if (values == null) {
            // The builder is sized from holder.size, which is 4 for holders built with type 15.
            values = ImmutableList.builderWithExpectedSize(holder.size);

            // The map is read from the holder again, and created if absent, before the new builder
            // is stored under the name.
            Map currentValuesByName = (Map) holder.buffer;
            if (currentValuesByName == null) {
                currentValuesByName = new LinkedHashMap();
                holder.buffer = currentValuesByName;
            }
            currentValuesByName.put(normalizedName, values);
        }
        values.add(trimmedValue);
    }

    /**
     * Each line is split at the first colon plus at most one following whitespace character. Limit
     * 2 keeps later colons in the value, so "Session: ab:1" adds name "Session" with value "ab:1".
     * Lines without a colon produce one part and are skipped.
     */
    public void addHeaders(List lines) {
        for (int index = 0; index < lines.size(); index++) {
            String line = (String) lines.get(index);
            int sdkInt = Util.SDK_INT;
            String[] parts = line.split(":\\s?", 2);
            if (parts.length == 2) {
                addHeader(parts[0], parts[1]);
            }
        }
    }

    /**
     * Works only for a holder built around a MultimapBuilderWithKeys; each call builds a fresh
     * empty multimap with ArrayList value lists.
     */
    public ListMultimap buildHeaderMap() {
        ListMultimap headerMap = ((MultimapBuilder.MultimapBuilderWithKeys) delegate).arrayListValues().build();
        return headerMap;
    }

    /**
     * Hands this holder to ProgressListener's constructor.
     */
    public ProgressListener build() {
        return new ProgressListener(this);
    }

    /**
     * Returns false only when the chars from start to end equal the delegate string; in that case
     * it keeps the low two bits of span.c and sets bit 2, so c=9 becomes 5 and c=7 stays 7. Any
     * other text returns true and leaves the span untouched.
     */
    @Override // n_2
    public boolean i(CharSequence charSequence, int start, int end, androidx.emoji2.text.u_2 span) {
        if (TextUtils.equals(charSequence.subSequence(start, end), (String) delegate)) {
            span.c = (span.c & 3) | 4;
            return false;
        }
        return true;
    }

    @Override
    public Object a() {
        return this;
    }

    /**
     * Returns 0 regardless of position; like the other fixed-value timing methods in this class,
     * it ignores its arguments.
     */
    @Override
    public long getRemainingSamplesUs(long position) {
        return 0L;
    }

    @Override
    public boolean isExplicit() {
        return true;
    }

    @Override
    public long getFirstIndex() {
        return 0L;
    }

    /**
     * The watcher runs on the dialog's main handler, not on the calling thread.
     */
    @Override
    public void onPushReady() {
        ((CastDialog) delegate).handler.post(new PcmWatcher(this));
    }

    /**
     * Builds a new ModelCatalog from the listener and dispatcher held by the RtspResponse, so each
     * call returns a separate catalog.
     */
    @Override
    public Object create() {
        RtspResponse rtspResponse = (RtspResponse) delegate;
        return new ModelCatalog((Listener) rtspResponse.listener, (Dispatcher) rtspResponse.dispatcher);
    }

    @Override
    public long firstDrainDelayUs(long position) {
        return 1L;
    }

    @Override
    public long getAvailableCount(long position, long duration) {
        return 1L;
    }

    /**
     * Forwards the position through the renderer's event dispatcher; the audio sink callbacks
     * below follow the same pattern and read the dispatcher from the renderer on each call.
     */
    @Override
    public void onPositionAdvancing(long positionUs) {
        MediaCodecAudioRenderer audioRenderer = (MediaCodecAudioRenderer) delegate;
        AudioRendererEventListener.EventDispatcher audioTrackMonitor = MediaCodecAudioRendererAccess.eventDispatcher(audioRenderer);
        audioTrackMonitor.positionAdvancing(positionUs);
    }

    /**
     * Synchronized on this holder; key and value are cleared before the item goes back on the
     * deque, so a pooled item keeps no references to its last contents.
     */
    public synchronized void recycle(PooledItem pooledItem) {
        pooledItem.key = null;
        pooledItem.value = null;
        ((ArrayDeque) delegate).offer(pooledItem);
    }

    @Override
    public void onUnderrun(int count, long first, long second) {
        MediaCodecAudioRenderer audioRenderer = (MediaCodecAudioRenderer) delegate;
        AudioRendererEventListener.EventDispatcher audioTrackMonitor = MediaCodecAudioRendererAccess.eventDispatcher(audioRenderer);
        audioTrackMonitor.underrun(count, first, second);
    }

    /**
     * Passes the change to the renderer's base capability hook instead of the event dispatcher.
     */
    @Override
    public void onAudioCapabilitiesChanged() {
        MediaCodecAudioRenderer audioRenderer = (MediaCodecAudioRenderer) delegate;
        BaseRendererAccess.capabilitiesChanged(audioRenderer);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean enabled) {
        MediaCodecAudioRenderer audioRenderer = (MediaCodecAudioRenderer) delegate;
        AudioRendererEventListener.EventDispatcher audioTrackMonitor = MediaCodecAudioRendererAccess.eventDispatcher(audioRenderer);
        audioTrackMonitor.skipSilenceEnabledChanged(enabled);
    }

    /**
     * On API 35 and above, the renderer's loudness controller, when one exists, is moved to the
     * new session before listeners are told; below API 35 only the event is dispatched.
     */
    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        int sdkInt = Build.VERSION.SDK_INT;
        MediaCodecAudioRenderer audioRenderer = (MediaCodecAudioRenderer) delegate;
        if (sdkInt >= 35) {
            LoudnessCodecController dispatcher = MediaCodecAudioRendererAccess.loudnessCodecController(audioRenderer);
            if (dispatcher != null) {
                dispatcher.setAudioSessionId(audioSessionId);
            }
        }
        AudioRendererEventListener.EventDispatcher audioTrackMonitor = MediaCodecAudioRendererAccess.eventDispatcher(audioRenderer);
        audioTrackMonitor.audioSessionIdChanged(audioSessionId);
    }

    @Override
    public long getNextAvailableTimeUs(long position, long duration) {
        return -9223372036854775807L;
    }

    /**
     * Returns the wrapped dialog whatever the position.
     */
    @Override
    public BaseDialog getBuffer(long position) {
        return (BaseDialog) delegate;
    }

    @Override
    public long getLatencyUs(long position, long duration) {
        return 0L;
    }

    @Override
    public long getFirstAvailableIndex(long position, long duration) {
        return 0L;
    }

    /**
     * Logs under the renderer's tag first, then reports the same exception to the renderer's
     * listeners.
     */
    @Override
    public void onAudioSinkError(Exception exc) {
        Log.e("MediaCodecAudioRenderer", "Audio sink error", exc);
        MediaCodecAudioRenderer audioRenderer = (MediaCodecAudioRenderer) delegate;
        AudioRendererEventListener.EventDispatcher audioTrackMonitor = MediaCodecAudioRendererAccess.eventDispatcher(audioRenderer);
        audioTrackMonitor.audioSinkError(exc);
    }

    /**
     * Copies at most length bytes from the current position and advances it. When nothing can be
     * copied, either because the buffer is drained or length is 0, it returns -1 instead of 0.
     * With 10 bytes remaining and length 4 it returns 4, leaving 6.
     */
    @Override
    public int read(byte[] buffer, int length) {
        ByteBuffer byteBuffer = (ByteBuffer) delegate;
        int count = Math.min(length, byteBuffer.remaining());
        if (count == 0) {
            return -1;
        }
        byteBuffer.get(buffer, 0, count);
        return count;
    }

    /**
     * Throws EndOfDataException when the buffer is empty; masking with 255 turns a signed byte
     * such as -1 into 255.
     */
    @Override
    public short readUnsignedByte() throws EndOfDataException {
        ByteBuffer byteBuffer = (ByteBuffer) delegate;
        if (byteBuffer.remaining() < 1) {
            throw new EndOfDataException();
        }
        return (short) (byteBuffer.get() & 255);
    }

    /**
     * The platform attributes are built from fixed values. On API 29 and above, AudioApi29 adjusts
     * the builder; on API 32 and above, AudioApi32 then applies both of its steps, so newer
     * devices get every step in version order.
     */
    public DelegateHolder(androidx.media3.common.AudioAttributes audioConfig) {
        AudioAttributes.Builder usage = new AudioAttributes.Builder().setContentType(0).setFlags(0).setUsage(1);
        if (Build.VERSION.SDK_INT >= 29) {
            AudioApi29.apply(usage);
        }
        if (Build.VERSION.SDK_INT >= 32) {
            AudioApi32.apply(usage);
            AudioApi32.applyExtras(usage);
        }
        this.delegate = usage.build();
    }

    /**
     * This callback and onSilenceSkipped only set a named boolean flag on the renderer through
     * MediaCodecAudioRendererAccess.
     */
    @Override
    public void onPositionDiscontinuity() {
        MediaCodecAudioRendererAccess.setFlag((MediaCodecAudioRenderer) delegate, "allowPositionDiscontinuity", true);
    }

    @Override
    public void onSilenceSkipped() {
        MediaCodecAudioRendererAccess.setFlag((MediaCodecAudioRenderer) delegate, "hasPendingReportedSkippedSilence", true);
    }

    /**
     * Session status, volume and buffer count notifications are accepted and ignored.
     */
    @Override
    public void onAudioSessionStatusChanged(int status) {
    }

    @Override
    public void onVolumeChanged(int stream, float volume) {
    }

    @Override
    public void onBufferCount(int count) {
    }

    /**
     * No core threads and a SynchronousQueue mean each task is handed straight to an idle thread
     * or a new one, with nothing queued; threads idle for 60 seconds exit.
     */
    public DelegateHolder(NamedThreadFactory namedThreadFactory) {
        this.delegate = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), namedThreadFactory);
    }

    /**
     * Starts from the type 15 MediaHolder, then adds User-Agent, CSeq and, only when a session id
     * is given, Session, in that order, which the LinkedHashMap keeps.
     */
    public DelegateHolder(String userAgent, String session, int sequence) {
        this(15);
        addHeader("User-Agent", userAgent);
        addHeader("CSeq", String.valueOf(sequence));
        if (session != null) {
            addHeader("Session", session);
        }
    }

    /**
     * When offload buffer space frees up, the renderer's wakeup listener is woken;
     * onOffloadBufferFull sends it to sleep instead. Without a listener, both do nothing.
     */
    @Override
    public void onOffloadBufferEmptying() {
        Renderer.WakeupListener listener = MediaCodecAudioRendererAccess.wakeupListener((MediaCodecAudioRenderer) delegate);
        if (listener != null) {
            listener.onWakeup();
        }
    }

    /**
     * Picks the wrapped object by code: 4 gives an empty ArrayDeque, 5 an ArrayList, 15 a
     * MediaHolder with size 4, 17 a SizeCache and 19 an androidx.lifecycle.x_2. Every other value,
     * including 0 and negatives, builds Settings that is enabled, not strict and has a null value.
     */
    public DelegateHolder(int type) {
        switch (type) {
            case 4:
                char[] chars = CharPool.CHARS;
                this.delegate = new ArrayDeque(0);
                break;
            case 5:
                this.delegate = new ArrayList();
                break;
            case 15:
                MediaHolder holder = new MediaHolder();
                holder.size = 4;
                this.delegate = holder;
                break;
            case 17:
                this.delegate = new SizeCache(12);
                break;
            case 19:
                this.delegate = new androidx.lifecycle.x_2();
                break;
            default:
                Settings settings = new Settings();
                settings.enabled = true;
                settings.strict = false;
                settings.value = null;
                new SynchronizedSecureRandom();
                this.delegate = settings;
                break;
        }
    }

    /**
     * Clears the dialog's pushing and busy flags before showing a toast with the failure message
     * appended to a fixed prefix.
     */
    @Override
    public void onPushFailed(String message) {
        CastDialog dialog = (CastDialog) delegate;
        dialog.pushing = false;
        dialog.busy = false;
        ToastUtils.display(1, "\u6295\u5c4f\u63a8\u9001\u5931\u8d25\uff1a" + message);
    }

    @Override
    public void onAudioTrackInitialized(AudioSink.AudioTrackConfig audioEvent) {
        MediaCodecAudioRenderer audioRenderer = (MediaCodecAudioRenderer) delegate;
        AudioRendererEventListener.EventDispatcher audioTrackMonitor = MediaCodecAudioRendererAccess.eventDispatcher(audioRenderer);
        audioTrackMonitor.audioTrackInitialized(audioEvent);
    }

    @Override
    public void onAudioTrackReleased(AudioSink.AudioTrackConfig audioEvent) {
        MediaCodecAudioRenderer audioRenderer = (MediaCodecAudioRenderer) delegate;
        AudioRendererEventListener.EventDispatcher audioTrackMonitor = MediaCodecAudioRendererAccess.eventDispatcher(audioRenderer);
        audioTrackMonitor.audioTrackReleased(audioEvent);
    }

    // Places the status guard under the action mode view and adjusts the top inset passed on.
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // result stays the incoming insets unless the top inset changes or the view returns
        // different ones.
        WindowInsetsCompat result = insets;
        WindowInsetsCompat impl = insets;
        // originalTop is compared with newTop at the end; newTop drops to 0 only when a guard
        // exists and R_3 is false.
        int originalTop = impl.getSystemWindowInsets().top;
        G_2 appCompatDelegate = (G_2) delegate;
        int newTop = impl.getSystemWindowInsets().top;
        View actionModeView = appCompatDelegate.v;
        int showGuard;
        // When v holds no view with margin layout params, nothing is measured and any existing
        // guard is hidden below.
        if (actionModeView != null && actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) appCompatDelegate.v.getLayoutParams();
            int marginsChanged;
            if (appCompatDelegate.v.isShown()) {
                // The two rectangles are allocated once and reused on later calls.
                if (appCompatDelegate.m0 == null) {
                    appCompatDelegate.m0 = new Rect();
                    appCompatDelegate.n0 = new Rect();
                }
                Rect insetsRect = appCompatDelegate.m0;
                Rect localInsets = appCompatDelegate.n0;
                // insetsRect starts as the system window insets and is read back after
                // computeFitSystemWindows runs on C, so the margins use whatever that call leaves
                // in it.
                insetsRect.set(impl.getSystemWindowInsets().left, impl.getSystemWindowInsets().top, impl.getSystemWindowInsets().right, impl.getSystemWindowInsets().bottom);
                ViewGroup subDecor = appCompatDelegate.C;
                if (Build.VERSION.SDK_INT >= 29) {
                    boolean lookedUp = r1_2.a;
                    ViewUtils.computeFitSystemWindows(subDecor, insetsRect, localInsets);
                } else {
                    // The flag is set before the lookup, so the reflective search runs at most
                    // once. If the method is missing, the cached Method stays null, the call is
                    // skipped and insetsRect keeps the raw insets.
                    if (!r1_2.a) {
                        r1_2.a = true;
                        try {
                            if (!(r1_2.b = View.class
                                    .getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class))
                                    .isAccessible()) {
                                r1_2.b.setAccessible(true);
                            }
                        } catch (NoSuchMethodException ex) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
                        }
                    }
                    Method computeFitSystemWindows = r1_2.b;
                    if (computeFitSystemWindows != null) {
                        try {
                            Object[] args = new Object[2];
                            args[0] = insetsRect;
                            args[1] = localInsets;
                            computeFitSystemWindows.invoke(subDecor, args);
                        } catch (Exception ex) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", ex);
                        }
                    }
                }
                int top = insetsRect.top;
                int left = insetsRect.left;
                int right = insetsRect.right;
                ViewGroup decorView = appCompatDelegate.C;
                WeakHashMap viewProperties = null;
                WindowInsetsCompat rootInsets;
                if (Build.VERSION.SDK_INT >= 23) {
                    rootInsets = ViewCompat.getRootWindowInsets(decorView);
                } else {
                    rootInsets = ViewCompat.getRootWindowInsets(decorView);
                }
                int leftInset;
                // Without root insets, the guard gets zero side margins.
                if (rootInsets == null) {
                    leftInset = 0;
                } else {
                    leftInset = rootInsets.getSystemWindowInsets().left;
                }
                int rightInset;
                if (rootInsets == null) {
                    rightInset = 0;
                } else {
                    rightInset = rootInsets.getSystemWindowInsets().right;
                }
                // Margins are written only when one of them differs. marginsChanged then decides
                // whether setLayoutParams is called, so unchanged insets cause no new layout
                // request.
                if (layoutParams.topMargin == top && layoutParams.leftMargin == left
                        && layoutParams.rightMargin == right) {
                    marginsChanged = 0;
                } else {
                    layoutParams.topMargin = top;
                    layoutParams.leftMargin = left;
                    layoutParams.rightMargin = right;
                    marginsChanged = 1;
                }
                Context context = appCompatDelegate.k;
                // The guard is created only once, when a positive top margin first appears. It
                // starts GONE, spans the width, is as tall as the top margin and is inset by the
                // root side insets.
                if (top > 0 && appCompatDelegate.L == null) {
                    (appCompatDelegate.L = new View(context)).setVisibility(View.GONE);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, layoutParams.topMargin, 51);
                    params.leftMargin = leftInset;
                    params.rightMargin = rightInset;
                    appCompatDelegate.C.addView(appCompatDelegate.L, -1, params);
                } else {
                    // An existing guard is resized only when its height or side margins differ
                    // from the new values.
                    View existingGuard = appCompatDelegate.L;
                    if (existingGuard != null) {
                        ViewGroup.MarginLayoutParams guardParams = (ViewGroup.MarginLayoutParams) existingGuard.getLayoutParams();
                        int height = guardParams.height;
                        int topMargin = layoutParams.topMargin;
                        if (height != topMargin || guardParams.leftMargin != leftInset || guardParams.rightMargin != rightInset) {
                            guardParams.height = topMargin;
                            guardParams.leftMargin = leftInset;
                            guardParams.rightMargin = rightInset;
                            appCompatDelegate.L.setLayoutParams(guardParams);
                        }
                    }
                }
                View statusGuard = appCompatDelegate.L;
                if (statusGuard != null) {
                    showGuard = 1;
                } else {
                    showGuard = 0;
                }
                // The color is chosen only while the guard is not yet visible: bit 0x2000 of the
                // window's system UI visibility picks the light guard color, otherwise the default
                // guard color is used.
                if (showGuard != 0 && statusGuard.getVisibility() != View.VISIBLE) {
                    View guardView = appCompatDelegate.L;
                    guardView.setBackgroundColor((guardView.getWindowSystemUiVisibility() & 0x2000) != 0
                            ? CompatUtils.getColorCompat(context, R.color.abc_decor_view_status_guard_light)
                            : CompatUtils.getColorCompat(context, R.color.abc_decor_view_status_guard));
                }
                // Example: a system top inset of 63 with a guard present and R_3 false gives
                // newTop 0, so the top inset is removed from what is passed on.
                if (!appCompatDelegate.R_3 && showGuard != 0) {
                    newTop = 0;
                }
            } else if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0;
                showGuard = 0;
                marginsChanged = 1;
            } else {
                showGuard = 0;
                marginsChanged = 0;
            }
            if (marginsChanged != 0) {
                appCompatDelegate.v.setLayoutParams(layoutParams);
            }
        } else {
            showGuard = 0;
        }
        View statusGuard = appCompatDelegate.L;
        if (statusGuard != null) {
            // 0 and 8 are View.VISIBLE and View.GONE; the guard is hidden whenever showGuard is 0,
            // including when no margin view exists.
            statusGuard.setVisibility(showGuard != 0 ? 0 : 8);
        }
        // A new insets object is built only when the top changed; it keeps left, right and bottom
        // and replaces top with newTop.
        if (originalTop != newTop) {
            int left = impl.getSystemWindowInsets().left;
            int right = impl.getSystemWindowInsets().right;
            int bottom = impl.getSystemWindowInsets().bottom;
            int sdkInt = Build.VERSION.SDK_INT;
            WindowInsetsCompat.Builder builder;
            if (sdkInt >= 30) {
                builder = new WindowInsetsCompat.Builder(insets);
            } else if (sdkInt >= 29) {
                builder = new WindowInsetsCompat.Builder(insets);
            } else {
                builder = new WindowInsetsCompat.Builder(insets);
            }
            builder.setSystemWindowInsets(Insets.of(left, newTop, right, bottom));
            result = builder.build();
        }
        WeakHashMap viewProperties = null;
        // The view's own handler sees the platform insets; when it returns an object that differs
        // by equals, the result becomes that converted value. When conversion to platform insets
        // gives null, the compat result is returned unchanged.
        WindowInsets platformInsets = result.toWindowInsets();
        if (platformInsets != null) {
            WindowInsets dispatchedInsets = view.onApplyWindowInsets(platformInsets);
            if (!dispatchedInsets.equals(platformInsets)) {
                result = WindowInsetsCompat.toWindowInsetsCompat(dispatchedInsets, view);
            }
        }
        return result;
    }

    /**
     * The holder's size is the session and its buffer the AsrExecutor. A result is used only while
     * the executor runs, its generation equals the session and the given generation equals the
     * PcmDispatcher's current one, so results from an old session or stream are dropped. The text
     * is then optionally translated, filtered for repeats, cut to a tail and posted as a
     * SpeechDisplayTask.
     */
    public void onRecognitionResult(int generation, String text, boolean isFinal) {
        int session = ((MediaHolder) delegate).size;
        AsrExecutor asrExecutor = (AsrExecutor) ((MediaHolder) delegate).buffer;
        if (asrExecutor.running.get() && session == asrExecutor.generation.get() && generation == PcmDispatcher.INSTANCE.generation.get()) {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            // Only final results are counted, so resultCount numbers the log lines.
            if (isFinal) {
                asrExecutor.resultCount++;
            }
            String strTrim = text.trim();
            if (isFinal) {
                StringBuilder preview = new StringBuilder().append("asr text #").append(asrExecutor.resultCount)
                        .append(" len=").append(strTrim.length())
                        .append(" yieldCue=").append(SubtitleUtil.isCueRecent())
                        .append(" preview=");
                // The log preview flattens newlines and is cut to 40 characters plus an ellipsis,
                // so a 50-character text shows its first 40.
                String p = strTrim.replace('\n', ' ').trim();
                if (p.length() > 40) {
                    p = p.substring(0, 40) + "\u2026";
                }
                Log.w("Ku9Asr", preview.append(p).toString());
            }
            if (isFinal && AppSettings.getInstance().isAsrTranslateEnabled()) {
                // Translation starts again from the untrimmed text; any Throwable, including an
                // interrupted wait, leaves this value in place.
                strTrim = text;
                try {
                    int targetIndex = AppSettings.getInstance().getAsrTranslateTarget();
                    String[] targets = SubtitleUtil.languageCodes;
                    // An index outside 0 to 11 falls back to the first language code.
                    String target = (targetIndex < 0 || targetIndex >= 12) ? targets[0] : targets[targetIndex];
                    List<String> list = new ArrayList<>();
                    list.add(text);
                    // The one-element array and latch reach the task through the callback. If 20
                    // seconds pass before anything replaces translated[0], it still holds the
                    // original text and processing goes on.
                    final String[] translated = {text};
                    final CountDownLatch latch = new CountDownLatch(1);
                    final int requestId = LiveSearchDialog.requestCounter.incrementAndGet();
                    final androidx.fragment.app.c_2 callback = new androidx.fragment.app.c_2(translated, latch, 21);
                    int mode = AppSettings.getInstance().getAsrTranslateMode();
                    LiveSearchDialog.executor.execute(new PathResolveTask(new ArrayList<>(list), requestId, target, mode, callback));
                    latch.await(20, TimeUnit.SECONDS);
                    // A first cue with text wins; otherwise the raw translation is used.
                    List cues = SubtitleUtil.buildCues(Collections.singletonList(text), Collections.singletonList(translated[0]));
                    if (cues != null && !cues.isEmpty() && ((Cue) cues.get(0)).text != null) {
                        strTrim = ((Cue) cues.get(0)).text.toString();
                    } else {
                        strTrim = translated[0];
                    }
                } catch (Throwable th) {
                }
            }
            // The checks are repeated because the translation wait can take up to 20 seconds,
            // during which the session or stream may have moved on.
            if (asrExecutor.running.get() && session == asrExecutor.generation.get() && generation == PcmDispatcher.INSTANCE.generation.get()) {
                if (TextUtils.isEmpty(strTrim)) {
                    return;
                }
                // Unchanged text is dropped, and a partial result that does not extend the
                // previous partial is dropped too, so partial text only grows.
                if (strTrim.equals(asrExecutor.partialText)) {
                    return;
                }
                if (!isFinal && asrExecutor.partialText != null && !strTrim.startsWith(asrExecutor.partialText)) {
                    return;
                }
                // A final result clears partialText, so the next utterance is not required to
                // extend it.
                asrExecutor.partialText = isFinal ? null : strTrim;
                // Long text keeps only its tail, preferably starting after a punctuation mark or space.
                String string = strTrim;
                // Example: for a 50-character text the scan starts at index 16. A listed separator
                // at index 20 that leaves 29 trimmed characters makes those the text, while one
                // leaving fewer than 6 is passed over. With no usable separator, the last 34
                // characters are kept, trimmed.
                if (string.length() > 34) {
                    int length = string.length() - 34;
                    boolean found = false;
                    int i3 = length;
                    while (true) {
                        if (i3 >= string.length()) {
                            break;
                        }
                        char cCharAt = string.charAt(i3);
                        if (cCharAt == 12290 || cCharAt == 65281 || cCharAt == 65311 || cCharAt == 65292 || cCharAt == 12289 || cCharAt == ' ' || cCharAt == '\n') {
                            String strSubstring = string.substring(i3 + 1).trim();
                            if (strSubstring.length() >= 6) {
                                string = strSubstring;
                                found = true;
                                break;
                            }
                        }
                        i3++;
                    }
                    if (!found) {
                        string = string.substring(length).trim();
                    }
                }
                strTrim = string;
                // A shortened text equal to the last posted one is not posted again.
                if (strTrim.equals(asrExecutor.lastText)) {
                    return;
                }
                asrExecutor.lastText = strTrim;
                // Each post gets the next sequence number, and the task carries session, sequence
                // and generation along with the text.
                asrExecutor.latestSeq++;
                int sequence = asrExecutor.latestSeq;
                AsrExecutor.mainHandler.post(new SpeechDisplayTask(asrExecutor, session, sequence, generation, strTrim));
            }
        }
    }

    /**
     * Reports through the same underrun event as onUnderrun, passing count first, then position
     * and duration.
     */
    public void onWriteProgress(long positionUs, long durationUs, int count) {
        MediaCodecAudioRenderer audioRenderer = (MediaCodecAudioRenderer) delegate;
        AudioRendererEventListener.EventDispatcher audioTrackMonitor = MediaCodecAudioRendererAccess.eventDispatcher(audioRenderer);
        audioTrackMonitor.underrun(count, positionUs, durationUs);
    }

    @Override
    public void onOffloadBufferFull() {
        Renderer.WakeupListener listener = MediaCodecAudioRendererAccess.wakeupListener((MediaCodecAudioRenderer) delegate);
        if (listener != null) {
            listener.onSleep();
        }
    }

    /**
     * Java evaluates left to right, so the first byte becomes the high byte: 0x12 then 0x34 gives
     * 0x1234, which is 4660. With one byte left, the first read consumes it and the second throws.
     */
    @Override
    public int readUnsignedShort() throws EndOfDataException {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    /**
     * Moves forward by at most the remaining bytes and returns the distance moved: with 10
     * remaining and count 25, it skips and returns 10.
     */
    @Override
    public long skip(long count) {
        ByteBuffer byteBuffer = (ByteBuffer) delegate;
        int skipped = (int) Math.min(byteBuffer.remaining(), count);
        byteBuffer.position(byteBuffer.position() + skipped);
        return skipped;
    }

    @Override
    public long getIndexAt(long position, long duration) {
        return 0L;
    }

    /**
     * Returns the duration argument unchanged and ignores position.
     */
    @Override
    public long clampTime(long position, long duration) {
        return duration;
    }

    public DelegateHolder(int maxIdle, TimeUnit timeUnit) {
        // A null unit fails here, before the pool is created.
        NullCheckUtils.checkNotNull(timeUnit, "timeUnit");
        // Keep-alive of 5 units, as OkHttp's default pool.
        this.delegate = new okhttp3.internal.connection.RealConnectionPool(TaskRunner.INSTANCE, maxIdle, 5L, timeUnit);
    }
}
