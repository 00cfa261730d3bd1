package com.github.tvbox.osc.bean;

/**
 * A booked programme: where it is (group, channel, date and programme index), when it starts in
 * seconds (-1 when nothing is booked), its date label and its title.
 */
public class Appoint {
    public int groupIndex = -1;
    public int channelIndex = -1;
    public int dateIndex = -1;
    public int epgIndex = -1;
    public long time = -1L;
    public String date;
    public String title;

    public long getTime() {
        return time;
    }

    public long timestamp() {
        return time;
    }

    public int groupIndex() {
        return groupIndex;
    }

    public int channelIndex() {
        return channelIndex;
    }

    public String date() {
        return date;
    }

    public String epgTitle() {
        return title;
    }
}
