package app.media4;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.common.Format;
import androidx.media3.ui.CaptionStyleCompat;
import androidx.media3.ui.SubtitleView;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.live.TrackAdapter;

import app.live2.ChannelPopup;

import app.nodejs.AppSettings;
import app.nodejs.ToastUtils;
import app.nodejs.AppConstants;
import app.nodejs.HashUtils;

import app.livetv.LayoutConfig;

import app.dispatch.TextJoiner;
import app.dispatch.TaskRunner;

import app.worker.WorkerPool;

import app.tasks2.QrBitmapLoader;

import app.filechooser.ListRefreshTask;

import app.asr.AsrExecutor;
import app.asr.SherpaNativeLoader;
import app.asr.AsrModelManager;

import app.bridge.MultiHandler;

import androidx.media3.common.text.Cue;

import app.event.BusEvent;


import app.common.OwnerRef;

import app.engine.EngineType;

import app.text.StringConcat;

import xyz.doikki.videoplayer.player.AbstractPlayer;

/**
 * 字幕工具类
 */
public abstract class SubtitleUtil {
    // 待执行的隐藏字幕任务
    public static ListRefreshTask hideTask;
    public static final StringBuilder logBuffer = new StringBuilder();
    public static volatile long lastCueTime;
    // 调试日志版本号（用于日志文本框判断是否需要更新）
    public static long version;
    // 当前状态文本
    public static String statusText = "空闲";
    // 是否正在翻译
    public static boolean translating;
    // 是否双语显示
    public static boolean bilingual = true;
    // 显示模式
    public static int displayMode;

    // 递增 ID，标识当前字幕展示，异步翻译完成后仅处理“最后一次”
    public static volatile int generation;
    // 最近一次显示的 cue 列表
    public static ArrayList pendingCues;
    // 状态栈
    public static Stack stateStack;

    // 同一字幕内容重复到达时，若翻译已完成或仍在进行则不重复请求；
    // 否则允许同一 cue 重新请求翻译。
    public static String lastCueKey;
    public static boolean skipRefresh;
    public static int activeToken = -1;

    public static String lastSource = "";
    public static String lastTarget = "";

    // 日志缓冲区上限（字符数）
    private static final int LOG_BUFFER_MAX_CHARS = 80000;
    public static boolean asrWaiting;
    public static boolean asrRunning;
    public static String currentTag;

    public static boolean asrReady;
    // 颜色表（前景色）
    public static final int[] primaryColors = {-1, -256, -5317, -10752, -16121, -26624, -43230, -44462, -1499549,
            -2080517, -6543440, -10011977, -12627531, -14575885, -16537100, -16728876, -16738680, -11751600, -7617718,
            -4142541, -16718218, -8825528, -6381922, -10453621};
    // 颜色表（描边色）
    public static final int[] outlineColors = {-16777216, -14606047, -12434878, -10395295, -6381922, -1, -16770509,
            -16764058, -16750900, -14575885, -11927552, -4776932, -65536, -1683200, -26624, -5317, -16757440,
            -14983648, -11751600, -13558894, -11922292, -6543440, -10665929, -12703965};

    // 支持的语言名称
    public static final String[] languageNames = {"简体中文", "繁体中文", "英语", "日语", "韩语", "法语", "德语", "西班牙语", "俄语", "阿拉伯语", "泰语", "越南语"};
    public static final String[] languageCodes = {"zh-CN", "zh-TW", "en", "ja", "ko", "fr", "de", "es", "ru", "ar", "th", "vi"};

    // 支持的翻译器名称
    public static final String[] translatorNames = {"有道", "微软", "MyMemory", "Google", "自定义 API", "腾讯", "百度", "MTran"};

    /**
     * 从Uri获取data列的值
     */
    public static String getDataColumnPath(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Files.FileColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                return cursor.getString(column_index);
            }
        } catch (Throwable ignored) {
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return null;
    }

    /**
     * 从Uri获取文档路径
     */
    public static String getDocumentPath(Context context, Uri uri) {
        String docId = DocumentsContract.getDocumentId(uri);
        String[] split = docId.split(":");

        // ExternalStorageProvider
        if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
            if ("primary".equalsIgnoreCase(split[0])) {
                if (split.length > 1)
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                else
                    return Environment.getExternalStorageDirectory() + "/";
            } else {
                return "/storage/" + docId.replace(":", "/");
            }
        }
        // DownloadsProvider
        else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
            Cursor cursor = null;
            String fileName = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                }
            } catch (Throwable ignored) {
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
            if (docId.startsWith("raw:")) {
                return docId.replaceFirst("raw:", "");
            } else if (fileName != null) {
                return Environment.getExternalStorageDirectory() + "/Download/" + fileName;
            } else {
                return getDataColumnPath(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId)));
            }
        }
        // MediaProvider
        else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
            Uri contentUri = null;
            switch (split[0]) {
                case "image":
                    contentUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    return getDataColumnPath(context, ContentUris.withAppendedId(contentUri, Long.parseLong(split[1])));
                case "video":
                    contentUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    return getDataColumnPath(context, ContentUris.withAppendedId(contentUri, Long.parseLong(split[1])));

                case "audio":
                    contentUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    return getDataColumnPath(context, ContentUris.withAppendedId(contentUri, Long.parseLong(split[1])));

                default:
                    contentUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL) : MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL);
                    return getDataColumnPath(context, ContentUris.withAppendedId(contentUri, Long.parseLong(split[1])));
            }

        }

        return null;
    }


    /**
     * 从Uri获取实际文件路径
     */
    public static String getPathFromUri(Context context, Uri uri) {
        try {
            String filePath = getFilePathFromUri(uri);
            if (!TextUtils.isEmpty(filePath)) return filePath;

            String path = null;

            if (DocumentsContract.isDocumentUri(context, uri)) {
                // DocumentProvider
                path = getDocumentPath(context, uri);
            } else if ("content".equals(uri.getScheme())) {
                path = getDataColumnPath(context, uri);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                path = uri.getPath();
            }
            if (!TextUtils.isEmpty(path)) {
                try {
                    path = URLDecoder.decode(path, "UTF-8");
                } catch (Exception ignored) {
                    try {
                        path = URLDecoder.decode(path);
                    } catch (Exception ignored2) {
                    }
                }
                if (isExistingFile(path)) return path;
            }
            return copyToCache(context, uri);
        } catch (Throwable ignored) {
            try {
                String filePath = getFilePathFromUri(uri);
                if (!TextUtils.isEmpty(filePath)) return filePath;
            } catch (Throwable ignored2) {
            }
            return null;
        }
    }

    /**
     * 将指定Uri内容复制到应用缓存目录
     *
     * @param context 上下文
     * @param uri     源文件Uri
     * @return 复制后的本地文件路径，失败返回null
     */
    public static String copyToCache(Context context, Uri uri) {
        Cursor returnCursor = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        File outputFile = null;
        try {
            returnCursor = context.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
            if (returnCursor != null && returnCursor.moveToFirst()) {
                int nameIndex = returnCursor.getColumnIndexOrThrow("_display_name");
                String name = returnCursor.getString(nameIndex);
                inputStream = context.getContentResolver().openInputStream(uri);
                if (inputStream != null) {
                    // 只取文件名部分，避免写出缓存目录
                    outputFile = new File(context.getCacheDir(), new File(name).getName());
                    try {
                        outputStream = new FileOutputStream(outputFile);
                        byte[] buffers = new byte[8192];
                        int read;
                        while ((read = inputStream.read(buffers)) != -1) {
                            outputStream.write(buffers, 0, read);
                        }
                    } catch (Exception ignored) {
                        outputFile.delete();
                        return null;
                    }
                    return outputFile.getAbsolutePath();
                }
            }
        } catch (Throwable ignored) {
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable ignored) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable ignored) {
                }
            }
            if (returnCursor != null) {
                try {
                    returnCursor.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return null;
    }

    /**
     * 根据扩展名推断 MIME
     */
    public static String mimeTypeOf(String url) {
        if (TextUtils.isEmpty(url)) return "video/mp4";
        String u = url.toLowerCase();
        if (u.contains(".m3u8") || u.contains("mpegurl")) return "application/vnd.apple.mpegurl";
        if (u.contains(".mp3")) return "audio/mpeg";
        if (u.contains(".aac")) return "audio/aac";
        if (u.contains(".wav")) return "audio/wav";
        if (u.contains(".ts")) return "video/mp2t";
        if (u.contains(".mkv")) return "video/x-matroska";
        return "video/mp4";
    }

    /**
     * 判断文本中是否包含CJK统一表意文字
     */
    public static boolean containsCjk(String text) {
        if (text == null) return false;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            if ((cp >= 0x4E00 && cp <= 0x9FFF) || (cp >= 0x3400 && cp <= 0x4DBF)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断最近 3.5 秒内是否显示过文字字幕
     */
    public static boolean isCueRecent() {
        return SystemClock.elapsedRealtime() - lastCueTime < 3500L;
    }

    /**
     * 判断cue列表是否仅包含Bitmap
     */
    public static boolean hasBitmapOnly(ArrayList list) {
        if (list.isEmpty()) return false;
        boolean found = false;
        for (Object obj : list) {
            if (obj == null) continue;
            Cue cue = (Cue) obj;
            if (cue.text != null && !TextUtils.isEmpty(cue.text)) return false;
            try {
                if (cue.bitmap != null) found = true;
            } catch (Throwable ignored) {
            }
        }
        return found;
    }

    /**
     * 获取次语言启用状态（0 或 1）
     */
    public static boolean isSecondaryEnabled() {
        int sel = AppSettings.getInstance().getSecondaryMode();
        if (sel < 0 || sel > 1) sel = 0;
        return sel == 1;
    }

    /**
     * 判断两段文本是否相似（用于比较原文与译文）
     */
    public static boolean isSimilarText(String text1, String text2) {
        if (text1 == null) text1 = "";
        if (text2 == null) text2 = "";
        if (text1.equals(text2)) return true;
        text1 = normalizeText(text1);
        text2 = normalizeText(text2);
        if (text1.equals(text2)) return true;
        text1 = stripPunctuation(text1);
        text2 = stripPunctuation(text2);
        if (text1.isEmpty() || text2.isEmpty()) return text1.equals(text2);
        if (text1.equals(text2)) return true;
        if (text1.length() < 2 || text2.length() < 2) return false;
        if (text1.contains(text2) || text2.contains(text1)) {
            return Math.min(text1.length(), text2.length()) * 10 >= Math.max(text1.length(), text2.length()) * 8;
        }
        int len1 = text1.length();
        int len2 = text2.length();
        int maxDistance = Math.max(2, Math.max(len1, len2) / 5);
        if (Math.abs(len1 - len2) > maxDistance) return false;
        // 编辑距离（两行滚动数组），超过阈值提前结束
        int[] previousRow = new int[len2 + 1];
        int[] currentRow = new int[len2 + 1];
        for (int i = 0; i <= len2; i++) previousRow[i] = i;
        for (int i = 1; i <= len1; i++) {
            currentRow[0] = i;
            char char1 = text1.charAt(i - 1);
            int rowMin = i;
            for (int j = 1; j <= len2; j++) {
                char char2 = text2.charAt(j - 1);
                int cost = (char1 == char2) ? 0 : 1;
                currentRow[j] = Math.min(Math.min(currentRow[j - 1] + 1, previousRow[j] + 1), previousRow[j - 1] + cost);
                rowMin = Math.min(rowMin, currentRow[j]);
            }
            if (rowMin > maxDistance) return false;
            int[] temp = previousRow;
            previousRow = currentRow;
            currentRow = temp;
        }
        int distance = previousRow[len2];
        if (distance <= maxDistance) {
            int maxLen = Math.max(len1, len2);
            return (maxLen - distance) * 10 >= maxLen * 8;
        }
        return false;
    }

    /**
     * 将字符串列表拼接为多行文本
     */
    public static String joinLines(ArrayList list) {
        StringBuilder sb = new StringBuilder();
        for (Object obj : list) {
            String str = (String) obj;
            if (TextUtils.isEmpty(str)) continue;
            if (sb.length() > 0) sb.append('\n');
            sb.append(str);
        }
        return sb.toString();
    }

    /**
     * 构造直播源URL列表
     */
    public static JSONArray buildLiveUrlJson() throws JSONException {
        AppConstants.loadLiveSources();
        final JSONArray array = new JSONArray();
        ArrayList<AddressItem> items = AppConstants.liveSources;
        for (int i = 0; i < items.size(); i++) {
            AddressItem item = items.get(i);
            JSONObject obj = new JSONObject();
            obj.put("index", i);
            obj.put("name", item.getLiveUrlName());
            obj.put("url", item.getLiveUrl());
            obj.put("linkType", "direct");
            obj.put("playable", true);
            array.put(obj);
        }
        return array;
    }

    /**
     * 加载轨道记忆状态
     */
    @SuppressWarnings("unchecked")
    public static TrackMemory loadTrackState(String sourceKey) {
        try {
            HashMap<String, String> map = Hawk.get("轨道记忆表", new HashMap<String, String>());
            if (map == null) return null;
            String value = map.get(sourceKey);
            if (TextUtils.isEmpty(value)) return null;
            JSONObject obj = new JSONObject(value);
            TrackMemory state = new TrackMemory();
            state.videoIndex = obj.optInt("v", -1);
            state.audioIndex = obj.optInt("a", -1);
            state.subtitleIndex = obj.optInt("s", -1);
            state.videoGroup = obj.optInt("vg", 0);
            state.audioGroup = obj.optInt("ag", 0);
            state.subtitleGroup = obj.optInt("sg", 0);
            state.videoTrack = obj.optInt("vr", 0);
            state.audioTrack = obj.optInt("ar", 0);
            state.subtitleTrack = obj.optInt("sr", 0);
            state.subtitleOn = obj.optBoolean("son", false);
            state.videoLanguage = obj.optString("vl", "");
            state.audioLanguage = obj.optString("al", "");
            state.subtitleLanguage = obj.optString("sl", "");
            state.videoLabel = obj.optString("vn", "");
            state.audioLabel = obj.optString("an", "");
            state.subtitleLabel = obj.optString("sn", "");
            return state;
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * 判断路径是否指向存在的本地文件
     */
    public static boolean isExistingFile(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("/") == false) return false;
        if (path.length() < 2) return false;
        try {
            File file = new File(path);
            return file.exists() && file.isFile();
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * 标记指定组中选中的轨，并刷新UI
     */
    public static void markSelected(ArrayList list, int group, LayoutConfig selected) {
        // 类型为 0 时不处理
        if (group == 0) return;
        for (Object obj : list) {
            LayoutConfig t = (LayoutConfig) obj;
            if (t == null || t.bottom != group) continue;
            t.visible = selected != null && t == selected;
        }
        TrackAdapter.updateSelectionMap(list);
        refreshDialog(list);
    }

    /**
     * 规范化文本：统一换行、去除多余空格
     */
    public static String normalizeText(String text) {
        text = text.replace("\r\n", "\n").replace('\r', '\n').replace("\\N", "\n").replace("\\n", "\n")
                .replace('\u00A0', ' ').replace('\u3000', ' ');
        StringBuilder sb = new StringBuilder(text.length());
        String[] lines = text.split("\n", -1);
        for (String line : lines) {
            line = line.trim().replaceAll("[ \\t\\u000B\\f]+", " ");
            if (sb.length() > 0) sb.append('\n');
            sb.append(line);
        }
        return sb.toString().trim();
    }

    /**
     * 安全解析int值，解析失败返回-1
     */
    public static int parseIntSafe(String value) {
        if (TextUtils.isEmpty(value)) return -1;
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception ignored) {
        }
        return -1;
    }

    /**
     * 设置状态文本、翻译状态、双语模式，有变化时递增版本号
     */
    public static synchronized void setStyleConfig(int mode, String text, boolean translating_, boolean bilingual_) {
        boolean changed = !text.equals(SubtitleUtil.statusText) || translating_ != SubtitleUtil.translating || bilingual_ != SubtitleUtil.bilingual || mode != SubtitleUtil.displayMode;
        SubtitleUtil.statusText = text;
        SubtitleUtil.translating = translating_;
        SubtitleUtil.bilingual = bilingual_;
        SubtitleUtil.displayMode = mode;
        if (changed) SubtitleUtil.version++;
    }

    /**
     * 重置翻译状态，并重新显示最近一次的 cue
     */
    public static void resetState() {
        SubtitleUtil.lastCueKey = null;
        SubtitleUtil.skipRefresh = false;
        SubtitleUtil.activeToken = -1;
        LiveSearchDialog.requestCounter.incrementAndGet();
        ArrayList<Cue> pending = SubtitleUtil.pendingCues;
        if (pending != null && !pending.isEmpty()) {
            showCues(new ArrayList<Cue>(pending));
        }
    }

    /**
     * 刷新弹窗中的轨道列表
     */
    public static void refreshDialog(ArrayList list) {
        try {
            ChannelPopup popup = LivePlayActivity.channelPopup;
            if (popup == null) return;
            Dialog dialog = popup.trackDialog;
            if (dialog == null || !dialog.isShowing()) return;
            popup.trackDialog.adapter.setTracks(list);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 保存轨道选择到轨道记忆表
     */
    @SuppressWarnings("unchecked")
    public static void saveTrackState(String sourceKey, LayoutConfig track, boolean captionsEnabled) {
        if (!AppSettings.getInstance().isTrackMemoryEnabled()) return;
        if (TextUtils.isEmpty(sourceKey) || track.bottom == 0) return;
        TrackMemory state = loadTrackState(sourceKey);
        if (state == null) state = new TrackMemory();
        switch (EngineType.typeIndex(track.bottom)) {
            case 1:
                state.videoIndex = track.top;
                state.videoGroup = track.left;
                state.videoTrack = track.right;
                state.videoLanguage = track.hintText != null ? track.hintText : "";
                state.videoLabel = track.labelText != null ? track.labelText : "";
                break;
            case 0:
                state.audioIndex = track.top;
                state.audioGroup = track.left;
                state.audioTrack = track.right;
                state.audioLanguage = track.hintText != null ? track.hintText : "";
                state.audioLabel = track.labelText != null ? track.labelText : "";
                break;
            case 2:
                state.subtitleOn = captionsEnabled;
                state.subtitleIndex = track.top;
                state.subtitleGroup = track.left;
                state.subtitleTrack = track.right;
                state.subtitleLanguage = track.hintText != null ? track.hintText : "";
                state.subtitleLabel = track.labelText != null ? track.labelText : "";
                break;
        }
        try {
            HashMap<String, String> map = Hawk.get("轨道记忆表", new HashMap<String, String>());
            if (map == null) map = new HashMap<>();
            JSONObject obj = new JSONObject();
            obj.put("v", state.videoIndex);
            obj.put("a", state.audioIndex);
            obj.put("s", state.subtitleIndex);
            obj.put("vg", state.videoGroup);
            obj.put("ag", state.audioGroup);
            obj.put("sg", state.subtitleGroup);
            obj.put("vr", state.videoTrack);
            obj.put("ar", state.audioTrack);
            obj.put("sr", state.subtitleTrack);
            obj.put("son", state.subtitleOn);
            obj.put("vl", state.videoLanguage != null ? state.videoLanguage : "");
            obj.put("al", state.audioLanguage != null ? state.audioLanguage : "");
            obj.put("sl", state.subtitleLanguage != null ? state.subtitleLanguage : "");
            obj.put("vn", state.videoLabel != null ? state.videoLabel : "");
            obj.put("an", state.audioLabel != null ? state.audioLabel : "");
            obj.put("sn", state.subtitleLabel != null ? state.subtitleLabel : "");

            // 表满 200 条时移除一条旧记录
            if (map.size() >= 200 && !map.containsKey(sourceKey)) {
                Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
                Map.Entry<String, String> oldest = it.hasNext() ? it.next() : null;
                if (oldest != null) {
                    map.remove(oldest.getKey());
                }
            }
            map.put(sourceKey, obj.toString());
            Hawk.put("轨道记忆表", map);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 设置TextView的文本大小（单位dp）
     */
    public static void setTextSizeDp(TextView textView, Activity activity, float sizeDp) {
        if (textView == null || activity == null) return;
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, activity.getResources().getDisplayMetrics());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    /**
     * 应用指定语言到Context
     */
    public static Context applyLocale(Context context, String lang) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("Locale.Helper.Selected.Language", lang);
        editor.apply();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            Configuration config = context.getResources().getConfiguration();
            config.setLocale(locale);
            config.setLayoutDirection(locale);
            return context.createConfigurationContext(config);
        } else {
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            Resources resources = context.getResources();
            Configuration config = resources.getConfiguration();
            config.locale = locale;
            config.setLayoutDirection(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
            return context;
        }
    }

    /**
     * 获取最近日志内容（线程安全！）
     */
    public static synchronized String getLog() {
        return logBuffer.toString();
    }

    /**
     * 从URL中移除指定名称的查询参数
     */
    public static String removeQueryParams(String url, String... names) {
        if (TextUtils.isEmpty(url) || names.length == 0) return url;
        int q = url.indexOf('?');
        if (q < 0) return url;
        String base = url.substring(0, q);
        String query = url.substring(q + 1);
        StringBuilder sb = new StringBuilder();
        for (String one : query.split("&")) {
            if (TextUtils.isEmpty(one)) continue;
            int eq = one.indexOf('=');
            String k = eq >= 0 ? one.substring(0, eq) : one;
            boolean drop = false;
            for (String name : names) {
                if (name != null && name.equalsIgnoreCase(k)) {
                    drop = true;
                    break;
                }
            }
            if (!drop) {
                if (sb.length() > 0) sb.append('&');
                sb.append(one);
            }
        }
        if (sb.length() == 0) return base;
        return base + "?" + sb;
    }

    /**
     * 从AppSettings同步ASR配置
     */
    public static void syncAsrFromSettings() {
        Handler handler = AsrExecutor.mainHandler;
        try {
            // 上次加载本地语音库时异常退出，则强制关闭
            if (Hawk.get("字幕端侧语音_loading", false)) {
                Log.e("Ku9Asr", "asr native load aborted last time, force disable");
                Hawk.put("字幕端侧语音_loading", false);
                try {
                    SherpaNativeLoader.invalidateAfterCrash(App.instance);
                } catch (Throwable ignored2) {
                }
                try {
                    AsrModelManager.purgeCorruptSelected(App.instance);
                } catch (Throwable ignored2) {
                }
                AppSettings.getInstance().setAsrEnabled(false);
                ToastUtils.display(1, "语音识别上次异常退出，已关闭；请确认模型下全后再开");
                return;
            }
            AsrExecutor.INSTANCE.setRunning(AppSettings.getInstance().isAsrEnabled());
        } catch (Throwable t) {
            Log.e("Ku9Asr", "syncFromSettings failed", t);
            Hawk.put("字幕端侧语音_loading", false);
            try {
                AppSettings.getInstance().setAsrEnabled(false);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * 从Uri中提取本地文件路径
     */
    public static String getFilePathFromUri(Uri uri) {
        String scheme = uri.getScheme();
        if ("file".equalsIgnoreCase(scheme)) {
            String filePath = uri.getPath();
            return isExistingFile(filePath) ? filePath : null;
        }
        if (!"content".equalsIgnoreCase(scheme)) return null;
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) return null;
        // 先对路径做一次 URL 解码
        try {
            path = URLDecoder.decode(path, "UTF-8");
        } catch (Exception ignored) {
            try {
                path = URLDecoder.decode(path);
            } catch (Exception ignored2) {
            }
        }
        // 去掉 "/file" 前缀
        if (path.startsWith("/file")) {
            String candidate = path.substring(5);
            if (isExistingFile(candidate)) return candidate;
        }
        if (isExistingFile(path)) return path;
        String ep = uri.getEncodedPath();
        if (!TextUtils.isEmpty(ep)) {
            try {
                ep = URLDecoder.decode(ep, "UTF-8");
            } catch (Exception ignored) {
                try {
                    ep = URLDecoder.decode(ep);
                } catch (Exception ignored2) {
                }
            }
            if (isExistingFile(ep)) return ep;
        }
        return null;
    }

    /**
     * 记录待切换的频道序号
     */
    public static boolean applyChannel(BusEvent event, int index, LivePlayActivity activity, boolean captionsEnabled) {
        if (event == null || !captionsEnabled) return false;
        int current = event.channelIndex;
        if (current >= 0 && current != index) {
            return false;
        }
        if (activity != null) activity.selectedIndex = index;
        return true;
    }

    /**
     * 添加直播线路并切换播放
     */
    public static JSONObject addLiveLine(String Name, String Url, boolean captionsEnabled) {
        JSONObject out = new JSONObject();
        try {
            String url = Url == null ? "" : Url.trim();
            if (TextUtils.isEmpty(url)) {
                out.put("ok", false);
                out.put("msg", "链接为空");
                return out;
            }
            String name = TextUtils.isEmpty(Name) ? url : Name.trim();


            AppConstants.loadLiveSources();
            // 已存在（同名+同链接），直接播放，不重复添加
            ArrayList<AddressItem> list = AppConstants.liveSources;
            for (AddressItem item : list) {
                if (item == null) continue;
                if (name.equals(item.getLiveUrlName()) && url.equals(item.getLiveUrl())) {
                    out.put("ok", true);
                    out.put("index", list.indexOf(item));
                    out.put("name", name);
                    out.put("url", url);
                    out.put("linkType", "direct");
                    out.put("playable", true);
                    out.put("msg", "线路已存在，直接播放");
                    out.put("merged", true);
                    LivePlayActivity activity = LivePlayActivity.getInstance();
                    if (activity != null) {
                        activity.runOnUiThread(new LivePlayTask(activity, captionsEnabled, name));
                    }
                    return out;
                }
            }

            AddressItem item = new AddressItem();
            item.setLiveUrl(url);
            item.setLiveUrlName(name);
            item.setRequestUrl(url);
            item.setItemId(HashUtils.digest(name + "_" + url + "_" + System.currentTimeMillis(), "MD5"));
            list.add(item);


            AppConstants.saveLiveSources();
            int index = list.size() - 1;
            out.put("ok", true);
            out.put("index", index);
            out.put("name", name);
            out.put("url", url);
            out.put("linkType", "direct");
            out.put("playable", true);
            out.put("merged", true);
            out.put("msg", "已添加（同名将合并为多线路）");

            LivePlayActivity activity = LivePlayActivity.getInstance();
            if (activity != null) activity.runOnUiThread(new LivePlayTask(activity, captionsEnabled, name));
        } catch (Throwable e) {
            try {
                out.put("ok", false);
                out.put("msg", e.getMessage() == null ? "推送失败" : e.getMessage());
            } catch (Throwable ig) {
            }
        }
        return out;
    }

    /**
     * 向日志缓冲区追加一行（同时更新 version）
     */
    public static synchronized void appendLog(String line) {
        if (line == null) return;
        logBuffer.append(line);
        if (!line.endsWith("\n")) logBuffer.append('\n');
        if (logBuffer.length() > LOG_BUFFER_MAX_CHARS) {
            int clean = logBuffer.length() - LOG_BUFFER_MAX_CHARS;
            logBuffer.delete(0, clean);
            int lineStart = logBuffer.indexOf("\n");
            if (lineStart > 0 && lineStart < 200) logBuffer.delete(0, lineStart + 1);
        }
        version++;
    }

    /**
     * 将已选定的轨配置应用到播放器
     */
    public static boolean applyTrack(AbstractPlayer player, ArrayList list, int group, int top, int left, int right, String hintText, String labelText) {
        if (top < 0 && TextUtils.isEmpty(hintText) && TextUtils.isEmpty(labelText)) return false;
        LayoutConfig target = findTrack(list, group, top, left, right, hintText, labelText);
        if (target == null) return false;
        if (!target.visible) TrackAdapter.switchTrack(player, target);
        markSelected(list, group, target);
        TrackAdapter.rememberTrack(target, true);
        return true;
    }

    /**
     * 通过反射动态调整字幕描边宽度
     */
    public static void setOutlineWidth(SubtitleView subtitleView, int outlineLevel) {
        if (subtitleView == null) return;
        int level = Math.max(0, Math.min(outlineLevel, 8));
        if (level <= 0) return;
        try {
            View inner = (subtitleView.getChildCount() > 0) ? subtitleView.getChildAt(0) : null;
            if (inner == null) return;
            java.lang.reflect.Field paintersField = inner.getClass().getDeclaredField("painters");
            paintersField.setAccessible(true);
            java.util.List painters = (java.util.List) paintersField.get(inner);
            if (painters == null || painters.isEmpty()) return;
            // 将等级映射为描边宽度（0..8 -> 0..20dp）
            int clamped = Math.max(0, Math.min(level, 8));
            float px = clamped <= 0 ? 0f : (clamped * 2.5f);
            float w = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, subtitleView.getContext().getResources().getDisplayMetrics());
            Class cls = Class.forName("androidx.media3.ui.SubtitlePainter");
            java.lang.reflect.Field outlineField = cls.getDeclaredField("outlineWidth");
            outlineField.setAccessible(true);
            for (Object p : painters) {
                outlineField.setFloat(p, w);
            }
            inner.invalidate();
        } catch (Throwable ig) {
        }
    }

    /**
     * 应用字幕样式到 SubtitleView，优先使用传入的字号/描边参数
     */
    public static void applyStyle(SubtitleView subtitleView, OwnerRef sub) {
        if (subtitleView == null) return;
        AppSettings settings = AppSettings.getInstance();
        int size;
        if (sub != null && sub.second != null) size = (Integer) sub.second;
        else size = settings.getSubtitleSize();
        int colorIdx = settings.getSubtitleColor();
        int primaryColor = (colorIdx >= 0 && colorIdx < primaryColors.length) ? primaryColors[colorIdx] : primaryColors[0];
        int borderIdx = settings.getSubtitleOutlineColor();
        int edgeColor = (borderIdx >= 0 && borderIdx < outlineColors.length) ? outlineColors[borderIdx] : outlineColors[0];
        int outlineWidth;
        if (sub != null && sub.third != null) outlineWidth = (Integer) sub.third;
        else outlineWidth = settings.getSubtitleOutlineWidth();
        float baseSp = 18f;
        float sp = baseSp + size;
        subtitleView.setApplyEmbeddedFontSizes(false);
        subtitleView.setApplyEmbeddedStyles(false);
        subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        int outlineBase = Math.max(0, Math.min(outlineWidth, 8));
        int edgeType = outlineBase <= 0 ? CaptionStyleCompat.EDGE_TYPE_NONE : CaptionStyleCompat.EDGE_TYPE_OUTLINE;
        int finalEdgeColor = (edgeType == CaptionStyleCompat.EDGE_TYPE_NONE) ? 0x00000000 : edgeColor;
        android.graphics.Typeface tf = null;
        CaptionStyleCompat captionStyle = new CaptionStyleCompat(primaryColor, 0x00000000, 0x00000000, edgeType /* edgeType */, finalEdgeColor /* edgeColor */, tf);
        subtitleView.setStyle(captionStyle);
        subtitleView.post(new SubtitleRefresh(subtitleView, outlineWidth, 0));
    }

    /**
     * 显示扫码输入二维码，点击跳转说明
     */
    public static void showQrCode(ImageView imageView, TextView textView, int position, LivePlayActivity activity, Runnable runnable) {
        if (imageView == null || activity == null) return;

        String baseUrl = LivePlayActivity.qrBaseUrl;
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "";
            try {
                baseUrl = MultiHandler.getInstance().getUrl();
            } catch (Throwable ig) {
            }
        }
        baseUrl = baseUrl == null ? "" : baseUrl;
        String position_ = String.valueOf(position);

        String qrLink = "";
        if (!TextUtils.isEmpty(baseUrl)) {
            qrLink = removeQueryParams(baseUrl, "dialog", "tool");
            if (!TextUtils.isEmpty("dialog") && position_ != null) {
                qrLink = TextJoiner.join(EngineType.builderOf(qrLink), (qrLink.contains("?") ? "&" : "?"), "dialog=", position_);
            }
        }

        if (textView != null) {
            String show = removeQueryParams(qrLink, "dialog", "tool");
            textView.setText("扫码输入 · 点击跳转说明\n" + (TextUtils.isEmpty(show) ? qrLink : show));
        }

        if (LivePlayActivity.qrBitmap != null) imageView.setImageBitmap(LivePlayActivity.qrBitmap);

        if (!TextUtils.isEmpty(qrLink)) {
            int size = LivePlayActivity.qrBitmap == null ? 300 : Math.max(120, LivePlayActivity.qrBitmap.getWidth());
            WorkerPool.post(new QrBitmapLoader(qrLink, size, imageView, 14));
        }

        imageView.setOnClickListener(new ChannelClickListener(qrLink, activity, position, runnable));
    }

    /**
     * 构造cue列表（原文 + 译文，根据双语设置）
     */
    public static List buildCues(List sourceList, List translatedList) {
        if (sourceList == null || sourceList.isEmpty()) return Collections.emptyList();
        boolean bilingual_ = AppSettings.getInstance().isBilingual();
        ArrayList<String> srcOut = new ArrayList<>();
        ArrayList<String> tgtOut = new ArrayList<>();
        final int n = sourceList.size();
        for (int i = 0; i < n; i++) {
            String src = (String) sourceList.get(i);
            if (src == null || TextUtils.isEmpty(src)) continue;
            String tgt = (translatedList != null && i < translatedList.size()) ? (String) translatedList.get(i) : "";
            if (TextUtils.isEmpty(tgt)) tgt = src;
            srcOut.add(src);
            tgtOut.add(tgt);
        }
        if (srcOut.isEmpty()) return Collections.emptyList();
        String source = joinLines(srcOut);
        String translated = joinLines(tgtOut);
        boolean similar = isSimilarText(source, translated);
        ArrayList<Cue> out = new ArrayList<>();
        // 译文与原文相近时只显示原文（两者均含中文且去标点后不同的除外）
        if (similar && (!containsCjk(source) || !containsCjk(translated) || stripPunctuation(normalizeText(source)).equals(stripPunctuation(normalizeText(translated))))) {
            out.add(makeCue(source));
        } else {
            if (!bilingual_) {
                out.add(makeCue(translated));
            } else {
                out.add(makeCue(source + "\n" + translated));
            }
        }
        return out;
    }

    /**
     * 将非空文本行合并为单条 cue
     */
    public static List buildPlainCues(List lines) {
        if (lines == null || lines.isEmpty()) return Collections.emptyList();
        ArrayList<String> keep = new ArrayList<>();
        for (Object obj : lines) {
            String str = (String) obj;
            if (str == null || TextUtils.isEmpty(str)) continue;
            keep.add(str);
        }
        if (keep.isEmpty()) return Collections.emptyList();
        return Collections.singletonList(makeCue(joinLines(keep)));
    }

    /**
     * 构造单条字幕cue（统一样式参数）
     */
    public static Cue makeCue(String text) {
        if (text == null) text = "";
        return new Cue.Builder().setText(text).setTextAlignment(Layout.Alignment.ALIGN_CENTER).setLine(0.92f, Cue.LINE_TYPE_FRACTION).setLineAnchor(Cue.ANCHOR_TYPE_END).build();
    }

    /**
     * 取消已排程的隐藏任务
     */
    public static void cancelScheduledHide() {
        if (LivePlayActivity.subtitleView != null && hideTask != null) LivePlayActivity.subtitleView.removeCallbacks(hideTask);
        hideTask = null;
    }

    /**
     * 短暂禁用视图点击
     */
    public static void disableClickBriefly(View view) {
        view.setClickable(false);
        new Handler().postDelayed(new TaskRunner(view, 24), 500);
    }

    /**
     * 清除日志缓冲区、重置显示模式并递增版本号
     */
    public static synchronized void clearLog() {
        logBuffer.setLength(0);
        displayMode = 0;
        version++;
    }

    /**
     * 隐藏字幕
     */
    public static void hideSubtitle() {
        cancelScheduledHide();
        generation++;
        pendingCues = null;
        lastCueKey = null;
        skipRefresh = false;
        activeToken = -1;
        LiveSearchDialog.requestCounter.incrementAndGet();

        SubtitleView subtitleView = LivePlayActivity.subtitleView;
        if (subtitleView == null) return;
        subtitleView.setCues(null);
        subtitleView.setVisibility(View.GONE);
    }

    /**
     * 排程隐藏字幕
     */
    public static void scheduleHide() {
        if (AppSettings.getInstance().isAsrEnabled() && !isCueRecent()) {
            cancelScheduledHide();
            return;
        }
        SubtitleView subtitleView = LivePlayActivity.subtitleView;
        if (subtitleView == null) {
            hideSubtitle();
            return;
        }
        cancelScheduledHide();

        hideTask = new ListRefreshTask(generation, 1);
        subtitleView.postDelayed(hideTask, 180L);
    }

    /**
     * 去除字符串中的标点符号和空白字符
     */
    public static String stripPunctuation(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            if (Character.isWhitespace(cp)) continue;
            if (cp == '.' || cp == ',' || cp == '!' || cp == '?' || cp == ';' || cp == ':' || cp == '"' || cp == '\'' || cp == '`') continue;
            if (cp == '\u3002' || cp == '\uFF0C' || cp == '\uFF01' || cp == '\uFF1F' || cp == '\uFF1B' || cp == '\uFF1A' || cp == '\u201C' || cp == '\u201D' || cp == '\u2018' || cp == '\u2019') continue;
            if (cp == '\u2026' || cp == '\u00B7' || cp == '\uFF0E' || cp == '-' || cp == '\u2014' || cp == '\u2013') continue;
            sb.appendCodePoint(cp);
        }
        return sb.toString();
    }

    /**
     * 将 URL-safe Base64 编码的 JSON 解码为 Map
     */
    public static HashMap decodeMap(String encoded) {
        if (TextUtils.isEmpty(encoded)) return null;
        try {
            byte[] bytes = Base64.decode(encoded, Base64.URL_SAFE | Base64.NO_WRAP);
            JSONObject obj = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            HashMap map = new HashMap();
            Iterator<String> it = obj.keys();
            while (it.hasNext()) {
                String k = it.next();
                map.put(k, obj.optString(k, ""));
            }
            if (!map.isEmpty()) return map;
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 显示字幕（开启翻译时先异步翻译再显示）
     */
    public static void showCues(List list) {
        SubtitleView subtitleView = LivePlayActivity.subtitleView;
        if (subtitleView == null) return;
        if (list == null || list.isEmpty()) {
            scheduleHide();
            return;
        }
        cancelScheduledHide();

        ArrayList<Cue> cues = new ArrayList<>(list);
        pendingCues = new ArrayList<>(cues);

        if (!hasBitmapOnly(cues)) {
            for (Object o : cues) {
                if (o == null) continue;
                Cue cue = (Cue) o;
                boolean hasBitmap;
                try {
                    hasBitmap = cue.bitmap != null;
                } catch (Throwable ignore) {
                    hasBitmap = false;
                }
                if (!hasBitmap && (cue.text != null && !TextUtils.isEmpty(cue.text))) {
                    lastCueTime = SystemClock.elapsedRealtime();
                    break;
                }
            }
        }

        int local = generation;
        if (AppSettings.getInstance().isTranslateEnabled() && !hasBitmapOnly(cues)) {
            if (local != generation) return;

            List rawText;
            if (cues.isEmpty()) {
                rawText = Collections.emptyList();
            } else {
                rawText = new ArrayList(cues.size());
                for (Object o : cues) {
                    Cue cue = (Cue) o;
                    if (cue == null) {
                        rawText.add("");
                        continue;
                    }
                    boolean hasBitmap;
                    try {
                        hasBitmap = cue.bitmap != null;
                    } catch (Throwable ignore) {
                        hasBitmap = false;
                    }
                    if (hasBitmap) {
                        rawText.add("");
                        continue;
                    }
                    rawText.add(cue.text == null ? "" : cue.text.toString());
                }
            }

            // 缓存键：翻译服务/目标语言/双语开关 + 各条字幕内容
            AppSettings settings = AppSettings.getInstance();
            int si = settings.getTranslateLanguage();
            String tl = (si >= 0 && si < languageCodes.length) ? languageCodes[si] : languageCodes[0];
            int ti = settings.getTranslator();
            int di = settings.isBilingual() ? 1 : 0;

            StringBuilder keyBuilder = new StringBuilder(64);
            keyBuilder.append(ti).append('|').append(tl).append('|').append(di);
            for (Object obj : cues) {
                keyBuilder.append('\n');
                if (obj == null) continue;
                boolean hasBitmap;
                try {
                    hasBitmap = ((Cue) obj).bitmap != null;
                } catch (Throwable ig) {
                    hasBitmap = false;
                }
                if (hasBitmap) {
                    keyBuilder.append("#bitmap");
                    continue;
                }
                CharSequence ch = ((Cue) obj).text;
                if (ch != null) keyBuilder.append(ch);
            }
            String cacheKey = keyBuilder.toString();
            boolean sameAsCurrent = cacheKey.equals(lastCueKey);
            if (sameAsCurrent && (skipRefresh || LiveSearchDialog.isLatestRequest(activeToken))) {
                return;
            }
            lastCueKey = cacheKey;
            skipRefresh = false;
            int token = LiveSearchDialog.requestCounter.incrementAndGet();
            activeToken = token;

            SubtitleCueUpdater updater = new SubtitleCueUpdater(tl, local, token, rawText);
            // 在后台线程执行翻译
            int providerIdx = AppSettings.getInstance().getTranslator();
            ArrayList localRaw = new ArrayList(rawText);
            PathResolveTask task = new PathResolveTask(localRaw, token, tl, providerIdx, updater);
            LiveSearchDialog.executor.execute(task);
            return;
        }

        if (local != generation) return;
        lastCueKey = null;
        skipRefresh = false;
        activeToken = -1;
        LiveSearchDialog.requestCounter.incrementAndGet();

        applyStyle(subtitleView, null);
        subtitleView.setCues(cues);
        int finalWidth = AppSettings.getInstance().getSubtitleOutlineWidth();
        subtitleView.post(new SubtitleTimedRefresh(local, subtitleView, finalWidth, 0));

        subtitleView.setVisibility(View.VISIBLE);
    }

    /**
     * 将 Map 编码为紧凑的 URL-safe Base64 字符串
     */
    public static String encodeMap(Map map) {
        if (map == null || map.isEmpty()) return "";
        try {
            JSONObject obj = new JSONObject();
            for (Object item : map.entrySet()) {
                Map.Entry e = (Map.Entry) item;
                if (e.getKey() == null || e.getValue() == null) continue;
                obj.put((String) e.getKey(), e.getValue());
            }
            if (obj.length() == 0) return "";
            return Base64.encodeToString(obj.toString().getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception ignore) {
            return "";
        }
    }

    /**
     * 在列表中根据多维度优先级查找匹配轨
     */
    public static LayoutConfig findTrack(ArrayList list, int group, int top, int left, int right, String hintText, String labelText) {
        LayoutConfig byExact = null;
        LayoutConfig byLabel = null;
        LayoutConfig byHint = null;
        LayoutConfig byIndex = null;
        for (Object obj : list) {
            LayoutConfig t = (LayoutConfig) obj;
            if (t == null || t.bottom != group) continue;
            if (top >= 0 && t.top == top && t.left == left && t.right == right) {
                byExact = t;
                break;
            }
            if (byLabel == null && !TextUtils.isEmpty(labelText) && labelText.equals(t.labelText)) {
                byLabel = t;
            }
            if (byHint == null && !TextUtils.isEmpty(hintText) && hintText.equals(t.hintText)) {
                byHint = t;
            }
            if (byIndex == null && top >= 0 && t.top == top) {
                byIndex = t;
            }
        }
        if (byExact != null) return byExact;
        if (byLabel != null) return byLabel;
        if (byHint != null) return byHint;
        return byIndex;
    }

    /**
     * 将编码名称转换为可读形式
     */
    public static String codecName(String raw) {
        if (TextUtils.isEmpty(raw)) return null;
        String mime = raw;
        if ("N/A".equalsIgnoreCase(mime) || "Unknown".equalsIgnoreCase(mime)) return null;
        mime = mime.trim().toLowerCase(Locale.US);
        if (mime.startsWith("video/")) mime = mime.substring("video/".length());
        if (mime.startsWith("audio/")) mime = mime.substring("audio/".length());
        if (mime.contains("eac3-joc") || mime.contains("ec+3") || mime.contains("joc"))
            return "杜比全景声";
        int dot = mime.indexOf('.');
        if (dot > 0) mime = mime.substring(0, dot);
        switch (mime) {
            case "avc":
            case "avc1":
            case "h264":
                return "H.264";
            case "hev1":
            case "hvc1":
            case "hevc":
            case "h265":
                return "HEVC";
            case "vp8":
                return "VP8";
            case "vp9":
                return "VP9";
            case "av1":
                return "AV1";
            case "mp4a":
            case "mp4a-latm":
            case "aac":
                return "AAC";
            case "ac3":
            case "ac-3":
                return "杜比数字";
            case "ec-3":
            case "eac3":
            case "eac-3":
                return "杜比数字+";
            case "ac4":
            case "ac-4":
                return "AC-4";
            case "truehd":
            case "mlp":
                return "杜比TrueHD";
            case "dtshd":
            case "dts-hd":
                return "DTS-HD";
            case "dts":
                return "DTS";
            case "flac":
                return "FLAC";
            case "opus":
                return "Opus";
            case "vorbis":
                return "Vorbis";
            case "mp3":
            case "mpeg":
                return "MP3";
            case "pcm_s16le":
            case "pcm_mulaw":
            case "pcm_alaw":
                return "PCM";
            case "mpeg2":
            case "mpeg2video":
                return "MPEG-2";
            case "mpeg4":
                return "MPEG-4";
            case "dolby-vision":
            case "dva1":
            case "dvav":
            case "dvh1":
            case "dvhe":
                return "杜比视界";
        }
        if (mime.contains("dolby-vision") || mime.startsWith("dv")) return "杜比视界";
        if (mime.contains("hevc") || mime.contains("h265") || mime.contains("hvc")) return "HEVC";
        if (mime.contains("h264") || mime.contains("avc")) return "H.264";
        if (mime.contains("truehd") || mime.contains("mlp")) return "杜比TrueHD";
        if (mime.contains("eac3") || mime.contains("ec-3")) return "杜比数字+";
        if (mime.contains("ac3") || mime.contains("ac-3")) return "杜比数字";
        if (mime.contains("aac")) return "AAC";
        return raw.length() > 16 ? raw.substring(0, 16) : raw;
    }

    /**
     * 按 ColorInfo 生成 HDR 标签
     */
    public static String hdrLabel(int colorTransfer, int colorSpace, String mimeType, String codecHint) {
        String mt = mimeType == null ? "" : mimeType.toLowerCase(java.util.Locale.US);
        String hint = codecHint == null ? "" : codecHint.toLowerCase(java.util.Locale.US);
        String transfer = null;
        // 传输特性：7 = HLG，6 = PQ
        if (mt.contains("dolby-vision") || hint.startsWith("dvhe") || hint.startsWith("dvh1") || hint.startsWith("dvav") || hint.startsWith("dva1") || hint.contains("dolby-vision")) {
            transfer = "杜比视界";
        } else if (hint.contains("hdr10+") || hint.contains("hdr10p")) {
            transfer = "HDR10+";
        } else if (colorTransfer == 7) {
            transfer = "HLG";
        } else if (colorTransfer == 6) {
            transfer = "HDR10";
        }
        // 色域：6 = BT.2020，1 = BT.709
        String gamut = null;
        if (colorSpace == 6) {
            gamut = "BT.2020";
        } else if (transfer != null && colorSpace == 1) {
            gamut = "BT.709";
        }
        if (transfer == null && gamut == null) return null;
        if (transfer == null) return gamut;
        if (gamut == null) return transfer;
        return StringConcat.of(transfer, " · ", gamut);
    }

    /**
     * 由文本形式的传输特性、色域和编码生成 HDR 标签
     */
    public static String colorInfoLabel(String transfer, String primaries, String mime) {
        String tr = transfer == null ? "" : transfer.trim().toLowerCase(java.util.Locale.US);
        String pr = primaries == null ? "" : primaries.trim().toLowerCase(java.util.Locale.US);
        String ms = mime == null ? "" : mime.trim().toLowerCase(java.util.Locale.US);
        int colorTransfer = -1;
        if ("hlg".equals(tr) || tr.contains("hlg") || "arib-std-b67".equals(tr)) {
            colorTransfer = 7;
        } else if ("pq".equals(tr) || "smpte2084".equals(tr) || tr.contains("st2084") || "bt.2100-pq".equals(tr)) {
            colorTransfer = 6;
        }
        int colorSpace = -1;
        if (pr.contains("2020") || pr.contains("bt2020")) colorSpace = 6;
        else if (pr.contains("709")) colorSpace = 1;
        String mimeType = ms.startsWith("dv") || ms.contains("dolby") ? "video/dolby-vision" : null;
        return hdrLabel(colorTransfer, colorSpace, mimeType, ms);
    }

    /**
     * 生成音频编码标签
     */
    public static String audioLabel(Format format) {
        if (format == null) return null;
        String mime = format.sampleMimeType;
        if (mime != null) {
            String lower = mime.toLowerCase(Locale.US);
            if (lower.contains("eac3-joc") || lower.contains("ac4") || lower.contains("ac-4")) {
                return "杜比全景声";
            }
        }
        String codecs = format.codecs;
        if (codecs != null) {
            String lower = codecs.toLowerCase(Locale.US);
            if (lower.contains("joc") || lower.contains("ec+3") || lower.startsWith("ac-4") || lower.startsWith("ac4")) {
                return "杜比全景声";
            }
        }
        if (!TextUtils.isEmpty(codecs)) {
            String codecLabel = codecName(codecs);
            if (codecLabel != null) return codecLabel;
            // codecs 可能含逗号/点分隔的多段，取第一段
            String head = codecName(codecs.split("[,.]")[0]);
            if (head != null) return head;
        }
        // 其次使用 MIME 兜底
        return codecName(mime);
    }
}
