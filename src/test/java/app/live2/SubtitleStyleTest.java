/*
 * Sets subtitle size, margin, text colour and border colour in the subtitle settings dialog, using
 * key presses and clicks in a colour grid. It then reads the private style fields of the player's
 * SubtitleView by reflection to confirm the new style was applied. grid and pick find and click an
 * item in the colour grid of the newest window.
 */
package app.live2;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.ui.CaptionStyleCompat;
import androidx.media3.ui.SubtitleView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import app.media4.SubtitleUtil;

/** Subtitle style set in the subtitle settings dialog (two sliders by remote, text and border colour) restyles the player's subtitles. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SubtitleStyleTest {

    /**
     * Depth-first search that returns the first RecyclerView under view, or null when there is
     * none.
     */
    private static RecyclerView grid(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = grid(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void pick(int position) {
        StartProgram.settle(300);
        List<View> windows = StartProgram.windows();
        // The colour picker is taken to be the last window. The position clicked is also the index
        // into the colour arrays checked below, so pick(3) expects primaryColors[3].
        grid(windows.get(windows.size() - 1)).findViewHolderForAdapterPosition(position).itemView.performClick();
        StartProgram.settle(300);
    }

    @Test
    public void styleReachesThePlayerSubtitles() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);
        StartProgram.openPopupEntry(activity, "字幕设置");
        SubtitleSettingsDialog dialog = LivePlayActivity.channelPopup.subtitleDialog;
        // The two DPAD_RIGHT presses act on the first slider; after DPAD_DOWN, three more act on
        // the next one. The assertions expect a text size of 20 and a margin of 3.
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        for (int i = 0; i < 3; i++) StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        dialog.textColorRow.performClick();
        pick(3);
        dialog.borderColorRow.performClick();
        pick(5);

        SubtitleView live = LivePlayActivity.subtitleView;
        // style and defaultTextSize are private in SubtitleView, so they are read by name through
        // reflection, and the test depends on those field names.
        Field styleField = SubtitleView.class.getDeclaredField("style");
        styleField.setAccessible(true);
        CaptionStyleCompat style = (CaptionStyleCompat) styleField.get(live);
        assertEquals(SubtitleUtil.primaryColors[3], style.foregroundColor);
        assertEquals(SubtitleUtil.outlineColors[5], style.edgeColor);
        // Picking a border colour also sets the outline edge type.
        assertEquals(CaptionStyleCompat.EDGE_TYPE_OUTLINE, style.edgeType);
        Field size = SubtitleView.class.getDeclaredField("defaultTextSize");
        size.setAccessible(true);
        assertEquals(20f, size.getFloat(live), 0.01f);
        assertEquals("3", dialog.marginValue.getText().toString());
    }
}
