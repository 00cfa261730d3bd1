/*
 * Edits three numeric playback values (min buffer, max buffer, chunk size), a level picked from a
 * fixed three-entry table and an on/off switch, all read from and written to AppSettings.
 * loadSettings copies stored values into the fields and inputs, and refreshLabels turns the level
 * and switch into label text. Clicks on the level or switch change only the in-memory fields until
 * save is pressed. Save parses the three inputs, writes everything back and reloads the inputs
 * from the config, while reset writes fixed defaults and reloads.
 */
package app.live2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.nodejs.AppSettings;
import app.nodejs.ToastUtils;
import app.player.exo.PlayerSettings;
import com.github.tvbox.osc.ui.dialog.BaseDialog;

public final class BufferSettingsDialog extends BaseDialog implements View.OnClickListener {
    public final TextView bufferLevelLabel;
    public final EditText minBufferInput;
    public final EditText maxBufferInput;
    public final EditText chunkSizeInput;
    public final TextView fastSwitchLabel;
    public final ActionHandler saveListener;
    /**
     * Held in memory while the dialog is open; only the save branch of onClick writes it to
     * AppSettings, and loadSettings overwrites it from AppSettings.
     */
    public int bufferLevel;
    public boolean fastSwitch;

    public BufferSettingsDialog(Context context, ActionHandler saveListener) {
        super(context);
        this.saveListener = saveListener;

        setContentView(2131623989);
        setCanceledOnTouchOutside(true);

        minBufferInput = findViewById(2131427710);
        maxBufferInput = findViewById(2131427729);
        chunkSizeInput = findViewById(2131427714);
        bufferLevelLabel = findViewById(2131428483);
        fastSwitchLabel = findViewById(2131428474);

        findViewById(2131427978).setOnClickListener(this);
        findViewById(2131427975).setOnClickListener(this);
        findViewById(2131427997).setOnClickListener(this);
        findViewById(2131427998).setOnClickListener(this);

        // Runs before the editor listeners are attached; loadSettings dereferences all three
        // inputs and both labels without null checks, so the layout must contain them.
        loadSettings();

        if (minBufferInput != null) {
            minBufferInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            minBufferInput.setOnEditorActionListener(new EditorActionListener(this, 2));
        }
        if (maxBufferInput != null) {
            maxBufferInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            maxBufferInput.setOnEditorActionListener(new EditorActionListener(this, 2));
        }
        if (chunkSizeInput != null) {
            chunkSizeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            chunkSizeInput.setOnEditorActionListener(new EditorActionListener(this, 2));
        }

        setOnShowListener(new ShowListener(this, 3));
    }

    /**
     * Reads the level and switch through static getters and the numbers through the AppSettings
     * instance, then shows them; any unsaved edits in the inputs or toggles are discarded.
     */
    public final void loadSettings() {
        AppSettings config = AppSettings.getInstance();
        bufferLevel = AppSettings.getBufferLevel();
        fastSwitch = AppSettings.isFastSwitch();

        refreshLabels();
        minBufferInput.setText(String.valueOf(config.getMinBuffer()));
        maxBufferInput.setText(String.valueOf(config.getMaxBuffer()));
        chunkSizeInput.setText(String.valueOf(config.getChunkSize()));
    }

    /**
     * Finds the position of bufferLevel among the first three entries of GL_DEINTERLACE_MODES and
     * shows the name at that position; a level not found there leaves index at 0, so the first
     * name is shown.
     */
    public final void refreshLabels() {
        int index = 0;

        for (int i = 0; i < 3; i++) {
            if (PlayerSettings.GL_DEINTERLACE_MODES[i] == bufferLevel) {
                index = i;
                break;
            }
        }

        bufferLevelLabel.setText(PlayerSettings.GL_DEINTERLACE_MODE_NAMES[index]);
        fastSwitchLabel.setText(fastSwitch ? "开" : "关");
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        int index = 0;

        if (viewId == 2131427978) {
            for (int i = 0; i < 3; i++) {
                if (PlayerSettings.GL_DEINTERLACE_MODES[i] == bufferLevel) {
                    index = i;
                    break;
                }
            }
            // Advances to the next of the three levels, wrapping around: a level at position 2
            // becomes (2+1)%3 = 0. A level not in the table leaves index at 0, so the next pick is
            // the entry at position 1.
            bufferLevel = PlayerSettings.GL_DEINTERLACE_MODES[(index + 1) % 3];
            refreshLabels();

        } else if (viewId == 2131427975) {
            fastSwitch = !fastSwitch;
            refreshLabels();

        } else if (viewId == 2131427997) {
            // Writes the defaults straight to AppSettings without pressing save, then loadSettings
            // re-reads them so the inputs and labels show what was stored.
            AppSettings config = AppSettings.getInstance();
            config.setMinBuffer(2000000L);
            config.setMaxBuffer(4096000L);
            config.setChunkSize(8000L);
            AppSettings.setBufferLevel(0);
            AppSettings.setFastSwitch(false);
            loadSettings();
            ToastUtils.display(2, "已恢复默认");

        } else if (viewId == 2131427998) {
            EditText minInput = minBufferInput;
            EditText maxInput = maxBufferInput;
            EditText chunkInput = chunkSizeInput;
            AppSettings config = AppSettings.getInstance();

            try {
                String minVal = minInput.getText() == null ? "" : minInput.getText().toString().trim();
                String maxVal = maxInput.getText() == null ? "" : maxInput.getText().toString().trim();
                String chunkVal = chunkInput.getText() == null ? "" : chunkInput.getText().toString().trim();

                // Blank or whitespace-only input in any box stops the save before anything is
                // written.
                if (TextUtils.isEmpty(minVal) || TextUtils.isEmpty(maxVal) || TextUtils.isEmpty(chunkVal)) {
                    ToastUtils.display(2, "请填写完整数值");
                    return;
                }

                // All three values are parsed before any setter runs, so text such as "1.5", "abc"
                // or a number beyond the long range throws here and leaves the stored config
                // untouched; negative numbers parse and are saved as given.
                long minBuf = Long.parseLong(minVal);
                long maxBuf = Long.parseLong(maxVal);
                long chunk = Long.parseLong(chunkVal);
                config.setMinBuffer(minBuf);
                config.setMaxBuffer(maxBuf);
                config.setChunkSize(chunk);
                AppSettings.setBufferLevel(bufferLevel);
                AppSettings.setFastSwitch(fastSwitch);

                // Rewrites the inputs from the config so they show what the getters return after
                // the setters ran, not the raw typed text.
                minInput.setText(String.valueOf(config.getMinBuffer()));
                maxInput.setText(String.valueOf(config.getMaxBuffer()));
                chunkInput.setText(String.valueOf(config.getChunkSize()));

            } catch (NumberFormatException ignored) {
                ToastUtils.display(2, "请输入有效数字");
                return;
            }
            ToastUtils.display(2, "已保存");

            // The listener runs only when the static value com.bumptech.glide.c_2.b is 1 or 2, and
            // only after a save that got past parsing.
            int profile = com.bumptech.glide.c_2.b;
            if (profile == 1 || profile == 2) {
                ActionHandler listener = saveListener;
                if (listener != null) {
                    listener.onAction();
                }
            }
        }
    }
}
