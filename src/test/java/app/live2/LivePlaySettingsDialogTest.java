package app.live2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.nodejs.AppSettings;
import app.nodejs.GradientTheme;

import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** Interface settings from the MENU popup: a theme colour picked in the colour grid becomes the screen's accent. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LivePlaySettingsDialogTest {

    @Test
    public void pickedThemeColourBecomesTheAccent() {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);
        int entry = Arrays.asList(ChannelPopup.ENTRIES).indexOf("界面设置");
        StartProgram.press(activity, KeyEvent.KEYCODE_MENU);
        // The entries read light on the popup's dark ground, the selected one on a fill of its own.
        ListView list = LivePlayActivity.channelPopup.listView;
        TextView selected = (TextView) list.getSelectedView();
        assertTrue(Color.luminance(selected.getCurrentTextColor()) > 0.5f);
        assertNotEquals(fill(selected), fill(list.getChildAt(list.getSelectedItemPosition() + 1)));
        list.performItemClick(null, entry, entry);
        StartProgram.settle(500);
        LivePlaySettingsDialog dialog = LivePlayActivity.channelPopup.settingsDialog;
        assertTrue(dialog.isShowing());
        // Each cell shows its name and its value at the 40 dp the dialog gives it.
        for (RowHolder item : dialog.items) {
            TextView value = item.subtitleView;
            assertTrue(item.label, item.titleView.getWidth() > 0 && value.getWidth() > 0 && value.getHeight() >= value.getLineHeight());
        }
        int before = activity.getThemeColor();

        dialog.themeTab.performClick();
        StartProgram.settle(500);
        ChannelGridDialog grid = dialog.colorDialog;
        assertTrue(grid.isShowing());
        grid.recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        StartProgram.settle(500);

        assertEquals(3, AppSettings.getInstance().getThemeColorIndex());
        int accent = GradientTheme.getAccentColor(activity, 3);
        assertNotEquals(before, accent);
        assertEquals(accent, activity.getThemeColor());
        assertEquals(accent, LivePlayActivity.highlightColor);
    }

    /** The UI size raised on its slider and the settings closed: the channel list opens with wider columns. */
    @Test
    public void raisedUiSizeWidensTheChannelList() {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);
        float title = activity.titleView.getTextSize();
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        int before = groupColumnWidth();
        StartProgram.press(activity, KeyEvent.KEYCODE_BACK);

        raiseTwice(activity, openSettings(activity), 0, -1);
        assertEquals(2, AppSettings.getInstance().getUiSizeLevel());
        assertEquals(title + 2 * 5 / 4f, activity.titleView.getTextSize(), 0.01f);

        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(before + " -> " + groupColumnWidth(), groupColumnWidth() > before);
    }

    /**
     * The channel-name width raised on its slider: the landscape channel list opens with its channel column 8 dp a step
     * wider, on screen too, and the group column keeps its width.
     */
    @Test
    public void raisedChannelWidthWidensTheChannelList() {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        int before = channelColumnWidth();
        int shown = column(2131427819).getWidth();
        int group = column(2131427829).getWidth();
        StartProgram.press(activity, KeyEvent.KEYCODE_BACK);

        raiseTwice(activity, openSettings(activity), 2, 2);

        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(before + 16, channelColumnWidth());
        assertEquals(shown + 16, column(2131427819).getWidth());
        assertEquals(group, column(2131427829).getWidth());
    }

    /** Opens 界面设置 from the MENU popup. */
    private static LivePlaySettingsDialog openSettings(LivePlayActivity activity) {
        StartProgram.openPopupEntry(activity, "界面设置");
        return LivePlayActivity.channelPopup.settingsDialog;
    }

    /** Raises the cell at (row, column) two steps on its slider with the remote, then closes the settings. */
    private static void raiseTwice(LivePlayActivity activity, LivePlaySettingsDialog dialog, int row, int column) {
        dialog.findItem(row, column).container.performClick();
        StartProgram.settle(300);
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        dialog.valueDialog.dismiss();
        dialog.dismiss();
        StartProgram.settle(300);
    }

    private static int channelColumnWidth() {
        return column(2131427819).getLayoutParams().width;
    }

    /** The view of this id in the window on top. */
    private static View column(int id) {
        List<View> windows = StartProgram.windows();
        return windows.get(windows.size() - 1).findViewById(id);
    }

    private static int fill(View view) {
        return ((GradientDrawable) view.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    /** The bottom width raised on its slider and the settings closed: the info bar is 8 dp wider a level. */
    @Test
    public void raisedBottomWidthWidensTheInfoBar() {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);
        int before = activity.infoLayout.getLayoutParams().width;
        raiseTwice(activity, openSettings(activity), 1, -1);

        assertEquals(before + 16, activity.infoLayout.getLayoutParams().width);
        assertEquals(960 / 3 + 16, activity.infoLayout.getWidth());
    }

    private static int groupColumnWidth() {
        List<View> windows = StartProgram.windows();
        return windows.get(windows.size() - 1).findViewById(2131427829).getLayoutParams().width;
    }

    /** A background picked in the colour grid is saved and becomes the panels' fill, the settings dialog's own first. */
    @Test
    public void pickedBackgroundFillsThePanels() {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);
        LivePlaySettingsDialog dialog = openSettings(activity);

        dialog.backgroundTab.performClick();
        StartProgram.settle(500);
        dialog.colorDialog.recyclerView.findViewHolderForAdapterPosition(4).itemView.performClick();
        StartProgram.settle(500);

        assertEquals(4, AppSettings.getInstance().getBackgroundColorIndex());
        int color = GradientTheme.getBackgroundColor(4);
        int fill = android.graphics.Color.argb(204, android.graphics.Color.red(color), android.graphics.Color.green(color), android.graphics.Color.blue(color));
        android.graphics.drawable.GradientDrawable background = (android.graphics.drawable.GradientDrawable) dialog.getWindow().getDecorView().getBackground();
        assertArrayEquals(new int[]{fill, fill}, background.getColors());
    }

    /** In portrait, a background picked in the colour grid repaints the open channel panel, which holds its own copy of it. */
    @Test
    public void pickedBackgroundRepaintsTheOpenPortraitPanel() {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);
        LivePlayActivity.controlPanel.rotateButton.performClick();
        org.robolectric.RuntimeEnvironment.setQualifiers("w540dp-h960dp-port");
        activity.onConfigurationChanged(activity.getResources().getConfiguration());
        StartProgram.settle(300);
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        View host = LivePlayActivity.controlPanel.menuPanel.playerHost;

        LivePlaySettingsDialog dialog = openSettings(activity);
        dialog.backgroundTab.performClick();
        StartProgram.settle(500);
        dialog.colorDialog.recyclerView.findViewHolderForAdapterPosition(7).itemView.performClick();
        StartProgram.settle(500);

        int color = GradientTheme.getBackgroundColor(7);
        int fill = android.graphics.Color.argb(242, android.graphics.Color.red(color), android.graphics.Color.green(color), android.graphics.Color.blue(color));
        assertArrayEquals(new int[]{fill, fill}, ((android.graphics.drawable.GradientDrawable) host.getBackground()).getColors());
    }

    /** In portrait, the portrait category width raised on its slider widens the open channel panel's columns at once, 8 dp a step. */
    @Test
    public void raisedPortraitWidthWidensTheOpenPanel() throws Exception {
        java.io.File list = java.io.File.createTempFile("list", ".txt");
        java.nio.file.Files.write(list.toPath(), "News,#genre#\nAlpha,http://127.0.0.1:1/a.ts\nSports,#genre#\nBeta,http://127.0.0.1:1/b.ts\n".getBytes("UTF-8"));
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(list.getPath());
        LivePlayActivity.controlPanel.rotateButton.performClick();
        org.robolectric.RuntimeEnvironment.setQualifiers("w540dp-h960dp-port");
        StartProgram.settle(300);
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        LiveChannelPanel panel = LivePlayActivity.controlPanel.menuPanel;
        int before = panel.channelList.getLayoutParams().width;

        openSettings(activity).findItem(2, 9).container.performClick();
        StartProgram.settle(300);
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);

        assertEquals(before + 16, panel.channelList.getLayoutParams().width);
    }
}
