/*
 * Calls onRenderStart for kind 0 and onRenderEnd for any other kind on the listener of the
 * VideoSinkImpl held in the OwnerRef. The listener is read at run time, so a listener set later by
 * setFrameCallback is the one called.
 */
package app.core.render;

import app.events.OwnerRef;

public final class TaskRunnable implements Runnable {

    public final int kind;
    public final OwnerRef methodRef;


    public TaskRunnable(OwnerRef ref, int kind) {
        this.kind = kind;
        this.methodRef = ref;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VideoSinkImpl owner = (VideoSinkImpl) methodRef.owner;
                FrameListener listener = owner.listener;
                listener.onRenderStart();
                break;

            default:
                VideoSinkImpl owner2 = (VideoSinkImpl) methodRef.owner;
                FrameListener listener2 = owner2.listener;
                listener2.onRenderEnd();
                break;
        }
    }
}
