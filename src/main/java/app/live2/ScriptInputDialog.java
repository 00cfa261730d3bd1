package app.live2;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

import java.util.ArrayList;

import app.audio.decoder.DecoderUtil;
import app.executor.TaskRunner;
import app.holder.Holder;
import app.live.ProcessListAdapter;
import app.media3.MultiTypeHolder;
import app.nodejs.AppSettings;
import app.nodejs.ToastUtils;
import app.ui.widget.SpaceItemDecoration;
import com.github.tvbox.osc.ui.dialog.BaseDialog;

/**
 * 脚本路径列表对话框：上方输入框填写脚本路径并添加到列表，下方列表展示已添加的脚本路径。
 *
 * <ul>
 *   <li>mode 0：列表来自 {@link AppSettings#getNodeScriptPaths()}，所属 {@link NodePackageDialog}；</li>
 *   <li>mode 1：列表来自 {@link AppSettings#getServiceScriptPaths()}，所属 {@link ScriptServiceDialog}；</li>
 *   <li>mode 2：仅带一个按钮的简单对话框。</li>
 * </ul>
 *
 * 列表高度固定为 5 行（含 4 个间距），增删列表项后再次调用 {@link #updateListHeight()}。
 */
public final class ScriptInputDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Set only by the constructor chosen: 0 for the node script list, 1 for the service script
     * list, 2 for the simple dialog.
     */
    public final int mode;
    /**
     * source, input and adapter are loosely typed because their types depend on mode; the casts in
     * show and onClick assume mode matches the constructor used.
     */
    public Object source;
    public CustomRecyclerView recycler;
    public KeyEvent.Callback input;
    public Object adapter;

    public ScriptInputDialog(Context context, int theme) {
        super(context, theme);
        // This constructor inflates no layout, so recycler, input, adapter and source stay null.
        mode = 2;
    }

    public ScriptInputDialog(Context context, MultiTypeHolder source) {
        super(context, R.style.app_dialog);
        mode = 0;
        this.source = source;
        setContentView(R.layout.layout_script_input_dialog);
        setCanceledOnTouchOutside(true);

        CustomRecyclerView recycler = (CustomRecyclerView) findViewById(R.id.script_input_dialog_recycler);
        this.recycler = recycler;
        EditText input = (EditText) findViewById(R.id.script_input_edit);
        this.input = input;
        if (input != null) {
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            input.setImeOptions(EditorInfo.IME_ACTION_DONE);
            input.setOnEditorActionListener(new EditorActionListener(this, 4));
        }

        View addButton = findViewById(R.id.script_input_dialog_add);
        View clearButton = findViewById(R.id.script_input_dialog_clear);
        View browseButton = findViewById(R.id.script_input_dialog_browse);
        if (addButton != null) {
            addButton.setOnClickListener(this);
        }
        if (clearButton != null) {
            clearButton.setOnClickListener(this);
        }
        if (browseButton != null) {
            browseButton.setOnClickListener(this);
        }

        recycler.addItemDecoration(new SpaceItemDecoration(getContext().getResources().getDisplayMetrics()));
        LiveViewUtils.setupRecyclerFocus(recycler, false, input, addButton, clearButton, browseButton);

        ProcessListAdapter adapter = new ProcessListAdapter(this);
        this.adapter = adapter;
        recycler.setAdapter(adapter);
        // The adapter is loaded before the height is fixed, and the posted height runnable runs
        // after layout.
        adapter.reload();
        updateListHeight();

        // 预填已存在的脚本路径
        ArrayList<String> list = AppSettings.getInstance().getNodeScriptPaths();
        if (input != null && !list.isEmpty()) {
            // Prefills the input with the entry DecoderUtil.getFromEnd(1, list) returns from the
            // saved node paths, only when that list is non-empty.
            input.setText((CharSequence) DecoderUtil.getFromEnd(1, list));
        }
    }

    public ScriptInputDialog(Context context, Holder source) {
        super(context, R.style.app_dialog);
        mode = 1;
        this.source = source;
        setContentView(2131624006);
        setCanceledOnTouchOutside(true);

        CustomRecyclerView recycler = (CustomRecyclerView) findViewById(2131428208);
        this.recycler = recycler;
        EditText input = (EditText) findViewById(2131427730);
        this.input = input;
        if (input != null) {
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            input.setImeOptions(EditorInfo.IME_ACTION_DONE);
            input.setOnEditorActionListener(new EditorActionListener(this, 6));
        }

        View addButton = findViewById(2131427558);
        View clearButton = findViewById(2131427559);
        View browseButton = findViewById(2131427561);
        if (addButton != null) {
            addButton.setOnClickListener(this);
        }
        if (clearButton != null) {
            clearButton.setOnClickListener(this);
        }
        if (browseButton != null) {
            browseButton.setOnClickListener(this);
        }

        recycler.addItemDecoration(new SpaceItemDecoration(getContext().getResources().getDisplayMetrics()));
        LiveViewUtils.setupRecyclerFocus(recycler, false, input, addButton, clearButton, browseButton);

        ProcessListAdapter adapter = new ProcessListAdapter(this, (byte) 0);
        this.adapter = adapter;
        recycler.setAdapter(adapter);
        adapter.reload();
        // The service variant sets the same height but posts ServiceListHeightRunnable instead.
        updateServiceListHeight();

        // 预填已存在的脚本路径
        ArrayList<String> list = AppSettings.getInstance().getServiceScriptPaths();
        if (input != null && !list.isEmpty()) {
            input.setText((CharSequence) DecoderUtil.getFromEnd(1, list));
        }
    }

    /**
     * 将列表高度设为 5 行条目加 4 个间距，布局完成后再投递 {@link ListHeightRunnable}。
     */
    public void updateListHeight() {
        View view = this.recycler;
        if (view == null) return;
        float density = getContext().getResources().getDisplayMetrics().density;
        // Worked example at density 2: rows are 74 px and gaps 12 px, so the height is 74 × 5 + 4
        // × 12 = 418 px. At density 1.5, 55.5 rounds to 56 and the gap is 9, giving 280 + 36 = 316
        // px.
        final int itemHeightPx = Math.round(37.0F * density);
        final int spacingPx = Math.round(density * 6.0F);
        final int MaxVisibleRows = 5;

        final int maxHeight = itemHeightPx * MaxVisibleRows;
        final int spacingCount = Math.max(0, MaxVisibleRows - 1);
        final int perfectHeight = maxHeight + spacingCount * spacingPx;

        if (recycler != null && perfectHeight > 0) {
            recycler.setMaxHeight(0);
            final ViewGroup.LayoutParams lp = recycler.getLayoutParams();
            // setLayoutParams is called only when the height differs, so an already-sized list is
            // not asked to lay out again.
            if (lp != null && lp.height != perfectHeight) {
                lp.height = perfectHeight;
                recycler.setLayoutParams(lp);
            }
        }
        // Posted with argument 1 here, while show posts argument 0.
        view.post(new ListHeightRunnable(this, 1));
    }

    /**
     * 与 {@link #updateListHeight()} 相同的高度设定，布局完成后投递 {@link ServiceListHeightRunnable}。
     */
    public void updateServiceListHeight() {
        View view = this.recycler;
        if (view == null) return;
        float density = getContext().getResources().getDisplayMetrics().density;
        final int itemHeightPx = Math.round(37.0F * density);
        final int spacingPx = Math.round(density * 6.0F);
        final int MaxVisibleRows = 5;

        final int maxHeight = itemHeightPx * MaxVisibleRows;
        final int spacingCount = Math.max(0, MaxVisibleRows - 1);
        final int perfectHeight = maxHeight + spacingCount * spacingPx;

        if (recycler != null && perfectHeight > 0) {
            recycler.setMaxHeight(0);
            final ViewGroup.LayoutParams lp = recycler.getLayoutParams();
            if (lp != null && lp.height != perfectHeight) {
                lp.height = perfectHeight;
                recycler.setLayoutParams(lp);
            }
        }
        view.post(new ServiceListHeightRunnable(this, 1));
    }

    @Override
    public void onCreate(Bundle bundle) {
        switch (mode) {
            case 0:
            case 1: {
                super.onCreate(bundle);
                Window window = getWindow();
                if (window != null) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    // Modes 0 and 1 dim the content behind the dialog to 0.55; mode 2 keeps
                    // whatever the base dialog sets.
                    attributes.dimAmount = 0.55F;
                    window.setAttributes(attributes);
                }
                return;
            }
            default:
                super.onCreate(bundle);
        }
    }

    @Override
    public final void show() {
        switch (mode) {
            case 0: {
                ProcessListAdapter adapter = (ProcessListAdapter) this.adapter;
                if (adapter != null) {
                    // Reloading before super.show makes the list reflect edits saved while the
                    // dialog was hidden.
                    adapter.reload();
                }
                super.show();
                if (recycler != null) {
                    recycler.post(new ListHeightRunnable(this, 0));
                }
                return;
            }
            case 1: {
                ProcessListAdapter adapter = (ProcessListAdapter) this.adapter;
                if (adapter != null) {
                    adapter.reload();
                }
                super.show();
                if (recycler != null) {
                    recycler.post(new ServiceListHeightRunnable(this, 0));
                }
                return;
            }
            default:
                super.show();
                LiveViewUtils.scrollToPosition(recycler, 0);
        }
    }

    @Override
    public final void onClick(final View v) {
        switch (mode) {
            case 0: {
                int id = v.getId();
                EditText input = (EditText) this.input;
                MultiTypeHolder source = (MultiTypeHolder) this.source;
                String value = "";

                if (id == R.id.script_input_dialog_add) {
                    if (input == null) return;
                    if (input.getText() != null) value = DecoderUtil.getTrimmedText(input);
                    if (value.startsWith("file://")) value = value.substring(7);
                    if (TextUtils.isEmpty(value)) {
                        ToastUtils.display(2, "请先填写或选择脚本路径");
                        return;
                    }
                    ArrayList<String> list = AppSettings.getInstance().getNodeScriptPaths();
                    // Duplicates are detected by exact string match after trimming and prefix
                    // stripping.
                    if (list.contains(value)) {
                        ToastUtils.display(2, "列表已有该脚本");
                        return;
                    }
                    // The list from the getter is appended to and then written back with the
                    // setter to persist it; the new path goes at the end.
                    list.add(value);
                    AppSettings.getInstance().setNodeScriptPaths(list);
                    ProcessListAdapter adapter = (ProcessListAdapter) this.adapter;
                    if (adapter != null) adapter.reload();
                    updateListHeight();
                    // 添加后刷新所属对话框
                    if (source != null) {
                        ((NodePackageDialog) source.target).refreshState();
                    }
                    ToastUtils.display(0, "已增加脚本");

                } else if (id == R.id.script_input_dialog_clear) {
                    // Only the input text is cleared; saved list entries stay.
                    if (input != null) input.setText("");
                    // 只清空输入框，不删除列表项
                    ToastUtils.display(2, "已清空输入框（列表项请点「删除」）");

                } else if (id == R.id.script_input_dialog_browse && source != null) {
                    // 打开文件选择器
                    ((NodePackageDialog) source.target).openFilePicker(1015);
                }
                return;
            }

            case 1: {
                int id = v.getId();
                EditText input = (EditText) this.input;
                Holder source = (Holder) this.source;
                String value = "";

                // Same flow as mode 0, but it works on the service script list, refreshes a
                // PythonEnvDialog owner and passes a different request code to openFilePicker.
                if (id == 2131427558) {
                    if (input == null) return;
                    if (input.getText() != null) value = DecoderUtil.getTrimmedText(input);
                    if (value.startsWith("file://")) value = value.substring(7);
                    if (TextUtils.isEmpty(value)) {
                        ToastUtils.display(2, "请先填写或选择脚本路径");
                        return;
                    }
                    ArrayList<String> list = AppSettings.getInstance().getServiceScriptPaths();
                    if (list.contains(value)) {
                        ToastUtils.display(2, "列表已有该脚本");
                        return;
                    }
                    list.add(value);
                    AppSettings.getInstance().setServiceScriptPaths(list);
                    ProcessListAdapter adapter = (ProcessListAdapter) this.adapter;
                    if (adapter != null) adapter.reload();
                    updateServiceListHeight();
                    // 添加后刷新所属对话框
                    if (source != null) {
                        ((PythonEnvDialog) source.target).refreshState();
                    }
                    ToastUtils.display(0, "已增加脚本");

                } else if (id == 2131427559) {
                    if (input != null) input.setText("");
                    // 只清空输入框，不删除列表项
                    ToastUtils.display(2, "已清空输入框（列表项请点「删除」）");

                } else if (id == 2131427561 && source != null) {
                    // 打开文件选择器
                    ((PythonEnvDialog) source.target).openFilePicker(1009);
                }
                return;
            }

            default:
                if (v.getId() == 2131427459) {
                    // Mode 2 reacts to a single button id and runs DialogTask mode 0 through
                    // TaskRunner.
                    TaskRunner.execute(new DialogTask(this, 0));
                }
        }
    }
}
