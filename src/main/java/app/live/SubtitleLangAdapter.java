/*
 * Fixed list of 12 subtitle translation languages taken from SubtitleUtil.languageNames; the saved
 * language is shown checked and the focused row is highlighted. A focus change updates
 * selectedIndex and schedules an IndexedTask for the previous row. A partial bind carrying
 * LiveViewUtils' sentinel payload only restyles the row instead of rebinding it. A click stores
 * the index in AppSettings and Hawk, refreshes the subtitle menu and closes the dialog.
 */
package app.live;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.tv.CustomView.MarqueeTextView;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import app.audio.decoder.DecoderUtil;
import app.live2.LiveViewUtils;
import app.live2.ColorPickCallback;
import app.live2.ShortcutsMenuDialog;
import app.live2.SubtitleSettingsDialog;
import app.media4.SubtitleUtil;
import app.nodejs.AppSettings;
import app.nodejs.ToastUtils;
import app.tasks.IndexedTask;

public final class SubtitleLangAdapter extends RecyclerView.Adapter<MarqueeViewHolder>
        implements View.OnClickListener, View.OnFocusChangeListener {

    public final LivePlayActivity activity;
    public final CustomRecyclerView recyclerView;
    public SubtitleLangSelectListener listener;
    /**
     * Row that currently has focus; -1 before any row is focused.
     */
    public int selectedIndex = -1;

    public SubtitleLangAdapter(LivePlayActivity activity, CustomRecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        // Stable IDs equal the position, which works because the count is fixed at 12.
        setHasStableIds(true);
    }

    @Override
    public final long getItemId(int itemCount) {
        return itemCount;
    }

    @Override
    public final int getItemCount() {
        // Fixed at 12; bindItem indexes languageNames by position, so that array must hold at
        // least 12 entries.
        return 12;
    }

    @Override
    public final void onBindViewHolder(MarqueeViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public final void onBindViewHolder(MarqueeViewHolder holder, int position, List<Object> payloads) {
        // A sentinel payload means a style-only refresh: the text is kept and only the focus and
        // saved-language colors are reapplied.
        if (LiveViewUtils.containsSentinel(payloads)) {
            int itemPosition = holder.getLayoutPosition();
            MarqueeTextView textView = holder.marqueeText;
            LiveViewUtils.styleChannelText(textView, selectedIndex == itemPosition, false, null);
            // An unfocused row still gets accent color when it is the saved language, matching
            // bindItem.
            if (selectedIndex != itemPosition && itemPosition >= 0) {
                int langIndex = AppSettings.getInstance().getTranslateLangIndex();
                if (itemPosition == langIndex) {
                    textView.setTextColor(activity.getAccentColor());
                    textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                }
            }
        } else {
            bindItem(holder, position);
        }
    }

    public final void bindItem(MarqueeViewHolder holder, int position) {
        String lang = SubtitleUtil.languageNames[position];
        MarqueeTextView textView = holder.marqueeText;
        // The position is stored as the tag, and onClick and onFocusChange read it back as the row
        // index.
        textView.setTag(position);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        int langIndex = AppSettings.getInstance().getTranslateLangIndex();
        if (position == langIndex) {
            textView.setText("√ " + lang);
            textView.setTextColor(activity.getAccentColor());
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            textView.setText(lang);
            textView.setTextColor(-1);
        }
        // The focus style overrides the saved-language accent with white text.
        if (selectedIndex == position) {
            textView.setTextColor(-1);
            textView.setBackground(LivePlayActivity.getFocusBackground());
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            textView.setBackgroundResource(R.drawable.bg_live_dialog_item);
        }
        // The adapter itself is the click and focus listener for every row and tells rows apart by
        // their tag.
        textView.setOnClickListener(this);
        textView.setOnFocusChangeListener(this);
        // Focus-down links are set from the position against the total of 12.
        LiveViewUtils.setFocusDownForTextView(textView, position, 12, -1);
    }

    @Override
    public final MarqueeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = DecoderUtil.inflateView(parent, R.layout.tg_subtitle_item, parent, false);
        MarqueeViewHolder viewHolder = new MarqueeViewHolder(view);
        viewHolder.marqueeText = view.findViewById(R.id.mtv_option);
        return viewHolder;
    }

    @Override
    public final void onClick(View view) {
        Integer tag = (Integer) view.getTag();
        int index = tag;
        // Without a listener a click does nothing, not even saving the language.
        if (listener != null) {
            androidx.fragment.app.c_2 callback = (androidx.fragment.app.c_2) listener;
            Dialog dialog = (ShortcutsMenuDialog) callback.b;
            SubtitleSettingsDialog menu = ((ColorPickCallback) callback.c).owner;
            AppSettings settings = AppSettings.getInstance();
            // Only indexes 0 to 11 are saved; Hawk receives the same Integer tag, and SubtitleUtil
            // state is reset after the save.
            if (index >= 0 && index < 12) {
                settings.translateLangIndex = index;
                Hawk.put("\u5b57\u5e55\u7ffb\u8bd1\u8bed\u8a00", tag);
                SubtitleUtil.resetState();
            }
            // The preview and the language label refresh after the change, then a toast shows the
            // language and the dialog closes.
            menu.refreshSubtitlePreview();
            menu.refreshTranslateLang();
            ToastUtils.show(0, "\u7ffb\u8bd1\u4e3a\uff1a" + SubtitleUtil.languageNames[index]);
            dialog.dismiss();
        }
    }

    public void setOnSelectListener(SubtitleLangSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Focus loss and refocus of the current row are ignored, so repeated focus events schedule
        // nothing.
        if (!hasFocus || selectedIndex == (int) view.getTag()) return;
        int oldIndex = selectedIndex;
        selectedIndex = (int) view.getTag();
        // The IndexedTask receives the previous index, code 11 and this adapter; for example,
        // moving focus from row 2 to row 5 passes 2.
        LiveViewUtils.postOrRun(recyclerView, new IndexedTask(oldIndex, 11, this));
    }
}
