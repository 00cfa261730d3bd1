/*
 * Adds every address of a ChannelGroup to the subscription list, for a ScriptInputDialog whose
 * source holds that group. Mode 0 merges, keeping existing order and dropping duplicates; where
 * the result goes depends on whether the channel popup's list dialog has an adapter. The default
 * mode toasts that all were added and dismisses the dialog.
 */
package app.live2;

import app.live.AddressListAdapter2;
import app.live.ChannelGroup;
import app.nodejs.AppSettings;
import app.nodejs.ToastUtils;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import com.github.tvbox.osc.ui.dialog.BaseDialog;

public final class SubscribeAddTask implements Runnable {
    public final int mode;
    public final ScriptInputDialog dialog;

    public SubscribeAddTask(ScriptInputDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                ScriptInputDialog PopupMenu = this.dialog;
                PopupMenu.getClass();

                ChannelPopup mv = LivePlayActivity.channelPopup;
                AddressListAdapter2 columnAdapter = mv != null && mv.listDialog != null
                        ? mv.listDialog.adapter
                        : null;

                // source must be a ChannelGroup, and in the no-adapter branch input must be a
                // LivePlayActivity, or the casts throw ClassCastException.
                ChannelGroup channelGroup = (ChannelGroup) PopupMenu.source;
                if (columnAdapter == null) {
                    ArrayList<String> setting = AppSettings.getInstance().getSubscriptionList();
                    // Without a list adapter the merge goes straight to AppSettings: stored [a, b]
                    // plus group [b, c] saves [a, b, c]; mode 1 then toasts and dismisses on the
                    // UI thread.
                    LinkedHashSet<String> set = new LinkedHashSet<>(setting);
                    set.addAll(channelGroup.addresses);

                    ArrayList<String> list = new ArrayList<>(set);

                    AppSettings config = AppSettings.getInstance();
                    config.setSubscriptionList(list);
                    SubscribeAddTask task = new SubscribeAddTask(PopupMenu, 1);
                    ((LivePlayActivity) PopupMenu.input).runOnUiThread(task);
                } else {
                    // With a list adapter the merge starts from the addresses the adapter holds,
                    // and the result goes with the adapter to a runnable posted on its owner's
                    // listView; this branch neither saves nor dismisses here.
                    Set<String> set = new LinkedHashSet<>(columnAdapter.addresses);
                    set.addAll(channelGroup.addresses);
                    Runnable runnable = new androidx.emoji2.text.j_2(PopupMenu, set, columnAdapter, 16);
                    columnAdapter.owner.listView.post(runnable);
                }

                break;
            }
            default: {
                BaseDialog baseDialog = this.dialog;
                baseDialog.getClass();
                ToastUtils.display(0, "已全部添加至订阅列表");
                baseDialog.dismiss();
                break;
            }
        }
    }
}
