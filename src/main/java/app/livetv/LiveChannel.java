/*
 * Describes one channel source inside a ChannelGroup, with identity, numbering, EPG and playback
 * fields. The key builders join the hidden flag, group remark, group display name and
 * getSourceKey, so group must be set before any of them is called.
 */
package app.livetv;

import android.text.TextUtils;

import java.util.ArrayList;

public final class LiveChannel {
    public ChannelGroup group;
    public boolean recording;
    public String password;
    public boolean unlocked;
    public String sourceId;
    public String sourceName;
    public int sourceIndex;
    public int defaultNumber;
    public int endPos;
    public long expireTime;
    public String epgId;
    public String extraTag;
    public int height;
    public boolean hidden;
    public int number;
    public int overrideNumber;
    public boolean selected;
    public int startPos;
    public String tag;
    public ArrayList urls;

    public String customId;
    public String displayName;
    public String defaultName;
    public String epgName;
    public String epgUrl;
    public String epgLabel;
    public long lastUpdate;
    public int rank;
    public String logoUrl;

    public LiveChannel() {
        new ArrayList();
        this.displayName = "";
        this.defaultName = "";
        // -1 marks the number, size, rank, override and position fields as unset, and
        // getSourceNumber relies on this for overrideNumber.
        this.number = -1;
        this.defaultNumber = -1;
        this.epgId = null;
        this.epgName = null;
        this.epgUrl = null;
        this.epgLabel = null;
        this.expireTime = 0L;
        this.width = -1;
        this.height = -1;
        this.lastUpdate = 0L;
        this.rank = -1;
        this.overrideNumber = -1;
        this.tag = null;
        this.extraTag = null;
        this.startPos = -1;
        this.endPos = -1;
    }

    public final String getConfigKey() {
        // With hidden false, an empty remark, group News and source s1, this gives
        // GROUP_CONFIG/false--News-s1.
        return "GROUP_CONFIG/" + this.hidden + "-" + this.group.getRemark() + "-" + this.group.getDisplayName()
                + "-" + getSourceKey();
    }

    public final String getGroupDisplayName() {
        // Falls back to defaultName, which the constructor sets to an empty string.
        return !TextUtils.isEmpty(this.displayName) ? this.displayName : this.defaultName;
    }

    public final String getGroupIdKey() {
        return "GROUP_ID/" + this.hidden + "-" + this.group.getRemark() + "-" + this.group.getDisplayName()
                + "-" + getSourceKey();
    }

    public final int getSourceNumber() {
        // overrideNumber wins unless it is still the -1 sentinel.
        return this.overrideNumber == -1 ? this.defaultNumber : this.overrideNumber;
    }

    public final String getSourceKey() {
        // A non-empty customId takes precedence over sourceId, which changes every key built from
        // it.
        return TextUtils.isEmpty(this.customId) ? this.sourceId : this.customId;
    }

    public int width;
}
