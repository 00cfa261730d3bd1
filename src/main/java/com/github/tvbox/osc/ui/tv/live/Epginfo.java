package com.github.tvbox.osc.ui.tv.live;

import java.util.Date;

/**
 * One programme of a channel's guide: its position, title, shown start and end ("HH:mm"), the
 * start and end as given by the source, and the start and end instants.
 */
public class Epginfo {
    public int index;
    public String title;
    public String start;
    public String end;
    public String originStart;
    public String originEnd;
    public Date startdateTime;
    public Date enddateTime;

    public String getTitle() {
        return title;
    }

    public String title() {
        return title;
    }

    public String startTime() {
        return start;
    }

    public String endTime() {
        return end;
    }

    public int index() {
        return index;
    }

    public Date startDate() {
        return startdateTime;
    }

    public long startMillis() {
        return startdateTime == null ? 0L : startdateTime.getTime();
    }

    public long endMillis() {
        return enddateTime == null ? 0L : enddateTime.getTime();
    }
}
