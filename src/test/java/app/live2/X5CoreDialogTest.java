/*
 * Opens the X5 core dialog from the channel popup and walks its three buttons, which are found by
 * raw resource ids. One starts a file picker, one saves the chosen path, and one opens the debug
 * page and closes the dialog. The info line ends with the configured path and a suffix saying
 * whether that file exists, first for the default path and then for the saved one.
 */
package app.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import app.nodejs.AppConstants;

import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

/** X5 core from the MENU popup: the default package path, a package picked in the file manager and installed, the debug page. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class X5CoreDialogTest {

    @Test
    public void pickedCorePackageIsSavedAndInstalled() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);
        StartProgram.openPopupEntry(activity, "X5内核");
        X5CoreDialog dialog = LivePlayActivity.channelPopup.x5CoreDialog;
        TextView info = (TextView) dialog.infoView;
        assertTrue(info.getText().toString(), info.getText().toString().endsWith(AppConstants.defaultX5CorePath + "（文件不存在）"));

        // This button starts the picker with request code 1005. The Uri handed back fills the path
        // field with the file's path.
        dialog.findViewById(2131427572).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1005, picker.requestCode);
        // A temp file is created so the saved path points at a file that exists, and the info line
        // then shows the exists suffix.
        File core = File.createTempFile("core", ".apk");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(core)));
        assertEquals(core.getPath(), dialog.pathEdit.getText().toString());

        dialog.findViewById(2131427570).performClick();
        StartProgram.settle(300);
        // Saving stores the path under the Hawk key X5_CORE_PATH and refreshes the info line.
        assertEquals(core.getPath(), Hawk.get("X5_CORE_PATH", ""));
        assertTrue(info.getText().toString(), info.getText().toString().endsWith(core.getPath() + "（文件存在）"));

        // This button closes the dialog before starting a view of the debug page address.
        dialog.findViewById(2131427571).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Uri.parse("https://debugtbs.qq.com"), shadowOf(activity).getNextStartedActivity().getData());
    }
}
