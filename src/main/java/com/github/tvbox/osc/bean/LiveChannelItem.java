package com.github.tvbox.osc.bean;

import android.content.Context;

import com.github.tvbox.osc.ui.tv.live.Epginfo;

import java.util.ArrayList;

/**
 * One channel of the live list: its position and number, its name, its source urls with the one in
 * use, its guide and whether it is the chosen channel.
 */
public class LiveChannelItem {
    private int channelIndex;
    private int channelNumber;
    private String channelName;
    private ArrayList<String> channelUrls = new ArrayList<>();
    private int sourceIndex;
    private String duration = "";
    private boolean selected;
    private ArrayList<Epginfo> epgList;
    private String sourceKey = "";
    private boolean favorite;
    private String logo;

    public int getChannelIndex() {
        return channelIndex;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    public int getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(int channelNumber) {
        this.channelNumber = channelNumber;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getName() {
        return channelName;
    }

    public ArrayList<String> getChannelUrls() {
        return channelUrls;
    }

    public void setChannelUrls(ArrayList<String> channelUrls) {
        this.channelUrls = channelUrls;
    }

    public int getSourceIndex() {
        return sourceIndex;
    }

    public void setSourceIndex(int sourceIndex) {
        this.sourceIndex = sourceIndex;
    }

    public int getSourceCount() {
        return channelUrls == null ? 0 : channelUrls.size();
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArrayList<Epginfo> getEpgList() {
        return epgList;
    }

    public void setEpgList(ArrayList<Epginfo> epgList) {
        this.epgList = epgList;
    }

    /**
     * A channel can be played when it has a source url at the index in use.
     */
    public boolean isPlayable(Context context) {
        return channelUrls != null && sourceIndex >= 0 && sourceIndex < channelUrls.size();
    }

    /** The address of the source in use. */
    public String getUrl() {
        return channelUrls.get(sourceIndex);
    }

    /** Key of the live source this channel came from; part of its favourite key. */
    public String getSourceKey() {
        return sourceKey;
    }

    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /** The channel's logo address from its list (tvg-logo), or null. */
    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
