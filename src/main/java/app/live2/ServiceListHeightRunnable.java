package app.live2;

/**
 * Height task of the service-script list: mode 0 sets the list height again, any other mode
 * caps the list to about five visible rows.
 */
public final class ServiceListHeightRunnable implements Runnable {
    public final ScriptInputDialog target;
    public final int mode;

    public ServiceListHeightRunnable(ScriptInputDialog target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (mode == 0) {
            target.updateServiceListHeight();
        } else {
            new ListHeightRunnable(target, 1).run();
        }
    }
}
