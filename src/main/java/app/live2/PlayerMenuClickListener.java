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
                this.owner.showSubtitleTracks();
                return;
            case 1: {
                SubtitleSettingsDialog owner = this.owner;
                // Size and delay changes (1, 4, 5) are ignored when no subtitle is available; the
                // other actions run regardless.
                if (AppSettings.getInstance().isSubtitleAvailable()) {
                    owner.increaseSubtitleSize();
                }
                return;
            }
            case 2: {
                SubtitleSettingsDialog owner = this.owner;
                int[] colors = SubtitleUtil.strokeColors;
                // The stroke picker passes false where the text picker passes true. The
                // ColorPickCallback kind, 2 or 1, tells the two results apart.
                ColorPickCallback callback = new ColorPickCallback(owner, 2);
                LivePlayActivity activity = owner.activity;
                new ColorPickerDialog(activity, "选择描边颜色", colors, false, callback).show();
                return;
            }
            case 3:
                this.owner.loadSubtitleFile();
                return;
            case 4: {
                SubtitleSettingsDialog owner = this.owner;
                if (AppSettings.getInstance().isSubtitleAvailable()) {
                    owner.decreaseSubtitleSize();
                }
                return;
            }
            case 5: {
                SubtitleSettingsDialog owner = this.owner;
                if (AppSettings.getInstance().isSubtitleAvailable()) {
                    owner.adjustSubtitleDelay();
                }
                return;
            }
            case 6: {
                LivePlayActivity activity = this.owner.activity;
                new SubtitleFontDialog(activity).show();
                return;
            }
            case 7:
                this.owner.toggleSubtitleVisible();
                return;
            case 8: {
                SubtitleSettingsDialog owner = this.owner;
                // The speech subtitle dialog is created on first click and cached on owner, so
                // later clicks reuse the same instance.
                if (owner.speechSubtitleDialog == null) {
                    Object state = SpeechSubtitleDialog.sharedState;
                    ColorPickCallback callback = new ColorPickCallback(owner, 0);
                    LivePlayActivity activity = owner.activity;
                    owner.speechSubtitleDialog = new SpeechSubtitleDialog(activity, callback);
                }
                owner.speechSubtitleDialog.show();
                return;
            }
            case 9:
                this.owner.resetSubtitleStyle();
                return;
            case 10:
                this.owner.moveSubtitlePosition();
                return;
            default: {
                SubtitleSettingsDialog owner = this.owner;
                int[] colors = SubtitleUtil.textColors;
                ColorPickCallback callback = new ColorPickCallback(owner, 1);
                LivePlayActivity activity = owner.activity;
                new ColorPickerDialog(activity, "选择字幕颜色", colors, true, callback).show();
                return;
            }
        }
    }
}
