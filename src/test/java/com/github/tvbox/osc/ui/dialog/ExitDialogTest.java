/*
 * Tests the exit dialog that BACK opens on the main screen, started with no list. The dialog's
 * hide button removes its window while the activity stays alive. A second BACK reopens it, and its
 * exit button is clicked under a replacement SecurityManager that turns System.exit into a
 * SecurityException carrying the status, so the test JVM survives. The previous manager is
 * restored in finally.
 */
package com.github.tvbox.osc.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.KeyEvent;
import android.view.View;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.security.Permission;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** BACK on the main screen opens the exit dialog: "hide" sends the app to the background, "exit" ends it. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ExitDialogTest {

    @Test
    @SuppressWarnings("removal")
    public void backOpensDialogWhoseButtonsHideAndExit() {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);
        StartProgram.press(activity, KeyEvent.KEYCODE_BACK);
        List<View> windows = StartProgram.windows();
        // The dialog is the newest window, so it is taken from the end of the list.
        View top = windows.get(windows.size() - 1);
        top.findViewById(R.id.hide).performClick();
        // Lets the dismissal posted on the looper run.
        StartProgram.settle(200);
        // Compared by identity: the dialog's own root view must be gone from the window list.
        assertFalse(StartProgram.windows().contains(top));
        assertFalse(activity.isFinishing());

        StartProgram.press(activity, KeyEvent.KEYCODE_BACK);
        windows = StartProgram.windows();
        View exit = windows.get(windows.size() - 1).findViewById(R.id.exit);
        // Saved so finally can put it back.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Left empty so every other check passes, including the permission check
            // setSecurityManager makes when finally restores the old manager.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            exit.performClick();
            // Reached only if the click returned without calling System.exit.
            fail("the process did not end");
        } catch (SecurityException e) {
            // The message holds the exit status, which must be 0.
            assertTrue(e.getMessage(), e.getMessage().equals("exit 0"));
        } finally {
            System.setSecurityManager(before);
        }
        // Asserted after the aborted exit, so the click must have finished the activity before it
        // called exit.
        assertTrue(activity.isFinishing());
    }
}
