/*
 * Dialog that acts as its own click listener: a click on the view with one fixed id closes it, and
 * any other click asks the LoginActivity to request permission.
 */
package com.github.tvbox.osc.ui.dialog;

import android.content.Context;
import android.view.View;

import com.github.tvbox.osc.ui.activity.LoginActivity;

public class PermissionsDialog extends BaseDialog implements View.OnClickListener{

    public LoginActivity activity;

    public PermissionsDialog(Context context, int type) {
        super(context, type);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == 2131427497) {
            dismiss();
        } else {
            // The activity field is not set by the constructor, so it must be assigned before such
            // a click arrives.
            activity.requestPermission();
        }
    }
}
