/*
 * Shows three tab buttons above a track list and keeps their look and the list's upward focus in
 * step with selectedMode. bindModeButton wires each tab to a click dispatcher and a focus
 * listener. refreshButtonStyles restyles all three from selectedMode and the two flags, and
 * updateNextFocus points the list's up key at the selected tab. Clicks and focus on list rows go
 * to one PageSelectListener shared by the adapter and the list.
 */
package app.live2;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import app.live.ClickDispatcher;
import app.live.TrackAdapter;
import app.player.exo.FocusHandler;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.dialog.BaseDialog;

/**
 * Picks the track type listed, one tab each: 1 is audio, 3 is subtitles, and 2 or any other value
 * maps to the default (video) tab.
 */
public final class RunModeDialog extends BaseDialog {
    public TextView defaultModeButton;
    public TextView autoModeButton;
    public TextView manualModeButton;
    public CustomRecyclerView recyclerView;
    public TrackAdapter adapter;
    public int selectedMode;
    // highlightFocus 为 false 时，持焦按钮使用选中背景 + 白字；
    // selectedOnly 为 true 时，选中按钮使用选中背景 + 白字，否则使用按钮背景 + 主题色字。
    public boolean highlightFocus;
    public boolean selectedOnly;

    /**
     * Mode 1 anchors the second button, 3 the third, and any other value the first; nothing is set
     * if the anchor or list is missing.
     */
    public final void updateNextFocus() {
        View anchor = selectedMode == 1 ? autoModeButton
                : (selectedMode == 3 ? manualModeButton : defaultModeButton);

        if (anchor != null && recyclerView != null) {
            recyclerView.setNextFocusUpId(anchor.getId());
        }
    }

    public final void bindModeButton(TextView button, int mode) {
        if (button == null) {
            return;
        }
        button.setOnClickListener(new ClickDispatcher(mode, 5, this));
        button.setOnFocusChangeListener(new FocusChangeListener(this, mode));
    }

    /**
     * Rules apply in order and the first match wins: focused while highlightFocus is false, then
     * selected with selectedOnly false, then selected, then plain. Example: both flags false,
     * button focused but not selected, so it gets the filled theme-coloured shape with white text.
     */
    public final void styleModeButton(TextView button, boolean sel) {
        if (button == null) return;
        // 持焦按钮：选中背景 + 白字
        if (!highlightFocus && button.hasFocus()) {
            button.setBackground(createSelectedBackground());
            button.setTextColor(-1);
            return;
        }
        // Here the selected button keeps the plain button background and only its text takes the
        // theme colour.
        if (sel && !selectedOnly) {
            button.setBackgroundResource(2131231174);
            button.setTextColor(LivePlayActivity.textColor);
            return;
        }
        if (sel) {
            button.setBackground(createSelectedBackground());
            button.setTextColor(-1);
            return;
        }
        button.setBackgroundResource(2131231174);
        button.setTextColor(-1);
    }

    public final void refreshButtonStyles() {
        styleModeButton(defaultModeButton, selectedMode == 2);
        styleModeButton(autoModeButton, selectedMode == 1);
        styleModeButton(manualModeButton, selectedMode == 3);
    }

    /**
     * A new shape is built on each call with a 5dp corner radius, so density 2.0 gives 10 px; its
     * colour is read from LivePlayActivity.textColor at call time.
     */
    public final GradientDrawable createSelectedBackground() {
        float density = getContext().getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(5.0f * density);
        drawable.setColor(LivePlayActivity.textColor);
        return drawable;
    }

    /**
     * Lists the player's tracks (video, audio, subtitles) under the three tabs, video first.
     */
    public RunModeDialog(LivePlayActivity activity, List tracks) {
        super(activity);
        setContentView(R.layout.dialog_run_mode);
        defaultModeButton = findViewById(R.id.run_mode_video);
        autoModeButton = findViewById(R.id.run_mode_audio);
        manualModeButton = findViewById(R.id.run_mode_subtitle);
        recyclerView = findViewById(R.id.run_mode_list);
        adapter = new TrackAdapter(activity);
        PageSelectListener listener = new PageSelectListener(this);
        adapter.setOnTrackItemClickListener(listener);
        recyclerView.setOnItemListener(listener);
        recyclerView.setOnFocusChangeListener(new FocusHandler(this, 7));
        recyclerView.setAdapter(adapter);
        bindModeButton(defaultModeButton, 0);
        bindModeButton(autoModeButton, 1);
        bindModeButton(manualModeButton, 3);
        // Starting at 2 styles the first tab as selected and makes the list's up key lead to it.
        selectedMode = 2;
        updateNextFocus();
        refreshButtonStyles();
        adapter.setTracks(tracks);
        setupWindow();
    }
}
