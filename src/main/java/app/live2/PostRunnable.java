package app.live2;

/**
 * Work posted to a dialog's window so it runs after layout, chosen by mode: 3 scrolls a
 * LivePlayerListDialog's list to its selected row.
 */
public final class PostRunnable implements Runnable {
    public final Object target;
    public final int mode;

    public PostRunnable(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 3: {
                LivePlayerListDialog dialog = (LivePlayerListDialog) target;
                LiveViewUtils.scrollToPosition(dialog.recyclerView, dialog.type);
                return;
            }
            default:
                return;
        }
    }
}
