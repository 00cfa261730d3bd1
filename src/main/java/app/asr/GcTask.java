/*
 * The constructor chooses the mode of this AsrExecutor task. The one-argument constructor selects
 * mode 1, which closes the session, waits 400 ms, requests a garbage collection, and then reopens
 * with startSession(false) only if the executor is still running. The constructor that takes a tag
 * selects mode 0, which walks the executor's listeners.
 */
package app.asr;

import app.dispatch.TextJoiner;

public final class GcTask implements Runnable {
    public final int mode;
    public final AsrExecutor owner;

    public GcTask(AsrExecutor asrExecutor) {
        this.mode = 1;
        this.owner = asrExecutor;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                for (Object listener : this.owner.listeners) {
                    TextJoiner.checkElement(listener);
                    try {
                        throw null;
                    } catch (Throwable ignored) {}
                }
                return;
            default:
                AsrExecutor asrExecutor = this.owner;
                asrExecutor.closeSession();
                try {
                    Thread.sleep(400L);
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
                System.gc();
                if (asrExecutor.running.get()) {
                    asrExecutor.startSession(false);
                }
        }
    }

    public GcTask(AsrExecutor asrExecutor, String tag) {
        this.mode = 0;
        this.owner = asrExecutor;
    }
}
