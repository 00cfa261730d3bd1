package app.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.bridge.BridgeServerTest;
import app.live.EpgItemViewHolder;
import app.livetv.EpgEntry;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;


/** The portrait channel panel, opened by OK: a tapped channel plays; a locked group takes only its password; rows and guide column show the XMLTV guide; the phone's display settings redraw it. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LiveChannelPanelTest {
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        server = StartProgram.serve("/list.txt", base -> "News,#genre#\nAlpha News," + base + "/alpha.ts\nBeta News," + base + "/beta.ts\n"
                + "Movies_4321,#genre#\nOmega Movie," + base + "/omega.ts\n");
        base = StartProgram.base(server);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Starts with the list, turns the screen by the control bar's button and opens the channel panel by OK. */
    private static LiveChannelPanel openPortraitPanel(String source) {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(source);
        LivePlayActivity.controlPanel.rotateButton.performClick();
        // The device turns as asked.
        RuntimeEnvironment.setQualifiers("w540dp-h960dp-port");
        activity.onConfigurationChanged(activity.getResources().getConfiguration());
        StartProgram.settle(300);
        assertFalse(activity.isLandscape());
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        LiveChannelPanel panel = LivePlayActivity.controlPanel.menuPanel;
        assertTrue(panel.isVisibleNow());
        return panel;
    }

    @Test
    public void panelPlaysTappedChannelAndUnlocksGroup() throws Exception {
        LiveChannelPanel panel = openPortraitPanel(base + "/list.txt");
        LivePlayActivity activity = LivePlayActivity.instance;
        // The channels show in full rows of the panel; the guide's date and programme lists wait for the expand.
        TextView title = panel.programList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.epg_title);
        assertEquals("Beta News", title.getText().toString());
        // The row's programme line is drawn in an opaque colour.
        TextView category = ((EpgItemViewHolder) panel.programList.findViewHolderForAdapterPosition(1)).categoryView;
        assertEquals(0xFF, Color.alpha(category.getCurrentTextColor()));
        assertTrue(title.getWidth() > 0 && title.getHeight() >= title.getLineHeight());
        assertEquals(List.of(View.GONE, View.GONE, View.GONE),
                List.of(panel.dateList.getVisibility(), panel.episodeList.getVisibility(), panel.fullscreenToggle.getVisibility()));

        panel.programList.findViewHolderForAdapterPosition(1).itemView.performClick();
        StartProgram.settle(300);
        assertEquals(base + "/beta.ts", StartProgram.playing(activity));
        // The panel shows what plays: the info bar stays hidden behind it.
        assertEquals(View.GONE, activity.infoLayout.getVisibility());

        // The second group is locked: a wrong password is refused, the right one shows its channel.
        app.live.TextItemHolder movies = (app.live.TextItemHolder) panel.channelList.findViewHolderForAdapterPosition(1);
        assertEquals("Movies", movies.label.getText().toString());
        movies.itemView.performClick();
        StartProgram.settle(300);
        assertEquals(View.VISIBLE, panel.passwordPanel.getVisibility());
        panel.passwordInput.setText("1234");
        panel.passwordButton.performClick();
        assertEquals(View.VISIBLE, panel.passwordPanel.getVisibility());
        assertEquals(0, panel.programAdapter.getItemCount());
        panel.passwordInput.setText("4321");
        panel.passwordButton.performClick();
        StartProgram.settle(300);
        assertEquals(View.GONE, panel.passwordPanel.getVisibility());
        // A row's number is the channel's number over the list, the one the number keys play.
        assertEquals("003", ((EpgItemViewHolder) panel.programList.findViewHolderForAdapterPosition(0)).timeView.getText().toString());
        panel.programList.findViewHolderForAdapterPosition(0).itemView.performClick();
        StartProgram.settle(300);
        assertEquals(base + "/omega.ts", StartProgram.playing(activity));
    }

    @Test
    public void rowsShowTheProgrammeOnAirAndTheExpandedPanelTheDaysGuide() throws Exception {
        SimpleDateFormat xmltv = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
        long now = System.currentTimeMillis();
        File epg = File.createTempFile("epg", ".xml");
        Files.writeString(epg.toPath(), "<?xml version=\"1.0\"?><tv><channel id=\"a\"><display-name>Alpha News</display-name></channel>"
                + "<programme channel=\"a\" start=\"" + xmltv.format(new Date(now - 1000)) + "\" stop=\"" + xmltv.format(new Date(now + 3600000))
                + "\"><title>Morning Brief</title></programme></tv>");
        File list = File.createTempFile("list", ".m3u");
        Files.writeString(list.toPath(), "#EXTM3U x-tvg-url=\"" + epg.toURI() + "\"\n#EXTINF:-1 group-title=\"News\",Alpha News\n" + base + "/alpha.ts\n");
        LiveChannelPanel panel = openPortraitPanel(list.getPath());
        StartProgram.settle(500);
        EpgItemViewHolder row = (EpgItemViewHolder) panel.programList.findViewHolderForAdapterPosition(0);
        assertEquals("Morning Brief", row.categoryView.getText().toString());

        row.itemView.performClick();
        panel.root.findViewById(R.id.detailExpandIcon).performClick();
        StartProgram.settle(500);
        assertTrue(panel.expanded);
        assertEquals("Morning Brief", ((EpgEntry) panel.episodeAdapter.items.get(0)).title);
    }

    /** 隐藏序号 from the phone takes the numbers off the open panel's rows. */
    @Test
    public void phoneSettingHidesTheRowNumbers() throws Exception {
        LiveChannelPanel panel = openPortraitPanel(base + "/list.txt");
        EpgItemViewHolder row = (EpgItemViewHolder) panel.programList.findViewHolderForAdapterPosition(1);
        assertEquals(View.VISIBLE, row.timeView.getVisibility());
        BridgeServerTest.request("POST", "/api/settings", "{\"key\":\"hideNumber\",\"value\":true}", "application/json");
        StartProgram.settle(300);
        row = (EpgItemViewHolder) panel.programList.findViewHolderForAdapterPosition(1);
        assertEquals(View.GONE, row.timeView.getVisibility());
    }
}
