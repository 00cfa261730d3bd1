/*
 * Serves a two-channel M3U and an XMLTV guide from one loopback server and drives the channel
 * list's guide: date tabs, catch-up playback, a booking and the return to the playing channel's
 * guide. The programmes are placed on Beijing days relative to now (yesterday, today, tomorrow),
 * so the tests run on any date, and the expected catch-up times are computed from the same days.
 * The dialog, the player address and the guide list are read through reflection and static fields;
 * one test changes the JVM's default time zone and puts it back afterwards.
 */
package com.github.tvbox.osc.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.adapter.LiveEpgAdapter;
import com.github.tvbox.osc.ui.tv.live.Epginfo;
import app.bridge.BridgeServerTest;
import app.live2.LiveControlPanel;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import xyz.doikki.videoplayer.player.BaseVideoView;

/** The guide in the channel list: 9 date tabs (Beijing days) from an XMLTV source, catch-up, a booking, back to the playing channel. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ChannelDialogEpgTest {
    /**
     * Milliseconds in one day, to step the current instant back or forward a day.
     */
    private static final long DAY = 86400000L;
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // %BASE% is replaced per request in serve, because base is set only after the server
        // starts; Alpha's entry joins two addresses with #, which the later checks see as its two
        // lines.
        serve("/list.m3u", "#EXTM3U x-tvg-url=\"" + "%BASE%/epg.xml\"\n"
                + "#EXTINF:-1 group-title=\"News\",Alpha\n%BASE%/alpha.ts#%BASE%/alpha2.ts\n"
                + "#EXTINF:-1 group-title=\"News\",Beta\n%BASE%/beta.ts\n");
        long now = System.currentTimeMillis();
        // Alpha has programmes yesterday, today and tomorrow; Now Show runs all of today, so it is
        // on air whenever the test runs; Beta has only yesterday.
        serve("/epg.xml", "<?xml version=\"1.0\"?><tv>"
                + "<channel id=\"a\"><display-name>Alpha</display-name></channel>"
                + "<channel id=\"b\"><display-name>Beta</display-name></channel>"
                + programme("a", noon(now - DAY), "Old Show")
                + "<programme channel=\"a\" start=\"" + noon(now) + "000000 +0800\" stop=\"" + noon(now) + "235959 +0800\"><title>Now Show</title></programme>"
                + programme("a", noon(now + DAY), "Next Show")
                + programme("b", noon(now - DAY), "Beta Old")
                + "</tv>");
        server.start();
        // Set after start, before any request can read it in the handlers.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void serve(String path, String text) {
        server.createContext(path, exchange -> {
            byte[] body = text.replace("%BASE%", base).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    /** The day of this instant in Beijing, where the channel list reads the guide's days. */
    private static long noon(long day) {
        // Despite its name, gives the Beijing date as the number yyyyMMdd: an instant at 20:00 UTC
        // is already 04:00 the next day in Beijing, so the next day's digits come back.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return Long.parseLong(format.format(new Date(day)));
    }

    private static String programme(String channel, long day, String title) {
        // Each programme runs 12:00 to 13:00 Beijing time on that day.
        return "<programme channel=\"" + channel + "\" start=\"" + day + "120000 +0800\" stop=\"" + day + "130000 +0800\"><title>"
                + title + "</title></programme>";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void guideByDateCatchUpBookingAndBack() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(base + "/list.m3u");
        // Live, the control bar names the programme on air; the channel plays its second line, picked there.
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // RIGHT opens the control bar; the on-air programme's end at 23:59:59 shows as 23:59.
        assertTrue(LivePlayActivity.controlPanel.lineInfoLayout.isShown());
        assertEquals("Now Show", LiveControlPanel.epgNameView.getText().toString());
        assertEquals("00:00-23:59", LiveControlPanel.epgTimeView.getText().toString());
        LivePlayActivity.controlPanel.lineText.performClick();
        // Closed so the OK press below reaches the live screen.
        LivePlayActivity.controlPanel.popupWindow.dismiss();
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        ChannelDialog dialog = dialog(activity);
        dialog.getShowEpgButton().performClick();
        StartProgram.settle(300);
        // Nine tabs; the checks below find yesterday at 5, today at 6 and tomorrow at 7, so six
        // days back and two ahead.
        assertEquals(9, dialog.getEpgDateListView().getAdapter().getItemCount());
        // The date tabs stand beside the programmes, each tab's day readable under its weekday.
        RecyclerView dates = dialog.getEpgDateListView();
        int[] date = new int[2];
        int[] programmes = new int[2];
        dates.getLocationOnScreen(date);
        dialog.getEpgListView().getLocationOnScreen(programmes);
        // The programme list starts right of the date column and is more than half its height.
        assertTrue(programmes[0] >= date[0] + dates.getWidth() && dialog.getEpgListView().getHeight() > dates.getHeight() / 2);
        assertTrue(dates.getChildAt(0).findViewById(R.id.tv_epg_day).getHeight() > 0);

        pick(dialog.getEpgDateListView(), 5);
        assertEquals(List.of("Old Show"), titles());
        pick(dialog.getEpgListView(), 0);
        String url = (String) field(BaseVideoView.class, "mUrl").get(activity.getPlayer());
        // Catch-up keeps the second line picked before and adds a playseek query.
        assertTrue(url, url.startsWith(base + "/alpha2.ts?playseek="));
        assertEquals("回看", activity.modeTextView.getText().toString());
        assertEquals("线路 2/2", activity.statusView.getText().toString());
        // The control bar names the programme and seeks within it: a right step plays from 10 s after its start.
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Old Show", LiveControlPanel.epgNameView.getText().toString());
        assertEquals("12:00-13:00", LiveControlPanel.epgTimeView.getText().toString());
        View top = StartProgram.windows().get(StartProgram.windows().size() - 1);
        // Sent straight to the top window's views, with no settle after it, so the address is read
        // right after one step.
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        // programStartTime is in seconds; the expected address and clock use the device's default
        // zone.
        Date step = new Date((ChannelDialog.programStartTime + 10) * 1000L);
        String at = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(step);
        url = (String) field(BaseVideoView.class, "mUrl").get(activity.getPlayer());
        assertTrue(url, url.startsWith(base + "/alpha2.ts?playseek=" + at + "-"));
        assertEquals(new SimpleDateFormat("HH:mm:ss", Locale.US).format(step), LivePlayActivity.controlPanel.timeText.getText().toString());
        assertEquals("回看", activity.modeTextView.getText().toString());
        LivePlayActivity.controlPanel.popupWindow.dismiss();

        // The programme on air goes back to live, on the same line.
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        dialog.getShowEpgButton().performClick();
        // Tab 6 is today, whose only programme is the one on air.
        pick(dialog.getEpgDateListView(), 6);
        pick(dialog.getEpgListView(), 0);
        // Back to live: the plain second-line address with no query, and no programme name kept
        // for the control bar.
        assertEquals(base + "/alpha2.ts", StartProgram.playing(activity));
        assertEquals("直播", activity.modeTextView.getText().toString());
        assertEquals("", LiveControlPanel.epgNameText);

        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        dialog.getShowEpgButton().performClick();
        pick(dialog.getEpgDateListView(), 7);
        assertEquals(List.of("Next Show"), titles());
        // Picking a programme still to come leaves a message pending on the activity's handler,
        // the booking.
        pick(dialog.getEpgListView(), 0);
        assertTrue(activity.handler.hasMessages(26248));

        // Moves the list to Beta directly, so the same tab now shows Beta's guide.
        ChannelDialog.channelIndex = 1;
        pick(dialog.getEpgDateListView(), 5);
        assertEquals(List.of("Beta Old"), titles());
        dialog.getHideEpgButton().performClick();
        StartProgram.settle(500);
        // After hiding and the settle, the list holds Alpha's guide again, though the selection
        // was moved to Beta.
        assertEquals(List.of("Old Show"), titles());
    }

    @Test
    public void catchUpPlaysTheGuideDayInAnyDeviceZone() throws Exception {
        // A device zone whose date differs from Beijing's now.
        int hour = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai")).get(Calendar.HOUR_OF_DAY);
        TimeZone device = TimeZone.getDefault();
        // Beijing is UTC+8: GMT-12 is 20 hours behind it, so before 20:00 Beijing the device is
        // still on the previous day, e.g. 15:00 there is 19:00 the day before; from 20:00 on,
        // GMT+14 is 6 hours ahead, so 21:00 there is 03:00 the next day.
        TimeZone.setDefault(TimeZone.getTimeZone(hour < 20 ? "GMT-12:00" : "GMT+14:00"));
        try {
            LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(base + "/list.m3u");
            StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
            ChannelDialog dialog = dialog(activity);
            dialog.getShowEpgButton().performClick();
            pick(dialog.getEpgDateListView(), 5);
            assertEquals(List.of("Old Show"), titles());
            pick(dialog.getEpgListView(), 0);
            // Yesterday 12:00 in Beijing as an instant, then written in the device zone, which is
            // the clock the playseek value is expected in.
            Date start = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US).parse(noon(System.currentTimeMillis() - DAY) + "120000 +0800");
            String at = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(start);
            // A fresh launch plays Alpha's first line, so the address is alpha.ts.
            assertTrue(StartProgram.playing(activity), StartProgram.playing(activity).startsWith(base + "/alpha.ts?playseek=" + at + "-"));
        } finally {
            // The default zone is JVM-wide, so it is put back even when a check fails.
            TimeZone.setDefault(device);
        }
    }

    /** A group's PB (the address form) and PBO (seconds later) make the catch-up address picked in the channel list. */
    @Test
    public void catchUpTakesTheGroupsFormAndOffset() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(base + "/list.m3u");
        // Posts PB and PBO with index 0 to the bridge's /api/live, before the channel list is
        // opened.
        BridgeServerTest.request("POST", "/api/live", "{\"index\":0,\"fields\":{\"PB\":\"pbk=${(b)yyyyMMddHHmmss}\",\"PBO\":\"30\"}}",
                "application/json");
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        ChannelDialog dialog = dialog(activity);
        dialog.getShowEpgButton().performClick();
        pick(dialog.getEpgDateListView(), 5);
        pick(dialog.getEpgListView(), 0);
        // 12:00:30 is the programme's 12:00:00 start plus the 30 s of PBO.
        Date start = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US).parse(noon(System.currentTimeMillis() - DAY) + "120030 +0800");
        // The query is exactly PB's form filled with that time, in place of the playseek query the
        // other tests see.
        assertEquals(base + "/alpha.ts?pbk=" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(start), StartProgram.playing(activity));
    }

    private static void pick(RecyclerView list, int position) {
        // Lets the list lay out first; a holder that is not bound yet would come back null.
        StartProgram.settle(200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Half a second for the click's work, such as reloading the guide, to land.
        StartProgram.settle(500);
    }

    private static List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (Epginfo info : LiveEpgAdapter.Companion.getEpgList()) titles.add(info.title);
        return titles;
    }

    private static ChannelDialog dialog(LivePlayActivity activity) throws Exception {
        // channelDialog is private to the activity, so it is read by reflection.
        return (ChannelDialog) field(LivePlayActivity.class, "channelDialog").get(activity);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
