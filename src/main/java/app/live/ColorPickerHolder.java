/*
 * Holds one colour swatch and turns a click into applying a setting. The adapter's listener is
 * cast to androidx.fragment.app.c_2. Its b field is cast to a ChannelGridDialog and its c field to
 * an ActionHolder. The holder's action decides whether the clicked position becomes the background
 * scheme index or the theme index, and the dialog is then dismissed. Key events go to a
 * KeyActionListener created with mode 0.
 */
package app.live;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;
import com.orhanobut.hawk.Hawk;

import app.live2.ActionHolder;
import app.live2.ChannelGridDialog;
import app.live2.LivePlaySettingsDialog;
import app.nodejs.AppSettings;
import app.nodejs.GradientTheme;
import app.nodejs.ToastUtils;

public final class ColorPickerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final ColorAdapter2 adapter;
    public final View colorView, selectionRing;
    public final ImageView checkMark;

    public ColorPickerHolder(ColorAdapter2 adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.colorView = itemView.findViewById(R.id.color_view);
        this.selectionRing = itemView.findViewById(R.id.selection_ring);
        this.checkMark = itemView.findViewById(R.id.check_mark);
        // The image is set once here; binding only toggles the mark's visibility.
        this.checkMark.setImageResource(R.drawable.check_mark);
        itemView.setOnClickListener(this);
        itemView.setOnKeyListener(new KeyActionListener(this, 0));
    }

    @Override
    public void onClick(View v) {
        // The layout position is used directly as the stored index for both settings.
        final int i = getLayoutPosition();
        ColorAdapter2 a = adapter;
        final OnSelectListener2 listener = a.listener;
        if (listener != null) {
            androidx.fragment.app.c_2 pair = (androidx.fragment.app.c_2) listener;
            ChannelGridDialog dialog = (ChannelGridDialog) pair.b;
            ActionHolder holder = (ActionHolder) pair.c;
            if (holder != null) {
                // action 0 applies a background colour scheme, any other action a theme colour
                switch (holder.action) {
                    case 0:
                        AppSettings.getInstance();
                        // The index is saved, applied to GradientTheme, then pushed to the
                        // settings dialog, to the activity if one is attached, and finally the
                        // dialog's item texts are refreshed.
                        AppSettings.setBackgroundIndex(i);
                        GradientTheme.getInstance().applyBackground(i);
                        LivePlaySettingsDialog p =holder.owner;
                        p.settingsChanged = false;
                        p.applyBackground();
                        if (p.activity != null) {p.activity.applyBackgroundColor();}
                        p.updateItemTexts();
                        ToastUtils.display(0, "背景色系已应用");
                        break;
                    default:
                        AppSettings.getInstance();
                        // The theme index is stored in Hawk under the key "主题切换". It is applied
                        // only when the settings dialog has an activity.
                        Hawk.put("主题切换", i);
                        if (holder.owner.activity != null) {holder.owner.activity.applyThemeColor();}
                        ToastUtils.display(0, "主题色已应用");
                        break;
                }
            }
            // The dialog is closed whenever a listener exists, even if the action holder is null
            // and nothing was applied.
            dialog.dismiss();
        }
    }
}
