package app.live2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.executor.TaskRunner;

/**
 * Dialog of the PHP service's status: background queries post their results to rootView, and
 * messageView shows the latest message. Finishing the input queries the status again.
 */
public class SubtitleLoadDialog extends ImmersiveDialog {
    public View rootView;
    public TextView messageView;

    public SubtitleLoadDialog(Context context) {
        super(context);
    }

    public void onInputDone() {
        TaskRunner.execute(new RefreshRunnable(this, getContext(), 0));
    }

    public void hideDialog() {
        dismiss();
    }
}
