/*
 * Handles the editor action on the script-debug dialog's inputs. For type 0, a submit key hides
 * the keyboard and loads the file named in the path field, but only when that field is non-empty.
 * For any other type, a submit key hides the keyboard and schedules a refresh.
 */
package app.live2;

import android.text.TextUtils;

import android.view.KeyEvent;
import android.widget.TextView;

import app.audio.decoder.DecoderUtil;

public final class LiveAddressEditorListener implements TextView.OnEditorActionListener {
    public final int type;
    public final ScriptDebugDialog holder;

    public LiveAddressEditorListener(ScriptDebugDialog holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (this.type) {
            case 0:
                ScriptDebugDialog liveSearchDialog = this.holder;
                // Non-submit actions break out and return false, so the view keeps its default
                // handling. A submit always returns true, even when the path is empty and nothing
                // is loaded.
                if (!ScriptDebugDialog.isSubmitKey(actionId, event)) break;
                liveSearchDialog.hideKeyboard(v);
                String filePath = liveSearchDialog.pathInput.getText() != null ? DecoderUtil.getTrimmedText(liveSearchDialog.pathInput) : "";
                if (!TextUtils.isEmpty(filePath)) {
                    liveSearchDialog.loadFile();
                }
                return true;
            default:
                ScriptDebugDialog liveSearchDialog2 = this.holder;
                if (!ScriptDebugDialog.isSubmitKey(actionId, event)) break;
                liveSearchDialog2.hideKeyboard(v);
                liveSearchDialog2.scheduleRefresh();
                return true;
        }
        return false;
    }
}
