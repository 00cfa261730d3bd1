/*
 * A click on the view with one fixed id dismisses the dialog; any other click calls doLogin on
 * loginActivity, which must be assigned first.
 */
package app.live2;

import android.view.View;

import com.github.tvbox.osc.ui.activity.LoginActivity;
import com.github.tvbox.osc.ui.dialog.BaseDialog;

public final class LoginDialog extends BaseDialog implements View.OnClickListener {
    public LoginActivity loginActivity;

    @Override
    public void onClick(View view) {
        if (view.getId() == 2131427585) {
            dismiss();
        } else {
            this.loginActivity.doLogin();
        }
    }

    protected LoginDialog() {
        super(null);
    }
}
