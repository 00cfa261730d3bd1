package com.github.tvbox.osc.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio, video and subtitle tracks a player offers, in one list.
 */
public class TrackInfo {
    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_SUBTITLE = "subtitle";

    private ArrayList<TrackInfoBean> tracks = new ArrayList<>();

    /**
     * One track: its shown name, its type, the player's own index for it, the group it belongs to
     * in the player and whether the player has it selected.
     */
    public static class TrackInfoBean {
        public String name;
        public String type;
        public int index;
        public int groupIndex;
        public boolean selected;
    }

    public ArrayList<TrackInfoBean> getTracks() {
        return tracks;
    }

    public int getAudioSelected(List<TrackInfoBean> list) {
        return selectedOf(list, TYPE_AUDIO, true);
    }

    public int getAudioSelected(List<TrackInfoBean> list, boolean position) {
        return selectedOf(list, TYPE_AUDIO, position);
    }

    public int getVideoSelected(List<TrackInfoBean> list) {
        return selectedOf(list, TYPE_VIDEO, true);
    }

    public int getVideoSelected(List<TrackInfoBean> list, boolean position) {
        return selectedOf(list, TYPE_VIDEO, position);
    }

    public int getSubtitleSelected(List<TrackInfoBean> list) {
        return selectedOf(list, TYPE_SUBTITLE, true);
    }

    public int getSubtitleSelected(List<TrackInfoBean> list, boolean position) {
        return selectedOf(list, TYPE_SUBTITLE, position);
    }

    /**
     * Gives the list position (or, when position is false, the player's index) of the first
     * selected track of the type, or -1 when none is selected.
     */
    private static int selectedOf(List<TrackInfoBean> list, String type, boolean position) {
        if (list == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            TrackInfoBean track = list.get(i);
            if (track.selected && type.equals(track.type)) {
                return position ? i : track.index;
            }
        }
        return -1;
    }
}
