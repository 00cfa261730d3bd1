package app.tasks;

import android.view.View;
import android.view.ViewGroup;

import app.live2.AsrModelDialog;
import app.ui.widget.SelectAdapter;

/**
 * UI step that carries a number, chosen by kind: 6 restyles the rows that lost and gained focus
 * in an address list, 14 saves the PHP HTTP port of the PHP dialog, 15 sizes the ASR model download bar to that
 * percent of its frame, 17 redraws that row of a picker list.
 */
public final class ErrorCallback implements Runnable {
    public final int value;
    public final int kind;
    public final Object target;

    public ErrorCallback(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6: {
                app.live.LiveAddressAdapter adapter = (app.live.LiveAddressAdapter) target;
                if (value >= 0) adapter.notifyItemChanged(value, app.live2.ViewUtils.FOCUS_PAYLOAD);
                if (adapter.focusedPosition >= 0) adapter.notifyItemChanged(adapter.focusedPosition, app.live2.ViewUtils.FOCUS_PAYLOAD);
                return;
            }
            case 14: {
                app.live2.PhpSettingsDialog dialog = (app.live2.PhpSettingsDialog) target;
                try {
                    app.nodejs.HashUtils.validatePhpPort(value);
                    com.orhanobut.hawk.Hawk.put("PHP_HTTP_PORT", value);
                    dialog.postSafely(dialog::refreshState);
                } catch (Throwable error) {
                    dialog.postSafely(new app.live2.ErrorMessageTask(4, error));
                }
                return;
            }
            case 15: {
                AsrModelDialog dialog = (AsrModelDialog) target;
                View track = dialog.progressTrack;
                ViewGroup.LayoutParams lp = track.getLayoutParams();
                lp.width = dialog.progressFrame.getWidth() * value / 100;
                track.setLayoutParams(lp);
                return;
            }
            case 17:
                ((SelectAdapter) target).notifyItemChanged(value);
                return;
            default:
        }
    }
}
