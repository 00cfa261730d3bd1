/*
 * Turns a day plus start and end clock strings into instants for one programme slot, read in a
 * time zone picked by index from TimeZoneDialog.zoneItems. The constructor stores the channel data
 * and calls resolveTimes, which builds text timestamps, parses them back and fills the millisecond
 * and HH:mm fields. Each instance owns its formatters, and every call to resolveTimes resets their
 * zones.
 */
package app.livetv;

import com.github.tvbox.osc.bean.AddressItem;

import j$.util.DesugarTimeZone;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import app.live2.TimeZoneDialog;

import app.nodejs.AppSettings;

import app.dispatch.TextJoiner;

public final class EpgTimeWindow {
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    public Date baseDate;
    public String channelName;
    public String endClock;
    public Date endDate;
    public String endDateTime;
    public long endMillis;
    public String extraInfo;
    public String startClock;
    public Date startDate;
    public String startDateTime;
    public long startMillis;

    public EpgTimeWindow(Date date, String str, String str2, String str3, String str4, int i2) {
        // With a missing date, channel name or clock string, every field stays unset; only the
        // extra info may be null.
        if (str == null || date == null || str2 == null || str3 == null) {
            return;
        }
        this.baseDate = date;
        this.channelName = str;
        this.extraInfo = str4;
        resolveTimes(date, str2, str3, i2);
    }

    public final void resolveTimes(Date date, String str, String str2, int i2) {
        // A negative index falls back to the saved zone index, and so does an index past the end
        // of zoneItems.
        if (i2 < 0) {
            i2 = AppSettings.getInstance().getZoneIndex();
        }
        if (i2 < 0 || i2 >= TimeZoneDialog.zoneItems.size()) {
            i2 = AppSettings.getInstance().getZoneIndex();
        }
        // The selected address item's live URL field holds the time zone ID
        String liveUrl = ((AddressItem) TimeZoneDialog.zoneItems.get(i2)).getLiveUrl();
        this.dateFormat.setTimeZone(DesugarTimeZone.getTimeZone(liveUrl));
        this.dateTimeFormat.setTimeZone(DesugarTimeZone.getTimeZone(liveUrl));
        this.startDateTime = this.dateFormat.format(date) + " " + str + ":00";
        StringBuilder sb = new StringBuilder();
        sb.append(this.dateFormat.format(date));
        sb.append(" ");
        sb.append(str2);
        // An end of 23:59 becomes 23:59:59 so the window reaches the last second of the day; any
        // other end gets :00.
        sb.append(str2.equals("23:59") ? ":59" : ":00");
        this.endDateTime = sb.toString();
        // Appending the zone ID lets the z pattern parse each string in that zone, so a start of
        // 20:30 becomes the day, 20:30:00 and the ID.
        this.startDateTime = TextJoiner.join(new StringBuilder(), this.startDateTime, " ", liveUrl);
        this.endDateTime = TextJoiner.join(new StringBuilder(), this.endDateTime, " ", liveUrl);
        this.startDate = this.dateTimeFormat.parse(this.startDateTime, new ParsePosition(0));
        Date parse = this.dateTimeFormat.parse(this.endDateTime, new ParsePosition(0));
        this.endDate = parse;
        // A parse failure leaves the millis at 0 and the clock strings null.
        if (this.startDate == null || parse == null) {
            return;
        }
        this.startMillis = this.startDate.getTime();
        this.endMillis = this.endDate.getTime();
        // timeFormat never has a zone set, so these clocks follow the default zone rather than the
        // selected one.
        this.startClock = this.timeFormat.format(this.startDate);
        this.endClock = this.timeFormat.format(this.endDate);
    }
}
