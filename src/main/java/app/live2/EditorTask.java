/*
 * Runnable whose mode picks one step on a ScriptDebugDialog: restore idle state, refresh the
 * output, focus the open-file button, refresh the output at once while dropping a queued refresh,
 * return the dialog to ready, or schedule a delayed output refresh.
 */
package app.live2;


public final class EditorTask implements Runnable
{
    public final int mode;
    public final ScriptDebugDialog host;

    public EditorTask(ScriptDebugDialog host, int mode)
    {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void run()
    {
        switch (mode)
        {
            case 0:
                ScriptDebugDialog.restoreIdle(host);
                return;
            case 1:
                host.refreshOutput();
                return;
            case 2:
                ScriptDebugDialog dialog = host;
                // Focuses only while the dialog is showing and the button exists, so a late post
                // does nothing.
                if (dialog.isShowing() && dialog.openFileButton != null)
                    dialog.openFileButton.requestFocus();
                return;
            case 3:
                ScriptDebugDialog ld = host;
                if (ld.outputView != null)
                {
                    // Drops any queued outputRefresher before refreshing now, so the output is not
                    // redrawn twice.
                    ld.outputView.removeCallbacks(ld.outputRefresher);
                    ld.refreshOutput();
                }
                return;
            case 4:
                host.setButtonsEnabled(true);
                host.setStatus("空闲", false);
                host.appendLog("系统", "○ 就绪");
                // Mode 3 goes through runOnUiThread so the immediate refresh happens on the UI
                // thread.
                EditorTask flushTask = new EditorTask(host, 3);
                host.activity.runOnUiThread(flushTask);
                host.scheduleRefresh();
                return;
            default:
                ScriptDebugDialog refreshDialog = host;
                if (refreshDialog.outputView != null)
                {
                    refreshDialog.outputView.removeCallbacks(refreshDialog.outputRefresher);
                    // Removing and then reposting keeps only one refresh pending, 48 ms after the
                    // latest request.
                    refreshDialog.outputView.postDelayed(refreshDialog.outputRefresher, 48);
                }
        }
    }
}
