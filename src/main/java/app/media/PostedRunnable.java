/*
 * Runnable whose mode, fixed by the constructor, selects one of two jobs. Mode 0 comes from the
 * no-arg constructor and needs owner, payload and target assigned before run: it calls payload and
 * posts the result for target on the owner Handler. Mode 1 passes the owner's e field and both
 * views to i_2.b.
 */
package app.media;

import android.os.Handler;
import android.view.View;

public final class PostedRunnable
implements Runnable {
    public final int mode;
    public Object owner;
    public Object payload;
    public Object target;

    public PostedRunnable() {
        this.mode = 0;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Object result = null;
                try {
                    // The call runs on whatever thread executes this runnable; only the delivery
                    // goes through the Handler.
                    result = ((PendingCall)this.payload).call();
                }
                catch (Exception exception) {
                    // a failed call delivers null
                }
                ResultDelivery delivery = new ResultDelivery((ResultConsumer)this.target, result, 1);
                ((Handler)this.owner).post(delivery);
                return;
            }
            default: {
                androidx.appcompat.app.i_2.b(((androidx.appcompat.app.i_2)this.owner).e, (View)this.payload, (View)this.target);
                return;
            }
        }
    }

    public PostedRunnable(androidx.appcompat.app.i_2 owner, View payload, View target) {
        this.mode = 1;
        this.owner = owner;
        this.payload = payload;
        this.target = target;
    }
}
