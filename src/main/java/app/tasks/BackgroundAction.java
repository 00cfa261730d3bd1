package app.tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import app.live.ActionRunnable;
import app.live.DispatchTask;
import app.live.ProcessListAdapter;
import app.nodejs.NodeRuntime;
import app.nodejs.Python3Runtime;

/**
 * Starts one service script off the UI thread (kind 1 Node, kind 2 Python) and posts the outcome
 * to the script list: started, already running, or the failure.
 */
public final class BackgroundAction implements Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final ProcessListAdapter adapter;
    public final Context context;
    public final String path;
    public final String name;
    public final int kind;

    public BackgroundAction(ProcessListAdapter adapter, Context context, String path, String name, int kind) {
        this.adapter = adapter;
        this.context = context;
        this.path = path;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public void run() {
        boolean node = kind == 1;
        Map<String, Process> running = node ? NodeRuntime.runningProcesses : Python3Runtime.servicePprocesses;
        String key = node ? NodeRuntime.normalizePath(path) : Python3Runtime.normalizePath(path);
        Process before = running.get(key);
        boolean wasRunning = before != null && before.isAlive();
        try {
            if (node) {
                NodeRuntime.startService(context, path);
            } else {
                Python3Runtime.startService(context, path);
            }
            MAIN.post(new ActionRunnable(node ? 1 : 2, adapter, name != null ? name : path, !wasRunning));
        } catch (Exception e) {
            MAIN.post(new DispatchTask(adapter, e, node ? 2 : 3));
        }
    }
}
