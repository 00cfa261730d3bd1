/*
 * Lists saved live-source addresses and handles every action on a row: tapping the URL starts a
 * DispatchTask, long-press opens the callback's edit dialog, and the icons copy the URL, move the
 * entry to the top, or ask for deletion through a reused ImmersiveDialog. Each clickable view
 * carries its row position as a tag, which the click, long-click and focus handlers read back.
 * playingPosition and focusedPosition decide how each URL text is styled, and list changes are
 * written back under the live_json_list key.
 */
package app.live;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import app.audio.decoder.DecoderUtil;
import app.executor.TaskRunner;
import app.live2.ImmersiveDialog;
import app.live2.LiveAddressDialog2;
import app.live2.ViewUtils;
import app.nodejs.AppSettings;
import app.nodejs.ToastUtils;
import app.tasks.ErrorCallback;
import app.tasks2.DispatchTask;

/**
 * 直播地址列表适配器
 */
public final class LiveAddressAdapter extends RecyclerView.Adapter implements
        View.OnClickListener, View.OnLongClickListener, View.OnFocusChangeListener {

    public LivePlayActivity activity;
    public ArrayList<AddressItem> addressList;
    /**
     * -1 means no entry is playing, which is set after the playing entry is deleted.
     */
    public int playingPosition;  // 当前正在播放的地址索引
    public int focusedPosition;
    public LiveAddressDialog2 callback;
    public ImmersiveDialog dialog;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = DecoderUtil.inflateView(parent, R.layout.live_add_address,
                parent, false);
        LiveItemViewHolder vh = new LiveItemViewHolder(itemView);
        vh.urlText = itemView.findViewById(R.id.tv_live_url);
        vh.deleteIcon = itemView.findViewById(R.id.iv_del_live_address);
        vh.copyIcon = itemView.findViewById(R.id.iv_copy_live_address);
        vh.topIcon = itemView.findViewById(R.id.tv_top_live_address);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
                                 @NonNull List payloads) {
        LiveItemViewHolder vh = (LiveItemViewHolder) holder;
        // Partial bind: when the payload check passes, only the focus and playing style is
        // reapplied, leaving text, tags and listeners as they were bound.
        if (ViewUtils.containsSentinel(payloads)) {
            int pos = vh.getLayoutPosition();
            boolean isPlaying = pos == playingPosition;
            boolean isFocused = focusedPosition == pos;
            ViewUtils.styleChannelText(vh.urlText, isFocused, isPlaying, activity);
            return;
        }
        bindItem(vh);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((LiveItemViewHolder) holder);
    }

    public void bindItem(LiveItemViewHolder vh) {
        int pos = vh.getLayoutPosition();

        // 设置 Tag（用于点击事件中获取位置）
        vh.urlText.setTag(pos);
        vh.copyIcon.setTag(pos);
        vh.deleteIcon.setTag(pos);
        vh.topIcon.setTag(pos);

        vh.urlText.setText(addressList.get(pos).getLiveUrlName());
        boolean isPlaying = pos == playingPosition;
        boolean isFocused = ViewUtils.isDirectFocus(vh.urlText, focusedPosition, pos);
        ViewUtils.styleChannelText(vh.urlText, isFocused, isPlaying, activity);

        vh.urlText.setOnLongClickListener(this);
        vh.urlText.setOnClickListener(this);
        vh.urlText.setOnFocusChangeListener(this);
        vh.deleteIcon.setOnClickListener(this);
        vh.copyIcon.setOnClickListener(this);
        vh.topIcon.setOnClickListener(this);

        ViewUtils.setFocusDownForItems(vh.itemView, pos, getItemCount(),
                2131427427);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return addressList == null ? 0 : addressList.size();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        int position = (int) v.getTag();

        switch (viewId) {
            // This id is the Cancel button of the delete confirmation dialog, not a row view.
            case R.id.tv_del_live_address:
                Dialog dlg = dialog;
                if (dlg != null) dlg.dismiss();
                break;

            // tv_delete is the Confirm button; its tag is the row shown in the dialog when it
            // opened.
            case R.id.tv_delete:
                if (position == addressList.size()) return;

                addressList.remove(position);

                // 更新播放位置
                int playPos = playingPosition;
                // Keeps playingPosition on the same entry: deleting it clears it to -1, and
                // deleting an earlier row shifts it back, e.g. playing 3, delete 1, now 2.
                if (playPos == position) {
                    playingPosition = -1;
                } else if (playPos > position) {
                    playingPosition = playPos - 1;
                }

                notifyItemRemoved(position);
                // Rows from the removed index onward shift up, so they are rebound to refresh
                // their position tags.
                notifyItemRangeChanged(position, addressList.size());

                // 通过 AppSettings 保存
                AppSettings.getInstance().saveList(addressList, "live_json_list");

                Dialog dlg2 = dialog;
                if (dlg2 != null) dlg2.dismiss();
                break;

            case R.id.tv_top_live_address:
                if (position >= addressList.size()) return;

                // Index 0 is already on top, so nothing moves or is saved for it.
                if (position > 0) {
                    AddressItem item = addressList.remove(position);
                    addressList.add(0, item);

                    int pp = playingPosition;
                    // Moving index k to the top pushes rows 0..k-1 down by one: the moved entry
                    // becomes 0 and an earlier playing row gains one, e.g. move 4 with 2 playing
                    // gives 3; later rows stay put.
                    if (pp == position) {
                        playingPosition = 0;
                    } else if (pp >= 0 && pp < position) {
                        playingPosition = pp + 1;
                    }

                    notifyItemRangeChanged(0, position + 1);
                    AppSettings.getInstance();
                    Hawk.put("live_json_list", addressList);
                }
                break;

            case R.id.iv_copy_live_address:
                try {
                    // A clipboard failure is caught and logged with a message asking the user to
                    // copy again or reopen the screen.
                    String url = addressList.get(position).getLiveUrl();
                    ClipboardManager cm = (ClipboardManager)
                            v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText("text", url));
                    ToastUtils.display(0, "已复制");
                } catch (Exception e) {
                    DecoderUtil.logError(e,
                            new StringBuilder("复制失败，请重新复制或重新打开界面再复制，错误信息："), 1);
                }
                break;

            case R.id.iv_del_live_address:
                // 显示删除确认对话框
                String addrName = addressList.get(position).getLiveUrl();
                // The dialog is created once and reused; its content view is set again on every
                // open, so the buttons found below are newly inflated views.
                if (dialog == null) {
                    dialog = new ImmersiveDialog(activity, 2131951783);
                }
                dialog.setContentView(R.layout.dialog_delete_tips);
                dialog.setCanceledOnTouchOutside(true);

                TextView tvTitle = dialog.findViewById(R.id.tv_title);
                TextView tvContent = dialog.findViewById(R.id.tv_content);
                tvContent.setText("是否删除 " + addrName + " ?");

                TextView btnConfirm = dialog.findViewById(R.id.tv_delete);
                TextView btnCancel = dialog.findViewById(R.id.tv_del_live_address);
                btnCancel.requestFocus();

                tvTitle.setText("删除提示 !");
                btnConfirm.setText("确定");
                btnCancel.setText("取消");

                dialog.show();

                // 使用 tag 传递位置信息
                btnConfirm.setTag(position);
                btnCancel.setTag(position);
                btnConfirm.setOnClickListener(this);
                btnCancel.setOnClickListener(this);
                break;

            case R.id.tv_live_url:
                // 点击播放
                int previousPlaying = playingPosition;
                playingPosition = position;
                if (previousPlaying >= 0 && previousPlaying != position) {
                    notifyItemChanged(previousPlaying);
                }
                notifyItemChanged(position);
                AddressItem addressItem = addressList.get(position);
                synchronized (this) {
                    // Submitted to TaskRunner; the toast tells the user to press the JSON button
                    // to see the result.
                    TaskRunner.execute(new DispatchTask(addressItem, 25));
                }
                ToastUtils.display(0, "正在解析，解析结果点击JSON按钮刷新查看");
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int viewId = v.getId();
        int position = (int) v.getTag();
        AddressItem item = addressList.get(position);

        if (viewId == R.id.tv_live_url) {
            LiveAddressDialog2 cb = callback;
            if (cb != null) cb.showEditDialog(item);
        }
        // Always consumes the long press, so no click follows it, even for views other than the
        // URL text.
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int tag = (Integer) v.getTag();
        // Focus gained while ViewUtils.isNotTouchMode returns false for the view is ignored.
        if (hasFocus && !ViewUtils.isNotTouchMode(v)) return;

        if (!hasFocus) tag = -1;

        LiveAddressDialog2 cb = callback;
        CustomRecyclerView listView = cb != null ? cb.recyclerView : null;

        if (tag < 0) {
            // 失去焦点
        } else if (listView != null && !ViewUtils.isNotTouchMode(listView)) {
            return;
        }

        int oldFocus = focusedPosition;
        if (oldFocus != tag) {
            focusedPosition = tag;
            // 刷新焦点显示
            LiveAddressDialog2 cb2 = callback;
            CustomRecyclerView targetView = cb2 != null ? cb2.recyclerView : null;
            // The previous focus index, 6 and this adapter go into an ErrorCallback handed to
            // ViewUtils.postOrRun with the recycler view, which is null when no callback is set.
            ViewUtils.postOrRun(targetView, new ErrorCallback(oldFocus, 6, this));
        }
    }
}
