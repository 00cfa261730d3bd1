/*
 * Opens the subtitle settings from the channel popup and checks that the speech caption switch
 * stays off when clicked. It also checks that values set on two sliders with the remote are kept
 * in AppSettings and shown on their row.
 */
package app.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;

import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import app.nodejs.AppSettings;

/** Speech caption settings in the subtitle dialog: captions stay off without a model; the silence and show-ahead sliders keep their values. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SpeechSettingsTest {

    @Test
    public void slidersKeepTheirValues() {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);
        StartProgram.openPopupEntry(activity, "字幕设置");
        SubtitleSettingsDialog dialog = LivePlayActivity.channelPopup.subtitleDialog;
        // Clicking the toggle still leaves ASR disabled, because no speech model is present.
        dialog.asrToggleRow.performClick();
        assertFalse(AppSettings.getInstance().isAsrEnabled());

        dialog.silenceRow.performClick();
        StartProgram.settle(300);
        // Each slider opens on a row click, takes DPAD_RIGHT presses and closes on BACK. Three
        // presses end at 30 here, and two end at 20 on the advance slider.
        for (int i = 0; i < 3; i++) StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        StartProgram.press(activity, KeyEvent.KEYCODE_BACK);
        dialog.advanceRow.performClick();
        StartProgram.settle(300);
        for (int i = 0; i < 2; i++) StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        StartProgram.press(activity, KeyEvent.KEYCODE_BACK);

        assertEquals(30, AppSettings.getInstance().getSilenceMs());
        assertEquals(20, AppSettings.getInstance().getAdvanceMs());
        // The advance row label carries the new value once the slider has closed.
        assertEquals("提前20", dialog.advanceRow.getText().toString());
    }
}
