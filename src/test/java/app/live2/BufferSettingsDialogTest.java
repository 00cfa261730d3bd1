/*
 * Opens the IJK settings entry of the MENU popup, fills the buffer fields, clicks option rows and
 * saves, then reads the values back from AppSettings. The dialog is taken as the latest dialog
 * Robolectric has seen. A second test gives a non-numeric maximum and checks that the stored
 * minimum does not change.
 */
package app.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.nodejs.AppSettings;

import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** IJK settings from the MENU popup: the buffer sizes, render level and fast switch saved are the settings kept. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class BufferSettingsDialogTest {

    @Test
    public void savedBufferSettingsAreKept() {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);
        StartProgram.openPopupEntry(activity, "IJK设置");
        BufferSettingsDialog dialog = (BufferSettingsDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.minBufferInput.setText("3000000");
        dialog.maxBufferInput.setText("6000000");
        // One click on the cache-mode row brings the render level to 2, labelled GL自动, and one
        // click on the flag row turns fast switch on; both are checked after the save.
        dialog.findViewById(com.github.tvbox.osc.R.id.row_cache_mode).performClick();
        dialog.findViewById(com.github.tvbox.osc.R.id.row_flag_t).performClick();
        dialog.findViewById(com.github.tvbox.osc.R.id.row_save).performClick();

        AppSettings settings = AppSettings.getInstance();
        assertEquals(3000000L, settings.getMinBuffer());
        assertEquals(6000000L, settings.getMaxBuffer());
        assertEquals(2, AppSettings.getBufferLevel());
        assertTrue(AppSettings.isFastSwitch());
        assertEquals("GL自动", dialog.bufferLevelLabel.getText().toString());
    }

    /** A save refused for a field that is no number keeps every stored size as it was. */
    @Test
    public void refusedSaveKeepsTheStoredSizes() {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);
        StartProgram.openPopupEntry(activity, "IJK设置");
        BufferSettingsDialog dialog = (BufferSettingsDialog) ShadowDialog.getLatestDialog();
        long min = AppSettings.getInstance().getMinBuffer();

        dialog.minBufferInput.setText("3000000");
        // The trailing x makes the maximum not a number, and the valid minimum entered with it
        // must not be stored either.
        dialog.maxBufferInput.setText("6000000x");
        dialog.findViewById(com.github.tvbox.osc.R.id.row_save).performClick();

        // Compared with the value read before editing, so the check holds whatever the starting
        // size is.
        assertEquals(min, AppSettings.getInstance().getMinBuffer());
    }
}
