/*
 * Holds one row's fixed identity (type, level, label) plus its bound views, state and display
 * settings, with weight defaulting to 1 and maxLines to 3.
 */
package app.live2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 行渲染绑定（UI 层）
 */
public final class RowHolder {
    public final int type;
    public final int level;
    public final String label;

    public View container;
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public int state;

    public int weight = 1;
    public int maxLines = 3;
    public int flags;

    public RowHolder(int type, int level, String label) {
        this.type = type;
        this.level = level;
        this.label = label;
    }
}
