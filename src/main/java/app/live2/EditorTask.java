package app.live2;

public final class EditorTask implements Runnable
{
    public final int mode;
    public final LiveSearchDialog host;

    public EditorTask(LiveSearchDialog host, int mode)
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
                LiveSearchDialog.resetUi(host);
                return;
            case 1:
                host.refreshOutput();
                return;
            case 2:
                LiveSearchDialog dialog = host;
                if (dialog.isShowing() && dialog.openFileButton != null)
                    dialog.openFileButton.requestFocus();
                return;
            case 3:
                LiveSearchDialog ld = host;
                if (ld.outputView != null)
                {
                    // The pending delayed refresh is cancelled first, so this immediate refresh is
                    // not followed by a duplicate.
                    ld.outputView.removeCallbacks(ld.outputRefresher);
                    ld.refreshOutput();
                }
                return;
            // Restores the idle state, then flushes output and schedules the next refresh.
            case 4:
                host.setButtonsEnabled(true);
                host.setStatus("空闲", false);
                host.appendLog("系统", "○ 就绪");
                EditorTask flushTask = new EditorTask(host, 3);
                host.activity.runOnUiThread(flushTask);
                host.scheduleRefresh();
                return;
            default:
                LiveSearchDialog refreshDialog = host;
                if (refreshDialog.outputView != null)
                {
                    refreshDialog.outputView.removeCallbacks(refreshDialog.outputRefresher);
                    // Each call cancels the pending refresh and restarts the 48 ms delay, so a
                    // burst of calls produces one refresh.
                    refreshDialog.outputView.postDelayed(refreshDialog.outputRefresher, 48);
                }
        }
    }
}
