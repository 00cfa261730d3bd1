package app.livedata;

import app.livetv.ChannelGroup;
import app.livetv.LiveChannel;
import app.livetv.LiveItem;
import app.fileio.HttpUtils;
import app.media.ChannelSource;
import app.media.SourceInfo;
import app.nodejs.AppConstants;
import app.nodejs.LiveSourceUtils;
import com.github.tvbox.osc.bean.AddressItem;
import com.orhanobut.hawk.Hawk;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import app.media4.PlayerConfigs;
import android.text.TextUtils;

/**
 * The loaded channel tree: categories (ChannelGroup) hold groups (LiveChannel), and each group
 * holds its channels (LiveItem). Groups hidden in settings are flagged {@code selected}.
 */
public class ChannelRepository {
    public static ChannelRepository instance = new ChannelRepository();

    public final ArrayList groups = new ArrayList();
    public final ArrayList categories = groups;
    public final ArrayList largeGroups = groups;
    public final ArrayList channelGroups = groups;
    public final ArrayList liveChannels = groups;
    public final ArrayList allGroups = new ArrayList();
    public final ArrayList channelList = allGroups;
    public final ArrayList extraCategoryItems = new ArrayList();
    public final ArrayList addresses = AppConstants.addressList;
    public final ArrayList entries = addresses;
    public final HashMap<String, int[]> indexMap = new HashMap<>();
    public final HashMap<String, int[]> savedPositions = new HashMap<>();
    public final HashMap<LiveChannel, ArrayList> itemsByGroup = new HashMap<>();

    public static ChannelRepository instance() {
        return instance;
    }

    public static ChannelRepository getInstance() {
        return instance;
    }

    /** The groups of one category. */
    public ArrayList getChannels(int category) {
        if (category < 0 || category >= groups.size()) {
            return new ArrayList();
        }
        ArrayList items = ((ChannelGroup) groups.get(category)).items;
        return items != null ? items : new ArrayList();
    }

    public ArrayList getGroups(int category) {
        return getChannels(category);
    }

    public LiveChannel getChannel(int category, int group) {
        ArrayList list = getChannels(category);
        return group >= 0 && group < list.size() ? (LiveChannel) list.get(group) : null;
    }

    /** The channels of one group in one category. */
    public ArrayList getItems(int category, int group) {
        LiveChannel channel = getChannel(category, group);
        ArrayList items = channel != null ? itemsByGroup.get(channel) : null;
        return items != null ? items : new ArrayList();
    }

    public ArrayList getChannels(int category, int group) {
        return getItems(category, group);
    }

    /** The names of the groups of one category: the channel panel's middle column, whose index picks the group. */
    public ArrayList getSources(int category) {
        ArrayList names = new ArrayList();
        for (Object o : getChannels(category)) {
            names.add(((LiveChannel) o).getSourceKey());
        }
        return names;
    }

    public static String getLogoUrl(LiveItem item) {
        return item.logo;
    }

    /**
     * Takes a group's option lines: its decoder (DE), scale (SC), EXO start buffer in ms (EXOBM, in height) and IJK
     * analyzeduration in µs (IJKAD, in width), -1 when unset, are what the player setup reads, and its FCC server
     * (logoUrl, null when unset) is what the multicast proxy asks.
     */
    public static void updateSources(LiveChannel channel, String[] sources) {
        LinkedHashMap options = PlayerConfigs.parseOptions(TextUtils.join("#", sources));
        channel.number = PlayerConfigs.parseIntOrDefault((String) options.get("DE"));
        channel.overrideNumber = PlayerConfigs.parseIntOrDefault((String) options.get("SC"));
        channel.height = PlayerConfigs.parseIntOrDefault((String) options.get("EXOBM"));
        channel.width = PlayerConfigs.parseIntOrDefault((String) options.get("IJKAD"));
        channel.logoUrl = (String) options.get("FCC");
    }

    /** All groups with their hidden flag read again from settings. */
    public ArrayList collectGroups() {
        ArrayList result = new ArrayList();
        for (Object o : allGroups) {
            LiveChannel channel = (LiveChannel) o;
            channel.selected = Hawk.get(channel.getGroupIdKey(), Boolean.FALSE);
            result.add(channel);
        }
        return result;
    }

    /** Rebuilds the group lists and the item index from the given groups. */
    public void applyGroups(ArrayList channels) {
        allGroups.clear();
        allGroups.addAll(channels);
        indexMap.clear();
        for (int c = 0; c < groups.size(); c++) {
            ArrayList list = getChannels(c);
            for (int g = 0; g < list.size(); g++) {
                ArrayList items = getItems(c, g);
                for (int i = 0; i < items.size(); i++) {
                    indexMap.put(((LiveItem) items.get(i)).getItemKey(), new int[]{c, g, i});
                }
            }
        }
    }

    /**
     * Reads and parses the selected live-source address (the first one when none is selected);
     * null when there is none or nothing could be read.
     */
    public SourceInfo loadSource() {
        AddressItem chosen = null;
        for (Object o : new ArrayList(addresses)) {
            AddressItem item = (AddressItem) o;
            if (item != null && !TextUtils.isEmpty(item.getLiveUrl()) && (chosen == null || item.isSelected())) {
                chosen = item;
                if (item.isSelected()) {
                    break;
                }
            }
        }
        if (chosen == null) {
            return null;
        }
        String text = LiveSourceUtils.fetchLiveContent(chosen);
        if (text == null) {
            text = HttpUtils.fetchLiveSource(chosen, chosen.getLiveUrl());
        }
        if (text == null) {
            return null;
        }
        String address = TextUtils.isEmpty(chosen.getRequestUrl()) ? chosen.getLiveUrl() : chosen.getRequestUrl();
        return new SourceInfo(chosen, address, text);
    }

    /** Replaces the channel tree with the source's and rebuilds the index; null keeps the tree. */
    public void applySource(SourceInfo source) {
        if (source == null) {
            return;
        }
        groups.clear();
        groups.addAll(source.categories);
        itemsByGroup.clear();
        itemsByGroup.putAll(source.itemsByGroup);
        applyGroups(source.allGroups());
    }

    public void update(ChannelSource source) {
        applySource(source);
    }
}
