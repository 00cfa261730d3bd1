/*
 * Serves remote play and search requests for the live-play screen and keeps a text index of
 * channel names for loose matching. handlePlayRequest checks a JSON body and posts either a query
 * task or an index-based play task to the activity's UI thread, then returns an ok/msg object at
 * once without waiting for playback. searchChannels builds the index, walks every group, channel
 * and URL item in ChannelRepository, keeps the ones matchChannel accepts, and reports the three
 * indices a client can send back to handlePlayRequest. Index entries are created by indexChannel,
 * either all at once from buildIndex or one at a time when matchChannel meets a name it has not
 * seen.
 */
package app.bridge;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.livedata.ChannelRepository;
import app.live2.FocusHandler;
import app.livetv.ChannelGroup;
import app.livetv.LiveChannel;
import app.livetv.LiveItem;
import pinyin.PinyinConverter;
import textform.NameNormalizer;

/**
 * 播放页远程指令处理与频道搜索。
 */
public abstract class ChannelSearchIndex {
    /**
     * Maps raw channel text to "NAME\nPINYIN": the normalized name and the pinyin, both uppercased
     * and joined by a newline. Whether the map is empty is the signal buildIndex uses to decide
     * whether to build, and searchChannels reports it as indexReady.
     */
    public static final ArrayMap<String, String> searchIndex = new ArrayMap<>(20480);
    /**
     * True only while buildIndex runs, so a second call made meanwhile returns at once. It is
     * reset in a finally block, so a build that throws does not block later builds.
     */
    public static volatile boolean indexBuilding = false;

    /**
     * 处理播放请求。
     */
    public static JSONObject handlePlayRequest(JSONObject body) {
        JSONObject out = new JSONObject();
        try {
            LivePlayActivity act = LivePlayActivity.getInstance();
            // Without a live-play instance, nothing in the body is read and the caller gets
            // ok=false.
            if (act == null) {
                out.put("ok", false);
                out.put("msg", "请先打开直播页");
                return out;
            }

            String action = body.optString("action", "");
            // The request is a query when action is "query", or when it has "q" but neither
            // largeIndex nor itemIndex. For example, {"q":"cctv","groupIndex":2} is a query, while
            // {"q":"cctv","itemIndex":0} goes on to index play.
            if ("query".equals(action) || (body.has("q") && !body.has("largeIndex") && !body.has("itemIndex"))) {
                String q = body.optString("q", "");
                // Here ok=true only means the task was posted; whether anything matched is settled
                // later on the UI thread.
                act.runOnUiThread(new PlayQueryTask(0, act, q));
                out.put("ok", true);
                return out;
            }

            int largeIndex = body.optInt("largeIndex", -1);
            int groupIndex = body.optInt("groupIndex", -1);
            int itemIndex = body.optInt("itemIndex", -1);
            // Missing keys default to -1, so an absent or negative index rejects the request.
            if (largeIndex < 0 || groupIndex < 0 || itemIndex < 0) {
                out.put("ok", false);
                out.put("msg", "频道参数无效");
                return out;
            }

            // The check runs only when focusHandler exists; a true result from checkEntry for this
            // large/group pair refuses remote play.
            if (LivePlayActivity.focusHandler != null && FocusHandler.checkEntry(largeIndex, groupIndex)) {
                out.put("ok", false);
                out.put("msg", "该分类已加密，请在 App 内解密后播放");
                return out;
            }

            act.runOnUiThread(new PlayIndexTask(largeIndex, groupIndex, itemIndex, 0, act));
            out.put("ok", true);
        } catch (Throwable e) {
            try {
                out.put("ok", false);
                out.put("msg", e.getMessage() == null ? "播放失败" : e.getMessage());
            } catch (Throwable ignored) {
            }
        }
        return out;
    }

    /**
     * 为全部频道名建立搜索索引。
     */
    public static void buildIndex() {
        // A non-empty index counts as already built.
        if (!searchIndex.isEmpty() || indexBuilding) return;
        indexBuilding = true;
        try {
            ChannelRepository repo = ChannelRepository.getInstance();
            ArrayList<ChannelGroup> bigList = (ArrayList<ChannelGroup>) repo.groups;
            for (ChannelGroup group : bigList) {
                for (LiveChannel ch : (ArrayList<LiveChannel>) group.items) {
                    ArrayList<LiveItem> lives = (ArrayList<LiveItem>) ch.urls;
                    for (LiveItem live : lives) {
                        // indexChannel skips text it already holds, so a name repeated across
                        // groups is indexed once.
                        indexChannel(live.id);
                    }
                }
            }
        } finally {
            indexBuilding = false;
        }
    }

    // 命中返回 0，否则返回 -1
    public static int matchChannel(String text, String q) {
        if (text == null || q == null || q.isEmpty()) return -1;
        // A raw, case-sensitive substring hit is tried first, before any normalization.
        if (text.contains(q)) return 0;

        // The query is uppercased and its spaces removed to fit the stored form. For example, "cc
        // tv" becomes "CCTV" and matches a name part containing "CCTV". A query of only spaces
        // becomes empty and matches any indexed text.
        String queryAscii = q.toUpperCase().replace(" ", "");
        ArrayMap<String, String> index = searchIndex;
        String cache = index.get(text);
        // An unseen name is indexed on the spot, so matching works before buildIndex has run.
        if (cache == null) {
            indexChannel(text);
            cache = index.get(text);
        }
        if (cache == null) return -1;
        // The name part and the pinyin part are tested in turn; a hit in either one counts as a
        // match.
        String[] parts = cache.split("\n", -1);
        for (String part : parts) {
            if (part.contains(queryAscii)) return 0;
        }
        return -1;
    }

    /**
     * 频道搜索：返回匹配频道列表。
     */
    public static JSONObject searchChannels(String q) {
        JSONObject out = new JSONObject();
        try {
            // A null or empty query returns an empty list with count 0 and no indexReady key.
            if (TextUtils.isEmpty(q)) {
                out.put("ok", true);
                out.put("results", new JSONArray());
                out.put("count", 0);
                return out;
            }

            // 同步构建索引，确保索引就绪
            buildIndex();
            JSONArray results = new JSONArray();
            ChannelRepository repo = ChannelRepository.getInstance();
            ArrayList<ChannelGroup> groups = (ArrayList<ChannelGroup>) repo.groups;
            int count = 0;
            for (ChannelGroup group : groups) {
                ArrayList<LiveChannel> channels = (ArrayList<LiveChannel>) group.items;
                for (LiveChannel channel : channels) {
                    // Channels whose selected flag is set are left out of the results entirely.
                    if (channel.selected) continue;
                    ArrayList<LiveItem> lives = (ArrayList<LiveItem>) channel.urls;
                    // Each matching URL item adds its own entry, so one channel can appear more
                    // than once.
                    for (LiveItem live : lives) {
                        if (matchChannel(live.id, q) < 0) continue;
                        JSONObject item = new JSONObject();
                        item.put("channelName", live.id);
                        item.put("groupName", channel.sourceId);
                        item.put("largeGroup", group.name);
                        item.put("channelNum", live.position);
                        // Defaults come from the item and channel fields. An int array in
                        // repo.indexMap under the item's key replaces all three, in order
                        // largeIndex, groupIndex, itemIndex. These are the values
                        // handlePlayRequest expects back.
                        int li = live.index, gi = channel.sourceIndex, ii = live.count;
                        int[] idxData = (int[]) repo.indexMap.get(live.getItemKey());
                        if (idxData != null) {
                            li = idxData[0];
                            gi = idxData[1];
                            ii = idxData[2];
                        }
                        item.put("largeIndex", li);
                        item.put("groupIndex", gi);
                        item.put("itemIndex", ii);
                        results.put(item);
                        count++;
                    }
                }
            }
            out.put("ok", true);
            out.put("results", results);
            out.put("count", count);
            out.put("indexReady", !searchIndex.isEmpty());
        } catch (Throwable e) {
            try {
                out.put("ok", false);
                out.put("msg", e.getMessage() == null ? "搜索失败" : e.getMessage());
            } catch (Throwable ignored) {
            }
        }
        return out;
    }

    /**
     * Stores each distinct text once, in the newline-joined uppercase form that matchChannel
     * splits; null text is ignored.
     */
    public static void indexChannel(String text) {
        if (text == null || searchIndex.containsKey(text)) return;
        String name = NameNormalizer.normalize(text);
        String pinyin = PinyinConverter.convert(text);
        searchIndex.put(text, name.toUpperCase() + "\n" + pinyin.toUpperCase());
    }
}
