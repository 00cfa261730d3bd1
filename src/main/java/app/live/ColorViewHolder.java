/*
 * Handles a click on a color swatch: the clicked position becomes the subtitle font color index or
 * the border color index, saved on AppSettings and in Hawk. The owning SubtitleSettingsDialog then
 * redraws its preview and swatches, and the pick dialog closes. The adapter's selectListener
 * carries the dialog and the callback that says which of the two colors is being picked.
 */
package app.live;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;
import com.orhanobut.hawk.Hawk;

import app.live2.ColorPickCallback;
import app.live2.GridPickDialog;
import app.live2.SubtitleSettingsDialog;
import app.nodejs.AppSettings;
import app.nodejs.ToastUtils;

/**
 * 颜色项 ViewHolder
 */
public final class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final View background;
    public final View selectedBorder;
    public final ImageView checkIcon;
    public final ColorAdapter parentAdapter;

    public ColorViewHolder(ColorAdapter adapter, View view) {
        super(view);
        parentAdapter = adapter;
        background = view.findViewById(R.id.background);
        selectedBorder = view.findViewById(R.id.selectedBorder);
        checkIcon = view.findViewById(R.id.checkIcon);
        checkIcon.setImageResource(R.drawable.checked);
        itemView.setOnClickListener(this);
        itemView.setOnKeyListener(new KeyActionListener(this, 1));
    }

    @Override
    public void onClick(View v) {
        int pos = getLayoutPosition();
        OnSelectListener selectListener = parentAdapter.selectListener;
        // With no listener set, a click does nothing, not even close the dialog.
        if (selectListener != null) {
            androidx.fragment.app.c_2 listener = (androidx.fragment.app.c_2) selectListener;
            Dialog pickDialog = (GridPickDialog) listener.b;
            ColorPickCallback callback = (ColorPickCallback) listener.c;
            if (callback != null) {
                // Type 1 picks the font color; every other value picks the border color.
                int type = callback.index;
                SubtitleSettingsDialog settingsDialog = callback.owner;
                switch (type) {
                    case 1: {
                        // 字幕颜色
                        AppSettings settings = AppSettings.getInstance();
                        // Only indexes 0 to 23 are stored; a position outside that range still
                        // refreshes the dialog and shows the toast, leaving the old color in
                        // place.
                        if (pos >= 0 && pos < 24) {
                            settings.fontColorIndex = pos;
                            Hawk.put("字幕颜色", pos);
                        }
                        settingsDialog.refreshSubtitlePreview();
                        settingsDialog.refreshColorSwatches();
                        ToastUtils.display(0, "字幕颜色已应用");
                        break;
                    }
                    default: {
                        // 描边颜色
                        AppSettings settings = AppSettings.getInstance();
                        if (pos >= 0 && pos < 24) {
                            settings.borderColorIndex = pos;
                            Hawk.put("字幕描边", pos);
                        }
                        settingsDialog.refreshSubtitlePreview();
                        settingsDialog.refreshColorSwatches();
                        ToastUtils.display(0, "描边颜色已应用");
                        break;
                    }
                }
            }
            // Runs even when the callback is null, so the dialog closes whenever a listener is
            // set.
            pickDialog.dismiss();
        }
    }
}
