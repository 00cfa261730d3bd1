/*
 * Starts the login screen and finds the agreement dialog among the open windows. It checks that
 * confirm does nothing until the agree row is ticked. Once confirmed, the agreement flag is stored
 * in Hawk, the live screen is started and the login screen finishes. A second login screen built
 * afterwards reads the stored flag and goes straight to the live screen.
 */
package app.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.activity.LoginActivity;
import com.orhanobut.hawk.Hawk;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** The entry screen asks for the user agreement: confirm works only once the agree row is ticked, then the live screen opens; the next start asks no more. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class UserAgreementDialogTest {

    @Test
    public void agreeingOpensTheLiveScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StartProgram.settle(300);
        View dialog = null;
        // The dialog is the window holding a confirm button; if several do, the last one found
        // wins.
        for (View window : StartProgram.windows()) {
            if (window.findViewById(R.id.confirm_button) != null) dialog = window;
        }
        dialog.findViewById(R.id.confirm_button).performClick();
        // Confirming without agreeing starts no activity and leaves the stored flag false.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(Hawk.get("用户协议已同意", Boolean.FALSE));

        dialog.findViewById(R.id.agree_row).performClick();
        dialog.findViewById(R.id.confirm_button).performClick();
        assertTrue(Hawk.get("用户协议已同意", Boolean.FALSE));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LivePlayActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With the flag already stored, no login is pending and the live screen starts at once.
        assertFalse(again.loginPending);
        assertEquals(LivePlayActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
