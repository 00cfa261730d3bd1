/*
 * Wraps sidecar work for posting: kind 0 calls AsrSidecar.start on the owner, and every other kind
 * calls release().
 */
package app.asr;

public final class PlayerTask implements Runnable {
    public final int kind;
    public final AsrSidecar owner;

    public PlayerTask(AsrSidecar asrSidecar, int kind) {
        this.kind = kind;
        this.owner = asrSidecar;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AsrSidecar.start(this.owner);
                return;
            default:
                this.owner.release();
                return;
        }
    }
}
