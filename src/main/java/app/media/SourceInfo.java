/*
 * Builds one category of live channels from a playlist text, reading M3U entries (#EXTINF then a
 * url) and TXT lines (genre headers and "name,urls") in one pass, so the two formats can be mixed.
 * The constructor names the category and parses the text. It then numbers every channel across its
 * groups and adds the category to categories only if it got at least one group. parse hands each
 * entry to add, which creates a group the first time its name appears and merges entries with the
 * same group and channel name into one channel that gathers all their urls.
 */
package app.media;

import android.text.TextUtils;

import app.livetv.ChannelGroup;
import app.livetv.LiveChannel;
import app.livetv.LiveItem;
import app.livedata.ChannelRepository;
import app.media4.PlayerConfigs;

import com.github.tvbox.osc.bean.AddressItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * One parsed live source: the address it was read from and its channel tree, categories
 * (ChannelGroup) holding groups (LiveChannel) whose channels (LiveItem) are their urls, also kept in
 * itemsByGroup.
 * Parses M3U lists (#EXTINF with group-title) and TXT lists ("group,#genre#" and "name,url",
 * with '#' between alternative urls).
 */
public class SourceInfo {
    public final AddressItem item;
    public final String address;
    public final ArrayList categories = new ArrayList();
    /**
     * Maps each group to its own urls list, which holds the group's LiveItem objects, not strings.
     */
    public final HashMap<LiveChannel, ArrayList> itemsByGroup = new HashMap<>();

    private final ChannelGroup category;
    private final LinkedHashMap<String, LiveChannel> groupsByName = new LinkedHashMap<>();
    /**
     * Keyed by group name, a newline and the channel name, so one name in two groups gives two
     * channels.
     */
    private final HashMap<String, LiveItem> itemsByKey = new HashMap<>();
    private int channelCount;

    public SourceInfo(AddressItem item, String address, String text) {
        this.item = item;
        this.address = address;
        category = new ChannelGroup();
        category.name = item != null && !TextUtils.isEmpty(item.getLiveUrlName()) ? item.getLiveUrlName() : address;
        category.remark = item != null ? item.getItemId() : null;
        category.items = new ArrayList();
        if (text != null) {
            parse(text);
        }
        // Numbering runs after parsing because a later line can add to an earlier group: groups A
        // (x, z) and B (y) give x 1, z 2, y 3.
        for (Object group : category.items) {
            for (Object live : itemsByGroup.get(group)) ((LiveItem) live).position = ((LiveItem) live).chanNum = ++channelCount;
        }
        if (!category.items.isEmpty()) {
            categories.add(category);
        }
    }

    /** All groups of all categories, in order. */
    public ArrayList allGroups() {
        ArrayList result = new ArrayList();
        for (Object c : categories) {
            result.addAll(((ChannelGroup) c).items);
        }
        return result;
    }

    private void parse(String text) {
        // Fallback group for TXT lines read before any genre header; M3U entries without
        // group-title get the same name.
        String groupName = "未分组";
        String pendingName = null;
        String pendingGroup = null;
        String pendingLogo = null;
        for (String raw : text.split("\\r?\\n")) {
            String line = raw.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.startsWith("#EXTINF")) {
                // The display name is the text after the last comma, so commas inside attribute
                // values stay out of it.
                int comma = line.lastIndexOf(',');
                pendingName = comma >= 0 ? line.substring(comma + 1).trim() : "";
                pendingGroup = attribute(line, "group-title");
                pendingLogo = attribute(line, "tvg-logo");
                continue;
            }
            if (line.startsWith("#")) {
                continue;
            }
            // A pending #EXTINF takes the next line that is neither blank nor a comment as its
            // url, whole, without splitting on '#'.
            if (pendingName != null) {
                add(TextUtils.isEmpty(pendingGroup) ? "未分组" : pendingGroup, pendingName, pendingLogo, line);
                pendingName = null;
                continue;
            }
            int comma = line.indexOf(',');
            if (comma < 0) {
                continue;
            }
            String name = line.substring(0, comma).trim();
            String value = line.substring(comma + 1).trim();
            if (value.startsWith("#genre#")) {
                groupName = name;
                continue;
            }
            // '#' separates alternative urls of one channel: "A,u1#u2" adds two sources to channel
            // A, and add drops empty pieces.
            for (String url : value.split("#")) {
                add(groupName, name, null, url.trim());
            }
        }
    }

    /**
     * Returns the quoted value after name=", or null when the attribute is missing or has no
     * closing quote.
     */
    private static String attribute(String line, String name) {
        int start = line.indexOf(name + "=\"");
        if (start < 0) {
            return null;
        }
        start += name.length() + 2;
        int end = line.indexOf('"', start);
        return end < 0 ? null : line.substring(start, end);
    }

    private void add(String groupName, String name, String logo, String url) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
            return;
        }
        LiveChannel group = groupsByName.get(groupName);
        if (group == null) {
            group = new LiveChannel();
            group.group = category;
            // A title "name_password" locks the group with the password, as the activity's list reads it.
            String[] parts = groupName.split("_", 2);
            group.password = parts.length > 1 ? parts[1] : null;
            group.sourceId = parts[0];
            group.sourceName = category.name;
            // The group's position among the groups created so far in this source, starting at 0.
            group.sourceIndex = groupsByName.size();
            group.urls = new ArrayList();
            ChannelRepository.updateSources(group, TextUtils.split(PlayerConfigs.resolvePlayerName(group), "#"));
            groupsByName.put(groupName, group);
            category.items.add(group);
            itemsByGroup.put(group, group.urls);
        }
        ArrayList items = itemsByGroup.get(group);
        String key = groupName + "\n" + name;
        LiveItem live = itemsByKey.get(key);
        if (live == null) {
            live = new LiveItem();
            live.name = name;
            live.id = name;
            live.logo = logo;
            live.channel = group;
            // The channel's position within its group when first seen; numbers across groups are
            // set by the constructor.
            live.index = items.size();
            live.sources = new ArrayList();
            live.sourceKeys = live.sources;
            itemsByKey.put(key, live);
            items.add(live);
        }
        // The first non-empty logo among a channel's entries is the one kept.
        if (TextUtils.isEmpty(live.logo)) {
            live.logo = logo;
        }
        // sourceKeys is this same list, so each url appears in both.
        live.sources.add(url);
    }
}
