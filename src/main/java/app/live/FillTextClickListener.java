package app.live;

import android.view.View;
import android.widget.EditText;

/**
 * Click listener chosen by kind. Kind 12: a "fill" button next to an input puts its text into the
 * input, with the cursor at the end.
 */
public final class FillTextClickListener implements View.OnClickListener {
    public final EditText input;
    public final String text;
    public final int kind;

    public FillTextClickListener(EditText input, String text, int kind) {
        this.input = input;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 12) {
            input.setText(text);
            input.setSelection(input.getText().length());
            input.requestFocus();
        }
    }
}
