/*
 * Edits player options in a dialog: five on/off flags, each shown as a 开 or 关 label, plus two
 * buffer lengths in milliseconds. The constructor attaches seven clickable views to onClick, then
 * loadSettings copies the stored values into the boolean fields and the two edit boxes. A flag
 * click only flips its field in memory and relabels; nothing is written until the save action,
 * which parses both buffer boxes and then stores every value. The reset action writes fixed
 * defaults and reloads. After a successful save, the callback runs only when a static value held
 * elsewhere equals 3 or 4.
 */
package app.live2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;

import app.nodejs.AppSettings;
import app.nodejs.ToastUtils;
import com.github.tvbox.osc.ui.dialog.BaseDialog;

/**
 * EXO 设置：隧道模式、杜比视界透传、preferAac 及缓冲数值。
 */
public final class AudioSettingsDialog extends BaseDialog implements View.OnClickListener {

    public final ActionHandler callback;
    public final TextView passthroughLabel;
    public final TextView dolbyVisionLabel;
    public final TextView preferAacLabel;
    public final TextView secondaryFlagLabel;
    public final TextView tertiaryFlagLabel;
    public final EditText bufferMinEdit;
    public final EditText bufferMaxEdit;
    /**
     * Working copies of the five flags. Toggles change only these fields; save writes them out,
     * and reset or loadSettings overwrites them from storage.
     */
    public boolean passthroughEnabled;
    public boolean dolbyVisionPassthrough;
    public boolean preferAac;
    public boolean secondaryFlag;
    public boolean tertiaryFlag;

    public AudioSettingsDialog(Context context, ActionHandler callback) {
        super(context);
        this.callback = callback;

        setContentView(2131623985);
        setCanceledOnTouchOutside(true);
        passthroughLabel = findViewById(2131428533);
        dolbyVisionLabel = findViewById(2131428487);
        preferAacLabel = findViewById(2131428511);
        secondaryFlagLabel = findViewById(2131428474);
        tertiaryFlagLabel = findViewById(2131428536);

        bufferMinEdit = findViewById(2131427713);
        bufferMaxEdit = findViewById(2131427721);
        // These are the same seven ids that onClick dispatches on: five flag toggles, reset and
        // save. Each id must exist in the layout, because the findViewById result is used without
        // a null check.
        int[] clickIds = {2131427999, 2131427980, 2131427992, 2131427975, 2131428001, 2131427997, 2131427998};
        for (int viewId : clickIds) {
            findViewById(viewId).setOnClickListener(this);
        }

        // Must run after both edit boxes are bound, since it writes their text.
        loadSettings();

        if (bufferMinEdit != null) {
            bufferMinEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
            bufferMinEdit.setOnEditorActionListener(new EditorActionListener(this, 0));
        }
        if (bufferMaxEdit != null) {
            bufferMaxEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
            bufferMaxEdit.setOnEditorActionListener(new EditorActionListener(this, 0));
        }

        setOnShowListener(new ShowListener(this, 1));
    }

    /**
     * Reads tunnel mode and the last two flags through AppSettings, and reads the Dolby Vision and
     * AAC flags directly from Hawk with false as the default. It then relabels and fills the boxes
     * from the stored buffer values, so afterwards the screen matches storage.
     */
    public final void loadSettings() {
        AppSettings settings = AppSettings.getInstance();
        passthroughEnabled = AppSettings.isTunnelMode();
        dolbyVisionPassthrough = Hawk.get("EXO_dolbyVisionPassthrough", false);
        preferAac = Hawk.get("EXO_preferAac", false);
        secondaryFlag = AppSettings.isSecondaryFlag();
        tertiaryFlag = AppSettings.isTertiaryFlag();
        refreshLabels();
        bufferMinEdit.setText(String.valueOf(settings.getBufferForPlaybackMs()));
        bufferMaxEdit.setText(String.valueOf(settings.getMaxBufferMs()));
    }

    /**
     * Only updates the views from the fields; call it after any field change.
     */
    public final void refreshLabels() {
        passthroughLabel.setText(passthroughEnabled ? "开" : "关");
        dolbyVisionLabel.setText(dolbyVisionPassthrough ? "开" : "关");
        preferAacLabel.setText(preferAac ? "开" : "关");
        secondaryFlagLabel.setText(secondaryFlag ? "开" : "关");
        tertiaryFlagLabel.setText(tertiaryFlag ? "开" : "关");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == 2131427999) {
            passthroughEnabled = !passthroughEnabled;
            refreshLabels();
        } else if (id == 2131427980) {
            dolbyVisionPassthrough = !dolbyVisionPassthrough;
            refreshLabels();
        } else if (id == 2131427992) {
            preferAac = !preferAac;
            refreshLabels();
        } else if (id == 2131427975) {
            secondaryFlag = !secondaryFlag;
            refreshLabels();
        } else if (id == 2131428001) {
            tertiaryFlag = !tertiaryFlag;
            refreshLabels();
        } else if (id == 2131427997) {
            // Reset stores tunnel off, a 2500 ms playback buffer, a 50000 ms maximum buffer and
            // every flag off, then reloads so the fields, labels and boxes show those values. The
            // callback is not run on this path.
            AppSettings s = AppSettings.getInstance();
            Hawk.put("隧道模式", false);
            s.setBufferForPlaybackMs(2500);
            s.setMaxBufferMs(50000);
            Hawk.put("EXO_dolbyVisionPassthrough", false);
            Hawk.put("EXO_preferAac", false);
            AppSettings.setSecondaryFlag(false);
            AppSettings.setTertiaryFlag(false);
            loadSettings();
            ToastUtils.display(2, "已恢复默认");
        } else if (id == 2131427998) {
            EditText etMin = this.bufferMinEdit;
            EditText etMax = this.bufferMaxEdit;
            AppSettings s = AppSettings.getInstance();
            try {
                // Null text counts as empty, and surrounding spaces are trimmed, so " 3000 "
                // parses as 3000.
                String minStr = etMin.getText() == null ? "" : etMin.getText().toString().trim();
                String maxStr = etMax.getText() == null ? "" : etMax.getText().toString().trim();
                if (TextUtils.isEmpty(minStr) || TextUtils.isEmpty(maxStr)) {
                    ToastUtils.display(2, "请填写缓冲数值");
                    return;
                }
                // Text that is not a plain int, such as "25a0", throws NumberFormatException. The
                // catch below shows a toast and returns early, so no saved toast or callback
                // follows.
                s.setBufferForPlaybackMs(Integer.parseInt(minStr));
                s.setMaxBufferMs(Integer.parseInt(maxStr));
                Hawk.put("隧道模式", passthroughEnabled);
                Hawk.put("EXO_dolbyVisionPassthrough", dolbyVisionPassthrough);
                Hawk.put("EXO_preferAac", preferAac);
                AppSettings.setSecondaryFlag(secondaryFlag);
                AppSettings.setTertiaryFlag(tertiaryFlag);
                // Both boxes are rewritten from the getters, so they show what AppSettings holds
                // after the set; for example, "0500" comes back as "500".
                etMin.setText(String.valueOf(s.getBufferForPlaybackMs()));
                etMax.setText(String.valueOf(s.getMaxBufferMs()));
            } catch (NumberFormatException e) {
                ToastUtils.display(2, "缓冲值请输入数字");
                return;
            }
            ToastUtils.display(2, "已保存");
            // Reached only after parsing succeeded. The callback then depends on this static value
            // being 3 or 4 and on callback being non-null.
            if (com.bumptech.glide.c_2.b == 3 || com.bumptech.glide.c_2.b == 4) {
                if (callback != null) {
                    callback.onAction();
                }
            }
        }
    }
}
