/*
 * Builds a dark, padded vertical panel with a centred title above a six-column grid of colour
 * swatches, and sets it as the dialog's content. The adapter and callback stay in public fields,
 * and the adapter's select listener is built from this dialog and the callback.
 */
package app.live2;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.live.ColorAdapter;
import app.live.KeyActionListener;

/**
 * A titled grid of colour swatches; picking one hands the position to the callback's settings
 * dialog (through the swatch rows) and closes this dialog. Back closes it too.
 */
public final class GridPickDialog extends ImmersiveDialog {
    public final ColorAdapter adapter;
    public final ColorPickCallback callback;

    public GridPickDialog(Context context, String title, int[] colors, boolean isFontColor, ColorPickCallback callback) {
        super(context);
        this.callback = callback;
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp turned into pixels and rounded; at density 2.0 this gives 32 px on each side.
        int pad = Math.round(16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        // The 0xEE alpha byte leaves the dark background slightly see-through over the screen
        // behind it.
        root.setBackgroundColor(0xEE202020);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 6));
        adapter = new ColorAdapter(isFontColor, colors);
        adapter.setOnSelectListener(new androidx.fragment.app.c_2(this, callback, 0));
        grid.setAdapter(adapter);
        grid.setOnKeyListener(new KeyActionListener(this, 5));
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // A tap outside the panel also cancels the dialog.
        setCanceledOnTouchOutside(true);
    }
}
