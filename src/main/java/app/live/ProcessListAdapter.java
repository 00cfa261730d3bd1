/*
 * Shows the saved script paths for one runtime together with their live state. reload copies the
 * path list from AppSettings into items and redraws. Each bind works out whether the script is
 * running from the runtime's process table under its lock, then shows a coloured dot and a status
 * suffix and attaches new per-row listeners. Deletion takes two steps: a row's delete listener
 * stores pendingPath and shows the shared confirm dialog, and onClick here stops the service,
 * removes the path from settings, reloads and refreshes the host. The mode, fixed at construction,
 * picks the runtime, settings list, holder class and host refresh.
 */
package app.live;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;

import java.io.File;
import java.util.ArrayList;

import app.audio.decoder.DecoderUtil;
import app.live2.ImmersiveDialog;
import app.live2.LiveViewUtils;
import app.live2.NodePackageDialog;
import app.live2.PythonEnvDialog;
import app.live2.ScriptInputDialog;
import app.media3.MultiTypeHolder;
import app.nodejs.AppSettings;
import app.nodejs.NodeRuntime;
import app.nodejs.Python3Runtime;
import app.nodejs.ToastUtils;
import app.holder.Holder;
import util.EngineType;

/** Lists Node.js scripts (mode 0) or Python scripts (mode 1) with start, stop and delete actions. */
public final class ProcessListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public final int mode;
    public final ScriptInputDialog host;
    /**
     * Holds path strings. It stays empty until reload is called.
     */
    public final ArrayList items = new ArrayList();

    /**
     * Calling this overload gives mode 1; the other constructor gives mode 0.
     */
    public ProcessListAdapter(ScriptInputDialog host, byte k) {
        this.mode = 1;
        this.host = host;
        setHasStableIds(true);
    }

    public ProcessListAdapter(ScriptInputDialog host) {
        this.mode = 0;
        this.host = host;
        setHasStableIds(true);
    }

    /**
     * The list is cleared before adding, so it mirrors the saved settings exactly.
     * notifyDataSetChanged then rebinds every row.
     */
    public void reload() {
        switch (mode) {
            case 0:
                items.clear();
                AppSettings.getInstance().getClass();
                items.addAll(AppSettings.getNodeScripts());
                notifyDataSetChanged();
                break;
            default:
                items.clear();
                AppSettings.getInstance().getClass();
                items.addAll(AppSettings.getPythonScripts());
                notifyDataSetChanged();
                break;
        }
    }

    @Override
    public int getItemCount() {
        switch (mode) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public long getItemId(int pos) {
        switch (mode) {
            case 0:
                // The id is the path's hashCode, so a row keeps its id when entries before it are
                // removed. A position outside the list falls back to the position itself.
                if (pos >= 0 && pos < items.size()) {return items.get(pos).hashCode();}
                return pos;
            default:
                if (pos >= 0 && pos < items.size()) {return items.get(pos).hashCode();}
                return pos;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            case 0:
                return new LocalFileHolder(DecoderUtil.inflateView(parent, R.layout.file_local_item, parent, false));
            default:
                return new ProcessHolder(DecoderUtil.inflateView(parent, R.layout.file_process_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int pos) {
        switch (mode) {
            case 0:
                bindLocalItem(h, pos);
                return;
            default:
                ProcessHolder holder = (ProcessHolder) h;
                // The layout position is preferred. It is -1 before the holder is laid out, in
                // which case the bind position is used. Out-of-range indices skip binding
                // entirely.
                int i = holder.getLayoutPosition();
                if (i < 0) {i = pos;}
                if (i >= 0 && i < items.size()) {
                    String path = (String) items.get(i);
                    String normalized = Python3Runtime.normalizePath(path);
                    boolean running;
                    // An empty normalized path counts as stopped without touching the process map.
                    if (TextUtils.isEmpty(normalized)) {
                        running = false;
                    } else {
                        // processLock guards the shared process map, so the lookup and the
                        // liveness check see a consistent entry.
                        synchronized (Python3Runtime.processLock) {
                            running = Python3Runtime.isAlive((Process) Python3Runtime.servicePprocesses.get(normalized));
                        }
                    }
                    // The display name is the last path segment; for example "/sdcard/a.py" shows
                    // as "a.py · 运行中" while running.
                    String name = new File(path).getName();
                    holder.nameText.setText(EngineType.newBuilder(name).append(running ? " · 运行中" : " · 已停止").toString());
                    GradientDrawable dot = new GradientDrawable();
                    dot.setShape(GradientDrawable.OVAL);
                    // Green (0xFF4CAF50) marks a running script and grey (0xFF888888) a stopped
                    // one.
                    dot.setColor(running ? 0xFF4CAF50 : 0xFF888888);
                    holder.indicator.setBackground(dot);
                    // Listeners are rebuilt on every bind so they capture this row's current path
                    // rather than that of a recycled row.
                    holder.nameText.setOnClickListener(new ItemClickListener(this, path, 1));
                    holder.startButton.setOnClickListener(new ProcessActionListener(this, path, name, 0));
                    holder.stopButton.setOnClickListener(new ProcessActionListener(this, path, name, 1));
                    holder.deleteButton.setOnClickListener(new ProcessActionListener(this, path, name, 2));
                    LiveViewUtils.setFocusDownForItems(holder.itemView, i, items.size(), -1);
                }
                return;
        }
    }

    private void bindLocalItem(RecyclerView.ViewHolder h, int pos) {
        LocalFileHolder holder = (LocalFileHolder) h;
        int i = holder.getLayoutPosition();
        if (i < 0) {i = pos;}
        if (i < 0 || i >= items.size()) {return;}
        String path = (String) items.get(i);
        String normalized = NodeRuntime.normalizePath(path);
        // running stays false when there is no process entry or when exitValue returns because the
        // process has exited.
        boolean running = false;
        if (!TextUtils.isEmpty(normalized)) {
            synchronized (NodeRuntime.processLock) {
                Process p = (Process) NodeRuntime.runningProcesses.get(normalized);
                if (p != null) {
                    try {
                        p.exitValue();
                    } catch (IllegalThreadStateException e) {
                        // exitValue() throws while the process is still running
                        running = true;
                    }
                }
            }
        }
        String name = new File(path).getName();
        holder.nameText.setText(EngineType.newBuilder(name).append(running ? " · 运行中" : " · 已停止").toString());
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(running ? 0xFF4CAF50 : 0xFF888888);
        holder.indicator.setBackground(dot);
        holder.nameText.setOnClickListener(new ItemClickListener(this, path, 0));
        // Node rows use ActionClickListener instead of ProcessActionListener, with the same 0, 1
        // and 2 action codes.
        holder.startButton.setOnClickListener(new ActionClickListener(this, path, name, 0));
        holder.stopButton.setOnClickListener(new ActionClickListener(this, path, name, 1));
        holder.deleteButton.setOnClickListener(new ActionClickListener(this, path, name, 2));
        LiveViewUtils.setFocusDownForItems(holder.itemView, i, items.size(), -1);
    }

    /**
     * Set by a row's delete action and cleared by either dialog button. The dialog is created
     * lazily by ProcessActionListener and reused.
     */
    public String pendingPath;
    public ImmersiveDialog dialog;

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                int id = v.getId();
                // The path is taken and cleared, and the dialog closed, before any stop or remove
                // work, so a second confirm press finds null and does nothing.
                if (id == R.id.dialog_btn_confirm) {
                    String path = pendingPath;
                    pendingPath = null;
                    if (dialog != null) {dialog.dismiss();}
                    if (path != null) {
                        NodeRuntime.stopService(path);
                        AppSettings.getInstance().getClass();
                        if (!TextUtils.isEmpty(path)) {
                            ArrayList list = AppSettings.getNodeScripts();
                            // ArrayList.remove(Object) drops only the first entry equal to the
                            // trimmed path, and the shortened list is then written back.
                            list.remove(path.trim());
                            AppSettings.setNodeScripts(list);
                        }
                        // reload runs after the settings are written, so the removed path
                        // disappears from the list.
                        reload();
                        ScriptInputDialog host = (ScriptInputDialog) this.host;
                        if (host != null) {
                            host.updateListHeight();
                            // For Node the host's source is a MultiTypeHolder wrapping a
                            // NodePackageDialog; the Python branch below uses Holder and
                            // PythonEnvDialog instead.
                            MultiTypeHolder indicator = (MultiTypeHolder) host.source;
                            if (indicator != null) {((NodePackageDialog) indicator.target).refreshState();}
                        }
                        ToastUtils.display(2, "已删除");
                    }
                } else if (id == R.id.dialog_btn_cancel) {
                    // Cancel only forgets the pending path; nothing is stopped or removed.
                    pendingPath = null;
                    if (dialog != null) {dialog.dismiss();}
                }
                break;
            default:
                int id2 = v.getId();
                if (id2 == R.id.dialog_btn_confirm) {
                    String path = pendingPath;
                    pendingPath = null;
                    if (dialog != null) {dialog.dismiss();}
                    if (path != null) {
                        Python3Runtime.stopService(path);
                        AppSettings.getInstance().getClass();
                        if (!TextUtils.isEmpty(path)) {
                            ArrayList list = AppSettings.getPythonScripts();
                            list.remove(path.trim());
                            AppSettings.setPythonScripts(list);
                        }
                        reload();
                        ScriptInputDialog host = (ScriptInputDialog) this.host;
                        if (host != null) {
                            // The Python branch resizes the host with updateServiceListHeight,
                            // whereas the Node branch uses updateListHeight.
                            host.updateServiceListHeight();
                            Holder indicator = (Holder) host.source;
                            if (indicator != null) {((PythonEnvDialog) indicator.target).refreshState();}
                        }
                        ToastUtils.display(2, "已删除");
                    }
                } else if (id2 == R.id.dialog_btn_cancel) {
                    pendingPath = null;
                    if (dialog != null) {dialog.dismiss();}
                }
                break;
        }
    }
}
