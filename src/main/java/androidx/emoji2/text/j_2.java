package androidx.emoji2.text;

import android.view.View;

import app.live2.AlistSettingsDialog;
import app.live2.AsrModelDialog;
import app.live2.AsrModelTask;
import app.live2.NodePackageDialog;
import app.live2.PhpSettingsDialog;
import app.nodejs.ToastUtils;

/**
 * One Runnable type for several posted UI steps, selected by kind. Kind 11 opens the started
 * Alist's admin page from its dialog; kinds 12 to 14 end a failed install in a settings dialog;
 * kind 10 redraws an ASR model row;
 * kind 15 ends a finished ASR model download; kind 17 shows a queried status in a
 * SubtitleLoadDialog and toasts its message.
 */
public final class j_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int kind;

    public j_2(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 11:
                ((AlistSettingsDialog) a).refreshState();
                ((com.github.tvbox.osc.ui.activity.LivePlayActivity) b).openUrl(-1, (String) c, false);
                return;
            case 12: {
                AlistSettingsDialog dialog = (AlistSettingsDialog) a;
                dialog.installing = false;
                installFailed((View) b, (Throwable) c);
                dialog.refreshState();
                return;
            }
            case 13: {
                NodePackageDialog dialog = (NodePackageDialog) a;
                dialog.installing = false;
                installFailed((View) b, (Throwable) c);
                dialog.refreshState();
                return;
            }
            case 14: {
                PhpSettingsDialog dialog = (PhpSettingsDialog) a;
                dialog.installing = false;
                installFailed((View) b, (Throwable) c);
                dialog.refreshState();
                return;
            }
            case 10:
                ((app.live.ChannelItemBinder) a).notifyItemChanged(((app.live.ChannelItemData) c).position);
                return;
            case 15:
                new AsrModelTask((AsrModelDialog) a, (String) b, 2).run();
                app.asr.AsrModelManager.forgetModel((String) b);
                new app.live2.UiTask((AsrModelDialog) a, 5).run();
                return;
            case 17:
                ((app.live2.SubtitleLoadDialog) a).messageView.setText((String) b);
                ToastUtils.display(0, (String) c);
                return;
            default:
                return;
        }
    }

    private static void installFailed(View button, Throwable error) {
        if (button != null) button.setEnabled(true);
        ToastUtils.display(1, "安装失败\n" + error.getMessage());
    }
}
