/*
 * Routes a soft-keyboard editor action to one of several dialogs or a single EditText, chosen by
 * the integer mode given at construction, so one listener class serves many owners. The target is
 * stored as a KeyEvent.Callback and cast back to the concrete owner type inside each case, so the
 * mode and the target type must match or the cast throws ClassCastException. Most cases hide the
 * keyboard through the InputMethodManager, clear the field's focus and, for some owners, move
 * focus to a further view. The boolean returned tells the framework whether the action was
 * consumed.
 */
package app.live2;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final KeyEvent.Callback target;
    /**
     * Selects the owner type: 0 AudioSettingsDialog, 1 FccSettingsDialog, 2 BufferSettingsDialog,
     * 3 MpvSettingsDialog, 4 and 6 ScriptInputDialog, 5 NodePackageDialog, 7 PythonEnvDialog, 8
     * EditText, 9 LiveSubtitleDialog, and any other value SubtitleLoadDialog.
     */
    public final int mode;

    public EditorActionListener(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.target = callback;
    }

    // Each mode handles the IME action for a different owner
    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // actionId values follow EditorInfo: 6 is IME_ACTION_DONE, 5 IME_ACTION_NEXT and 2
        // IME_ACTION_GO. Modes 0 to 3, 9 and the default react only to Done; modes 4 to 8 also
        // accept Next and Go. An unmatched action returns false so the framework applies its own
        // default handling.
        switch (mode) {
            case 0: {
                AudioSettingsDialog dialog = (AudioSettingsDialog) this.target;
                boolean handled = false;
                // On Done the keyboard is hidden using the field's window token, focus is cleared
                // and then handed to a fixed view of the dialog; if findViewById finds nothing,
                // focus is still cleared and the action still counts as handled.
                if (actionId == 6) {
                    android.view.inputmethod.InputMethodManager inputMethodManager = (android.view.inputmethod.InputMethodManager)dialog.getContext().getSystemService("input_method");
                    // getSystemService can return null, so the hide is skipped in that case while
                    // the focus steps below still run.
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    }
                    textView.clearFocus();
                    View nextView = dialog.findViewById(2131427998);
                    if (nextView != null) {
                        nextView.requestFocus();
                    }
                    handled = true;
                } else {
                    // Any action other than Done only touches the dialog and leaves the action
                    // unconsumed.
                    dialog.getClass();
                }
                return handled;
            }
            case 1: {
                Dialog dialog = (FccSettingsDialog) this.target;
                boolean handled = false;
                if (actionId == 6) {
                    InputMethodManager inputMethodManager =
                            (InputMethodManager)
                                    dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    }
                    textView.clearFocus();
                    View view2 = dialog.findViewById(2131427984);
                    if (view2 != null) {
                        view2.requestFocus();
                    }
                    handled = true;
                } else {
                    dialog.getClass();
                }
                return handled;
            }
            case 2: {
                Dialog dialog = (BufferSettingsDialog) this.target;
                boolean handled = false;
                if (actionId == 6) {
                    InputMethodManager inputManager = (InputMethodManager) dialog.getContext().getSystemService("input_method");
                    // Unlike modes 0 and 1, this case tolerates a null textView: the keyboard hide
                    // and clearFocus are skipped, yet focus still moves to the next row and true
                    // is returned.
                    if (inputManager != null && textView != null) {
                        inputManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    }
                    if (textView != null) {
                        textView.clearFocus();
                    }
                    View nextRow = dialog.findViewById(2131427998);
                    if (nextRow != null) {
                        nextRow.requestFocus();
                    }
                    handled = true;
                } else {
                    dialog.getClass();
                }
                return handled;
            }
            case 3: {
                MpvSettingsDialog dialog = (MpvSettingsDialog) this.target;
                boolean handled = false;
                if (actionId == 6) {
                    InputMethodManager inputMethodManager =
                            (InputMethodManager)
                                    dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    }
                    textView.clearFocus();
                    // The next view comes from the dialog's rowAudio field instead of a
                    // findViewById lookup; when that field is null, focus is simply left cleared.
                    View view2 = dialog.rowAudio;
                    if (view2 != null) {
                        view2.requestFocus();
                    }
                    handled = true;
                } else {
                    dialog.getClass();
                }
                return handled;
            }
            case 4: {
                Dialog dialog = (ScriptInputDialog) this.target;
                dialog.getClass();
                boolean handled = false;
                // Done, Next and Go all close the keyboard here, but no next view is focused, so
                // focus just leaves the field.
                if (actionId == 6 || actionId == 5 || actionId == 2) {
                    InputMethodManager inputMethodManager =
                            (InputMethodManager)
                                    dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    }
                    textView.clearFocus();
                    handled = true;
                }
                return handled;
            }
            case 5: {
                Dialog dialog = (NodePackageDialog) this.target;
                dialog.getClass();
                boolean handled = false;
                if (actionId == 6 || actionId == 5 || actionId == 2) {
                    InputMethodManager inputMethodManager =
                            (InputMethodManager)
                                    dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    }
                    textView.clearFocus();
                    handled = true;
                }
                return handled;
            }
            case 6: {
                // Same owner type and the same behaviour as mode 4.
                Dialog objFlush = (ScriptInputDialog) this.target;
                objFlush.getClass();
                boolean handled = false;
                if (actionId == 6 || actionId == 5 || actionId == 2) {
                    InputMethodManager inputMethodManager =
                            (InputMethodManager)
                                    objFlush.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    }
                    textView.clearFocus();
                    handled = true;
                }
                return handled;
            }
            case 7: {
                Dialog objFlush = (PythonEnvDialog) this.target;
                objFlush.getClass();
                boolean handled = false;
                if (actionId == 6 || actionId == 5 || actionId == 2) {
                    InputMethodManager inputMethodManager =
                            (InputMethodManager)
                                    objFlush.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    }
                    textView.clearFocus();
                    handled = true;
                }
                return handled;
            }
            case 8: {
                EditText editText = (EditText) this.target;
                boolean handled = false;
                // A hardware or IME Enter press also triggers the action; checking ACTION_DOWN
                // means only the press, not the release, counts, and a null keyEvent leaves the
                // decision to actionId alone.
                boolean z = keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId == 6 || actionId == 2 || actionId == 5 || z) {
                    // The target here is the field itself, so the keyboard is hidden through
                    // LiveViewUtils on that EditText and the textView argument is not used.
                    LiveViewUtils.hideKeyboard(editText);
                    editText.clearFocus();
                    handled = true;
                }
                return handled;
            }
            case 9: {
                Dialog dialog = (LiveSubtitleDialog) this.target;
                boolean handled = false;
                if (actionId == 6) {
                    InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService("input_method");
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    }
                    textView.clearFocus();
                    // After Done, focus moves to a fixed view inside the subtitle dialog,
                    // following the same steps as mode 0.
                    View next = dialog.findViewById(2131427522);
                    if (next != null) {
                        next.requestFocus();
                    }
                    handled = true;
                } else {
                    dialog.getClass();
                }
                return handled;
            }
            // Every mode outside 0 to 9 falls through to here and treats the target as a
            // SubtitleLoadDialog.
            default: {
                SubtitleLoadDialog dialog = (SubtitleLoadDialog) this.target;
                boolean handled = false;
                if (actionId == 6) {
                    // Only this branch notifies its owner; onInputDone runs first, while the field
                    // still holds focus and before the keyboard is hidden.
                    dialog.onInputDone();
                    InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService("input_method");
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    }
                    textView.clearFocus();
                    View next = dialog.findViewById(2131428005);
                    if (next != null) {
                        next.requestFocus();
                    }
                    handled = true;
                } else {
                    dialog.getClass();
                }
                return handled;
            }
        }
    }
}
