/*
 * Binds one channel row in the live player's channel list. The constructor sizes the number column
 * and the row height from ScreenMetrics, then registers the holder for clicks and focus changes. A
 * click reads the row's group, channel and count, letting a saved entry in ChannelRepository
 * override them, and copies them into FocusHandler's static fields. It then either shows a
 * locked-group toast or asks the adapter's host to play and hides the control panel. A focus
 * change restyles the row and scrolls the list toward it.
 */
package app.live;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

import app.livedata.ChannelRepository;
import app.live2.CallbackAdapter;
import app.live2.FocusHandler;
import app.live2.PlaybackHelper;
import app.livetv.LiveItem;
import app.nodejs.ScreenMetrics;
import app.nodejs.ToastUtils;

public final class ChannelHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener, View.OnClickListener {

    public final ChannelAdapter adapter;
    public final LinearLayout numberLayout;
    public final TextView numberText, nameText, subText;
    public final ImageView logo;

    public ChannelHolder(ChannelAdapter a, View itemView) {
        super(itemView);
        this.adapter = a;
        numberLayout = itemView.findViewById(R.id.mChannelNumLayout);
        numberText = itemView.findViewById(R.id.mChannelNum);
        nameText = itemView.findViewById(R.id.mChannelName);
        subText = itemView.findViewById(R.id.mChannelUrl);
        logo = itemView.findViewById(R.id.mChannelLogo);
        // The measuring TextView is created once and stored on the adapter, so every later holder
        // reuses the same instance.
        if (a.measurer == null) {
            a.measurer = new TextView(App.instance);
        }
        // size the number column to fit four digits at the current font size
        a.measurer.setTextSize(0, ScreenMetrics.fontSize);
        ViewGroup.LayoutParams lp = numberLayout.getLayoutParams();
        lp.width = (int) a.measurer.getPaint().measureText("1234");
        numberLayout.setLayoutParams(lp);
        ViewGroup.LayoutParams lp2 = itemView.getLayoutParams();
        // Row height comes from ScreenMetrics.columnWidth, the same value TextListAdapter uses for
        // its row height.
        lp2.height = ScreenMetrics.columnWidth;
        itemView.setLayoutParams(lp2);
        itemView.setOnFocusChangeListener(this);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = getLayoutPosition();
        ChannelAdapter a = adapter;
        ChannelCallback cb = a.callback;
        if (cb != null) {
            // The callback must be a CallbackAdapter whose target is a PlaybackHelper, or this
            // cast throws. post() only queues pendingTask on that handler, so it runs after this
            // click handler returns.
            PlaybackHelper helper = (PlaybackHelper) ((CallbackAdapter) cb).target;
            helper.handler.post(helper.pendingTask);
        }
        LiveItem item = ((LiveItem) a.items.get(i));
        String key = item.getItemKey();
        int groupIdx = item.index;
        int channelIdx =  item.channel.index;
        int totalChannels = item.count;
        // A saved entry for the item's key is an int array read as group, channel and count, in
        // that order. It replaces all three values from the item.
        int[] saved = (int[]) ChannelRepository.getInstance().savedPositions.get(key);
        if (saved != null) {
            groupIdx = saved[0];
            channelIdx = saved[1];
            totalChannels = saved[2];
        }
        // The static fields are written before the lock check, so they hold the chosen channel
        // even when playback is refused.
        FocusHandler.groupIndex = groupIdx;
        FocusHandler.channelIndex = channelIdx;
        FocusHandler.focusIndex = totalChannels;
        // When checkEntry reports the group as locked, a toast is shown and the method returns, so
        // the control panel stays visible.
        if (FocusHandler.checkEntry(groupIdx, channelIdx)) {
            ToastUtils.display(2, "频道组已加密，请解密后播放！");
            return;
        }
        a.host.playChannel(groupIdx, channelIdx, totalChannels, false, false);
        LivePlayActivity.instance.controlPanel.setVisible(false);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int i = getLayoutPosition();
        CustomRecyclerView rv =  LivePlayActivity.binding.channelLayout.channelList;
        if (hasFocus) {
            nameText.setTextColor(LivePlayActivity.primaryTextColor);
            subText.setTextColor(LivePlayActivity.primaryTextColor);
            itemView.setBackground(LivePlayActivity.focusedItemBackground());
            // Marquee lets long names and URLs scroll while the row is focused. End truncation is
            // restored on blur.
            nameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            subText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // Scroll state 0 is RecyclerView.SCROLL_STATE_IDLE. The scroll starts only when the
            // list is idle and not computing a layout, so it never interrupts a running scroll or
            // a layout pass.
            if (rv.getScrollState() == 0 && !rv.isComputingLayout()) {
                rv.smoothScrollToPosition(i);
            }
        } else {
            // On blur the name keeps the primary colour and only the sub text goes back to the
            // secondary colour.
            nameText.setTextColor(LivePlayActivity.primaryTextColor);
            subText.setTextColor(LivePlayActivity.secondaryTextColor);
            itemView.setBackground(LivePlayActivity.itemBackground);
            nameText.setEllipsize(TextUtils.TruncateAt.END);
            subText.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
