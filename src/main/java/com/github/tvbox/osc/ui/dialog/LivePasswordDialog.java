/*
 * Shows a password prompt for live playback that reports a submit or a cancel through one
 * callback. The constructor loads the layout, keeps the input field and attaches
 * LivePasswordDialog$1 to the submit button, which reports the typed text. Pressing back reports a
 * cancel instead. Both paths call the listener, so setOnListener must run before the dialog is
 * shown.
 */
package com.github.tvbox.osc.ui.dialog;

import android.widget.EditText;

import androidx.annotation.NonNull;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

public class LivePasswordDialog extends BaseDialog {
    public final EditText passwordInput;
    public OnListener listener=null;

    public interface OnListener {
        void onPasswordEntered(String password);
        void onCancel();
    }

    public LivePasswordDialog(@NonNull LivePlayActivity activity) {
        super(activity);
        setOwnerActivity(activity);
        setContentView(R.layout.dialog_live_password);
        passwordInput = findViewById(R.id.passwordInput);
        findViewById(R.id.submitButton).setOnClickListener(new LivePasswordDialog$1(this));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The cancel is reported after the default back handling has run.
        listener.onCancel();
        dismiss();
    }

    public void setOnListener(OnListener listener) {
        this.listener = listener;
    }
}
