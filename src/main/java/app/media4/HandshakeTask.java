/*
 * Runnable that does one of two jobs, chosen by mode. Mode 0 turns the query into an image
 * reference, either by parsing it directly or by running it as a script in the JS, PHP, Node or
 * Python engine. It then downloads or reads that image and writes it to the target path once the
 * bytes pass an image check; if nothing is written, temp files for that path are cleaned up. Any
 * other mode switches the live player to a channel: it looks for a running LivePlayActivity in
 * SubtitleUtil.stateStack and either switches it directly or records the channel as pending and
 * launches that activity.
 */
package app.media4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.AbstractCollection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import A1.HttpClientHolder;
import app.audio.decoder.DecoderUtil;
import e0.OwnerRef;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import q.EngineType;
import app.nodejs.JsEngine;
import app.nodejs.NodeEngine;
import app.nodejs.ListenerAdapter;
import app.nodejs.PythonEngine;
import app.nodejs.PathUtils;
import app.nodejs.HashUtils;
import app.fileio.HttpUtils;
import app.nodejs.ToastUtils;
import app.voice.ChannelVoiceController;

public final class HandshakeTask implements Runnable {
    /**
     * 0 selects the image job. Every other value, 1 included, reaches the channel-switch code
     * after the switch, because case 1 has no body and mode 0 returns before leaving the switch.
     */
    public final int mode;
    public final Context context;
    /**
     * In mode 0 this is the image source or script URL; in the other modes it is the channel name.
     */
    public final String query;
    /**
     * In mode 0 this is the output path for the saved image; in the other modes it is the display
     * keyword, which is preferred over the name when a channel is left pending.
     */
    public final String target;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Context context = this.context;
                HashMap scriptRegistry = JsEngine.moduleCache;
                String url = this.query;
                OwnerRef ref = null;
                // An empty query leaves ref null, so no image is fetched and the cleanup at the
                // end runs.
                if (!TextUtils.isEmpty(url)) {
                    String source = url.trim();
                    // Sources that are not script URLs are parsed straight into an OwnerRef
                    // without starting any engine.
                    if (!HashUtils.isScriptUrl(source)) {
                        if (!TextUtils.isEmpty(source)) {
                            ref = OwnerRef.parse(source.trim(), null, false);
                        }
                    } else if (source.contains("ku9/py/")) {
                        ToastUtils.display(1, "\u5f53\u524d\u7248\u672c\u4e0d\u652f\u6301Python");
                    } else {
                        String scriptType = HashUtils.getScriptType(source);
                        try {
                            // All four engines are initialised with the application context before
                            // dispatch, whichever one the script type needs.
                            JsEngine.initInstance(context.getApplicationContext());
                            ListenerAdapter.initialize(context.getApplicationContext());
                            NodeEngine.init(context.getApplicationContext());
                            PythonEngine.init(context.getApplicationContext());
                            // Element 0 is used as the JS entry name. Element 1 is handed to the
                            // PHP, Node and Python engines as is, but the default JS branch first
                            // fetches it over HTTP. A null result leaves ref null.
                            String[] parts = PathUtils.parseScriptUrl(source);
                            if (parts != null) {
                                String entryName = parts[0];
                                String code = parts[1];
                                String result;
                                if ("PHP".equals(HashUtils.getScriptType(source))) {
                                    result = ListenerAdapter.instance.runPhpScript(code, source);
                                    ref = OwnerRef.fromScript(result, scriptType);
                                } else if ("NODE".equals(HashUtils.getScriptType(source))) {
                                    result = NodeEngine.instance.runScript(code, source, false);
                                    ref = OwnerRef.fromScript(result, scriptType);
                                } else if ("PYTHON3".equals(HashUtils.getScriptType(source))) {
                                    result = PythonEngine.instance.runScript(code, source);
                                    ref = OwnerRef.fromScript(result, scriptType);
                                } else if ("PY".equals(HashUtils.getScriptType(source))) {
                                    ToastUtils.display(1, "\u5f53\u524d\u7248\u672c\u4e0d\u652f\u6301Python");
                                } else {
                                    // Downloads the script text, wraps it with buildMainScript for
                                    // this source and runs it in the JS engine under the entry
                                    // name.
                                    String content = HttpUtils.requestText(code, null);
                                    result = JsEngine.instance.runScript(JsEngine.buildMainScript(content, source), entryName, false);
                                    ref = OwnerRef.fromScript(result, scriptType);
                                }
                            }
                        } catch (Exception e) {
                            // Any engine or fetch failure is logged with the script type as
                            // prefix, and ref is reset so that the download step is skipped.
                            DecoderUtil.logError(e, new StringBuilder(EngineType.concat(scriptType, "\u80cc\u666f\u811a\u672c\u6267\u884c\u5931\u8d25 ")), 1);
                            ref = null;
                        }
                    }
                }
                String outPath = this.target;
                boolean saved = false;
                if (ref != null && !TextUtils.isEmpty((CharSequence)((String)ref.display))) {
                    String img = (String)ref.display;
                    if (!TextUtils.isEmpty((CharSequence)img) && !TextUtils.isEmpty((CharSequence)outPath)) {
                        if (!img.startsWith("file:") && (!img.startsWith("/") || img.startsWith("//"))) {
                            Request.Builder requestBuilder = new Request.Builder();
                            requestBuilder.url(img);
                            Map headers = (Map) ref.headers;
                            if (headers != null) {
                                // Skips null entries, empty keys and null values; keys and values
                                // are cast to String when set as request headers.
                                for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                                    if (entry != null && !TextUtils.isEmpty((CharSequence) entry.getKey())
                                            && entry.getValue() != null) {
                                        requestBuilder.header((String) entry.getKey(), (String) entry.getValue());
                                    }
                                }
                            }
                            try {
                                // Synchronous call, so it blocks the thread running this task
                                // until the response arrives.
                                Response resp = HttpClientHolder.getInstance().newCall(requestBuilder.build()).execute();
                                boolean written = false;
                                try {
                                    ResponseBody body;
                                    if (resp.isSuccessful() && (body = resp.body()) != null) {
                                        byte[] bytes = body.bytes();
                                        // Bodies shorter than 24 bytes, or ones failing the image
                                        // byte check, are never written, so written stays false.
                                        if (bytes.length >= 24 && ImageLoader.isImageBytes(bytes)) {
                                            written = ImageLoader.saveImage(outPath, bytes);
                                        }
                                    }
                                }
                                catch (Throwable throwable) {
                                    try {
                                        resp.close();
                                    }
                                    catch (Throwable throwable2) {
                                        throwable.addSuppressed(throwable2);
                                    }
                                    throw throwable;
                                }
                                // On the normal path the response is closed before the result is
                                // recorded.
                                resp.close();
                                saved = written;
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                            catch (OutOfMemoryError error) {
                                ImageLoader.trimCaches();
                            }
                        } else {
                            try {
                                if (img.startsWith("file:///")) {
                                    img = img.substring(8);
                                } else if (img.startsWith("file://")) {
                                    img = img.substring(7);
                                }
                                File file = new File(img);
                                // Missing files, directories and files under 24 bytes are skipped.
                                // The length is cast to int for the buffer size.
                                if (file.exists() && file.isFile() && file.length() >= 24L) {
                                    int len = (int)file.length();
                                    byte[] bytes = new byte[len];
                                    int offset = 0;
                                    try (FileInputStream fis = new FileInputStream(file)) {
                                        // read may return fewer bytes than asked, so it loops
                                        // until the buffer is full or end of stream is hit.
                                        while (offset < len) {
                                            int read;
                                            if ((read = fis.read(bytes, offset, len - offset)) < 0) break;
                                            offset += read;
                                        }
                                    }
                                    // Saves only if the whole file was read and the bytes pass the
                                    // image check.
                                    if (offset >= len && ImageLoader.isImageBytes(bytes)) {
                                        saved = ImageLoader.saveImage(outPath, bytes);
                                    }
                                }
                            }
                            catch (Exception e) {
                            }
                        }
                    }
                }
                // Both branches return; cleanup runs only when no image was written, including
                // every case where no reference was produced.
                if (!saved) {
                    ImageLoader.cleanupTempFiles(null, outPath);
                    return;
                }
                return;
            }
            case 1: 
        }
        Context context = this.context;
        String name = this.query;
        String display = this.target;
        Context appContext = context.getApplicationContext();
        LivePlayActivity live = null;
        try {
            // Takes the first activity whose class is exactly LivePlayActivity; subclasses do not
            // match because equals is used.
            AbstractCollection stack = SubtitleUtil.stateStack;
            Activity cur = null;
            if (stack != null) {
                Iterator iterator = stack.iterator();
                while (iterator.hasNext()) {
                    Activity activity = (Activity) iterator.next();
                    if (!activity.getClass().equals(LivePlayActivity.class)) continue;
                    cur = activity;
                    break;
                }
            }
            if (cur instanceof LivePlayActivity) {
                live = (LivePlayActivity) cur;
            } else {
                // Falls back to the last stacked activity. If the stack is null or this throws,
                // the error is swallowed and live stays null.
                Activity last = (Activity) SubtitleUtil.stateStack.lastElement();
                if (last instanceof LivePlayActivity) {
                    live = (LivePlayActivity) last;
                }
            }
        }
        catch (Throwable throwable) {
        }
        // An activity that is already finishing is treated as absent, so a new one is launched
        // instead.
        if (live != null && !live.isFinishing()) {
            ChannelVoiceController.switchChannel(live, name, display);
        } else {
            // Display wins over name. If both are empty, pendingChannel keeps whatever value it
            // already held.
            if (!TextUtils.isEmpty((CharSequence)display)) {
                ChannelVoiceController.pendingChannel = display;
            } else if (!TextUtils.isEmpty((CharSequence)name)) {
                ChannelVoiceController.pendingChannel = name;
            }
            try {
                Intent i = new Intent(appContext, LivePlayActivity.class);
                i.addFlags(0x30020000);
                // The keyword is passed as an extra only when non-empty, so the launched activity
                // can pick up the pending channel.
                if (!TextUtils.isEmpty((CharSequence)ChannelVoiceController.pendingChannel)) {
                    i.putExtra("voice_pending_keyword", ChannelVoiceController.pendingChannel);
                }
                appContext.startActivity(i);
            }
            catch (Throwable e) {
                Log.w("VoiceChannel", "bring LivePlay fail: " + e.getMessage());
                ToastUtils.display(1, "\u8bed\u97f3\u6362\u53f0\u5931\u8d25\uff1a\u8bf7\u5148\u6253\u5f00\u76f4\u64ad\u9875");
            }
        }
    }

    public HandshakeTask(int mode, Context context, String query, String target) {
        this.mode = mode;
        this.context = context;
        this.query = query;
        this.target = target;
    }
}
