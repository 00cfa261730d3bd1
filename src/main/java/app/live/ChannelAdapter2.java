/*
 * Adapts a list of live channels for a RecyclerView and binds each row's number or playing icon,
 * title, favourite and lock icons and category line. The activity and panel code set the
 * selection, playing indices, focus and compact flags, then call the setters here, which redraw
 * only the rows those changes affect. Each bind reads global settings and shared static state on
 * the activity, FocusHandler and LiveChannelPanel, so changing that state needs a rebind to show.
 */
package app.live;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.MarqueeTextView;

import java.util.ArrayList;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import app.audio.decoder.DecoderUtil;
import app.live2.FocusHandler;
import app.live2.LiveChannelPanel;
import app.livetv.LiveItem;
import app.nodejs.AppSettings;
import app.player.exo.ClickHandler;

public final class ChannelAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final LivePlayActivity activity;
    /**
     * Raw list of LiveItem objects, cast on each read; callers fill it directly.
     */
    public final ArrayList items = new ArrayList();
    /**
     * -1 means no row is selected; every notify below checks the index against the item count
     * first.
     */
    public int selectedPosition = -1;
    /**
     * Paired with playingChannelIndex and compared against FocusHandler state in onBindViewHolder
     * to decide which row shows the playing icon.
     */
    public int playingGroupIndex = -1;
    public int playingChannelIndex = -1;
    public boolean focused;
    public boolean compactMode;
    public boolean lockedEditing;
    public LiveStateObserver onExpandEpgListener;
    public LiveStateListener onItemClickListener;
    public LiveStateCallback onItemLongClickListener;

    public ChannelAdapter2(LivePlayActivity activity) {
        this.activity = activity;
        // Stable ids require getItemId to return the same id for the same item across updates, and
        // must be set before the adapter is attached.
        setHasStableIds(true);
    }

    /**
     * Focus only changes how the selected row looks, so only that row is redrawn, and a repeated
     * value triggers no redraw at all.
     */
    public void setFocused(boolean focused) {
        if (this.focused == focused) return;
        this.focused = focused;
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            notifyItemChanged(selectedPosition);
        }
    }

    /**
     * The focused argument is not stored in the field; it only decides whether the previously
     * selected row is redrawn to clear its highlight.
     */
    public void setSelectedPosition(int position, boolean focused) {
        int oldPos = this.selectedPosition;
        this.selectedPosition = position;
        if (oldPos == position) {
            if (position >= 0 && position < getItemCount()) {
                notifyItemChanged(position);
            }
            return;
        }
        if (focused && oldPos >= 0 && oldPos < getItemCount()) {
            notifyItemChanged(oldPos);
        }
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // A null item falls back to its position, a keyed item to the key's hash, and anything
        // else to the channel number in the high bits with the low 16 bits of the position, e.g.
        // channel 5 at row 3 gives (5 << 16) | 3 = 327683.
        if (items == null || position < 0 || position >= items.size()) return RecyclerView.NO_ID;
        LiveItem item = (LiveItem) items.get(position);
        if (item == null) return position;
        String key = item.getItemKey();
        if (!TextUtils.isEmpty(key)) return key.hashCode();
        // no key: combine the channel number with the low bits of the position
        return ((long) item.position << 16) | (position & 0xffffL);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = DecoderUtil.inflateView(parent, R.layout.item_channel_epg, parent, false);
        return new EpgItemViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EpgItemViewHolder epgHolder = (EpgItemViewHolder) holder;
        // The row index comes from the holder's layout position, not the position argument, and is
        // used for every lookup below.
        int adapterPosition = epgHolder.getLayoutPosition();
        LiveItem liveItem = (LiveItem) items.get(adapterPosition);
        boolean channelNumberHidden = AppSettings.getConfig().isChannelNumberHidden();
        // the channel currently playing shows an icon instead of its number
        boolean isPlaying = playingGroupIndex == FocusHandler.currentRow && playingChannelIndex == FocusHandler.savedColumn && adapterPosition == FocusHandler.selectedIndex;
        boolean isSelected = adapterPosition == selectedPosition;
        ImageView playingIcon = epgHolder.iconView;
        TextView openView = epgHolder.timeView;
        if (isPlaying) {
            playingIcon.setVisibility(View.VISIBLE);
            openView.setVisibility(View.GONE);
        } else {
            playingIcon.setVisibility(View.GONE);
            if (channelNumberHidden) {
                openView.setVisibility(View.GONE);
            } else {
                openView.setVisibility(View.VISIBLE);
                // Numbers are zero-padded to three digits and negatives clamp to 0, so channel 7
                // shows "007".
                openView.setText(String.format("%03d", Math.max(0, liveItem.position)));
            }
        }
        TextView titleView = epgHolder.titleView;
        titleView.setText(liveItem.id);
        boolean showFavorite = !AppSettings.getConfig().isFavoriteHidden() && liveItem.favorite;
        epgHolder.favoriteIcon.setVisibility(showFavorite ? View.VISIBLE : View.GONE);
        boolean isLocked = AppSettings.getConfig().isLocked();
        // The per-row lock icon is offered only when the global lock is off and no lock edit is in
        // progress; its tag carries the row index for the click handler.
        boolean showLock = !isLocked && !lockedEditing;
        ImageView lockIcon = epgHolder.lockIcon;
        if (lockIcon != null) {
            lockIcon.setVisibility(showLock ? View.VISIBLE : View.GONE);
            lockIcon.setTag(adapterPosition);
            lockIcon.setOnClickListener(showLock ? new ClickHandler(this, 1) : null);
        }
        TextView textView = epgHolder.categoryView;
        if (isLocked) {
            textView.setVisibility(View.GONE);
            textView.setText("");
        } else {
            textView.setVisibility(View.VISIBLE);
            String cls = liveItem.category;
            if (cls != null) cls = cls.trim();
            // A blank or whitespace-only category falls back to a fixed default label, and setText
            // is skipped when the text is unchanged.
            if (TextUtils.isEmpty(cls)) cls = "精彩节目";
            if (!TextUtils.equals(textView.getText(), cls)) textView.setText(cls);
            // Rows whose item has no active trial and no category ask the activity to load
            // programme data for them.
            if (!liveItem.isTrialActive() && !liveItem.hasCategory()) {
                activity.loadEpg(liveItem, 0);
            }
        }
        int dividerHeight = LiveChannelPanel.dividerHeight();
        int rowHeight = LiveChannelPanel.getItemHeight();
        ViewGroup.LayoutParams layoutParams = epgHolder.itemView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutParams;
            // The divider becomes the bottom margin, so each row plus its gap equals the panel's
            // row height: 60 and 2 give height 58 and margin 2. Params are reset only on a
            // mismatch to avoid extra layout passes.
            int targetHeight = Math.max(1, rowHeight - dividerHeight);
            if (lp.height != targetHeight || lp.bottomMargin != dividerHeight) {
                lp.height = targetHeight;
                lp.topMargin = 0;
                lp.bottomMargin = dividerHeight;
                epgHolder.itemView.setLayoutParams(lp);
            }
        }
        epgHolder.itemView.setBackgroundResource(R.drawable.item_channel_epg_bg);
        int catColor = LivePlayActivity.categoryColor;
        // A zero category colour from the activity is replaced by a fixed opaque fallback.
        if (catColor == 0) catColor = 0xFFAAB8D0;
        // In compact mode rows are not focusable and highlight through text colour; the category
        // marquee runs only on the focused, selected row with a visible category.
        if (compactMode) {
            epgHolder.itemView.setFocusable(false);
            if (isPlaying || (focused && isSelected)) {
                titleView.setTextColor(LivePlayActivity.selectedTextColor);
                openView.setTextColor(LivePlayActivity.selectedTextColor);
                textView.setTextColor(LivePlayActivity.selectedTextColor);
                if (focused && isSelected && textView.getVisibility() == View.VISIBLE) {
                    if (textView instanceof MarqueeTextView)
                        ((MarqueeTextView) textView).startMarquee();
                } else {
                    if (textView instanceof MarqueeTextView)
                        ((MarqueeTextView) textView).stopMarquee();
                }
            } else {
                titleView.setTextColor(LivePlayActivity.normalTextColor);
                openView.setTextColor(LivePlayActivity.normalTextColor);
                textView.setTextColor(catColor);
                if (textView instanceof MarqueeTextView)
                    ((MarqueeTextView) textView).stopMarquee();
            }
            epgHolder.titleView.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            // Outside compact mode the row takes focus itself, and only the playing state changes
            // its text colours.
            epgHolder.itemView.setFocusable(true);
            epgHolder.titleView.setTextColor(isPlaying ? LivePlayActivity.selectedTextColor : LivePlayActivity.normalTextColor);
            epgHolder.categoryView.setTextColor(isPlaying ? LivePlayActivity.selectedTextColor : catColor);
            epgHolder.titleView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        EpgItemViewHolder epgHolder = (EpgItemViewHolder) holder;
        // Stops any running marquee so a recycled view does not keep scrolling when rebound to
        // another item.
        if (epgHolder.categoryView instanceof MarqueeTextView) {
            ((MarqueeTextView) epgHolder.categoryView).stopMarquee();
        }
        super.onViewRecycled(holder);
    }

    public void setOnExpandEpgListener(LiveStateObserver listener) {
        this.onExpandEpgListener = listener;
    }

    public void setOnItemClickListener(LiveStateListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(LiveStateCallback listener) {
        this.onItemLongClickListener = listener;
    }
}
