/*
 * Decorates a KeyListener so that delete keys are offered to Dispatcher.handleDeleteKey before the
 * wrapped listener. All other events, and any delete the dispatcher leaves unhandled, pass
 * straight to the delegate. The helper built in the constructor is only null-checked in onKeyDown.
 */
package app.ui;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

import app.compat.EmojiHelper;

import app.input.Dispatcher;

public final class EmojiKeyListener implements KeyListener {
    public final KeyListener delegate;
    public final EmojiHelper helper;

    public EmojiKeyListener(KeyListener keyListener) {
        this.helper = new EmojiHelper(19);
        this.delegate = keyListener;
    }

    public final void clearMetaKeyState(View view, Editable editable, int i) {
        this.delegate.clearMetaKeyState(view, editable, i);
    }

    public final int getInputType() {
        return this.delegate.getInputType();
    }

    public final boolean onKeyDown(View view, Editable editable, int i, KeyEvent keyEvent) {
        boolean handleKeyDown;
        // getClass() only forces a NullPointerException if the helper is null.
        this.helper.getClass();
        // 67 is KeyEvent.KEYCODE_DEL and 112 is KEYCODE_FORWARD_DEL. The boolean tells the
        // dispatcher which of the two it has, and any other key code skips the dispatcher.
        if (i == 67) {
            handleKeyDown = Dispatcher.handleDeleteKey(editable, keyEvent, false);
        } else if (i != 112) {
            handleKeyDown = false;
        } else {
            handleKeyDown = Dispatcher.handleDeleteKey(editable, keyEvent, true);
        }
        if (handleKeyDown) {
            // After a handled delete, the meta-key state is advanced just as after a normal
            // keypress, so a pending shift or alt does not linger.
            MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
        }
        // This short-circuits, so the delegate sees the key only when the dispatcher did not
        // handle it.
        if (handleKeyDown || this.delegate.onKeyDown(view, editable, i, keyEvent)) {
            return true;
        }
        return false;
    }

    public final boolean onKeyOther(View view, Editable editable, KeyEvent keyEvent) {
        return this.delegate.onKeyOther(view, editable, keyEvent);
    }

    public final boolean onKeyUp(View view, Editable editable, int i, KeyEvent keyEvent) {
        return this.delegate.onKeyUp(view, editable, i, keyEvent);
    }
}
