/*
 * Checks that voice commands posted to the live screen change the address its first player window
 * plays: a channel's name with an extra word after it, a channel number, and the next-channel
 * phrase. A loopback server holding the three-channel M3U is started before the test and stopped
 * after it, and every expected address is built from that server's base.
 */
package app.voice;

import static org.junit.Assert.assertEquals;

import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.sun.net.httpserver.HttpServer;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;


/** Voice commands switch the channel: by name, by number and to the next one. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ChannelVoiceControllerTest {
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        server = StartProgram.serve("/list.m3u", StartProgram::threeChannels);
        base = StartProgram.base(server);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void voiceSwitchesByNameNumberAndNext() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(base + "/list.m3u");
        ChannelVoiceController.postVoiceCommand(activity, "Gamma Sports 高清");
        // The command is posted, so the main looper has to run before the player holds the new
        // address.
        StartProgram.settle(300);
        assertEquals(base + "/gamma.ts", StartProgram.playing(activity));
        // 2 is Beta News, the second channel in list order.
        ChannelVoiceController.postVoiceCommand(activity, "2");
        StartProgram.settle(300);
        assertEquals(base + "/beta.ts", StartProgram.playing(activity));
        ChannelVoiceController.postVoiceCommand(activity, "下一个频道");
        StartProgram.settle(300);
        assertEquals(base + "/gamma.ts", StartProgram.playing(activity));
    }

}
