/*
 * Builds a form of labelled text fields inside a LinearLayout and fills them back in from a config
 * string. The constructor clears the container and adds four rows. Each cell with a non-empty tag
 * registers its EditText in fieldsByKey, and fillFromConfig later walks that map in insertion
 * order. Decoder and scale rows are attached separately through bindOptionRow. They cycle through
 * string arrays with setCyclicText, keeping the current index in deSelection and scSelection. The
 * focus helpers link fields by view id, so each field's id must be assigned before they are
 * called.
 */
package app.live2;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import java.util.LinkedHashMap;
import java.util.Map;

import app.media4.PlayerConfigs;
import app.player.exo.ClickHandler;

/**
 * 请求头/脚本配置表单持有器：按行构建输入框
 * （HEADERS/HOST/PBO、TSO/IJKAD/EXOBM、FCC/SCRIPT、PB），
 * 并处理解码/缩放选项的循环选择以及从配置字符串回填。
 */
public final class RequestConfigForm {

    /**
     * A value of -1 means no selection; setCyclicText then shows options[0].
     */
    public int deSelection = -1;
    public int scSelection = -1;

    /** 解码/缩放选项值展示 */
    public TextView scValueView;
    public TextView deValueView;
    /** 脚本(SCRIPT) 输入框 */
    public final EditText scriptInput;
    /** 「脚本(SCRIPT)」行的切换视图 */
    public TextView toggleView;
    /** SCRIPT 输入框「浏览」按钮的点击回调，由外部注入 */
    public View.OnClickListener browseListener;
    /**
     * Insertion order follows the rows: HEADERS, HOST, PBO, TSO, IJKAD, EXOBM, FCC, SCRIPT, PB.
     * This is the order fillFromConfig visits them.
     */
    public final LinkedHashMap<String, EditText> fieldsByKey = new LinkedHashMap<>();
    public final LinearLayout container;

    /**
     * 构建配置表单各行，并取出「脚本(SCRIPT)」输入框与切换视图。
     *
     * @param container 承载表单各行的容器，构建前会清空
     */
    public RequestConfigForm(final LinearLayout container) {
        this.container = container;
        // Clearing first means rebuilding into the same container does not stack duplicate rows.
        container.removeAllViews();
        // 第1行：HEADERS / HOST / PBO
        addRow("HEADERS", "HOST", "PBO");
        // 第2行：TSO / IJKAD / EXOBM
        addRow("TSO", "IJKAD", "EXOBM");

        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // 第3行：FCC + SCRIPT（带切换视图）
        View row3 = inflater.inflate(2131624053, container, false);
        bindRow(row3, R.id.tv_config_left, R.id.et_config_left, "FCC");
        bindRow(row3, R.id.tv_config_middle, R.id.et_config_middle, "SCRIPT");
        // Read from the map after the SCRIPT cell is bound, because bindRow is what registers it.
        scriptInput = fieldsByKey.get("SCRIPT");
        TextView scriptToggle = row3.findViewById(R.id.cb_config_middle_toggle);
        if (scriptToggle != null) {
            // Every row is inflated from a layout that shares the same view ids, so the toggle
            // gets a freshly generated id to keep it distinct.
            scriptToggle.setId(View.generateViewId());
            scriptToggle.setOnClickListener(new ClickHandler(this, 2));
            this.toggleView = scriptToggle;
        }
        container.addView(row3, createRowParams());

        // 第4行：PB（切换视图隐藏）
        View row4 = inflater.inflate(R.layout.item_config_value_row, container, false);
        bindRow(row4, R.id.tv_config_left, R.id.et_config_left, "PB");
        View row4Toggle = row4.findViewById(R.id.cb_config_middle_toggle);
        // Row 4 binds only its left cell, to PB, and hides the toggle.
        if (row4Toggle != null) row4Toggle.setVisibility(View.GONE);
        container.addView(row4, createRowParams());
    }

    /** 串联同一行内输入框的左右焦点顺序 */
    public static void chainFocusRow(EditText left, EditText middle, EditText right) {
        if (left != null && middle != null) {
            left.setNextFocusRightId(middle.getId());
            middle.setNextFocusLeftId(left.getId());
        }
        if (middle != null && right != null) {
            middle.setNextFocusRightId(right.getId());
            right.setNextFocusLeftId(middle.getId());
        }
        // Left and right are linked directly only when middle is null, so focus skips the missing
        // cell.
        if (left != null && right != null && middle == null) {
            left.setNextFocusRightId(right.getId());
            right.setNextFocusLeftId(left.getId());
        }
    }

    /** 依次串联输入框的上下焦点顺序，跳过 null */
    public static void chainFocusColumn(EditText... editTexts) {
        // Null entries are skipped without breaking the chain: given (a, null, c), a's down goes
        // to c and c's up goes to a.
        View lastValid = null;
        for (View editText : editTexts) {
            if (editText == null) continue;
            if (lastValid != null) {
                lastValid.setNextFocusDownId(editText.getId());
                editText.setNextFocusUpId(lastValid.getId());
            }
            lastValid = editText;
        }
    }

    /** TextView 循环选择的文本更新工具 */
    public static void setCyclicText(TextView textView, String[] options, int selection) {
        if (textView == null) return;
        // Shows the entry after selection and wraps past the end. With 3 options, selection 1
        // shows options[2], while 2 and -1 both show options[0]. The options array must not be
        // empty.
        int nextSelection = selection + 1;
        if (nextSelection < 0 || nextSelection >= options.length) {
            nextSelection = 0;
        }
        textView.setText(options[nextSelection]);
    }

    /** 添加一行输入框（左、中、右对应三列），tag 为空的格子隐藏 */
    public final void addRow(String leftTag, String middleTag, String rightTag) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View row = inflater.inflate(R.layout.item_config_input_row, container, false);
        bindRow(row, R.id.tv_config_left, R.id.et_config_left, leftTag);
        bindRow(row, R.id.tv_config_middle, R.id.et_config_middle, middleTag);
        bindRow(row, R.id.tv_config_right, R.id.et_config_right, rightTag);
        container.addView(row, createRowParams());
    }

    /** 绑定单格输入框：设置标签、提示、唯一 id，并登记到 fieldsByKey；tag 为空则整格隐藏 */
    public final void bindRow(View row, int labelId, int editId, String tag) {
        TextView label = row.findViewById(labelId);
        EditText editText = row.findViewById(editId);

        // An empty or null tag hides both the label and the field and registers nothing, so that
        // cell is absent from fieldsByKey.
        if (TextUtils.isEmpty(tag)) {
            label.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
            return;
        }
        // A generated id keeps this field distinct from same-named fields in other rows, which the
        // id-based focus chaining depends on.
        editText.setId(View.generateViewId());
        label.setText(PlayerConfigs.getOptionLabel(tag));
        editText.setHint(PlayerConfigs.getExampleHint(tag));
        // A repeated tag replaces the earlier field in the map.
        fieldsByKey.put(tag, editText);
    }

    /** 绑定解码/缩放选项行的标签与循环值显示 */
    public final void bindOptionRow(View row, String key, String[] options, boolean isDecoder) {
        TextView label = row.findViewById(R.id.tv_config_option_key);
        TextView value = row.findViewById(R.id.tv_config_option_value);
        label.setText(key);
        if (isDecoder) {
            deValueView = value;
            // Index 0 makes both listeners act on deSelection and deValueView; index 1, in the
            // else branch, makes them act on the scale fields.
            row.setOnClickListener(new ValueCycleClickListener(this, options, 0));
            row.setOnLongClickListener(new ItemLongClickListener(this, options, 0));
        } else {
            scValueView = value;
            row.setOnClickListener(new ValueCycleClickListener(this, options, 1));
            row.setOnLongClickListener(new ItemLongClickListener(this, options, 1));
        }
        row.setFocusable(true);
    }

    /** 由配置字符串回填全部输入框 + 脚本路径 + 解码器/缩放选项 */
    public final void fillFromConfig(String bridge) {
        LinkedHashMap<String, String> parsed = PlayerConfigs.parseOptions(bridge);
        // The stored indices go to setCyclicText, which displays the entry after each one.
        deSelection = PlayerConfigs.parseIntOrDefault(parsed.get("DE"));
        scSelection = PlayerConfigs.parseIntOrDefault(parsed.get("SC"));
        setCyclicText(deValueView, PlayerConfigs.DECODE_OPTIONS, deSelection);
        setCyclicText(scValueView, PlayerConfigs.SCALE_OPTIONS, scSelection);

        // 回填所有输入框
        for (Map.Entry<String, EditText> entry : fieldsByKey.entrySet()) {
            String key = entry.getKey();
            // SCRIPT is filled from pickScript over the whole parsed map, not from a direct key
            // lookup.
            String value = "SCRIPT".equals(key)
                    ? PlayerConfigs.pickScript(parsed)
                    : parsed.get(key);
            // A key missing from the config sets the field to empty text, so values from an
            // earlier fill do not linger.
            entry.getValue().setText(value != null ? value : "");
        }
    }

    /** 行间隔参数 */
    public final LinearLayout.LayoutParams createRowParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Converts a 10 dp bottom margin to pixels, for example 20 px at density 2.
        params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, container.getResources().getDisplayMetrics());
        return params;
    }

    /** 注入 SCRIPT 输入框「浏览」按钮的点击回调 */
    public void setScriptBrowseClickListener(View.OnClickListener listener) {
        browseListener = listener;
    }
}
