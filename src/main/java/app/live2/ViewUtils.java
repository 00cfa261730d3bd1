package app.live2;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.List;

/** Small view helpers of the address lists: focus checks, row text style and focus-only refresh. */
public final class ViewUtils {
    /** Payload of a row refresh that only restyles focus and playing state. */
    public static final String FOCUS_PAYLOAD = "focus";

    public static boolean containsSentinel(List payloads) {
        return payloads != null && payloads.contains(FOCUS_PAYLOAD);
    }

    /** Playing rows take the selected colour, the focused row white, others the normal colour. */
    public static void styleChannelText(TextView text, boolean focused, boolean playing, LivePlayActivity activity) {
        if (text == null) return;
        text.setTextColor(playing ? LivePlayActivity.selectedTextColor : focused ? Color.WHITE : LivePlayActivity.normalTextColor);
        text.setSelected(focused);
    }

    /** Whether the row at pos is the focused one and its view really holds focus. */
    public static boolean isDirectFocus(View view, int focusedPosition, int pos) {
        return focusedPosition == pos && view != null && view.hasFocus();
    }

    /** Sends focus down from the last row to the view with the given id. */
    public static void setFocusDownForItems(View itemView, int pos, int count, int downId) {
        itemView.setNextFocusDownId(pos == count - 1 ? downId : View.NO_ID);
    }

    public static boolean isNotTouchMode(View view) {
        return view != null && !view.isInTouchMode();
    }

    /** Posts to the view's queue, or runs at once when there is no view. */
    public static void postOrRun(View view, Runnable task) {
        if (view != null) {
            view.post(task);
        } else {
            task.run();
        }
    }
}
