/*
 * Mutable holder for one settings group. Its item list starts empty and is stored and returned by
 * reference, so changes made through getLiveSettingItems reach the group.
 */
package com.github.tvbox.osc.bean;

import java.util.ArrayList;

/**
 * A group of settings: its position, its name and its options.
 */
public class LiveSettingGroup {
    /**
     * Stays 0 until set.
     */
    private int groupIndex;
    /**
     * Null until setGroupName is called.
     */
    private String groupName;
    private ArrayList<LiveSettingItem> liveSettingItems = new ArrayList<>();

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

    public ArrayList<LiveSettingItem> getLiveSettingItems() {
        return liveSettingItems;
    }

    public void setLiveSettingItems(ArrayList<LiveSettingItem> liveSettingItems) {
        this.liveSettingItems = liveSettingItems;
    }
}
