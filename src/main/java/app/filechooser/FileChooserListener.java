package app.filechooser;

import com.github.tvbox.osc.ui.activity.LoginActivity;

/**
 * Tells the entry screen to go on once the user agreement dialog is accepted.
 */
public final class FileChooserListener {
    public final LoginActivity chooser;

    public FileChooserListener(LoginActivity chooser) {
        this.chooser = chooser;
    }
}
