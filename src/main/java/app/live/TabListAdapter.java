/*
 * Adapter for the programme list, with one row per EpgEntry that shows its title and displayTime.
 * Row colours and backgrounds depend on the static FocusHandler.focusArea and on
 * FocusHandler.maxRetries, which holds the index of the selected entry. setSelectedPosition
 * updates that value and redraws the old and new rows. Compact mode also sets each row's height
 * and margins from LiveChannelPanel's item height and divider size.
 */
package app.live;

import android.view.View;
import android.view.ViewGroup;

import app.audio.decoder.DecoderUtil;
import app.live2.FocusHandler;
import app.live2.LiveChannelPanel;
import app.livetv.EpgEntry;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TabListAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
   /**
    * Holds EpgEntry objects. Each entry's index field is compared with the selection marker, while
    * notifications address positions in this list.
    */
   public final ArrayList items = new ArrayList();
   public boolean isCompactMode;
   public OnItemSelectedListener itemClickListener;

   public TabListAdapter() {
      // Stable ids are simply positions, as getItemId shows.
      this.setHasStableIds(true);
   }

    @Override
   public final long getItemId(int position) {
      return (long)position;
   }

    @Override
   public final int getItemCount() {
      ArrayList list = this.items;
      return list == null ? 0 : list.size();
   }

    @Override
   public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position, List payloads) {
      ChannelViewHolder3 vh = (ChannelViewHolder3) holder;
      this.bindItemView(vh);
   }

    @Override
   public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
      ChannelViewHolder3 vh = (ChannelViewHolder3) holder;
      Collections.emptyList();
      this.bindItemView(vh);
   }

    @Override
   public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = DecoderUtil.inflateView(parent, 2131624048, parent, false);
      return new ChannelViewHolder3(this, view);
   }

   /**
    * Reads the entry at the holder's layout position, so the items must already contain that
    * position.
    */
   public final void bindItemView(ChannelViewHolder3 holder) {
      int position = holder.getLayoutPosition();
      EpgEntry item = (EpgEntry) this.items.get(position);
      String programName = item.title;
      holder.nameView.setText(programName);

      String time = item.displayTime;
      holder.numberView.setText(time);

      View holderView = holder.itemView;
      if (this.isCompactMode) {
         ViewGroup.LayoutParams lp = holderView.getLayoutParams();
         if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) lp;
            int dividerHeight = LiveChannelPanel.dividerHeight();
            // The row height plus its bottom margin fills one item slot. For example, an item
            // height of 60 with a divider of 2 gives a height of 58 and a bottom margin of 2. The
            // height is kept at least 1.
            margin.height = Math.max(1, LiveChannelPanel.getItemHeight() - dividerHeight);
            margin.topMargin = 0;
            margin.bottomMargin = dividerHeight;
            holderView.setLayoutParams(margin);
         }
      }

      // When focus is in area 2, the selected row is shown by its background and its text stays
      // normal. In other areas it is shown by TEXT_SELECTED text on a plain background.
      if (FocusHandler.focusArea == 2) {
         if (item.index == FocusHandler.maxRetries) {
            holder.nameView.setTextColor(LivePlayActivity.TEXT_NORMAL);
            holder.numberView.setTextColor(LivePlayActivity.TEXT_NORMAL);
            holder.itemView.setBackground(LivePlayActivity.bgSelected());
         } else {
            holder.nameView.setTextColor(LivePlayActivity.TEXT_NORMAL);
            holder.numberView.setTextColor(LivePlayActivity.TEXT_DIM);
            if (isCompactMode) {
               holder.itemView.setBackgroundResource(2131231207);
            } else {
               holder.itemView.setBackground(LivePlayActivity.BG_NORMAL);
            }
         }
      } else {
         if (item.index == FocusHandler.maxRetries) {
            holder.nameView.setTextColor(LivePlayActivity.TEXT_SELECTED);
            holder.numberView.setTextColor(LivePlayActivity.TEXT_SELECTED);
         } else {
            holder.nameView.setTextColor(LivePlayActivity.TEXT_NORMAL);
            holder.numberView.setTextColor(LivePlayActivity.TEXT_DIM);
         }
         if (isCompactMode) {
            holder.itemView.setBackgroundResource(2131231207);
         } else {
            holder.itemView.setBackground(LivePlayActivity.BG_NORMAL);
         }
      }
   }

   /**
    * -1 means no selection. The old and new rows are redrawn, but each refresh reaches the right
    * row only when an entry's index matches its position in items.
    */
   public final void setSelectedPosition(int newIndex) {
      int oldIndex = FocusHandler.maxRetries;
      FocusHandler.maxRetries = newIndex;
      if (oldIndex != -1) {
         this.notifyItemChanged(oldIndex);
      }
      if (FocusHandler.maxRetries != -1) {
         this.notifyItemChanged(FocusHandler.maxRetries);
      }
   }

   public void setOnItemClickListener(OnItemSelectedListener listener) {
      this.itemClickListener = listener;
   }
}
