/*
 * Runnable for AlistSettingsDialog actions, selected by kind. Kinds 1, 2 and the default make
 * blocking HashUtils calls for start, reset and test, then pass a follow-up Runnable to postOnUi.
 * Kind 0 only redraws the dialog and is what the reset branch posts.
 */
package app.live2;

import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;
import app.nodejs.AppSettings;
import app.nodejs.HashUtils;
import app.player.exo.AppTask;
import app.live.DispatchTask;

public final class ScriptServiceTask implements Runnable {
    public final int kind;
    public final AlistSettingsDialog dialog;

    public ScriptServiceTask(AlistSettingsDialog d, int i) {
        this.kind = i;
        this.dialog = d;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                dialog.refreshState();
                return;
            case 1:
                String passwordAlist;
                AlistSettingsDialog owner = dialog;
                owner.getClass();
                try {
                    HashUtils.startAlist(owner.getContext());
                    AppSettings.getInstance();
                    // An empty or missing admin password falls back to the fixed
                    // ALIST_DEFAULT_PASSWORD string, which goes to DispatchTask kind 5 along with
                    // the dialog.
                    String savedPwd = Hawk.get("ALIST_ADMIN_PASSWORD", "");
                    if (TextUtils.isEmpty(savedPwd)) {
                        passwordAlist = "ALIST_DEFAULT_PASSWORD";
                    } else {
                        passwordAlist = savedPwd;
                    }
                    owner.postOnUi(new DispatchTask(owner, passwordAlist, 5));
                } catch (Throwable startError) {
                    // Start failures use ErrorMessageTask kind 1, which has the start-failure
                    // prefix.
                    owner.postOnUi(new ErrorMessageTask(1, startError));
                }
                return;
            case 2:
                AlistSettingsDialog reset = dialog;
                reset.getClass();
                try {
                    // Redraws after success or failure, so the dialog shows the current state.
                    HashUtils.resetAlist(reset.getContext());
                    reset.postOnUi(new ScriptServiceTask(reset, 0));
                    return;
                } catch (Throwable ignored) {
                    reset.postOnUi(new ScriptServiceTask(reset, 0));
                    return;
                }
            default:
                AlistSettingsDialog tester = dialog;
                tester.getClass();
                try {
                    String s = HashUtils.testAlist(tester.getContext());
                    // The test result string goes to AppTask kind 3. A thrown error becomes
                    // ErrorMessageTask kind 0, which has the test-failure prefix.
                    tester.postOnUi(new AppTask(s, 3));
                    return;
                } catch (Throwable testError) {
                    tester.postOnUi(new ErrorMessageTask(0, testError));
                    return;
                }
        }
    }
}
