/*
 * Two-step Runnable for an Alist install from AlistSettingsDialog. Kind 0 calls
 * HashUtils.installAlist with the file path and hands the outcome to postOnUi: the result string
 * goes into a new kind 1 task, and a thrown error goes into a different task. Kind 1 clears the
 * installing flag, re-enables the button and toasts success with the result.
 */
package app.live2;

import android.view.View;

import app.nodejs.HashUtils;
import app.nodejs.ToastUtils;

public final class InstallProgressTask implements Runnable {
    public final int kind;
    public final AlistSettingsDialog owner;
    public final View view;
    public final String text;

    /**
     * Argument order alone selects the kind: view before text builds the kind 1 completion step.
     */
    public InstallProgressTask(AlistSettingsDialog owner, View view, String text) {
        this.kind = 1;
        this.owner = owner;
        this.view = view;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                String file = text;
                View view = this.view;
                AlistSettingsDialog plan = owner;
                plan.getClass();
                try {
                    String result = HashUtils.installAlist(plan.getContext(), file);
                    plan.postOnUi(new InstallProgressTask(plan, view, result));
                    return;
                } catch (Throwable t) {
                    plan.postOnUi(new androidx.emoji2.text.j_2(plan, view, t, 12));
                    return;
                }
            default:
                AlistSettingsDialog cannot = owner;
                View disable = this.view;
                String p = text;
                cannot.installing = false;
                if (disable != null) {
                    disable.setEnabled(true);
                }
                cannot.refreshState();
                ToastUtils.display(0, "安装成功\n" + p);
                return;
        }
    }

    /**
     * Text before view builds the kind 0 step, whose text is the file to install.
     */
    public InstallProgressTask(AlistSettingsDialog owner, String text, View view) {
        this.kind = 0;
        this.owner = owner;
        this.text = text;
        this.view = view;
    }
}
