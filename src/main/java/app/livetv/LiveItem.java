/*
 * Represents one entry of a LiveChannel with its source list, favourite state and category data.
 * Favourite and item keys extend the channel's key parts with the item id, so the channel and its
 * group must be set. isPlayable and getCurrentSource read sourceKeys through sourceIndex and clamp
 * that index as a side effect.
 */
package app.livetv;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.nodejs.HashUtils;

public final class LiveItem {

    public String name;
    public int chanNum;
    public String logo;
    public LiveChannel channel;
    public int index;
    public String id;

    public boolean favorite;

    public ArrayList sources;
    public int sourceIndex;
    public ArrayList sourceKeys;
    public long expireTime;
    public String category;
    public String subCategory;
    public String subTitle;
    public HashMap extras;

    public final boolean isPlayable() {
        // getCurrentSource runs first and may lower sourceIndex; it needs sourceKeys to be
        // non-empty.
        String sourceUrl = getCurrentSource();
        // True when a non-empty source contains any listed substring or passes a HashUtils check,
        // when HashUtils.isSpecialUrl accepts it on its own, or when url is set.
        if ((!TextUtils.isEmpty(sourceUrl) && (HashUtils.isSpecialUrl(sourceUrl) ||
                sourceUrl.contains("/PLTV") || sourceUrl.contains("/TVOD") ||
                sourceUrl.contains("/gitv_live") || sourceUrl.contains("/gitv/") ||
                sourceUrl.contains("ysten-businessmobile") ||
                sourceUrl.contains("ysten-business") ||
                sourceUrl.contains("itv.cmvideo.cn") ||
                sourceUrl.contains("/live/program/") ||
                sourceUrl.contains("userid=gf001") ||
                sourceUrl.contains("channel-id=") ||
                sourceUrl.contains("aishang.ctlcdn") ||
                HashUtils.isSpecialUrlPattern(sourceUrl) ||
                sourceUrl.contains("/cms001/")))
                || HashUtils.isSpecialUrl(sourceUrl)
                || this.url != null) {
            return true;
        }

        LiveChannel channel = this.channel;
        // Otherwise a channel with an EPG URL still counts as playable.
        if (channel != null && channel.epgUrl != null) {
            return true;
        }

        return false;
    }

    public final String getItemKey() {
        return "ITEM_ID/" + this.channel.hidden + "-" + this.channel.group.getRemark() + "-"
                + this.channel.group.getDisplayName() + "-" + this.channel.getSourceKey() + "-" + this.id;
    }

    public final String getFavorKey() {
        return "FAVOR/" + this.channel.hidden + "-" + this.channel.group.getRemark() + "-"
                + this.channel.group.getDisplayName() + "-" + this.channel.getSourceKey() + "-" + this.id;
    }

    public final String getFavorKeyShort() {
        // Unlike getFavorKey, this leaves out the group remark, so groups that differ only in
        // remark share these keys.
        return "FAVOR/" + this.channel.hidden + "-" + this.channel.group.getDisplayName() + "-"
                + this.channel.getSourceKey() + "-" + this.id;
    }

    public final String getCurrentSource() {
        // Steps the index down to the last valid position and keeps that change; for example,
        // index 5 with 3 keys ends at 2.
        while (this.sourceIndex > this.sourceKeys.size() - 1) {
            this.sourceIndex--;
        }
        return (String) this.sourceKeys.get(this.sourceIndex);
    }

    public final LiveChannel getChannel() {
        return this.channel;
    }

    public final boolean hasCategory() {
        // The fixed literal category counts as no category, just like null or empty.
        return this.category != null && !this.category.isEmpty()
                && !"精彩节目".equals(this.category);
    }

    public final boolean isTrialActive() {
        if (!hasCategory()) {
            return false;
        }
        // Needs a positive expiry that is still in the future; an expireTime of 0 or less never
        // activates a trial.
        boolean hasExpiry = this.expireTime > 0L
                && System.currentTimeMillis() < this.expireTime;
        return hasExpiry;
    }

    public final void setCategory(String cat) {
        this.category = cat;
        // Clearing subCategory and subTitle keeps them from outliving a category that hasCategory
        // treats as absent.
        if (cat == null || cat.isEmpty() || "精彩节目".equals(cat)) {
            this.subCategory = null;
            this.subTitle = null;
        }
    }

    public ArrayList tags;
    public boolean locked;
    public boolean visible;
    public int position;
    public int count;
    public String url;
}
