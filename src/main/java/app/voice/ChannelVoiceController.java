/*
 * Turns spoken channel commands into channel changes on the live-TV player. postVoiceCommand trims
 * the text and posts a HandshakeTask to the main thread, and a command left in pendingChannel is
 * consumed once by handlePendingChannel. switchChannel tries next/previous keywords, then a number
 * of up to four digits via playChannelByNumber, then a name search via findChannelIndices, and
 * shows a toast when nothing matches. Both lookups walk ChannelRepository's category, group and
 * channel lists, and names are compared only after normalizeChannelName.
 */
package app.voice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.audio.decoder.DecoderUtil;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import app.livedata.ChannelRepository;
import app.livetv.LiveItem;

import java.util.ArrayList;
import java.util.Locale;

import app.nodejs.AppSettings;
import app.nodejs.ToastUtils;

import app.media4.HandshakeTask;

public abstract class ChannelVoiceController {

    /**
     * Bound to the main looper, so every posted task runs on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile, so a value written by one thread is visible to the thread that later calls
     * handlePendingChannel.
     */
    public static volatile String pendingChannel;

    public static void handlePendingChannel(LivePlayActivity activity) {
        // Read once into a local so the empty check and the switch use the same value; the field
        // is cleared before switching so the command runs only once.
        String channelCommand = pendingChannel;
        if (!TextUtils.isEmpty(channelCommand) && activity != null) {
            pendingChannel = null;
            // The empty first text makes switchChannel use the pending command.
            switchChannel(activity, "", channelCommand);
        }
    }

    public static void postVoiceCommand(Context context, String channelCommand) {
        // A null command becomes ""; " cctv1 " becomes "cctv1".
        String keywordValue = channelCommand == null ? "" : channelCommand.trim();
        Log.i("VoiceChannel", "live cmd= keyword=" + keywordValue);
        mainHandler.post(new HandshakeTask(1, context, "", keywordValue));
    }

    /**
     * Handles a voice command: next/previous channel, a channel number or a channel name.
     * The second text, when not empty, takes precedence over the first.
     */
    public static void switchChannel(LivePlayActivity activity, String text, String zhuanyiQuText) {
        String channelValue = !TextUtils.isEmpty(zhuanyiQuText) ? zhuanyiQuText : text;
        if (TextUtils.isEmpty(channelValue)) {
            ToastUtils.display(2, "未识别到频道");
            return;
        }

        // For example "Next" becomes "next", and "上一个频道" becomes "上一个" because "频道" is removed, so
        // both still hit the keyword checks below.
        String normalizedCommand = normalizeChannelName(channelValue);
        if ("下一个".equals(normalizedCommand)
                || "下一台".equals(normalizedCommand)
                || "下个台".equals(normalizedCommand)
                || "下一个频道".equals(normalizedCommand)
                || "下个频道".equals(normalizedCommand)
                || "next".equals(normalizedCommand)
                || "channelnext".equals(normalizedCommand)) {
            activity.playNextChannel();
            return;
        }
        if ("上一个".equals(normalizedCommand)
                || "上一台".equals(normalizedCommand)
                || "上个台".equals(normalizedCommand)
                || "上一个频道".equals(normalizedCommand)
                || "上个频道".equals(normalizedCommand)
                || "previous".equals(normalizedCommand)
                || "prev".equals(normalizedCommand)
                || "channelprev".equals(normalizedCommand)) {
            activity.playPreviousChannel();
            return;
        }

        // At most four ASCII digits, so the value is at most 9999 and fits in an int; if no
        // channel has that number, the text falls through to the name search.
        if (normalizedCommand.matches("\\d{1,4}")) {
            try {
                if (playChannelByNumber(activity, Integer.parseInt(normalizedCommand))) {
                    return;
                }
            } catch (NumberFormatException ignored) {
            }
        }

        // Passes the raw text; findChannelIndices normalizes it itself.
        int[] indices = findChannelIndices(channelValue);
        if (indices != null) {
            activity.selectChannel(indices[0], indices[1], indices[2], false, false);
            return;
        }

        ToastUtils.display(2, "未找到频道：" + channelValue);
    }

    /**
     * Returns {category, group, channel} of the best match: an exact name match first,
     * then a match with a trailing "卫视" stripped, then a substring match.
     */
    public static int[] findChannelIndices(String rawName) {
        // Text that normalizes to nothing, such as "高清", cannot match and yields null.
        String target = normalizeChannelName(rawName);
        if (TextUtils.isEmpty(target)) {
            return null;
        }
        // A name equal after normalization is returned at once during the scan; otherwise the
        // first suffix-stripped equality is preferred over the first containment match, and both
        // keep the earliest position found.
        int[] exactMatch = null;
        int[] containsMatch = null;

        ArrayList channels = ChannelRepository.getInstance().categories;
        if (channels == null) {
            return null;
        }

        for (int categoryIndex = 0; categoryIndex < channels.size(); categoryIndex++) {
            ArrayList groups = ChannelRepository.getInstance().getGroups(categoryIndex);
            if (groups == null) {
                continue;
            }
            for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
                ArrayList channelsum = ChannelRepository.getInstance().getChannels(categoryIndex, groupIndex);
                if (channelsum == null) {
                    continue;
                }
                for (int channelIndex = 0; channelIndex < channelsum.size(); channelIndex++) {
                    Object itemObj = channelsum.get(channelIndex);
                    if (itemObj == null) {
                        continue;
                    }
                    LiveItem item = (LiveItem) itemObj;
                    String candidate = normalizeChannelName(item.id);
                    if (TextUtils.isEmpty(candidate)) {
                        continue;
                    }
                    if (candidate.equals(target)) {
                        return new int[]{categoryIndex, groupIndex, channelIndex};
                    }
                    // Recorded only while no earlier match of either kind exists; for target
                    // "cctv1", a channel "cctv13" qualifies, so it is used when no closer match
                    // turns up later.
                    if (exactMatch == null && containsMatch == null && (candidate.contains(target) || target.contains(candidate))) {
                        containsMatch = new int[]{categoryIndex, groupIndex, channelIndex};
                    }
                    // Compare again with a trailing "卫视" removed from both names
                    String nc = candidate.endsWith("卫视") && candidate.length() > 2 ? DecoderUtil.substringTrimEnd(2, 0, candidate) : candidate;
                    // Applied only when the name is longer than the two-character suffix, so a
                    // name of just "卫视" is compared unchanged.
                    String nt = target.endsWith("卫视") && target.length() > 2 ? DecoderUtil.substringTrimEnd(2, 0, target) : target;
                    if (exactMatch == null && !TextUtils.isEmpty(nc) && nc.equals(nt)) {
                        exactMatch = new int[]{categoryIndex, groupIndex, channelIndex};
                    }
                }
            }
        }

        if (exactMatch != null) {
            return exactMatch;
        }
        return containsMatch;
    }

    public static String normalizeChannelName(String value) {
        if (value == null) {
            return "";
        }
        // Lowercasing first lets "HD" and "4K" match the removals, and "uhd" is removed before
        // "hd" so no stray "u" remains; for example "CCTV-1 HD" becomes "cctv1", and "央视5" becomes
        // "cctv5".
        return value.trim()
                .toLowerCase(Locale.ROOT)
                .replace(" ", "")
                .replace("　", "")
                .replace("-", "")
                .replace("_", "")
                .replace("·", "")
                .replace("频道", "")
                .replace("高清", "")
                .replace("超清", "")
                .replace("uhd", "")
                .replace("hd", "")
                .replace("4k", "")
                .replace("中央电视台", "cctv")
                .replace("中央台", "cctv")
                .replace("央视", "cctv");
    }

    /**
     * Plays the channel at the given 1-based running position across all channel lists,
     * falling back to the channel whose own number equals it.
     */
    public static boolean playChannelByNumber(LivePlayActivity activity, int number) {
        // Zero and negative numbers never name a channel.
        if (number <= 0) {
            return false;
        }

        // When the first category is not numbered and it holds extra items, counting starts at
        // category 1, so category 0 takes no numbers.
        boolean extractQueueOfEffective = !AppSettings.getInstance().isFirstCategoryNumbered() && !ChannelRepository.getInstance().extraCategoryItems.isEmpty();
        int basePosition = extractQueueOfEffective ? 1 : 0;
        int cumulativePosition = 1;

        ArrayList<Object> channels = ChannelRepository.getInstance().categories;
        if (channels == null) {
            return false;
        }

        for (int categoryIndex = basePosition; categoryIndex < channels.size(); categoryIndex++) {
            ArrayList<Object> groups = ChannelRepository.getInstance().getGroups(categoryIndex);
            if (groups == null) {
                continue;
            }

            for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
                ArrayList<Object> channelsum = ChannelRepository.getInstance().getChannels(categoryIndex, groupIndex);
                if (channelsum == null || channelsum.isEmpty()) {
                    continue;
                }

                // With groups of 10 and 5 channels, number 12 misses [1, 11), moves on with
                // cumulativePosition 11, falls in [11, 16) and selects index 1 of the second
                // group; empty groups are skipped above and take no numbers.
                int endPosition = cumulativePosition + channelsum.size();
                int targetIndex = number - cumulativePosition;
                if (number >= cumulativePosition && number < endPosition) {
                    activity.selectChannel(categoryIndex, groupIndex, targetIndex, false, false);
                    return true;
                }
                cumulativePosition = endPosition;
            }
        }

        // The fallback scans every category, including one skipped above, and picks the first
        // channel whose position field equals the number.
        ArrayList<Object> allCategories = ChannelRepository.getInstance().categories;
        if (allCategories != null) {
            for (int categoryIndex = 0; categoryIndex < allCategories.size(); categoryIndex++) {
                ArrayList<Object> groups = ChannelRepository.getInstance().getGroups(categoryIndex);
                if (groups == null) {
                    continue;
                }
                for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
                    ArrayList<Object> channelsum = ChannelRepository.getInstance().getChannels(categoryIndex, groupIndex);
                    if (channelsum == null) {
                        continue;
                    }
                    for (int channelIndex = 0; channelIndex < channelsum.size(); channelIndex++) {
                        Object itemObj = channelsum.get(channelIndex);
                        if (itemObj == null) {
                            continue;
                        }
                        LiveItem it = (LiveItem) itemObj;
                        if (it.position == number) {
                            activity.selectChannel(categoryIndex, groupIndex, channelIndex, false, false);
                            return true;
                        }
                    }
                }
            }
        }

        // False lets switchChannel go on to the name search.
        return false;
    }
}
