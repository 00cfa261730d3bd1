/*
 * Long-click handler that resets the decoder option (mode 0) or the scale option (mode 1) of a
 * RequestConfigForm. It stores -1 as the selection and shows options[0], because setCyclicText
 * displays the entry after the index it is given. Returning true consumes the long press.
 */
package app.live2;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final int mode;
    public final RequestConfigForm owner;
    public final String[] options;

    public ItemLongClickListener(RequestConfigForm owner, String[] options, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.options = options;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (mode) {
            case 0:
                owner.deSelection = -1;
                RequestConfigForm.setCyclicText(owner.deValueView, options, -1);
                return true;

            default:
                owner.scSelection = -1;
                RequestConfigForm.setCyclicText(owner.scValueView, options, -1);
                return true;
        }
    }
}
