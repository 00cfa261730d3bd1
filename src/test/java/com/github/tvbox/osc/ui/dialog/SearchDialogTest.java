package com.github.tvbox.osc.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.tvbox.osc.R;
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

/** The search popup: the SEARCH key opens it, the remote types a letter on its keys, and OK on a result row plays. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SearchDialogTest {
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        server = StartProgram.serve("/list.txt", base -> "News,#genre#\nAlpha News," + base + "/alpha.ts\nBeta News," + base + "/beta.ts\n"
                + "Sports,#genre#\nGamma Sports," + base + "/gamma.ts\n");
        base = StartProgram.base(server);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void remoteTypesLetterAndResultPlays() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(base + "/list.txt");
        StartProgram.press(activity, KeyEvent.KEYCODE_SEARCH);
        SearchDialog dialog = SearchDialog.current;
        assertTrue(dialog.popupWindow.isShowing());
        // The popup opens on Delete, which the code focuses before showing it; Robolectric counts a view outside a window
        // as in touch mode and refuses that, so the test focuses Delete itself.
        dialog.backspaceKey.requestFocus();
        // LEFT to Clear, UP into the letters above it (4, Y, S, M), OK types M: only Gamma Sports has one.
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        for (int i = 0; i < 4; i++) StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("M", dialog.searchInput.getText().toString());
        assertEquals(1, dialog.channelAdapter.getItemCount());
        // DOWN back through the letters to Clear, and DOWN from Clear to the result.
        for (int i = 0; i < 5; i++) StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // The result row fills the list; its number and name show in full beside each other.
        View row = find(dialog.channelList, "Gamma Sports");
        assertTrue(row.isFocused());
        TextView number = row.findViewById(R.id.title);
        TextView name = row.findViewById(R.id.name);
        assertEquals(dialog.channelList.getWidth(), row.getWidth());
        assertTrue(number.getWidth() >= number.getPaint().measureText("3") && number.getHeight() >= number.getLineHeight());
        assertTrue(name.getWidth() >= name.getPaint().measureText("Gamma Sports") && name.getHeight() >= name.getLineHeight());
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(base + "/gamma.ts", StartProgram.playing(activity));
        assertTrue(!dialog.popupWindow.isShowing());
    }

    /** The list row (a direct child of the list) that shows this text. */
    static View find(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (has(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean has(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (has(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
