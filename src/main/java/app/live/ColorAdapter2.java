/*
 * Shows a grid of colour swatches. Each position draws colors[pos] as a rounded rectangle, or an
 * empty-circle drawable at emptyPosition. A check mark appears at checkedPosition and a selection
 * ring at selectedPosition. ColorPickerHolder handles clicks and reads the listener stored here.
 */
package app.live;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;

import app.audio.decoder.DecoderUtil;

public final class ColorAdapter2 extends RecyclerView.Adapter {

    /**
     * A negative value means no position shows the empty-circle drawable.
     */
    public final int emptyPosition;
    public final int checkedPosition;
    public final int[] colors;
    public OnSelectListener2 listener;
    /**
     * The default of -1 matches no position, so no ring is shown until a caller sets an index.
     */
    public int selectedPosition = -1;

    public ColorAdapter2(int checkedColor, int emptyPosition, int[] colors) {
        this.colors = colors;
        this.checkedPosition = checkedColor;
        this.emptyPosition = emptyPosition;
        setHasStableIds(true);
    }

    public void setOnSelectListener(OnSelectListener2 l) {
        this.listener = l;
    }

    @Override
    public int getItemCount() {return colors == null ? 0 : colors.length;}

    /**
     * Ids equal positions, so they stay stable only while the colors array keeps its order.
     */
    @Override
    public long getItemId(int pos) {return (long) pos;}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorPickerHolder(this, DecoderUtil.inflateView(parent, R.layout.color_picker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        ColorPickerHolder h = (ColorPickerHolder) holder;
        if (emptyPosition >= 0 && pos == emptyPosition) {
            h.colorView.setBackgroundResource(R.drawable.color_empty_circle);
        } else {
            View v = h.colorView;
            int color = colors[pos];
            // Four dp converted to pixels. For example, at display density 2.0 this gives 8 px.
            float corner = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, v.getResources().getDisplayMetrics());
            Drawable bg = v.getBackground();
            // An existing GradientDrawable background is recoloured in place. Any other background
            // is replaced by a newly created one with the same colour and radius.
            if (bg instanceof GradientDrawable) {
                GradientDrawable gd = (GradientDrawable) bg;
                gd.setColor(color);
                gd.setCornerRadius(corner);
            } else {
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(color);
                gd.setCornerRadius(corner);
                v.setBackground(gd);
            }
        }
        // Both the check mark and the ring are reset on every bind, so a recycled view never keeps
        // another position's state.
        h.checkMark.setVisibility(pos == checkedPosition ? View.VISIBLE : View.GONE);
        int sel = selectedPosition;
        View ring = h.selectionRing;
        if (sel == pos) {
            ring.setBackgroundResource(R.drawable.text_selection_bg);
        } else {
            ring.setBackground(null);
        }
    }
}
