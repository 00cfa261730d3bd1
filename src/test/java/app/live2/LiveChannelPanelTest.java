package app.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.sun.net.httpserver.HttpServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;


/** The portrait channel panel, opened by OK: a tapped channel plays; a locked group takes only its password. */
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

    @Test
    public void panelPlaysTappedChannelAndUnlocksGroup() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(base + "/list.txt");
        LiveControlPanel bar = LivePlayActivity.controlPanel;
        bar.rotateButton.performClick();
        // The device turns as asked.
        RuntimeEnvironment.setQualifiers("w540dp-h960dp-port");
        activity.onConfigurationChanged(activity.getResources().getConfiguration());
        StartProgram.settle(300);
        assertFalse(activity.isLandscape());
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        LiveChannelPanel panel = bar.menuPanel;
        assertTrue(panel.isVisibleNow());
        // The channels show in full rows of the panel; the guide's date and programme lists wait for the expand.
        TextView title = panel.programList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.epg_title);
        assertEquals("Beta News", title.getText().toString());
        assertTrue(title.getWidth() > 0 && title.getHeight() >= title.getLineHeight());
        assertEquals(List.of(View.GONE, View.GONE, View.GONE),
                List.of(panel.dateList.getVisibility(), panel.episodeList.getVisibility(), panel.fullscreenToggle.getVisibility()));

        panel.programList.findViewHolderForAdapterPosition(1).itemView.performClick();
        StartProgram.settle(300);
        assertEquals(base + "/beta.ts", StartProgram.playing(activity));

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
        panel.programList.findViewHolderForAdapterPosition(0).itemView.performClick();
        StartProgram.settle(300);
        assertEquals(base + "/omega.ts", StartProgram.playing(activity));
    }

}
