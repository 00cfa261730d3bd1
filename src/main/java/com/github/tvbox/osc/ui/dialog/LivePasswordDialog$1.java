/*
 * Handles taps on the password dialog's submit button: it reads the typed text without surrounding
 * whitespace and, if anything remains, passes it to the dialog's listener and then closes the
 * dialog.
 */
package com.github.tvbox.osc.ui.dialog;

import android.view.View;

class LivePasswordDialog$1 implements View.OnClickListener {
    public final LivePasswordDialog dialog;

        public LivePasswordDialog$1(LivePasswordDialog passwordDialog) {
            this.dialog = passwordDialog;
        }

        /**
         * Casts the argument back to this listener type to reach its dialog, so any other object
         * throws ClassCastException.
         */
        public static LivePasswordDialog dialogOf(Object clickListener) {
            return ((LivePasswordDialog$1) clickListener).dialog;
        }

        @Override
        public final void onClick(View view) {
            LivePasswordDialog dialog = LivePasswordDialog$1.dialogOf(this);
            // Trimming turns " 1234 " into "1234", and input of only spaces becomes empty and is
            // ignored.
            String input = dialog.passwordInput.getText().toString().trim();
            // Only submit a non-empty password
            if ( !input.isEmpty() ) {
                dialog.listener.onPasswordEntered( input );
                dialog.dismiss();
            }
        }
    }
