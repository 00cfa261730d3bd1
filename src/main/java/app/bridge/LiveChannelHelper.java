/*
 * Serves live-TV remote-control requests as JSON: it lists channels from ChannelRepository,
 * reports playback status, and starts playback by flat index or by name. Lookups walk the
 * repository's three levels (large groups, channels within each, items within each channel). They
 * skip channels whose selected flag is set and null items, so the flat index numbering in the
 * listing matches playChannelByIndex. Play requests open LivePlayActivity when none is running,
 * post a task to the main-thread handler and return success at once, without waiting for the
 * switch. Responses carry code 0 with ok true, or code 1 with ok false and a message.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import app.audio.decoder.DecoderUtil;
import app.livedata.ChannelRepository;
import app.dispatch.TextJoiner;
import app.live2.FocusHandler;
import app.livetv.ChannelGroup;
import app.livetv.LiveChannel;
import app.livetv.LiveItem;
import app.media4.SubtitleUtil;
import app.voice.ChannelVoiceController;

public abstract class LiveChannelHelper {
    /**
     * Play, reload and refresh tasks are posted here so they run on the main looper, whatever
     * thread the request arrives on.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Flattens the repository tree into one array; each entry carries a running index plus its
     * three coordinates. Example: if large group 0 has one unselected channel with items A and B,
     * and large group 1 has one with item C, the indices are 0, 1, 2 with coordinates (0,0,0),
     * (0,0,1), (1,0,0). A null repository list gives an empty array with count 0, not an error.
     */
    public static JSONObject getChannelListJson() {
        JSONObject result = new JSONObject();
        try {
            JSONArray channels = new JSONArray();
            ArrayList channelGroups = ChannelRepository.getInstance().channelGroups;
            if (channelGroups != null) {
                int index = 0;
                for (int largeIndex = 0; largeIndex < channelGroups.size(); largeIndex++) {
                    ChannelGroup channelGroup = (ChannelGroup) channelGroups.get(largeIndex);
                    String empty = "";
                    // A null group and a group with a null name both fall back to the empty
                    // string.
                    String largeName = (channelGroup == null || (largeName = channelGroup.name) == null) ? empty : largeName;
                    ArrayList groups = ChannelRepository.getInstance().getChannels(largeIndex);
                    if (groups != null) {
                        for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
                            LiveChannel liveChannel = (LiveChannel) groups.get(groupIndex);
                            // Channels with selected set are left out of both the listing and the
                            // index count; playChannelByIndex skips them the same way.
                            if (liveChannel != null && !liveChannel.selected) {
                                ArrayList items = ChannelRepository.getInstance().getItems(largeIndex, groupIndex);
                                if (items != null) {
                                    for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
                                        LiveItem liveItem = (LiveItem) items.get(itemIndex);
                                        // Null items take no index, here or in
                                        // playChannelByIndex.
                                        if (liveItem != null) {
                                            JSONObject channel = new JSONObject();
                                            channel.put("index", index);
                                            String itemName = liveItem.id;
                                            channel.put("name", itemName != null ? itemName : empty);
                                            channel.put("large", largeName);
                                            String groupName = liveChannel.sourceId;
                                            channel.put("group", groupName != null ? groupName : empty);
                                            channel.put("largeIndex", largeIndex);
                                            channel.put("groupIndex", groupIndex);
                                            channel.put("itemIndex", itemIndex);
                                            channel.put("channelNum", liveItem.position);
                                            channels.put(channel);
                                            // Incremented only for emitted entries, so indices
                                            // stay dense across groups and channels.
                                            index++;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            result.put("code", 0);
            result.put("ok", true);
            result.put("channels", channels);
            result.put("count", channels.length());
            return result;
        } catch (Throwable error) {
            String message = error.getMessage();
            if (message == null) {
                message = "读取频道失败";
            }
            return errorJson(message);
        }
    }

    /**
     * Starts the activity only when none is found or the found one is finishing. A start failure
     * is ignored, so callers still post their task afterwards.
     */
    public static void openLivePlayIfNeeded() {
        Activity livePlayActivity = findLivePlayActivity();
        if (livePlayActivity != null && !livePlayActivity.isFinishing()) {
            return;
        }
        try {
            // App.instance is not an activity, so Android requires NEW_TASK in the flags below to
            // start an activity from it.
            Context context = App.instance;
            Intent intent = new Intent(context, LivePlayActivity.class);
            // NEW_TASK | SINGLE_TOP | REORDER_TO_FRONT
            intent.addFlags(805437440);
            context.startActivity(intent);
        } catch (Throwable ignored) {
        }
    }

    /**
     * A null message is replaced by a default text. A failing put leaves the object partly filled
     * instead of throwing.
     */
    public static JSONObject errorJson(String message) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", 1);
            result.put("ok", false);
            result.put("message", message != null ? message : "失败");
        } catch (Throwable ignored) {
        }
        return result;
    }

    /**
     * Scans SubtitleUtil.stateStack in iteration order for the first activity whose class is
     * exactly LivePlayActivity, so that loop skips subclasses. Failing that, it returns the last
     * element if that element is a LivePlayActivity by instanceof. Any exception in the scan or
     * the fallback yields null.
     */
    public static LivePlayActivity findLivePlayActivity() {
        Activity activity;
        try {
            Iterator iterator = SubtitleUtil.stateStack.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    activity = null;
                    break;
                }
                activity = (Activity) iterator.next();
                if (activity.getClass().equals(LivePlayActivity.class)) {
                    break;
                }
            }
            if (activity instanceof LivePlayActivity) {
                return (LivePlayActivity) activity;
            }
            Activity topActivity = (Activity) SubtitleUtil.stateStack.lastElement();
            return topActivity instanceof LivePlayActivity ? (LivePlayActivity) topActivity : null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Only ensures the activity is open; the response carries no status beyond success.
     */
    public static JSONObject openLivePlayAndGetStatus() {
        openLivePlayIfNeeded();
        return successJson();
    }

    public static JSONObject getStatus() {
        return successJson();
    }

    /**
     * "live" is true only when an activity is found and not finishing. Name and group are read
     * from the static focusHandler whenever an activity is found, even one that is finishing. A
     * missing name becomes empty. The group is put as is, and org.json drops a key put with null,
     * so "group" may be absent. An exception keeps the fields added so far.
     */
    public static JSONObject getLiveStatus() {
        JSONObject successJson = successJson();
        try {
            Activity activity = findLivePlayActivity();
            successJson.put("live", activity != null && !activity.isFinishing());
            if (activity != null) {
                FocusHandler focusHandler = LivePlayActivity.focusHandler;
                if (focusHandler != null) {
                    LiveItem liveItem = focusHandler.currentSource;
                    if (liveItem != null) {
                        String itemName = liveItem.id;
                        if (itemName == null) {
                            itemName = "";
                        }
                        successJson.put("name", itemName);
                        LiveChannel liveChannel = liveItem.channel;
                        if (liveChannel != null) {
                            successJson.put("group", liveChannel.sourceId);
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return successJson;
    }

    /**
     * Both sides are trimmed and match when equal or when either contains the other, so "CCTV" and
     * "CCTV-1" match in either order. The emptiness check runs before trimming, so an all-space
     * argument trims to "", which every string contains, and it matches.
     */
    public static boolean matchesName(String first, String second) {
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
            return false;
        }
        String trimmedFirst = first.trim();
        String trimmedSecond = second.trim();
        return trimmedFirst.equals(trimmedSecond) || trimmedFirst.contains(trimmedSecond) || trimmedSecond.contains(trimmedFirst);
    }

    /**
     * Resolution order: a non-empty index wins over everything, otherwise a name is required. The
     * large filter is read from "large" and, when that is empty, from "largeGroup".
     */
    public static JSONObject playChannelByParams(HashMap<String, String> params) {
        String rawName = params.get("name");
        String name = rawName == null ? "" : rawName.trim();
        String rawGroup = params.get("group");
        String group = rawGroup == null ? "" : rawGroup.trim();
        String rawLarge = params.get("large");
        String large = rawLarge == null ? "" : rawLarge.trim();
        if (TextUtils.isEmpty(large)) {
            String rawLargeGroup = params.get("largeGroup");
            large = rawLargeGroup == null ? "" : rawLargeGroup.trim();
        }
        String rawIndex = params.get("index");
        String index = rawIndex == null ? "" : rawIndex.trim();
        // An unparseable index returns an error instead of falling through to the name.
        if (!TextUtils.isEmpty(index)) {
            try {
                return playChannelByIndex(Integer.parseInt(index));
            } catch (NumberFormatException ignored) {
                return errorJson("无效 index");
            }
        } else if (TextUtils.isEmpty(name)) {
            return errorJson("缺少 name 或 index");
        } else {
            // With neither filter, ChannelVoiceController.findChannelIndices resolves the name,
            // and its result is read as large, group and item index in that order; null means no
            // match. This path posts LivePlayRunnable, not LiveChannelSwitchTask.
            if (TextUtils.isEmpty(large) && TextUtils.isEmpty(group)) {
                int[] indices = ChannelVoiceController.findChannelIndices(name);
                if (indices == null) {
                    return errorJson("未找到频道：".concat(name));
                }
                int largeIndex = indices[0];
                int groupIndex = indices[1];
                int itemIndex = indices[2];
                openLivePlayIfNeeded();
                mainHandler.post(new LivePlayRunnable(largeIndex, groupIndex, itemIndex, 1, name));
                return successJson();
            }
            JSONObject result = findAndPlayChannel(large, group, name);
            // optInt defaults to 1, so a result without a code counts as a failure.
            if (result.optInt("code", 1) == 0) {
                return result;
            }
            // When only a group was given, it is retried as a large-group filter with no group
            // filter, so a group "Sports" also matches a large group named "Sports".
            if (TextUtils.isEmpty(large) && !TextUtils.isEmpty(group)) {
                JSONObject groupAsLargeResult = findAndPlayChannel(group, null, name);
                if (groupAsLargeResult.optInt("code", 1) == 0) {
                    return groupAsLargeResult;
                }
            }
            // The message lists the given large and group filters before the name.
            return errorJson("未找到频道：" + TextJoiner.appendAndBuild(new StringBuilder()
                    .append(!TextUtils.isEmpty(large) ? DecoderUtil.concat2(large, "/") : ""),
                    !TextUtils.isEmpty(group) ? DecoderUtil.concat2(group, "/") : "", name));
        }
    }

    /**
     * Walks the same order and skips as getChannelListJson, counting only non-null items in
     * unselected channels, so index N plays the entry listed as N. Example: with items A, null, B
     * in the only channel, index 1 skips the null and selects B at itemIndex 2. A negative index
     * is rejected up front. An index past the end gives a not-found error, and a null or empty
     * list gives a not-loaded error.
     */
    public static JSONObject playChannelByIndex(int index) {
        if (index < 0) {
            return errorJson("index 无效");
        }
        ArrayList channelGroups = ChannelRepository.getInstance().channelGroups;
        if (channelGroups != null && !channelGroups.isEmpty()) {
            int current = 0;
            for (int largeIndex = 0; largeIndex < channelGroups.size(); largeIndex++) {
                ArrayList groups = ChannelRepository.getInstance().getChannels(largeIndex);
                if (groups != null) {
                    for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
                        LiveChannel liveChannel = (LiveChannel) groups.get(groupIndex);
                        if (liveChannel != null && !liveChannel.selected) {
                            ArrayList items = ChannelRepository.getInstance().getItems(largeIndex, groupIndex);
                            if (items != null) {
                                for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
                                    // Null item slots take no index, as in getChannelListJson.
                                    if (items.get(itemIndex) == null) {
                                        continue;
                                    }
                                    if (current == index) {
                                        openLivePlayIfNeeded();
                                        // Kind 0 marks an index request; success only means the
                                        // task was queued.
                                        mainHandler.post(new LiveChannelSwitchTask(largeIndex, groupIndex, itemIndex, 0));
                                        return successJson();
                                    }
                                    current++;
                                }
                            }
                        }
                    }
                }
            }
            return errorJson("未找到频道 index=" + index);
        }
        return errorJson("频道列表未加载");
    }

    /**
     * Inputs are trimmed; an empty large or group filter means no filtering at that level, while
     * the name is required. The first exact item name in walk order wins; otherwise the first
     * partial match from matchesName is used. Example: for "CCTV" with items "CCTV-1" then "CCTV",
     * "CCTV-1" is kept as partial but the exact "CCTV" is played.
     */
    public static JSONObject findAndPlayChannel(String large, String group, String name) {
        String largeFilter = large == null ? "" : large.trim();
        String groupFilter = group == null ? "" : group.trim();
        String channelName = name == null ? "" : name.trim();
        if (TextUtils.isEmpty(channelName)) {
            return errorJson("缺少 name");
        }
        ArrayList channelGroups = ChannelRepository.getInstance().channelGroups;
        if (channelGroups == null) {
            return errorJson("频道列表未加载");
        }
        int[] match = null;
        int[] partialMatch = null;
        for (int largeIndex = 0; largeIndex < channelGroups.size(); largeIndex++) {
            ChannelGroup channelGroup = (ChannelGroup) channelGroups.get(largeIndex);
            String empty = "";
            String largeName = (channelGroup == null || (largeName = channelGroup.name) == null) ? empty : largeName;
            // The large-group filter uses fuzzy matchesName, not equality.
            if (!TextUtils.isEmpty(largeFilter) && !matchesName(largeName, largeFilter)) {
                continue;
            } else {
                ArrayList groups = ChannelRepository.getInstance().getChannels(largeIndex);
                if (groups != null) {
                    for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
                        LiveChannel liveChannel = (LiveChannel) groups.get(groupIndex);
                        if (liveChannel != null && !liveChannel.selected) {
                            String groupName = liveChannel.sourceId;
                            if (groupName == null) {
                                groupName = empty;
                            }
                            // The group filter is fuzzy too; a null group name is compared as
                            // empty.
                            if (!TextUtils.isEmpty(groupFilter) && !matchesName(groupName, groupFilter)) {
                                continue;
                            } else {
                                ArrayList items = ChannelRepository.getInstance().getItems(largeIndex, groupIndex);
                                if (items != null) {
                                    for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
                                        LiveItem liveItem = (LiveItem) items.get(itemIndex);
                                        if (liveItem != null) {
                                            String itemName = liveItem.id;
                                            if (itemName == null) {
                                                itemName = empty;
                                            }
                                            // The comparison uses the trimmed query against the
                                            // untrimmed item id, so an id with padding spaces can
                                            // only match partially.
                                            if (itemName.equals(channelName)) {
                                                match = new int[]{largeIndex, groupIndex, itemIndex};
                                                break;
                                            } else if (partialMatch == null && matchesName(itemName, channelName)) {
                                                partialMatch = new int[]{largeIndex, groupIndex, itemIndex};
                                            }
                                        }
                                    }
                                    // An exact hit stops the search; this break and the one below
                                    // carry it out of the inner loops.
                                    if (match != null) {
                                        break;
                                    }
                                } else {
                                    continue;
                                }
                            }
                        }
                    }
                    if (match != null) {
                        break;
                    }
                } else {
                    continue;
                }
            }
        }
        // With no exact hit, the first partial hit is played.
        if (match == null) {
            match = partialMatch;
        }
        if (match == null) {
            StringBuilder message = new StringBuilder("未找到频道：");
            message.append(TextUtils.isEmpty(largeFilter) ? "" : DecoderUtil.concat2(largeFilter, "/"));
            message.append(!TextUtils.isEmpty(groupFilter) ? DecoderUtil.concat2(groupFilter, "/") : "");
            message.append(channelName);
            return errorJson(message.toString());
        }
        int largeIndex = match[0];
        int groupIndex = match[1];
        int itemIndex = match[2];
        openLivePlayIfNeeded();
        // Kind 1 marks a name request; LiveChannelSwitchTask plays both kinds the same way.
        mainHandler.post(new LiveChannelSwitchTask(largeIndex, groupIndex, itemIndex, 1));
        return successJson();
    }

    /**
     * Posts MainTaskRunner with code 4 after making sure the activity is open; the response only
     * reports that the task was queued.
     */
    public static JSONObject reloadLivePlay() {
        openLivePlayIfNeeded();
        mainHandler.post(new MainTaskRunner(4));
        return successJson();
    }

    /**
     * Same as reloadLivePlay but posts code 3.
     */
    public static JSONObject refreshLivePlay() {
        openLivePlayIfNeeded();
        mainHandler.post(new MainTaskRunner(3));
        return successJson();
    }

    /**
     * Base for successful responses; getLiveStatus adds its fields to this object.
     */
    public static JSONObject successJson() {
        JSONObject result = new JSONObject();
        try {
            result.put("code", 0);
            result.put("ok", true);
        } catch (Throwable ignored) {
        }
        return result;
    }
}
