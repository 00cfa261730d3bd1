/*
 * Dialog that edits per-channel player options through a RequestConfigForm built over the dialog
 * layout. The form holds two cycling option rows, decode and scale, plus text fields keyed by
 * option name. The constructor fills the form for the given or resolved player name, then wires
 * D-pad focus among the fields, the option rows and the reset and save buttons. saveSettings
 * collects non-negative selections and non-empty trimmed fields, passes them through PlayerConfigs
 * join and parse, stores the result for the channel, runs the optional callback and dismisses.
 */
package app.live2;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import app.audio.decoder.DecoderUtil;
import app.bridge.ProxyConfig;
import app.livetv.LiveChannel;
import app.media4.PlayerConfigs;
import app.nodejs.ToastUtils;
import com.github.tvbox.osc.ui.dialog.BaseDialog;

/**
 * 播放配置弹窗。
 */
public final class PlayerOptionDialog extends BaseDialog {
    public final LiveChannel sourceSetting;
    public final LivePlayActivity activity;
    public final RequestConfigForm optionsHelper;
    public final RefreshTask onSaved;

    /** 保存配置 */
    public final void saveSettings() {
        RequestConfigForm form = this.optionsHelper;
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        int deSelection = form.deSelection;
        // A negative selection means no choice, so DE is left out of the map rather than saved.
        if (deSelection >= 0) {
            map.put("DE", String.valueOf(deSelection));
        }
        int scSelection = form.scSelection;
        if (scSelection >= 0) {
            map.put("SC", String.valueOf(scSelection));
        }
        // Fields are read in fieldsByKey order and blank ones are skipped, so clearing a field
        // drops that option from the saved config.
        for (Map.Entry<String, EditText> entry : form.fieldsByKey.entrySet()) {
            String value = DecoderUtil.getTrimmedText(entry.getValue());
            if (!TextUtils.isEmpty(value)) {
                map.put(entry.getKey(), value);
            }
        }
        // Joining then parsing turns the key/value map into the form saveConfig takes; the
        // LinkedHashMap keeps DE and SC ahead of the text fields.
        LinkedHashMap configMap = PlayerConfigs.parseOptions(PlayerConfigs.joinConfig(map));
        PlayerConfigs.saveConfig(sourceSetting, configMap);
        ToastUtils.display(0, "修改成功");
        // The callback runs before dismiss, while the dialog is still showing.
        if (onSaved != null) onSaved.run();
        dismiss();
    }

    /** 构造方法 */
    public PlayerOptionDialog(LivePlayActivity act, LiveChannel sourceConfig, String currentPlayer, RefreshTask callback) {
        super(act, 2131951783);
        this.activity = act;
        this.sourceSetting = sourceConfig;
        this.onSaved = callback;
        this.setContentView(2131623987);
        this.setCanceledOnTouchOutside(true);
        
        LinearLayout dialogLayout = this.findViewById(2131427823);
        int scriptMode = ProxyConfig.mode;
        // 探测 Python 运行环境
        try {
            Class.forName("com.chaquo.python.Python");
        } catch (Throwable e) {

        }
        // The form must exist before the rows are bound and before fillFromConfig; browse action 0
        // opens the file picker.
        this.optionsHelper = new RequestConfigForm(dialogLayout);
        this.optionsHelper.setScriptBrowseClickListener(new ButtonClickListener(this, 0));
        
        View deOption = this.findViewById(2131427821);
        View scOption = this.findViewById(2131427829);
        
        String[] deOptions = PlayerConfigs.DECODE_OPTIONS;
        optionsHelper.bindOptionRow(deOption, "DE（ 解码方式）", deOptions, true);
        
        String[] scOptions = PlayerConfigs.SCALE_OPTIONS;
        optionsHelper.bindOptionRow(scOption, "SC（ 画面比例）", scOptions, false);
        
        // Labels show the form's selections as they stand right after binding.
        RequestConfigForm.setCyclicText(optionsHelper.deValueView, deOptions, optionsHelper.deSelection);
        RequestConfigForm.setCyclicText(optionsHelper.scValueView, scOptions, optionsHelper.scSelection);
        
        // A null player name from the caller is resolved from the channel config.
        if (currentPlayer == null) {
            currentPlayer = PlayerConfigs.resolvePlayerName(sourceConfig);
        }
        optionsHelper.fillFromConfig(currentPlayer);
        
        TextView btnReset = this.findViewById(2131427814);
        TextView btnSave = this.findViewById(2131427824);
        
        // Every text field gets the shared edit-text setup with a null second argument.
        EditText[] editTexts = optionsHelper.fieldsByKey.values().toArray(new EditText[0]);
        for (EditText editText : editTexts) {
            LiveViewUtils.setupEditText(editText, null);
        }
        
        LinkedHashMap<String, EditText> fields = optionsHelper.fieldsByKey;
        EditText etHeaders = fields.get("HEADERS");
        EditText etHost = fields.get("HOST");
        EditText etPbo = fields.get("PBO");
        EditText etTso = fields.get("TSO");
        EditText etIjkad = fields.get("IJKAD");
        EditText etExobm = fields.get("EXOBM");
        EditText etFcc = fields.get("FCC");
        EditText etScript = fields.get("SCRIPT");
        EditText etPb = fields.get("PB");
        // The toggle view joins the focus chain only when visible; a hidden one is treated as
        // absent.
        TextView etPm = optionsHelper.toggleView;
        if (etPm != null && etPm.getVisibility() != View.VISIBLE) {
            etPm = null;
        }
        
        // Fields form a grid, with HEADERS, HOST and PBO on one row and TSO, IJKAD and EXOBM on
        // the next, linked left and right; a missing key passes null to the helper.
        RequestConfigForm.chainFocusRow(etHeaders, etHost, etPbo);
        RequestConfigForm.chainFocusRow(etTso, etIjkad, etExobm);

        if (etFcc != null && etScript != null) {
            etFcc.setNextFocusRightId(etScript.getId());
            etScript.setNextFocusLeftId(etFcc.getId());
        }
        
        // Columns lead down through FCC or SCRIPT to PB; the HOST and PBO columns both go through
        // SCRIPT.
        RequestConfigForm.chainFocusColumn(etHeaders, etTso, etFcc, etPb);
        RequestConfigForm.chainFocusColumn(etHost, etIjkad, etScript, etPb);
        RequestConfigForm.chainFocusColumn(etPbo, etExobm, etScript, etPb);
        
        // The rightmost fields point right to themselves, so focus stays put at the row's edge.
        if (etPbo != null) etPbo.setNextFocusRightId(etPbo.getId());
        if (etExobm != null) etExobm.setNextFocusRightId(etExobm.getId());
        
        if (etScript != null && etPm != null) {
            etScript.setNextFocusRightId(etPm.getId());
            etPm.setNextFocusLeftId(etScript.getId());
            if (etIjkad != null) etScript.setNextFocusUpId(etIjkad.getId());
            if (etExobm != null) etExobm.setNextFocusDownId(etPm.getId());
            // Up from the toggle goes to EXOBM, else PBO, else -1 when neither exists.
            int exobmId = etExobm != null ? etExobm.getId() : etPbo != null ? etPbo.getId() : -1;
            etPm.setNextFocusUpId(exobmId);
            if (etPb != null) {
                etPm.setNextFocusDownId(etPb.getId());
            } else {
                etPm.setNextFocusDownId(deOption.getId());
            }
            etPm.setNextFocusRightId(etPm.getId());
        }
        
        // 最下方的输入项，默认为 FCC
        TextView bottomMost = etFcc;
        // The bottom field is PB if present, else the visible toggle, else SCRIPT, else FCC; it
        // links down to the decode row, and the decode row links back up to it.
        if (etPb != null) {
            bottomMost = etPb;
        } else if (etPm != null) {
            bottomMost = etPm;
        } else if (etScript != null) {
            bottomMost = etScript;
        }
        if (bottomMost != null) {
            bottomMost.setNextFocusDownId(deOption.getId());
            deOption.setNextFocusUpId(bottomMost.getId());
        }
        
        deOption.setNextFocusRightId(scOption.getId());
        scOption.setNextFocusLeftId(deOption.getId());
        scOption.setNextFocusRightId(btnReset.getId());
        btnReset.setNextFocusLeftId(scOption.getId());
        btnReset.setNextFocusRightId(btnSave.getId());
        btnSave.setNextFocusLeftId(btnReset.getId());
        
        // The decode row's up target is shared with the scale row and both buttons, so pressing up
        // anywhere on the bottom row returns to the same field; -1 means no target was set.
        int deTopId = deOption.getNextFocusUpId();
        if (deTopId != -1) {
            scOption.setNextFocusUpId(deTopId);
            btnReset.setNextFocusUpId(deTopId);
            btnSave.setNextFocusUpId(deTopId);
        }
        
        btnReset.setOnClickListener(new ButtonClickListener(this, 1));
        btnSave.setOnClickListener(new ButtonClickListener(this, 2));
    }
}
