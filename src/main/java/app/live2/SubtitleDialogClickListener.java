/*
 * Click handler for the LiveAddressDialog buttons, chosen by mode: 0 opens a file picker, 1 resets
 * the form, 2 dismisses the dialog and any other mode submits it.
 */
package app.live2;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import app.audio.decoder.DecoderUtil;

public final class SubtitleDialogClickListener implements View.OnClickListener {
    public final LiveAddressDialog owner;
    public final int mode;

    public SubtitleDialogClickListener(LiveAddressDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                LiveAddressDialog owner = this.owner;
                owner.getClass();
                try {
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.setType("*/*");
                    intent.addCategory("android.intent.category.OPENABLE");
                    // A LivePlayActivity receives the raw GET_CONTENT intent through its own
                    // launchForResult, while any other activity gets it wrapped in a chooser; both
                    // paths use request code 1005, and any exception is logged instead of thrown.
                    if (owner.activity instanceof LivePlayActivity) {
                        owner.activity.launchForResult(1005, intent);
                    } else {
                        owner.activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), 1005);
                    }
                } catch (Exception e1) {
                    DecoderUtil.logError(e1, new StringBuilder("打开文件管理器失败："), 2);
                }
                return;
            }
            case 1:
                owner.nameInput.setText("");
                owner.urlInput.setText("");
                owner.userInput.setText("");
                owner.passInput.setText("");
                // headersInput alone is null-checked; the other four inputs are cleared without a
                // check.
                TextView textView = owner.headersInput;
                if (textView != null) {
                    textView.setText("");
                }
                owner.setContentType("all");
                // The output format is reset to m3u8 only when the dialog is in neither stalker
                // nor normal mode; otherwise the current format is kept.
                if (!owner.isStalker && !owner.isNormal) {
                    owner.setOutputFormat("m3u8");
                }
                return;
            case 2:
                owner.dismiss();
                return;
            default:
                owner.submit();
                return;
        }
    }
}
