/*
 * A debugging dialog for a live-play activity that loads, edits, runs and writes back script text,
 * and keeps a timestamped log of what happens. Path and code come from the two input fields, from
 * button clicks, or from EventBus events handled while the dialog is shown. Runs, loads and
 * write-backs are handed to TaskRunner; the `running` and `stopRequested` flags gate re-entry
 * until `finishRun` clears them. Every log entry passes through `appendLog`, which fills parallel
 * HTML and plain-text buffers under one lock and posts UI refreshes. `updateState` mirrors the
 * path, code, line count and status into shared static fields of SubtitleUtil.
 */
package app.live2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.audio.decoder.DecoderUtil;
import app.dispatch.StringFormatter;
import app.event.BusEvent;
import app.executor.TaskRunner;
import app.fileio.HttpUtils;
import app.live.DispatchTask;
import app.media4.StringUnescaper;
import app.media4.SubtitleUtil;
import app.nodejs.PathUtils;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class ScriptDebugDialog extends ImmersiveDialog implements View.OnClickListener {

    /**
     * The owning activity; used for system services, `runOnUiThread` and starting the file picker.
     */
    public final LivePlayActivity activity;
    public final PathUtils activityState;
    public final EditText pathInput;
    public final EditText codeInput;
    public final AppCompatTextView outputView;
    public final TextView lineCountView;
    public final TextView hintView;
    public final TextView headerView;
    public final TextView modeLabel;
    public final View outputScroll;

    public final Button jsButton;
    public final Button pythonButton;
    public final Button phpButton;
    public final Button nodeButton;
    public final Button writeBackButton;
    public final Button clearLogButton;
    public final Button openFileButton;
    public final Button loadButton;
    public final Button clearAllButton;
    public final Button clearCodeButton;

    /**
     * True from `runScript` until `finishRun`; `runScript` uses it to refuse a second concurrent
     * run, and `loadFile` refuses to start while it is set.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final AtomicBoolean stopRequested = new AtomicBoolean(false);
    /**
     * `logHtml`, `logText` and `lineCount` are updated together under the `logHtml` lock so that
     * `refreshOutput` reads a consistent snapshot of all three.
     */
    public final StringBuilder logHtml = new StringBuilder();
    public final StringBuilder logText = new StringBuilder();
    /**
     * Counts `appendLog` calls, not text lines: a message containing three newlines still adds
     * one.
     */
    public int lineCount = 0;
    /**
     * SimpleDateFormat is not thread-safe, so `appendLog` formats under a lock on this instance.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());
    /**
     * Captured once, on the first `setEditable` call where the code field still has a listener, so
     * read-only mode can be undone later.
     */
    public KeyListener keyListenerBackup;
    public boolean editable = true;

    /**
     * Both refreshers are kept as fields so that `removeCallbacks` can cancel the exact instance
     * that was posted earlier.
     */
    public final EditorTask outputRefresher = new EditorTask(this, 1);
    public final EditorTask statusRefresher = new EditorTask(this, 2);

    public ScriptDebugDialog(LivePlayActivity activity) {
        super(activity);
        this.activity = activity;
        this.activityState = activity.pathUtils;
        setContentView(R.layout.dialog_script_debug);
        // Views looked up here are null-checked where the layout may lack them; `jsButton`,
        // `clearLogButton`, `openFileButton` and `clearAllButton` are used without checks, so the
        // layout must provide them.
        setCanceledOnTouchOutside(true);

        pathInput = findViewById(R.id.et_script_path);
        codeInput = findViewById(R.id.et_code);
        outputView = findViewById(R.id.output_text);
        outputScroll = findViewById(R.id.output_scroll);
        headerView = findViewById(R.id.tv_title);
        lineCountView = findViewById(R.id.tv_line_count);
        modeLabel = findViewById(R.id.tv_mode_label);
        hintView = findViewById(R.id.tv_hint);

        jsButton = findViewById(R.id.btn_run_js);
        pythonButton = findViewById(R.id.btn_run_py);
        phpButton = findViewById(R.id.btn_run_php);
        nodeButton = findViewById(R.id.btn_run_node);
        writeBackButton = findViewById(R.id.btn_write_back);
        clearLogButton = findViewById(R.id.btn_clear_log);
        openFileButton = findViewById(R.id.btn_open_file);
        loadButton = findViewById(R.id.btn_load);
        clearAllButton = findViewById(R.id.btn_clear_all);
        clearCodeButton = findViewById(R.id.btn_clear_code);

        jsButton.setOnClickListener(this);
        if (pythonButton != null) pythonButton.setOnClickListener(this);
        if (phpButton != null) phpButton.setOnClickListener(this);
        if (nodeButton != null) nodeButton.setOnClickListener(this);
        if (writeBackButton != null) writeBackButton.setOnClickListener(this);
        clearLogButton.setOnClickListener(this);
        openFileButton.setOnClickListener(this);
        if (loadButton != null) loadButton.setOnClickListener(this);
        clearAllButton.setOnClickListener(this);
        if (clearCodeButton != null) clearCodeButton.setOnClickListener(this);

        if (outputView != null) {
            outputView.setTextIsSelectable(true);
            outputView.setLongClickable(true);
            outputView.setFocusable(true);
            outputView.setFocusableInTouchMode(true);
        }

        if (pathInput != null) {
            pathInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            // Listener mode 0 handles the path field and mode 1 the code field.
            pathInput.setOnEditorActionListener(new LiveAddressEditorListener(this, 0));
        }

        if (codeInput != null) {
            // IME_FLAG_NO_EXTRACT_UI keeps the full-screen extract editor from covering the dialog
            // in landscape.
            codeInput.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            codeInput.setOnEditorActionListener(new LiveAddressEditorListener(this, 1));
        }

        setStatus("\u7A7A\u95F2", false);
        // Called last so that `keyListenerBackup` captures the code field's default listener
        // before any read-only switch clears it.
        setEditable(true);
    }

    // Re-enables the buttons and shows the idle status once a background task is done.
    public static void restoreIdle(ScriptDebugDialog dialog) {
        dialog.setButtonsEnabled(true);
        dialog.setStatus("\u7A7A\u95F2", false);
    }

    /**
     * True for the Done, Go and Search IME actions, or for a hardware Enter or numpad Enter press;
     * only ACTION_DOWN counts, so one key press does not submit twice.
     */
    public static boolean isSubmitKey(int actionId, KeyEvent event) {
        return actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                || event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ENTER));
    }

    /**
     * Hides the soft keyboard using the window's decor-view token, falling back to the given
     * view's token only when there is no window. Focus then moves to the JS run button so the
     * edited field no longer holds it.
     */
    public final void hideKeyboard(TextView v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            Window window = getWindow();
            if (window != null) {
                imm.hideSoftInputFromWindow(window.getDecorView().getWindowToken(), 0);
            } else if (v != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        if (v != null) v.clearFocus();
        if (jsButton != null) jsButton.requestFocus();
    }

    /**
     * Running states get a blue colour and one marker character; idle states get a translucent
     * white and a different marker. The label is posted to the UI thread, so this can be called
     * from background tasks.
     */
    public final void setStatus(String status, boolean running) {
        String c = running ? "#66A5D6" : "#55FFFFFF";
        String d = running ? "\u25CF" : "\u25CB";
        activity.runOnUiThread(new WriteBackTask(this, DecoderUtil.concat3(d, " ", status), c, 0));
    }

    /**
     * Only the run, clear-code and load buttons and write-back follow `enabled`; the clear-log,
     * open-file and clear-all buttons stay active during a run. Write-back also requires
     * `editable`, so passing true does not re-enable it for read-only code.
     */
    public final void setButtonsEnabled(boolean enabled) {
        if (jsButton != null) jsButton.setEnabled(enabled);
        if (pythonButton != null) pythonButton.setEnabled(enabled);
        if (phpButton != null) phpButton.setEnabled(enabled);
        if (nodeButton != null) nodeButton.setEnabled(enabled);
        if (clearCodeButton != null) clearCodeButton.setEnabled(enabled);
        if (writeBackButton != null) writeBackButton.setEnabled(enabled && editable);
        if (loadButton != null) loadButton.setEnabled(enabled);
    }

    /**
     * Read-only mode removes the key listener rather than disabling the view, so the code stays
     * focusable and long-clickable for selecting and copying while typing is blocked.
     */
    public final void setEditable(boolean editable) {
        this.editable = editable;
        if (codeInput != null) {
            if (keyListenerBackup == null && codeInput.getKeyListener() != null) {
                keyListenerBackup = codeInput.getKeyListener();
            }
            codeInput.setKeyListener(editable ? keyListenerBackup : null);
            codeInput.setCursorVisible(editable);
            codeInput.setFocusable(true);
            codeInput.setFocusableInTouchMode(editable);
            codeInput.setLongClickable(true);
        }
        if (modeLabel != null) {
            modeLabel.setText(editable ? "\u53EF\u7F16\u8F91" : "\u53EA\u8BFB(\u7F51\u7EDC)");
            modeLabel.setTextColor(Color.parseColor(editable ? "#6681C784" : "#66FFB74D"));
        }
        // Write-back stays disabled while a script is running even if the code is editable.
        if (writeBackButton != null) writeBackButton.setEnabled(editable && !running.get());
        updateState();
    }

    /**
     * Reads both fields, then under the SubtitleUtil class lock bumps `SubtitleUtil.version` only
     * when path or code differ from the last stored values. For example, calling this twice with
     * unchanged text raises the version once at most. The line count and run state are then pushed
     * as well.
     */
    public final void updateState() {
        String source = pathInput != null && pathInput.getText() != null ? pathInput.getText().toString() : "";
        String target = codeInput != null && codeInput.getText() != null ? codeInput.getText().toString() : "";
        synchronized (SubtitleUtil.class) {
            source = source != null ? source : "";
            target = target != null ? target : "";
            boolean dataChanged = !source.equals(SubtitleUtil.lastSource)
                    || !target.equals(SubtitleUtil.lastTarget);
            SubtitleUtil.lastSource = source;
            SubtitleUtil.lastTarget = target;
            if (dataChanged) SubtitleUtil.version++;
        }
        SubtitleUtil.setStyleConfig(lineCount, running.get() ? "\u8FD0\u884C\u4E2D" : "\u7A7A\u95F2", running.get(), editable);
    }

    public final void setCode(String text, boolean editable) {
        if (codeInput == null) return;
        codeInput.setText(text);
        setEditable(editable);
    }

    /**
     * Runs on the main thread through EventBus; events arrive only between `show` (register) and
     * `dismiss` (unregister), and are also ignored if the dialog is not showing or the event is
     * null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteDebug(BusEvent msgEvent) {
        if (!isShowing() || msgEvent == null) return;
        String action = "";
        switch (msgEvent.type) {
            // Type 10 replaces the path, type 11 replaces the code and forces edit mode, and types
            // 12 to 19 trigger load, runs, write-back or clear. Type 14 only logs a message and
            // runs nothing; any type outside 10 to 19 is ignored.
            case 10:
                action = msgEvent.obj != null ? String.valueOf(msgEvent.obj) : "";
                pathInput.setText(action);
                appendLog("\u7CFB\u7EDF", "\uD83D\uDCE1 \u8FDC\u7A0B\u5199\u5165\u8DEF\u5F84");
                scheduleRefresh();
                break;
            case 11:
                setCode(msgEvent.obj != null ? String.valueOf(msgEvent.obj) : "", true);
                appendLog("\u7CFB\u7EDF", "\uD83D\uDCE1 \u8FDC\u7A0B\u5199\u5165\u4EE3\u7801\uFF08\u53EF\u7F16\u8F91\uFF09");
                scheduleRefresh();
                break;
            case 12:
                appendLog("\u7CFB\u7EDF", "\uD83D\uDCE1 \u8FDC\u7A0B\u89E6\u53D1\u52A0\u8F7D");
                loadFile();
                break;
            case 13:
                appendLog("\u7CFB\u7EDF", "\uD83D\uDCE1 \u8FDC\u7A0B\u89E6\u53D1\u8FD0\u884C JS");
                runScript("js");
                break;
            case 14:
                appendLog("\u7CFB\u7EDF", "\u26A0\uFE0F \u5F53\u524D\u7248\u672C\u4E0D\u652F\u6301\u5185\u7F6E PY");
                break;
            case 15:
                appendLog("\u7CFB\u7EDF", "\uD83D\uDCE1 \u8FDC\u7A0B\u89E6\u53D1\u5199\u56DE\u672C\u5730");
                writeBackScript();
                break;
            case 16:
                appendLog("\u7CFB\u7EDF", "\uD83D\uDCE1 \u8FDC\u7A0B\u89E6\u53D1\u6E05\u7A7A");
                clearAll();
                break;
            case 17:
                appendLog("\u7CFB\u7EDF", "\uD83D\uDCE1 \u8FDC\u7A0B\u89E6\u53D1\u8FD0\u884C PHP");
                runScript("php");
                break;
            case 18:
                appendLog("\u7CFB\u7EDF", "\uD83D\uDCE1 \u8FDC\u7A0B\u89E6\u53D1\u8FD0\u884C Nodejs");
                runScript("node");
                break;
            case 19:
                appendLog("\u7CFB\u7EDF", "\uD83D\uDCE1 \u8FDC\u7A0B\u89E6\u53D1\u8FD0\u884C Python3");
                runScript("python3");
                break;
        }
    }

    /**
     * Fetches the text through `HttpUtils.requestText`. Returns null both when the content is
     * empty and when the request throws, so callers must treat null as "nothing loaded"; the
     * exception message is only logged.
     */
    public final String readFile(String path) {
        try {
            appendLog("\u7CFB\u7EDF", "\uD83D\uDCD6 \u5F00\u59CB\u8BFB\u53D6: " + path);
            String content = HttpUtils.requestText(path, null);
            if (!TextUtils.isEmpty(content)) {
                return content;
            }
        } catch (Exception e) {
            appendLog("\u7CFB\u7EDF", "\u26A0\uFE0F \u8BFB\u53D6\u6570\u636E\u5F02\u5E38\u6216\u6587\u4ef6\u4E0D\u5B58\u5728: " + e.getMessage());
        }
        return null;
    }

    /**
     * Requires a non-blank trimmed path and no script in progress. It then disables the buttons,
     * shows a busy status and hands the path to a DispatchTask (mode 11) on TaskRunner.
     */
    public final void loadFile() {
        String path = DecoderUtil.getTrimmedText(pathInput);
        if (TextUtils.isEmpty(path)) {
            appendLog("\u7cfb\u7edf", "\u274c \u8BF7\u8F93\u5165\u6587\u4EF6\u8DEF\u5F84");
            return;
        }
        if (running.get()) {
            appendLog("\u7cfb\u7edf", "\u26A0\uFE0F \u811A\u672C\u8FD0\u884C\u4E2D\uFF0C\u8BF7\u7a0d\u5019\u518D\u52A0\u8F7D");
            return;
        }
        setButtonsEnabled(false);
        setStatus("\u52A0\u8F7D\u4E2D", true);
        TaskRunner.execute(new DispatchTask(this, path, 11));
    }

    /**
     * Refuses to run when the code is in read-only mode or the trimmed path is empty. Otherwise
     * the current code text is written to that path by a WriteBackTask (mode 1) on TaskRunner.
     */
    public final void writeBackScript() {
        if (!editable) {
            appendLog("\u7cfb\u7edf", "\u26A0\uFE0F \u7F51\u7EDC\u811A\u672C\u4E0D\u53EF\u5199\u56DE");
            return;
        }
        String path = DecoderUtil.getTrimmedText(pathInput);
        String code = codeInput != null ? codeInput.getText().toString() : "";
        if (TextUtils.isEmpty(path)) {
            appendLog("\u7cfb\u7edf", "\u274c \u8BF7\u5148\u586B\u5199\u53EF\u5199\u56DE\u7684\u672C\u5730\u8DEF\u5F84");
            return;
        }
        TaskRunner.execute(new WriteBackTask(this, path, code, 1));
    }

    public static boolean saveFile(String path, String content) {
        try {
            String realPath = path;
            if (realPath.startsWith("file:///"))
                realPath = realPath.substring(8);
            else if (realPath.startsWith("file://"))
                realPath = realPath.substring(7);
            // Drop the leading slash before a drive letter, as in "/C:/..."
            if (realPath.startsWith("/") && realPath.length() > 2 && realPath.charAt(2) == ':') {
                realPath = realPath.substring(1);
            }
            // A path with no parent (a bare file name) skips folder creation.
            File file = new File(realPath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                if (!parent.mkdirs()) {
                    return false;
                }
            }
            HttpUtils.writeTextFile(content != null ? content : "", file.getAbsolutePath());
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Empties both fields and returns the code to edit mode through `setCode`.
     */
    public final void clearAll() {
        pathInput.setText("");
        if (codeInput != null) codeInput.setText("");
        setCode("", true);
        appendLog("\u7cfb\u7edf", "\uD83D\uDDD1\uFE0F \u8DEF\u5F84\u4E0E\u4EE3\u7801\u5DF2\u6E05\u7A7A");
        scheduleRefresh();
    }

    /**
     * Rejects a second run while one is active, and rejects a call when both the trimmed path and
     * the code are empty. With an empty path the editor code runs inline (`codeOnly`); otherwise
     * the path is passed and takes precedence.
     */
    public final void runScript(String language) {
        if (running.get()) {
            appendLog("\u7cfb\u7edf", "\u26A0\uFE0F \u811A\u672C\u5DF2\u5728\u8FD0\u884C\u4E2D");
            return;
        }
        String path = DecoderUtil.getTrimmedText(pathInput);
        String code = codeInput != null ? codeInput.getText().toString() : "";
        if (TextUtils.isEmpty(path) && TextUtils.isEmpty(code)) {
            appendLog("\u7cfb\u7edf", "\u274c \u4ee3\u7801\u6216\u8def\u5f84\u4e3a\u7a7a");
            return;
        }
        boolean codeOnly = TextUtils.isEmpty(path);
        String scriptPath = codeOnly ? "" : path;
        // `stopRequested` is reset before `running` is set, so a stop request left over from an
        // earlier run cannot cancel this one.
        stopRequested.set(false);
        running.set(true);
        setButtonsEnabled(false);
        setStatus("\u8FD0\u884C\u4E2D", true);
        TaskRunner.execute(new ScriptRunTask(this, scriptPath, code, language, codeOnly));
    }

    public static String normalizeScheme(String origin) {
        if (TextUtils.isEmpty(origin)) {
            return "python3://_ku9_debug_inline.py";
        }
        String lower = origin.toLowerCase(Locale.US);
        if (lower.startsWith("python3://") || lower.startsWith("python://")) return origin;
        if (lower.startsWith("py://")) return "python3://" + origin.substring(5);
        return origin;
    }

    /**
     * Clears both run flags and posts EditorTask mode 4 to the UI thread.
     */
    public final void finishRun() {
        running.set(false);
        stopRequested.set(false);
        activity.runOnUiThread(new EditorTask(this, 4));
    }

    /**
     * Counts newline characters plus one, so "a\nb" gives 2 and "a\n" also gives 2. Null or empty
     * text gives 0.
     */
    public static int countLines(String text) {
        if (TextUtils.isEmpty(text)) return 0;
        int count = 1;
        for (int i = 0, length = text.length(); i < length; ++i) {
            if (text.charAt(i) == '\n') count++;
        }
        return count;
    }

    /**
     * Builds one HTML line and one plain line per call, stamped to the millisecond and coloured by
     * the type label. Unknown labels get light grey; "JS" and "Python" share yellow.
     */
    public final void appendLog(String type, String message) {
        if (message == null) message = "";
        String timestamp;
        synchronized (timeFormat) {
            timestamp = timeFormat.format(new Date());
        }
        String color;
        switch (type) {
            case "\u7CFB\u7EDF":
                color = "#4FC3F7";
                break;
            case "\u9519\u8BEF":
                color = "#E57373";
                break;
            case "\u8B66\u544A":
                color = "#FFB74D";
                break;
            case "\u7ED3\u679C":
                color = "#81C784";
                break;
            case "JS":
            case "Python":
                color = "#FFD54F";
                break;
            default:
                color = "#D4D4D4";
        }
        // The message is HTML-encoded before any tags are added, so markup inside script output
        // shows as text. Only after that are newlines turned into breaks and the check, cross and
        // warning symbols wrapped in colour tags.
        String escaped = TextUtils.htmlEncode(message)
                .replace("\n", "<br>")
                .replace("\u2705", "<font color='#81C784'>\u2705</font>")
                .replace("\u274C", "<font color='#E57373'>\u274C</font>")
                .replace("\u26A0\uFE0F", "<font color='#FFB74D'>\u26A0\uFE0F</font>");
        String htmlLine = "<font color='#666666'>[" + timestamp + "]</font> <font color='" + color + "'>" + type + ":</font> " + escaped + "<br>";
        String textLine = StringFormatter.build((new StringBuilder()).append("[").append(timestamp).append("] ").append(type).append(": "), message, "\n");
        // The plain line is also mirrored into SubtitleUtil's log, trimmed of its trailing
        // newline.
        SubtitleUtil.appendLog(textLine.trim());
        synchronized (logHtml) {
            logHtml.append(htmlLine);
            logText.append(textLine);
            ++lineCount;
        }
        // The buffers may be filled from background tasks; the view update is posted to the UI
        // thread as EditorTask mode 5.
        activity.runOnUiThread(new EditorTask(this, 5));
    }

    /**
     * Replaces the output text with the current log, except while the user has a non-empty text
     * selection. In that case only the line count and state are updated, so the selection is not
     * lost.
     */
    public final void refreshOutput() {
        if (outputView != null) {
            int selectionStart = outputView.getSelectionStart();
            int selectionEnd = outputView.getSelectionEnd();
            if (selectionStart >= 0 && selectionEnd >= 0 && selectionStart != selectionEnd) {
                if (lineCountView != null) lineCountView.setText("\u884C\u6570: " + lineCount);
                updateState();
                return;
            }
        }
        String snapshot;
        String text;
        int count;
        synchronized (logHtml) {
            snapshot = logHtml.toString();
            text = logText.toString();
            count = lineCount;
        }
        // Above 40000 characters of HTML the plain-text buffer is shown instead of parsing the
        // markup. Below that, the HTML is laid out through a PrecomputedText future.
        if (snapshot.length() > 40000) {
            outputView.setText(text);
        } else {
            outputView.setTextFuture(androidx.core.text.PrecomputedTextCompat.getTextFuture(Html.fromHtml(snapshot), outputView.getTextMetricsParamsCompat(), null));
        }
        outputView.setTextIsSelectable(true);
        lineCountView.setText("\u884C\u6570: " + count);
        updateState();
        // The selection is checked again after the text is replaced; if one exists, the automatic
        // scroll is skipped.
        if (outputView != null) {
            int selectionStart = outputView.getSelectionStart();
            int selectionEnd = outputView.getSelectionEnd();
            if (selectionStart >= 0 && selectionEnd >= 0 && selectionStart != selectionEnd) return;
        }
        if (outputScroll instanceof ScrollView) {
            final ScrollView scrollView = (ScrollView) outputScroll;
            scrollView.post(new app.tasks2.DispatchTask(scrollView, 28));
        }
    }

    /**
     * Logs a script result. A null result and an empty result each produce a single fixed result
     * line. The `type` string picks the display name and the header: "node", "php", "python3" or
     * "py3", and anything else is treated as JS.
     */
    public final void appendResult(String result, String type) {
        if (result == null) {
            appendLog("\u7ED3\u679C", "\u8FD4\u56DE\u503C: null");
            return;
        }
        String value = StringUnescaper.unescapeUnicode(result.toString());
        if (TextUtils.isEmpty(value)) {
            appendLog("\u7ED3\u679C", "\u8FD4\u56DE\u503C: (\u7A7A\u5B57\u7B26\u4E32)");
            return;
        }
        String sourceName = "node".equals(type) ? "Nodejs"
                : "php".equals(type) ? "PHP"
                : "python3".equals(type) || "py3".equals(type) ? "Python3"
                : "JS";
        String headerMessage = "node".equals(type) ? "\uD83D\uDCDD Nodejs\u8F93\u51FA\u65E5\u5FD7"
                : "php".equals(type) ? "\uD83D\uDCDD PHP\u8F93\u51FA\u65E5\u5FD7"
                : "python3".equals(type) || "py3".equals(type) ? "\uD83D\uDCDD Python3\u8F93\u51FA\u65E5\u5FD7"
                : "\uD83D\uDCDD JS\u8F93\u51FA\u65E5\u5FD7";
        // The last line holds the return value, everything before it is script output.
        int idx = value.lastIndexOf("\n");
        // The index must be above 0; a value whose only newline is its first character is logged
        // whole as the return value. Example: "a\n\n b\n42" gives logs "a\n\n b" and return value
        // "42".
        if (idx > 0) {
            String logs = value.substring(0, idx);
            String returnValue = StringUnescaper.unescapeUnicode(value.substring(idx + 1));
            if (!TextUtils.isEmpty(logs)) {
                // A keyword match anywhere in the output sends the whole raw output to the error
                // label. Otherwise the output gets a header entry, and then the lines are trimmed
                // and blank lines dropped, so the example above logs "a\nb".
                boolean isError = logs.contains("\u51FA\u9519") || logs.contains("Error") || logs.contains("\u5F02\u5E38") || logs.contains("Traceback");
                if (isError) {
                    appendLog("\u9519\u8BEF", logs);
                } else {
                    appendLog("\u7CFB\u7EDF", headerMessage);
                    StringBuilder cleanedLogs = new StringBuilder();
                    for (String line : logs.split("\n")) {
                        if (!TextUtils.isEmpty(line.trim())) {
                            if (cleanedLogs.length() > 0) cleanedLogs.append('\n');
                            cleanedLogs.append(line.trim());
                        }
                    }
                    if (cleanedLogs.length() > 0) appendLog(sourceName, cleanedLogs.toString());
                }
            }
            appendLog("\u7ED3\u679C", "\u8FD4\u56DE\u503C: " + (TextUtils.isEmpty(returnValue) ? "(\u7A7A)" : returnValue.trim()));
        } else {
            appendLog("\u7ED3\u679C", "\u8FD4\u56DE\u503C: " + value);
        }
        // For values over 100 characters the length is logged as an extra result line.
        if (value.length() > 100) {
            appendLog("\u7ED3\u679C", "\u5185\u5BB9\u957F\u5EA6: " + value.length() + " \u5B57\u7B26");
        }
        activity.runOnUiThread(new EditorTask(this, 3));
    }

    /**
     * Debounces state refreshes: any pending `statusRefresher` is cancelled before a new one is
     * posted 32 ms ahead, so a burst of calls produces one refresh. The open-file button serves
     * only as the Handler host.
     */
    public final void scheduleRefresh() {
        if (openFileButton == null) return;
        openFileButton.removeCallbacks(statusRefresher);
        openFileButton.postDelayed(statusRefresher, 32L);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_run_js)
            runScript("js");
        else if (id == R.id.btn_run_py)
            runScript("python3");
        else if (id == R.id.btn_run_php)
            runScript("php");
        else if (id == R.id.btn_run_node)
            runScript("node");
        else if (id == R.id.btn_write_back)
            writeBackScript();
        else if (id == R.id.btn_clear_log) {
            // The buffers and the counter are reset under the same lock `appendLog` and
            // `refreshOutput` use, and any pending output refresh is cancelled. The confirmation
            // logged afterwards makes the count 1 again.
            synchronized (logHtml) {
                logHtml.setLength(0);
                logText.setLength(0);
                lineCount = 0;
            }
            SubtitleUtil.clearLog();
            if (outputView != null) outputView.removeCallbacks(outputRefresher);
            outputView.setText("\u7B49\u5F85\u6267\u884C...");
            lineCountView.setText("\u884C\u6570: 0");
            appendLog("\u7cfb\u7edf", "\ud83d\uddd1\ufe0f \u65e5\u5fd7\u5df2\u6e05\u7a7a");
            activity.runOnUiThread(new EditorTask(this, 3));
            scheduleRefresh();
        } else if (id == R.id.btn_open_file) {
            try {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Request code 1001 identifies this picker's result in the activity's
                // `onActivityResult`; the chosen file is not handled in this dialog.
                activity.startActivityForResult(intent, 1001);
                appendLog("\u7cfb\u7edf", "\ud83d\udca1 \u8bf7\u9009\u62e9\u6587\u4ef6");
            } catch (Exception e) {
                appendLog("\u7cfb\u7edf", "\u274c \u6253\u5f00\u6587\u4ef6\u7ba1\u7406\u5668\u5931\u8d25: " + e.getMessage());
            }
        } else if (id == R.id.btn_load)
            loadFile();
        else if (id == R.id.btn_clear_all)
            clearAll();
        else if (id == R.id.btn_clear_code) {
            if (codeInput != null) codeInput.setText("");
            appendLog("\u7cfb\u7edf", "\u811a\u672c\u5185\u5bb9\u5df2\u6e05\u7a7a");
            updateState();
            scheduleRefresh();
        }
    }

    /**
     * Sizes the window to 90% of the screen width and 86% of its height before showing. On
     * 1080×1920 that gives 972×1651, and Math.max keeps each side at least 1 pixel.
     */
    @Override
    public final void show() {
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = Math.max(1, (int) (metrics.widthPixels * 0.9f));
            params.height = Math.max(1, (int) (metrics.heightPixels * 0.86f));
            window.setAttributes(params);
        }
        super.show();
        // Registration is guarded because `show` can be called again on a dialog that is already
        // registered; EventBus rejects duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (hintView != null) hintView.setVisibility(View.GONE);
        // The startup message is logged only when the log is empty, so reopening the dialog keeps
        // the earlier history without adding another banner.
        if (lineCount == 0 && logText.length() == 0) {
            appendLog("\u7cfb\u7edf", "\u811a\u672c\u8c03\u8bd5\u5668\u5df2\u542f\u52a8\uff08\u8def\u5f84\u4e3a\u7a7a\u53ef\u76f4\u63a5\u8fd0\u884c\u7f16\u8f91\u533a\u4ee3\u7801\uff1b\u6709\u8def\u5f84\u5219\u6309\u8def\u5f84\u8fd0\u884c\uff09");
        }
        updateState();
        scheduleRefresh();
    }

    public static boolean isLocalScriptSource(String path, String code) {
        String p = path != null ? path.trim() : "";
        String c = code != null ? code.trim() : "";
        String input = p.isEmpty() ? c : p;
        String lowerInput = input.toLowerCase(java.util.Locale.US);
        if (lowerInput.contains("/k-web/")) {
            return false;
        }
        if (lowerInput.startsWith("http://") || lowerInput.startsWith("https://")) {
            return (lowerInput.contains("/ku9/js/") || lowerInput.contains("/ku9/py/")
                    || lowerInput.contains("/ku9/python3/") || lowerInput.contains("/ku9/php/")
                    || lowerInput.contains("/ku9/nodejs/") || lowerInput.contains("/ku9/node/"))
                    && !lowerInput.contains("/k-web/");
        }
        return c.startsWith("file:") || c.startsWith("/") || !lowerInput.startsWith("http");
    }

    /**
     * Cancels the pending state refresh and any queued output refresh, ends an active run, and
     * unregisters from EventBus before the dialog closes.
     */
    @Override
    public final void dismiss() {
        if (openFileButton != null) openFileButton.removeCallbacks(statusRefresher);
        if (running.get()) {
            finishRun();
            stopRequested.set(true);
        }
        if (outputView != null) outputView.removeCallbacks(outputRefresher);
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.dismiss();
    }
}
