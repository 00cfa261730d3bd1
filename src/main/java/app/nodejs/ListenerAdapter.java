/*
 * Routes callbacks from several unrelated callback interfaces (profile installer, Media3 audio
 * sink and renderers, HLS loading, AppCompat menus, live channel lists, an SMB reply parser and a
 * buffer pool) to one untyped target object, and also runs PHP scripts. Each instance serves a
 * single role, fixed by the object handed to its constructor, and most instance methods cast that
 * target to the type their role expects. The shared singleton holds the application Context, which
 * runPhpScript reads. runPhpScript finds or downloads the script, turns the page URL's query into
 * JSON parameters, and then either calls the local PHP HTTP server through fetchViaServer or
 * launches the PHP CLI.
 */
package app.nodejs;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Locale;

import app.dispatch.AppHttpClient;
import app.fileio.HttpUtils;
import app.live.ChannelAdapterData;
import app.live.ChannelListener;
import app.live2.FocusHandler;
import app.live2.LiveChannelPanel;
import androidx.appcompat.view.menu.BaseMenuPresenter;
import androidx.appcompat.view.menu.BaseMenuPresenterAccess;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.BaseRendererAccess;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DecoderAudioRendererAccess;
import androidx.media3.exoplayer.source.SequenceableLoader;
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer;
import androidx.media3.exoplayer.video.VideoRendererAccess;
import androidx.media3.decoder.ffmpeg.FfmpegAudioRenderer;
import androidx.media3.exoplayer.hls.HlsMediaPeriodAccess;
import cache.memory.PooledBuffer;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A method called on an instance whose target has a different runtime type fails with
 * ClassCastException, so each instance must only be registered for the callbacks that match its
 * target.
 */
public final class ListenerAdapter implements androidx.appcompat.view.menu.MenuPresenter.Callback, androidx.media3.exoplayer.source.SequenceableLoader.Callback, androidx.media3.exoplayer.audio.AudioSink.Listener, androidx.media3.exoplayer.upstream.LoaderErrorThrower, androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback, androidx.lifecycle.Observer, ChannelListener, app.core.render.FrameListener {
    /**
     * Set only by the one-argument constructor. Depending on the role, it is cast to a
     * ProfileInstallReceiver, FfmpegAudioRenderer, MediaCodecVideoRenderer, LiveChannelPanel,
     * BaseMenuPresenter, FocusHandler, ArrayList, ArrayDeque or Context.
     */
    public Object target;

    public static ListenerAdapter instance;

    /**
     * Creates the shared instance only on the first call, with the application Context as target,
     * so that runPhpScript can use it. Later calls keep the first instance whatever context they
     * pass.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (ListenerAdapter.class) {
                if (instance == null) instance = new ListenerAdapter(context.getApplicationContext());
            }
        }
    }

    @Override
    public void onResultReceived(int resultCode, Object data) {
        // Code 9 and any code not listed map to an empty string, so the log line is blank for
        // them.
        String resultDesc = resultCode == 1 ? "RESULT_INSTALL_SUCCESS" :
                resultCode == 2 ? "RESULT_ALREADY_INSTALLED" :
                resultCode == 3 ? "RESULT_UNSUPPORTED_ART_VERSION" :
                resultCode == 4 ? "RESULT_NOT_WRITABLE" :
                resultCode == 5 ? "RESULT_DESIRED_FORMAT_UNSUPPORTED" :
                resultCode == 6 ? "RESULT_BASELINE_PROFILE_NOT_FOUND" :
                resultCode == 7 ? "RESULT_IO_EXCEPTION" :
                resultCode == 8 ? "RESULT_PARSE_EXCEPTION" :
                resultCode == 10 ? "RESULT_INSTALL_SKIP_FILE_SUCCESS" :
                resultCode == 11 ? "RESULT_DELETE_SKIP_FILE_SUCCESS" :
                "";
        // 结果 6、7、8 附带异常
        if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
            // Only codes 6, 7 and 8 carry a Throwable in data; every other code is logged at debug
            // level without it.
            Log.d("ProfileInstaller", resultDesc);
        } else {
            Log.e("ProfileInstaller", resultDesc, (Throwable) data);
        }
        ((ProfileInstallReceiver) target).setResultCode(resultCode);
    }

    @Override
    public void onDiagnosticReceived(int code, Object data) {
        // Logs the same text whatever code and data are passed.
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onStreamEnded() {
    }

    @Override
    public void onPositionAdvancing(long position) {
        // Looks up the renderer's event dispatcher on each call instead of caching it, so the
        // audio sink callbacks below always reach the dispatcher the renderer currently holds.
        AudioRendererEventListener.EventDispatcher instance = DecoderAudioRendererAccess.eventDispatcher((FfmpegAudioRenderer) target);
        instance.positionAdvancing(position);
    }

    @Override
    public void onAudioSinkError(Exception e) {
        // Logs under the renderer's tag before forwarding, so the error is recorded even if no
        // listener is attached to the dispatcher.
        androidx.media3.common.util.Log.e("DecoderAudioRenderer", "Audio sink error", e);
        AudioRendererEventListener.EventDispatcher instance = DecoderAudioRendererAccess.eventDispatcher((FfmpegAudioRenderer) target);
        instance.audioSinkError(e);
    }

    @Override
    public void onAudioSessionIdChanged(int sessionId) {
        AudioRendererEventListener.EventDispatcher instance = DecoderAudioRendererAccess.eventDispatcher((FfmpegAudioRenderer) target);
        instance.audioSessionIdChanged(sessionId);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        AudioRendererEventListener.EventDispatcher instance = DecoderAudioRendererAccess.eventDispatcher((FfmpegAudioRenderer) target);
        instance.skipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void onAudioTrackInitialized(AudioSink.AudioTrackConfig info) {
        AudioRendererEventListener.EventDispatcher instance = DecoderAudioRendererAccess.eventDispatcher((FfmpegAudioRenderer) target);
        instance.audioTrackInitialized(info);
    }

    @Override
    public void onAudioTrackReleased(AudioSink.AudioTrackConfig info) {
        AudioRendererEventListener.EventDispatcher instance = DecoderAudioRendererAccess.eventDispatcher((FfmpegAudioRenderer) target);
        instance.audioTrackReleased(info);
    }

    @Override
    public void onUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        AudioRendererEventListener.EventDispatcher instance = DecoderAudioRendererAccess.eventDispatcher((FfmpegAudioRenderer) target);
        instance.underrun(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
    }

    /**
     * Passes the video renderer's wakeup signal to its listener; when no listener is set, the call
     * does nothing.
     */
    public void m() {
        androidx.media3.exoplayer.Renderer.WakeupListener wakeupListener = VideoRendererAccess.wakeupListener((MediaCodecVideoRenderer) target);
        if (wakeupListener != null) {
            wakeupListener.onWakeup();
        }
    }

    @Override
    public void onPositionDiscontinuity() {
        // Lets the FFmpeg audio renderer handle the sink's position jump.
        DecoderAudioRendererAccess.positionDiscontinuity((FfmpegAudioRenderer) target);
    }

    @Override
    public void onRenderStart() {
        // The first-frame notice is sent only while the renderer has a display surface; with no
        // surface, the frame is not reported.
        MediaCodecVideoRenderer adapter = (MediaCodecVideoRenderer) target;
        Surface surface = VideoRendererAccess.displaySurface(adapter);
        if (surface != null) {
            VideoRendererAccess.notifyRenderedFirstFrame(adapter);
        }
    }

    @Override
    public void onAudioCapabilitiesChanged() {
        BaseRendererAccess.capabilitiesChanged((FfmpegAudioRenderer) target);
    }

    @Override
    public void onRenderEnd() {
        // A dropped frame is counted only while a display surface is attached, mirroring
        // onRenderStart.
        MediaCodecVideoRenderer adapter = (MediaCodecVideoRenderer) target;
        if (VideoRendererAccess.displaySurface(adapter) != null) {
            VideoRendererAccess.frameDropped(adapter);
        }
    }

    public void buildTrackGroups() {
        // Passes the target as Object; the accessor does the cast to the HLS media period.
        HlsMediaPeriodAccess.onPrepared(target);
    }

    @Override
    public void onContinueLoadingRequested(SequenceableLoader node) {
        HlsMediaPeriodAccess.onContinueLoadingRequested(target, node);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
    }

    /**
     * Order matters: a locked panel ignores the event, and the panel state is saved before the
     * channel is switched and the player refreshed.
     */
    @Override
    public void onPlayerEvent(int index) {
        LiveChannelPanel adapter = (LiveChannelPanel) target;

        if (adapter.isLocked()) {
            return;
        }

        adapter.saveState();

        // The activity's static FocusHandler may be null, in which case only the refresh runs;
        // otherwise the selected index is combined with FocusHandler's static group, channel and
        // focus positions.
        FocusHandler channelAdapter = LivePlayActivity.focusHandler;
        if (channelAdapter != null) {
            channelAdapter.selectChannel(FocusHandler.maxRetries, index, FocusHandler.groupIndex, FocusHandler.channelIndex, FocusHandler.focusIndex);
        }

        LiveChannelPanel.refreshPlayer();
    }

    @Override
    public void maybeThrowError(int index) {
    }

    public void r() {
    }

    /**
     * Closing a submenu first closes its root menu, then the presenter's own callback, if any,
     * gets the same close event.
     */
    @Override
    public void onCloseMenu(MenuBuilder menu, boolean isDropdown) {
        if (menu instanceof SubMenuBuilder) {
            menu.getRootMenu().close(false);
        }

        MenuPresenter.Callback callback = ((BaseMenuPresenter) target).getCallback();
        if (callback != null) {
            callback.onCloseMenu(menu, isDropdown);
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        BaseMenuPresenter arg;
        // Returns false without consulting the callback when the submenu is the presenter's own
        // menu; the assignment inside the condition also sets arg for the lines below.
        if (subMenu == BaseMenuPresenterAccess.menu(arg = (BaseMenuPresenter) target)) {
            return false;
        }

        ((SubMenuBuilder) subMenu).getItem().getClass();

        // Calling getClass on the submenu item and on the presenter forces a NullPointerException
        // right here if either is null.
        arg.getClass(); // Check NPE

        MenuPresenter.Callback callback = arg.getCallback();
        return callback != null ? callback.onOpenSubMenu(subMenu) : false;
    }

    /**
     * Replaces the channel list with the new items. Pending cache, idle and listener callbacks and
     * queued keys are dropped first, so that work started for the old list cannot run against the
     * new one.
     */
    @Override
    public void onChanged(Object items) {
        ArrayList list = (ArrayList) items;
        FocusHandler adapter = (FocusHandler) target;

        adapter.recently = true;

        adapter.handler.removeCallbacks(adapter.cacheTimer);
        adapter.handler.removeCallbacks(adapter.idleTimer);
        adapter.handler.removeCallbacks(adapter.channelAdapterListener);

        adapter.pendingKeys.clear();

        // Incremented on every list change, and pageIndex goes back to 1.
        ++adapter.focusIndex2;

        adapter.pageIndex = 1;

        ChannelAdapterData adapterData = adapter.adapter;
        adapterData.items.clear();
        adapterData.items.addAll(list);
        adapterData.notifyDataSetChanged();

        // The clock base is read and then zeroed, so the posted runnable gets the old value once,
        // and a later change posts 0 unless the base is set again.
        long baseTimeMs = adapter.clockBase;
        adapter.clockBase = 0L;

        adapter.detailList.post(new e0.l_2(1, baseTimeMs, this));
    }

    /**
     * Checks the inner loader first, then a stored IOException. Any throwable from either step is
     * rethrown unchanged through sneakyThrow, not wrapped.
     */
    @Override
    public void maybeThrowError() {
        try {
            f0.f_2 source = (f0.f_2) target;
            source.A.maybeThrowError();
            java.io.IOException pendingError = source.C;
            if (pendingError != null) {
                throw pendingError;
            }
        } catch (Throwable e) {
            throw ListenerAdapter.<RuntimeException>sneakyThrow(e);
        }
    }

    @Override
    public void onSilenceSkipped() {
        // Only records a flag on the renderer; the skip is reported when the renderer reads the
        // flag later.
        DecoderAudioRendererAccess.setFlag((FfmpegAudioRenderer) target, "hasPendingReportedSkippedSilence", true);
    }

    /**
     * Parses an SMB2 error-reply body into the target list, choosing the layout by the header
     * status. Any other status adds nothing and leaves the reader where it is.
     */
    public void parseSection(app.smb.messages.PacketHeader packet, app.binary.BinaryBuffer reader) throws app.binary.DeviceUtils {
        ArrayList parsedList = (ArrayList) target;
        long status = packet.status;
        if (status == app.smb.status.StatusCode.STATUS_BUFFER_TOO_SMALL.getValue()) {
            Q2.h_2 statusEntry = new Q2.h_2();
            // For a buffer-too-small reply, the 4-byte value is read and discarded only to advance
            // the reader, and an empty entry is added.
            reader.endianness.readUnsignedInt(reader);
            parsedList.add(statusEntry);
            return;
        } else if (status == app.smb.status.StatusCode.STATUS_STOPPED_ON_SYMLINK.getValue()) {
            Q2.j_2 parsedEntry = new Q2.j_2();
            // The length is counted from just after this field, so endOffset is the position where
            // the symlink data ends. If the length is 40 and the position after reading it is 8,
            // endOffset is 48.
            final int dataLength = (int) reader.endianness.readUnsignedInt(reader);
            final int endOffset = reader.readPosition + dataLength;
            // Skips 10 bytes in all: the two 4-byte tag fields and the 2-byte reparse-data length
            // of the SMB2 symbolic-link error layout.
            reader.readPosition += 4;
            reader.readPosition += 4;
            reader.readPosition += 2;
            app.binary.Endianness endian = reader.endianness;
            parsedEntry.b = endian.readUnsignedShort(reader);
            int nameOffset = endian.readUnsignedShort(reader);
            int nameLength = endian.readUnsignedShort(reader);
            int printNameOffset = endian.readUnsignedShort(reader);
            int printNameLength = endian.readUnsignedShort(reader);
            // A flags value of zero stores true, and any other value stores false.
            parsedEntry.a = endian.readUnsignedInt(reader) == 0L;
            // The name offsets are relative to the path buffer that starts here, after the flags,
            // so every seek adds them to this position.
            int offset = reader.readPosition;
            String name = null;
            if (nameLength > 0) {
                reader.readPosition = nameOffset + offset;
                Charset charset = StandardCharsets.UTF_16LE;
                // The lengths are in bytes, and UTF-16LE uses two bytes per character, so a
                // 12-byte name is read as 6 characters.
                name = app.binary.Endianness.readFixedString(reader, nameLength / 2, charset);
            }
            reader.readPosition = offset;
            parsedEntry.c = name;
            if (printNameLength > 0) {
                reader.readPosition = offset + printNameOffset;
                Charset charset = StandardCharsets.UTF_16LE;
                // The print name is decoded but not stored; the read only moves the position.
                app.binary.Endianness.readFixedString(reader, printNameLength / 2, charset);
            }
            // Jumps to the end computed from the length field, whatever the name reads consumed,
            // so that any data after this block starts at the right place.
            reader.readPosition = endOffset;
            parsedList.add(parsedEntry);
            return;
        }
        return;
    }

    /**
     * Takes a pooled buffer under the deque's lock and allocates a new one, outside the lock, when
     * the pool is empty.
     */
    public PooledBuffer obtainBuffer() {
        PooledBuffer obj;
        synchronized ((ArrayDeque) this.target) {
            obj = (PooledBuffer) ((ArrayDeque) this.target).poll();
        }
        if (obj == null) {
            return new PooledBuffer();
        }
        return obj;
    }

    public void recycleBuffer(PooledBuffer obj) {
        synchronized ((ArrayDeque) this.target) {
            // The pool holds at most 10 buffers; a buffer returned while it is full is not kept.
            if (((ArrayDeque) this.target).size() < 10) {
                ((ArrayDeque) this.target).offer(obj);
            }
        }
    }

    public ListenerAdapter(Object instance) {
        this.target = instance;
    }

    public ListenerAdapter() {
    }

    public static org.json.JSONObject buildUrlParams(String fullUrl) {
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            String url = (fullUrl != null) ? fullUrl : "";
            params.put("url", url);
            if (TextUtils.isEmpty(url)) return params;
            Uri uri = Uri.parse(url);
            for (String name : uri.getQueryParameterNames()) {
                if (TextUtils.isEmpty(name)) continue;
                if ("url".equals(name)) continue;
                String value = uri.getQueryParameter(name);
                if (value == null) value = "";
                params.put(name, value);
            }
        } catch (Throwable ignored) {
        }
        return params;
    }

    /**
     * 执行 PHP 脚本并返回其输出。
     * <p>
     * 脚本位于 PHP 根目录下且 PHP HTTP 服务已启动时经由该服务执行，否则调用 PHP CLI。
     */
    public String runPhpScript(String relativePath, String fullUrl) throws Exception {
        // Needs the Context target from initialize; an instance built for another role fails this
        // cast.
        Context ctx = (Context) this.target;
        if (ctx == null) throw new IllegalStateException("PhpEngine 未初始化");

        String source = relativePath == null ? "" : relativePath.trim();
        File scriptFile;
        if (source.startsWith("http://") || source.startsWith("https://")) {
            // For a remote script, a local file mapped from the URL is preferred over downloading.
            File local = DeviceUtils.findLocalFile(source);
            if (local != null && local.isFile()) {
                scriptFile = local;
            } else {
                File cacheDir = new File(AppConstants.cacheDir, "php_cache");
                if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) throw new java.io.IOException("无法创建 PHP 缓存目录");
                String cacheName = DeviceUtils.extractFileName(source);
                if (TextUtils.isEmpty(cacheName)) cacheName = "remote";
                // The file name is made safe by replacing every other character with '_', and the
                // hex hash of the full URL is added so that different URLs with the same name get
                // different files: "my script.php" becomes "my_script.php_<hash>.php".
                cacheName = cacheName.replaceAll("[^a-zA-Z0-9._-]", "_");
                scriptFile = new File(cacheDir, new StringBuilder(cacheName)
                        .append('_').append(Integer.toHexString(source.hashCode())).append(".php").toString());
                // Downloads when caching is off, the cached file is missing, or the file is empty;
                // with caching off, the file is written again on every call.
                if (!AppSettings.getInstance().isPhpCacheEnabled() || !scriptFile.isFile() || scriptFile.length() <= 0L) {
                    String scriptContent = HttpUtils.requestText(source, null);
                    if (TextUtils.isEmpty(scriptContent)) throw new java.io.IOException("脚本不存在或下载失败");
                    try (FileOutputStream fos = new FileOutputStream(scriptFile)) {
                        fos.write(scriptContent.getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
        } else {
            if (source.startsWith("file:///")) {
                source = source.substring("file://".length());
            } else if (source.startsWith("file://")) {
                source = source.substring("file:/".length());
            }
            scriptFile = new File(source);
        }
        String params = buildUrlParams(fullUrl).toString();
        String basePath = HashUtils.getPhpRoot(ctx).getAbsolutePath();
        String relative = null;
        if (!TextUtils.isEmpty(basePath)) {
            try {
                // Canonical paths resolve ".." and symbolic links, so the prefix check compares
                // real locations. Any failure leaves relative null, which leads to the CLI.
                File base = new File(basePath).getCanonicalFile();
                File target = scriptFile.getCanonicalFile();
                String basePathStr = base.getAbsolutePath();
                String targetPath = target.getAbsolutePath();
                // Adding the separator stops a sibling such as "/root/php2" from matching the root
                // "/root/php". When the script is the root path itself, rel is empty and relative
                // stays null.
                if ((targetPath.equals(basePathStr) || targetPath.startsWith(basePathStr + File.separatorChar) || targetPath.startsWith(basePathStr + "/")) && target.isFile()) {
                    String rel = targetPath.substring(basePathStr.length());
                    while (rel.startsWith("/") || rel.startsWith("\\")) rel = rel.substring(1);
                    rel = rel.replace('\\', '/');
                    if (!TextUtils.isEmpty(rel)) relative = rel;
                }
            } catch (Throwable ignored) {
            }
        }
        // The HTTP server is used only for scripts inside the PHP root while the server is
        // running; all other cases go to the CLI.
        if (relative != null && DeviceUtils.isServerRunning()) {
            return fetchViaServer(relative, params);
        }

        // If the setting cannot be read, the runtime is treated as enabled.
        boolean runtimeEnabled = true;
        try {
            runtimeEnabled = AppSettings.getInstance().isPhpEnabled();
        } catch (Throwable ignored) {
        }
        if (!runtimeEnabled) {
            throw new java.io.IOException("PHP 环境已关闭，请在「PHP设置」打开「环境开」");
        }
        if (!DeviceUtils.isPhpInstalled(ctx)) {
            throw new java.io.IOException("PHP 未安装，请到「更多管理 → 运行工具 → PHP设置」安装");
        }
        // The existence check runs only on the CLI path; the server path already required
        // target.isFile().
        if (!scriptFile.isFile()) throw new java.io.IOException("脚本不存在");
        File phpDir = DeviceUtils.getPhpBinaryDir(ctx);
        String safeParams = (params == null || params.isEmpty()) ? "{}" : params;
        File workDir = DeviceUtils.getPhpWorkDir(ctx);
        ArrayList<String> cmd = new ArrayList<>();
        // The command is the PHP binary, the script and the JSON parameters, with null entries
        // skipped; the parameters fall back to "{}" when empty.
        for (String s : new String[]{phpDir.getAbsolutePath(), scriptFile.getAbsolutePath(), safeParams}) {
            if (s != null) cmd.add(s);
        }
        return DeviceUtils.runPhpProcess(ctx, workDir, cmd, 45);
    }

    /**
     * 通过 PHP 内置 HTTP 服务运行脚本，参数作为 GET 查询串传入。
     * 响应最终离开本机地址时返回最终 URL；正文为空时再发一次请求并读取重定向的 Location。
     */
    private static String fetchViaServer(String relativePath, String fullUrl) throws Exception {
        if (!DeviceUtils.isServerRunning()) {
            throw new IOException("PHP HTTP 未启动");
        }
        if (TextUtils.isEmpty(relativePath)) {
            throw new IOException("脚本路径为空");
        }

        // 路径逐段加入，由 URL 构造器负责编码
        String normalizedPath = relativePath.replace('\\', '/');
        while (normalizedPath.startsWith("/")) normalizedPath = normalizedPath.substring(1);
        String baseUrl = DeviceUtils.getServerBaseUrl();
        HttpUrl base = null;
        try {
            url.UriParts parser = new url.UriParts(2);
            // If the parser throws IllegalArgumentException, base stays null and the next check
            // turns that into an IOException.
            parser.parse(null, baseUrl);
            base = parser.build();
        } catch (IllegalArgumentException ignored) {
        }
        if (base == null) throw new IOException("无效 HTTP 基址");
        HttpUrl.Builder builder = base.newBuilder();
        // Empty segments are skipped, so "a//b.php" becomes the segments a and b.php, and each is
        // percent-encoded by addPathSegment.
        String[] segments = normalizedPath.split("/");
        for (String segment : segments) {
            if (TextUtils.isEmpty(segment)) continue;
            builder.addPathSegment(segment);
        }
        try {
            // Only string, number and boolean values become query parameters, and "url" is
            // excluded. Nested objects, arrays and nulls are dropped, and malformed JSON leaves
            // the query empty.
            org.json.JSONObject params = new org.json.JSONObject(TextUtils.isEmpty(fullUrl) ? "{}" : fullUrl);
            java.util.Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                if (TextUtils.isEmpty(name) || "url".equals(name)) continue;
                Object value = params.opt(name);
                if (value == null || value == org.json.JSONObject.NULL) continue;
                if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                    builder.addQueryParameter(name, String.valueOf(value));
                }
            }
        } catch (Throwable ignored) {
        }
        HttpUrl httpUrl = builder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(httpUrl);
        requestBuilder.get();
        Request httpRequest = requestBuilder.build();
        // This always evaluates to 45000 ms.
        int timeoutMs = Math.max(45000, 15000);

        Response httpResponse = AppHttpClient.withTimeout(timeoutMs).newCall(httpRequest).execute();
        try {
            // 重定向离开本机时，最终 URL 即为结果
            boolean isLoopbackResponse = true;
            // OkHttp's response request is the last one sent, so after followed redirects this URL
            // can differ from httpRequest.
            HttpUrl url = httpResponse.request().url();
            if (url != null) {
                String host = url.host();
                if (!TextUtils.isEmpty(host)) {
                    host = host.toLowerCase(Locale.US);
                    isLoopbackResponse = "127.0.0.1".equals(host) || "localhost".equals(host)
                            || "::1".equals(host) || "[::1]".equals(host);
                }
            }

            ResponseBody body = httpResponse.body();
            if (!isLoopbackResponse) {
                if (body != null) {
                    try { body.close(); } catch (Throwable ignored) {}
                }
                // url is non-null here, because the flag becomes false only inside the null check.
                return url.toString();
            }

            String trimmedBody = (body != null ? body.string() : "").trim();
            // A failing status with an empty body is an error, but a non-empty body is returned
            // even when the status failed.
            if (!httpResponse.isSuccessful() && TextUtils.isEmpty(trimmedBody)) {
                throw new java.io.IOException("PHP HTTP " + httpResponse.code());
            }
            if (!TextUtils.isEmpty(trimmedBody)) {
                return trimmedBody;
            }
        } finally {
            httpResponse.close();
        }

        // Reached only when the first response was loopback, successful and empty. The script is
        // requested again, and this time a 3xx Location header, trimmed, is returned.
        httpResponse = AppHttpClient.withTimeoutNoRedirect(timeoutMs).newCall(httpRequest).execute();
        try {
            int status = httpResponse.code();
            if (status >= 300 && status < 400) {
                String location = httpResponse.header("Location", null);
                if (!TextUtils.isEmpty(location)) return location.trim();
            }
            // The error message includes the trimmed body when there is one.
            if (!httpResponse.isSuccessful()) {
                ResponseBody body = httpResponse.body();
                String message = body != null ? body.string() : "";
                throw new java.io.IOException("PHP HTTP " + status + (TextUtils.isEmpty(message) ? "" : ": " + message.trim()));
            }
            ResponseBody body = httpResponse.body();
            // A successful response with no body yields an empty string.
            return (body != null ? body.string() : "").trim();
        } finally {
            httpResponse.close();
        }
    }

    // 不包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable error) throws E {
        throw (E) error;
    }
}
