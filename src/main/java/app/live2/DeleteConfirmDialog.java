/*
 * Confirm-delete dialog built from a shared layout: the constructor fills in the title, button
 * labels and the given message, and listens on both buttons. Cancel only dismisses; confirm hands
 * a DispatchTask with code 29 to TaskRunner, carrying this dialog with its final position and
 * activity.
 */
package app.live2;

import android.view.View;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import app.executor.TaskRunner;
import app.tasks2.DispatchTask;

/**
 * Simple confirm-delete dialog.
 */
public final class DeleteConfirmDialog extends ImmersiveDialog implements View.OnClickListener {
    public final LivePlayActivity activity;
    public final int position;

    public DeleteConfirmDialog(int position, LivePlayActivity activity, String message) {
        super(activity, R.style.dialog_buttery);

        setContentView(R.layout.fragment_getdatadialog);
        setCanceledOnTouchOutside(true);

        TextView titleView = findViewById(R.id.title);
        TextView messageView = findViewById(R.id.message);
        TextView confirm = findViewById(R.id.confirm);
        TextView cancel = findViewById(R.id.cancel);

        titleView.setText("\u5220\u9664\u63d0\u793a !");
        confirm.setText("\u786e\u5b9a");
        cancel.setText("\u53d6\u6d88");

        this.position = position;
        this.activity = activity;

        messageView.setText(message);

        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Any click other than cancel, which means confirm, starts the deletion task; onClick does
        // not dismiss in that case.
        int id = v.getId();
        if (id == R.id.cancel) {
            dismiss();
            return;
        }

        // Confirm button => execute deletion task
        TaskRunner.execute(new DispatchTask(this, 29));
    }
}
