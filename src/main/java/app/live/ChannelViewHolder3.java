/*
 * Holds one channel row's name and number views, sets the row height to ScreenMetrics.columnWidth
 * unless the adapter is in compact mode, and passes clicks to the adapter's item listener.
 */
package app.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.tvbox.osc.R;

import androidx.recyclerview.widget.RecyclerView;
import app.nodejs.ScreenMetrics;

public final class ChannelViewHolder3 extends RecyclerView.ViewHolder implements View.OnClickListener {
   public final TextView nameView;
   public final TextView numberView;
   public final TabListAdapter adapter;

   public ChannelViewHolder3(TabListAdapter adapter, View itemView) {
      super(itemView);
      this.adapter = adapter;
      this.nameView = itemView.findViewById(R.id.name);
      this.numberView = itemView.findViewById(R.id.number);

      ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
      if (!adapter.isCompactMode) {
         layoutParams.height = ScreenMetrics.columnWidth;
         itemView.setLayoutParams(layoutParams);
      }
      itemView.setOnClickListener(this);
   }

   @Override
   public void onClick(View v) {
      // The layout position is the index reported to onItemSelected.
      int position = this.getLayoutPosition();
      adapter.itemClickListener.onItemSelected(position);
   }
}
