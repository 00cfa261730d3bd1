/*
 * Forwards a dialog's dismissal to an int callback, passing whatever value is in the first slot of
 * a shared array at that moment, so other code can keep changing the index until the dialog
 * closes.
 */
package app.live2;

import android.content.DialogInterface;

import java.util.function.IntConsumer;

/**
 * 弹窗消失监听器。
 */
public final class DismissIndexListener implements DialogInterface.OnDismissListener {

    public final IntConsumer callback;
    public final int[] indexHolder;

    /** 构造方法 */
    public DismissIndexListener(IntConsumer handler, int[] indexArray) {
        this.callback = handler;
        this.indexHolder = indexArray;
    }

    /** 弹窗关闭时回调 */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (callback != null) {
            callback.accept(indexHolder[0]);
        }
    }
}
