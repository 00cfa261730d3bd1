/*
 * Mutable holder for one live-list group. Setters store the given objects and getters return them,
 * arrays and lists included, so callers share them with the group.
 */
package com.github.tvbox.osc.bean;

import java.util.ArrayList;

/**
 * A group of the live list: its position, its name, its password (empty when open), its source
 * url as text and split into urls, and its channels.
 */
public class LiveChannelGroup {
    private int groupIndex;
    private String groupName;
    /**
     * Empty by default, so a group is open until a password is set.
     */
    private String groupPassword = "";
    /**
     * Null until setGroupUrl is called; groupUrls is not derived from it here, so the two must be
     * set separately.
     */
    private String groupUrl;
    /**
     * Starts as an empty array rather than null, so a new group can be iterated without a check;
     * setGroupUrls can still store null.
     */
    private String[] groupUrls = new String[0];
    /**
     * Starts empty, and getLiveChannels returns this same list, so adding to it changes the group.
     */
    private ArrayList<LiveChannelItem> liveChannels = new ArrayList<>();

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupPassword() {
        return groupPassword;
    }

    public void setGroupPassword(String groupPassword) {
        this.groupPassword = groupPassword;
    }

    public String getGroupUrl() {
        return groupUrl;
    }

    public void setGroupUrl(String groupUrl) {
        this.groupUrl = groupUrl;
    }

    public String[] getGroupUrls() {
        return groupUrls;
    }

    public void setGroupUrls(String[] groupUrls) {
        this.groupUrls = groupUrls;
    }

    public ArrayList<LiveChannelItem> getLiveChannels() {
        return liveChannels;
    }

    public void setLiveChannels(ArrayList<LiveChannelItem> liveChannels) {
        this.liveChannels = liveChannels;
    }
}
