/*
 * Adapter for a list of live channels in a LivePlayDialog. Each row shows a player-config name,
 * marked when it is the selected channel or has a saved config. Two indices are tracked,
 * selectedPosition for the chosen row and focusPosition for the row with direct focus, and a
 * change to either one notifies only the rows affected. bindItem does the full bind and tags each
 * view with its position, so the click and focus handlers can map a view back to its item. Clicks
 * copy a group name, reset a config, or select a row and open the host's edit dialog.
 */
package app.live;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

import app.audio.decoder.DecoderUtil;
import app.live2.LivePlayDialog;
import app.live2.LiveViewUtils;
import app.livetv.LiveChannel;
import app.media4.PlayerConfigs;
import app.nodejs.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public final class ConfigListAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Owning dialog; it supplies the highlight color through its activity, the list used in focus
     * checks, and the edit dialog.
     */
    public final LivePlayDialog host;


    /**
     * Row whose title gets the play marker prefix; it is matched by identity, not by equals.
     */
    public LiveChannel selectedItem;
    /**
     * Index of the row holding direct focus, or -1 when no row does.
     */
    public int focusPosition = -1;
    public final ArrayList<LiveChannel> items = new ArrayList<>();
    /**
     * Index of the row the user last chose, or -1; that row is drawn in the highlight color.
     */
    public int selectedPosition = -1;

    public ConfigListAdapter(LivePlayDialog host) {
        this.host = host;
        setHasStableIds(true);
    }

    /**
     * Full bind: each clickable view gets its row position as its tag, and onClick and
     * onFocusChange read that tag back to find the row.
     */
    public final void bindItem(ItemViewHolder2 holder) {
        int pos = holder.getLayoutPosition();
        holder.titleText.setTag(Integer.valueOf(pos));
        holder.copyIcon.setTag(Integer.valueOf(pos));
        holder.resetIcon.setTag(Integer.valueOf(pos));


        LiveChannel item = items.get(pos);
        String name = PlayerConfigs.getDisplayName(item);
        // Example: a selected channel that also has a config shows as the marker, then the name,
        // then the configured suffix.
        if (selectedItem != null && item == selectedItem) {
            name = DecoderUtil.concatPair("\u25b6 ", name);
        }
        if (PlayerConfigs.hasConfig(item)) {
            name = DecoderUtil.concat2(name, " \u00b7 \u5df2\u914d\u7f6e");
        }
        holder.titleText.setText(name);
        // END is set first because recycled holders may still carry MARQUEE; only the selected or
        // focused row switches back to MARQUEE.
        holder.titleText.setEllipsize(TextUtils.TruncateAt.END);
        if (selectedPosition == pos) {
            holder.titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.titleText.setTextColor(host.livePlayActivity.getHighlightColor());
        } else {
            holder.titleText.setTextColor(Color.WHITE);
        }
        // Focus styling runs after selection styling and overrides its color with white, so a
        // focused row looks the same whether or not it is selected.
        if (LiveViewUtils.isDirectFocus(holder.titleText, focusPosition, pos)) {
            holder.titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.titleText.setBackground(LivePlayActivity.getFocusBackground());
            holder.titleText.setTextColor(Color.WHITE);
        } else {
            holder.titleText.setBackgroundResource(R.drawable.selector_item_bg);
        }

        holder.titleText.setOnClickListener(this);
        holder.titleText.setOnFocusChangeListener(this);
        holder.resetIcon.setOnClickListener(this);
        holder.copyIcon.setOnClickListener(this);
        LiveViewUtils.setFocusDownForItems(holder.itemView, pos, items.size(), -1);
    }

    /**
     * Both the old and the new index are notified so both rows rebind. Example: moving from 2 to 5
     * refreshes rows 2 and 5, while passing -1 refreshes only the old row and leaves clickedItem
     * as it was. Any other value must be a valid index into items.
     */
    public final void setSelectedPosition(int position) {
        int previous = selectedPosition;
        if (previous != -1) {
            notifyItemChanged(previous);
        }
        selectedPosition = position;
        if (position != -1) {
            clickedItem = items.get(position);
            notifyItemChanged(position);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int pos) {
        // Ids equal positions, so a row keeps its id only as long as it keeps its index.
        return pos;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder2) holder);
    }

    /**
     * Last row acted on; it is set by setSelectedPosition and by every click, including copy and
     * reset clicks.
     */
    public LiveChannel clickedItem;

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // The tag is the Integer written in bindItem; a view without that tag would fail here.
        int pos = ((Integer) v.getTag()).intValue();
        LiveChannel clickedItem = items.get(pos);
        this.clickedItem = clickedItem;
        // A null entry in items stops the click before any action runs.
        if (clickedItem == null) {
            return;
        }
        switch (id) {
            case R.id.copyConfigIcon:
                try {
                    // Copies the group display name as plain text. Any failure, including a
                    // missing clipboard service, is caught and logged with a message instead of
                    // crashing.
                    String group = clickedItem.getGroupDisplayName();
                    ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("text", group));
                    ToastUtils.display(0, "\u5df2\u590d\u5236");
                } catch (Exception e) {
                    DecoderUtil.logError(e,
                            new StringBuilder("\u590d\u5236\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u590d\u5236\u6216\u91cd\u65b0\u6253\u5f00\u754c\u9762\u518d\u590d\u5236\uff0c\u9519\u8bef\u4fe1\u606f\uff1a"),
                            1);
                }
                break;
            case R.id.requireConfigIcon:
                // Clearing the config and then notifying the row removes the configured suffix
                // from its title.
                PlayerConfigs.clearConfig(clickedItem);
                notifyItemChanged(pos);
                ToastUtils.display(0, "\u5df2\u6062\u590d\u9ed8\u8ba4\u914d\u7f6e");
                break;
            case R.id.configNameText:
                // Selecting first also sets clickedItem, which is then passed to the edit dialog
                // with a null second argument.
                setSelectedPosition(pos);
                LiveChannel ci = this.clickedItem;
                host.showEditDialog(ci, null);
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = DecoderUtil.inflateView(parent, R.layout.listitem_player_config, parent, false);
        ItemViewHolder2 holder = new ItemViewHolder2(v);
        holder.titleText = v.findViewById(R.id.configNameText);
        holder.resetIcon = v.findViewById(R.id.requireConfigIcon);
        holder.copyIcon = v.findViewById(R.id.copyConfigIcon);
        ImageView favoriteStar = v.findViewById(R.id.channelFavoriteStar);
        // The favorite star in this row layout is hidden for every config row.
        favoriteStar.setVisibility(View.GONE);
        return holder;
    }


    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        int pos = ((Integer) v.getTag()).intValue();
        // A gain of focus counts only if the view reports active focus. A loss of focus maps to
        // -1, meaning no row is focused.
        if (hasFocus && !LiveViewUtils.isFocusActive(v)) {
            return;
        }
        if (!hasFocus) {
            pos = -1;
        }
        LivePlayDialog livePlayDialog = host;
        CustomRecyclerView panelView = livePlayDialog != null ? livePlayDialog.recyclerView : null;
        // A row gaining focus is also ignored while the host's list itself is not focus active.
        if (pos >= 0 && panelView != null && !LiveViewUtils.isFocusActive(panelView)) {
            return;
        }
        int prev = focusPosition;
        // Example: focus moves from row 3 to row 4. Row 3's loss sets focusPosition to -1 and
        // refreshes row 3; row 4's gain then sets 4 and refreshes only row 4, since prev is -1.
        if (prev != pos) {
            focusPosition = pos;
            final int cur = pos;
            // prev is copied before focusPosition changes, so the deferred refresh redraws the row
            // that lost focus and the row that gained it.
            LiveViewUtils.postOrRun(livePlayDialog != null ? livePlayDialog.recyclerView : null, () -> {
                if (prev >= 0) {
                    notifyItemChanged(prev);
                }
                if (cur >= 0) {
                    notifyItemChanged(cur);
                }
            });
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        ItemViewHolder2 item = (ItemViewHolder2) holder;
        if (LiveViewUtils.containsSentinel(payloads)) {
            int pos = item.getLayoutPosition();
            LiveViewUtils.styleChannelText(item.titleText, focusPosition == pos, false, null);
            // The selection color is applied only when the row is not focused, which keeps the
            // same precedence as bindItem.
            if (focusPosition != pos && selectedPosition == pos) {
                item.titleText.setTextColor(host.livePlayActivity.getHighlightColor());
                item.titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            }
        } else {
            bindItem(item);
        }
    }
}
