/*
 * Shared click listener for the subtitle settings menu; the mode given at construction selects one
 * action on the owning SubtitleSettingsDialog. Some modes open child dialogs: colour grids that
 * receive a ColorPickCallback whose mode identifies the pick, a live subtitle dialog, or the
 * cached recognition model dialog. The other modes call toggles or pickers on the owner. Any mode
 * outside 0 to 10 opens the subtitle colour grid.
 */
package app.live2;

import android.view.View;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import app.media4.SubtitleUtil;
import app.nodejs.AppSettings;

/**
 * 字幕设置菜单项点击监听器
 */
public final class PlayerMenuClickListener implements View.OnClickListener {
    public final int index;
    public final SubtitleSettingsDialog owner;

    public PlayerMenuClickListener(SubtitleSettingsDialog owner, int mode) {
        this.index = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                this.owner.showAdvanceDialog();
                return;
            case 1: {
                SubtitleSettingsDialog owner = this.owner;
                // Modes 1, 4 and 5 are ignored while subtitle translation is off; the other actions
                // run regardless.
                if (AppSettings.getInstance().isSubtitleAvailable()) {
                    owner.toggleOriginalSubtitle();
                }
                return;
            }
            case 2: {
                SubtitleSettingsDialog owner = this.owner;
                int[] colors = SubtitleUtil.outlineColors;
                // Mode 2 on the callback marks an outline colour pick. The default branch uses 1
                // for the subtitle colour, and mode 8 uses 0 for the model dialog.
                ColorPickCallback callback = new ColorPickCallback(owner, 2);
                LivePlayActivity activity = owner.activity;
                // A new grid dialog is built on every click. It receives false here, while the
                // subtitle colour grid receives true.
                new GridPickDialog(activity, "选择描边颜色", colors, false, callback).show();
                return;
            }
            case 3:
                this.owner.toggleTranslate();
                return;
            case 4: {
                SubtitleSettingsDialog owner = this.owner;
                if (AppSettings.getInstance().isSubtitleAvailable()) {
                    owner.showLanguagePicker();
                }
                return;
            }
            case 5: {
                SubtitleSettingsDialog owner = this.owner;
                if (AppSettings.getInstance().isSubtitleAvailable()) {
                    owner.cycleSubtitleEngine();
                }
                return;
            }
            case 6: {
                LivePlayActivity activity = this.owner.activity;
                // A new instance is built on each click, unlike the cached recognition dialog
                // below.
                new LiveSubtitleDialog(activity).show();
                return;
            }
            case 7:
                this.owner.toggleAsr();
                return;
            case 8: {
                SubtitleSettingsDialog owner = this.owner;
                // The recognition model dialog is created on first click and cached on owner, so
                // later clicks reuse the same instance.
                if (owner.recognizeDialog == null) {
                    ColorPickCallback callback = new ColorPickCallback(owner, 0);
                    LivePlayActivity activity = owner.activity;
                    owner.recognizeDialog = new AsrModelDialog(activity, callback);
                }
                owner.recognizeDialog.show();
                return;
            }
            case 9:
                this.owner.toggleVadEngine();
                return;
            case 10:
                this.owner.showSilenceDialog();
                return;
            default: {
                SubtitleSettingsDialog owner = this.owner;
                int[] colors = SubtitleUtil.primaryColors;
                // Mode 1 on the callback marks the subtitle colour pick, which uses the primary
                // colour table.
                ColorPickCallback callback = new ColorPickCallback(owner, 1);
                LivePlayActivity activity = owner.activity;
                new GridPickDialog(activity, "选择字幕颜色", colors, true, callback).show();
                return;
            }
        }
    }
}
