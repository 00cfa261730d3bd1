/*
 * Opens the EXO settings entry of the MENU popup, clicks two option rows, enters buffer times and
 * saves. The saved values are then checked in two places: the exo object from
 * PlayerSettings.buildSettingsJson, and the track selector and load control of a newly built
 * ExoMediaPlayer. The minimum buffer stored in AppSettings before the dialog opens must stay
 * unchanged.
 */
package app.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.nodejs.AppSettings;
import app.player.exo.DefaultPlayerFactory;
import app.player.exo.PlayerSettings;

import androidx.media3.common.MimeTypes;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import xyz.doikki.videoplayer.exo.ExoMediaPlayer;

/** EXO settings from the MENU popup: tunnelling, AAC first and the buffer times saved are the EXO player settings and what the EXO player is built with; the IJK buffer is left alone. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class AudioSettingsDialogTest {

    @Test
    public void savedExoSettingsAreThePlayerSettings() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);
        // Set before the dialog opens, so the later assert shows that saving the EXO settings
        // leaves this value as it was.
        AppSettings.getInstance().setMinBuffer(2000000L);
        StartProgram.openPopupEntry(activity, "EXO设置");
        AudioSettingsDialog dialog = LivePlayActivity.channelPopup.exoDialog;
        assertTrue(dialog.isShowing());

        dialog.findViewById(2131427999).performClick();
        dialog.findViewById(2131427992).performClick();
        dialog.bufferMinEdit.setText("3000");
        dialog.bufferMaxEdit.setText("60000");
        // This click comes after both buffer fields are filled, and the settings are read back
        // right after it.
        dialog.findViewById(2131427998).performClick();

        JSONObject exo = PlayerSettings.buildSettingsJson().getJSONObject("exo");
        assertTrue(exo.getBoolean("tunneling"));
        // The minimum field is stored as bufferForPlaybackMs, not as a minimum buffer.
        assertEquals(3000, exo.getInt("bufferForPlaybackMs"));
        assertEquals(60000, exo.getInt("maxBufferMs"));
        assertEquals(2000000L, AppSettings.getInstance().getMinBuffer());

        // The EXO player built after the save plays with them.
        ExoMediaPlayer player = (ExoMediaPlayer) new DefaultPlayerFactory(0).createPlayer(activity);
        player.initPlayer();
        DefaultTrackSelector.Parameters parameters = player.getTrackSelector().getParameters();
        assertTrue(parameters.tunnelingEnabled);
        assertEquals(Arrays.asList(MimeTypes.AUDIO_AAC), parameters.preferredAudioMimeTypes);
        // The load control sits behind two fields, so reflection walks from mMediaPlayer to
        // internalPlayer to loadControl.
        Object load = field(field(field(player, "mMediaPlayer"), "internalPlayer"), "loadControl");
        // The load control keeps microseconds: 3000 ms becomes 3,000,000 and 60000 ms becomes
        // 60,000,000.
        assertEquals(3000000L, field(load, "bufferForPlaybackUs"));
        assertEquals(60000000L, field(load, "maxBufferUs"));
        // Released so the player's threads and resources don't carry over into other tests.
        player.release();
    }

    private static Object field(Object owner, String name) {
        return ReflectionHelpers.getField(owner, name);
    }
}
