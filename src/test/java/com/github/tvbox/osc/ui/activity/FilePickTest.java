/*
 * Opens each script entry of the settings popup, clicks the picker button of the dialog it shows
 * and answers the started activity with a temporary file, then reads the dialog's path field.
 * Robolectric's shadow records the started activity together with its request code, so the test
 * both checks the code and delivers the result by hand.
 */
package com.github.tvbox.osc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.StartProgram;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import app.live2.ChannelPopup;

/** A file picked in the file manager lands in the field of the dialog that asked for it, by request code. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class FilePickTest {

    private static void open(LivePlayActivity activity, String entry) {
        StartProgram.press(activity, KeyEvent.KEYCODE_MENU);
        // Entries are found by their place in ChannelPopup.ENTRIES, so a click here is the same as
        // choosing that row.
        int position = Arrays.asList(ChannelPopup.ENTRIES).indexOf(entry);
        LivePlayActivity.channelPopup.listView.performItemClick(null, position, position);
        StartProgram.settle(300);
    }

    /** Clicks the picker button, checks the request code, answers with the file and returns the field's text. */
    private static String pick(LivePlayActivity activity, View button, int requestCode, TextView field, File file) {
        button.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, picker.requestCode);
        // The file comes back as a file URI with RESULT_OK; the field is expected to show its
        // plain path.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        StartProgram.settle(100);
        return field.getText().toString();
    }

    @Test
    public void pickedFilesReachThePhpAlistPythonAndNodeScriptFields() throws Exception {
        File file = File.createTempFile("picked", ".zip");
        // No source is given, so the launch intent carries no data.
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);
        ChannelPopup popup = LivePlayActivity.channelPopup;

        open(activity, "PHP");
        assertEquals(file.getPath(), pick(activity, popup.phpDialog.findViewById(2131427544), 1004, popup.phpDialog.pathInput, file));
        // Dismissed so the next MENU press reaches the live screen: press sends keys to the
        // topmost focusable window, which would still be this dialog.
        popup.phpDialog.dismiss();

        open(activity, "Alist");
        assertEquals(file.getPath(), pick(activity, popup.currentDialog.findViewById(2131427509), 1005, popup.currentDialog.pathInput, file));
        popup.currentDialog.dismiss();

        open(activity, "Python");
        assertEquals(file.getPath(), pick(activity, popup.activeDialog.findViewById(R.id.tv_python_pick_file), 1008, popup.activeDialog.pathInput, file));
        popup.activeDialog.dismiss();

        open(activity, "Node.js");
        // For Node.js the path field sits in a further dialog that the manage button opens.
        popup.nodeDialog.manageButton.performClick();
        StartProgram.settle(300);
        app.live2.ScriptInputDialog list = popup.nodeDialog.popupMenu;
        // That dialog's input is read as a TextView so pick can return its text.
        assertEquals(file.getPath(), pick(activity, list.findViewById(R.id.script_input_dialog_browse), 1015, (TextView) list.input, file));
    }
}
