/*
 * Key listener that runs one of several D-pad behaviors for TV-style navigation, chosen by kind.
 * Kinds 0 and 1 turn center or enter into a click on a color holder. Kinds 2 and 5, and any kind
 * above 5, close a dialog on back or escape. Kind 3 runs a Runnable and moves focus with the arrow
 * keys, and kind 4 drives the password row of a LiveChannelPanel. target is cast according to
 * kind, so the two values must be chosen together.
 */
package app.live;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

import app.live2.ChannelGridDialog;
import app.live2.GridPickDialog;
import app.live2.LiveChannelPanel;
import app.live2.ShortcutsMenuDialog;

public final class KeyActionListener implements View.OnKeyListener {
    /**
     * Object the handler acts on; its required type depends on kind.
     */
    public final Object target;
    public final int kind;

    public KeyActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Each branch acts only on ACTION_DOWN, so key-up events return false and pass through.
        // Returning true consumes the event.
        switch (kind) {
            case 0:
                ColorPickerHolder holder = (ColorPickerHolder) target;
                holder.getClass();
                if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
                // Center and enter act like a tap on the holder; any other key keeps its default
                // handling.
                if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) return false;
                holder.onClick(v);
                return true;
            case 1:
                ColorViewHolder holder1 = (ColorViewHolder) target;
                holder1.getClass();
                if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
                if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) return false;
                holder1.onClick(v);
                return true;
            case 2:
                ChannelGridDialog dialog2 = (ChannelGridDialog) target;
                dialog2.getClass();
                if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
                // Back or escape closes the dialog; any other key is left alone.
                if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE) return false;
                dialog2.dismiss();
                return true;
            case 3:
                // Center/enter runs the action, arrow keys move focus manually
                if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
                // 23 and 66 are KEYCODE_DPAD_CENTER and KEYCODE_ENTER; 19 to 22 are the D-pad up,
                // down, left and right codes.
                switch (keyCode) {
                    case 23:
                        ((Runnable) target).run();
                        return true;
                    case 66:
                        Runnable observer = (Runnable) target;
                        observer.run();
                        return true;
                    case 19:
                        int TV_FOCUS_UP = View.FOCUS_UP;
                        View next = v.focusSearch(TV_FOCUS_UP);
                        // When focusSearch finds nothing, or returns the same view, returning
                        // false lets the system handle the key instead.
                        if (next != null && next != v) {
                            next.requestFocus();
                            return true;
                        }
                        return false;
                    case 20:
                        int TV_FOCUS_DOWN = View.FOCUS_DOWN;
                        View next1 = v.focusSearch(TV_FOCUS_DOWN);
                        if (next1 != null && next1 != v) {
                            next1.requestFocus();
                            return true;
                        }
                        return false;
                    case 21:
                        int TV_FOCUS_LEFT = View.FOCUS_LEFT;
                        View next2 = v.focusSearch(TV_FOCUS_LEFT);
                        if (next2 != null && next2 != v) {
                            next2.requestFocus();
                            return true;
                        }
                        return false;
                    case 22:
                        int TV_FOCUS_RIGHT = View.FOCUS_RIGHT;
                        View next3 = v.focusSearch(TV_FOCUS_RIGHT);
                        if (next3 != null && next3 != v) {
                            next3.requestFocus();
                            return true;
                        }
                        return false;
                    default:
                        return false;
                }
            case 4:
                LiveChannelPanel panel = (LiveChannelPanel) target;
                panel.getClass();
                if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
                View passwordInput = panel.passwordInput;
                View passwordButton = panel.passwordButton;
                // Same key codes as above: 19 and 20 are up and down, 21 is left, 22 is right, and
                // 66 and 23 are enter and center.
                switch (keyCode) {
                    case 19:
                    case 20:
                        // Up and down both swap focus between the password field and its button;
                        // from any other view, focus goes to the field.
                        if (v == passwordInput) {
                            passwordButton.requestFocus();
                        } else {
                            passwordInput.requestFocus();
                        }
                        // Every key this branch handles ends with a refreshPlayer call.
                        LiveChannelPanel.refreshPlayer();
                        return true;
                    case 21:
                        // Leave the password row and hand focus back to the lists
                        if (passwordInput != null) passwordInput.clearFocus();
                        if (passwordButton != null) passwordButton.clearFocus();
                        ViewGroup root = panel.root;
                        // Blocking descendants and focusing the root itself takes the password row
                        // out of focus traversal, so the root keeps key focus while focusColumn
                        // chooses the list.
                        root.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        root.setFocusable(true);
                        root.setFocusableInTouchMode(true);
                        root.requestFocus();
                        // Column choice: 1 when there are several sources, otherwise 2 when there
                        // are no groups, otherwise 0. Example: a single source with no groups
                        // gives column 2.
                        int col = 0;
                        if (panel.hasMultipleSources()) {
                            col = 1;
                        } else if (!panel.hasGroups) {
                            col = 2;
                        }
                        panel.focusColumn = col;
                        panel.updateFocus();
                        CustomRecyclerView rv = panel.getListForColumn(panel.focusColumn);
                        int index = panel.getIndexForColumn(panel.focusColumn);
                        // Scrolling happens only when the column has a list and its current index
                        // is 0 or more.
                        if (rv != null && index >= 0) {
                            rv.smoothScrollToPosition(index);
                        }
                        LiveChannelPanel.refreshPlayer();
                        return true;
                    case 22:
                        // Right is consumed with no action, so that key cannot move focus out of
                        // the password row.
                        return true;
                    case 66:
                    case 23:
                        // On the field, center or enter opens the soft keyboard; on the button, it
                        // submits the password.
                        if (v == passwordInput) {
                            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT);
                            }
                        } else {
                            panel.confirmPassword();
                        }
                        LiveChannelPanel.refreshPlayer();
                        return true;
                    default:
                        return false;
                }
            case 5:
                GridPickDialog dialog5 = (GridPickDialog) target;
                dialog5.getClass();
                if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
                if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE) return false;
                dialog5.dismiss();
                return true;
            // Any other kind expects a ShortcutsMenuDialog and closes it on back or escape, the
            // same as kinds 2 and 5.
            default:
                ShortcutsMenuDialog dialog6 = (ShortcutsMenuDialog) target;
                dialog6.getClass();
                if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
                if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE) return false;
                dialog6.dismiss();
                return true;
        }
    }
}
