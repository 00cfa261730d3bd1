/*
 * Listens to touches on a list and, when a finger goes down anywhere on it, hides the soft
 * keyboard and drops focus from two input fields through LiveViewUtils.hideKeyboardAndFocus.
 */
package app.live2;

import android.view.MotionEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

public final class FieldClearTouchListener implements RecyclerView.OnItemTouchListener {
    public final EditText firstInput;
    public final EditText secondInput;
    public final CustomRecyclerView list;

    public FieldClearTouchListener(EditText first, EditText second, CustomRecyclerView list) {
        firstInput = first;
        secondInput = second;
        this.list = list;
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // Action 0 is MotionEvent.ACTION_DOWN, so this runs once per gesture. Returning false
        // never intercepts, which leaves scrolling and item clicks to the list.
        if (motionEvent.getAction() == 0) {
            CustomRecyclerView lv = list;
            LiveViewUtils.hideKeyboardAndFocus(firstInput, secondInput, lv);
        }
        return false;
    }
}
