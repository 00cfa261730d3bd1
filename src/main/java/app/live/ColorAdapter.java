/*
 * Shows a grid of color swatches from an int array, one item_grid_pick row per entry, for either
 * the subtitle font color or the border color as chosen at construction. Each bind paints the
 * swatch, shows the check icon on the index AppSettings holds for that mode, and draws a pencil
 * border on selectedPosition. Clicks are handled by ColorViewHolder, which reads selectListener
 * from this adapter.
 */
package app.live;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;

import app.audio.decoder.DecoderUtil;
import app.nodejs.AppSettings;

/**
 * 颜色网格适配器
 */
public final class ColorAdapter extends RecyclerView.Adapter {

    public final boolean isFontColor;
    public final int[] colors;
    public OnSelectListener selectListener;
    /**
     * -1 matches no position, so no swatch gets the border until a caller sets it.
     */
    public int selectedPosition = -1;

    public ColorAdapter(boolean isFont, int[] colorArray) {
        colors = colorArray;
        isFontColor = isFont;
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        // A null array yields an empty grid instead of a crash.
        return colors == null ? 0 : colors.length;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = DecoderUtil.inflateView(parent, R.layout.item_grid_pick, parent, false);
        return new ColorViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder vh = (ColorViewHolder) holder;
        int color = colors[position];
        // 4 dp converted to pixels for this screen, e.g. 8 px at density 2.0.
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f,
                vh.background.getResources().getDisplayMetrics());

        // 设置颜色圆角背景
        GradientDrawable bg;
        Drawable existing = vh.background.getBackground();
        // A recycled row keeps its GradientDrawable, so it is recolored in place; only a view
        // without one gets a new drawable.
        if (existing instanceof GradientDrawable) {
            bg = (GradientDrawable) existing;
        } else {
            bg = new GradientDrawable();
            vh.background.setBackground(bg);
        }
        bg.setColor(color);
        bg.setCornerRadius(radius);

        // 选中状态：在已选的颜色上显示勾选图标
        boolean isChecked = false;
        if (isFontColor) {
            int selectedIdx = AppSettings.getInstance().getFontColorIndex();
            isChecked = (position == selectedIdx);
        } else {
            int selectedIdx = AppSettings.getInstance().getBorderColorIndex();
            isChecked = (position == selectedIdx);
        }
        vh.checkIcon.setVisibility(isChecked ? View.VISIBLE : View.GONE);

        // 选中位置显示描边
        if (selectedPosition == position) {
            vh.selectedBorder.setBackgroundResource(R.drawable.bg_border_pencil);
        } else {
            vh.selectedBorder.setBackground(null);
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }
}
