/*
 * Handles clicks in the address-list dialog, and the type given to the constructor picks the
 * action: 0 flips the push-auto-play setting, 1 saves the name and URL inputs, and any other value
 * clears both inputs and leaves editing mode. Saving reads the holder's inputs, adapter, item list
 * and activity. It then persists through AppConstants.save(), refreshes the adapter and posts
 * follow-up work to the activity. The adapter's editing flag decides whether a save adds a new
 * AddressItem or updates the item being edited, so each successful save and each cancel resets
 * that flag.
 */
package app.live2;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

import app.audio.decoder.DecoderUtil;
import app.live.ActionRunnable;
import app.live.AddressListAdapter;
import app.nodejs.AppConstants;
import app.nodejs.AppSettings;
import app.nodejs.HashUtils;
import app.nodejs.ToastUtils;

public final class LiveAddressClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; each listener instance keeps one fixed code for its lifetime.
     */
    public final int type;
    public final AddressListDialog holder;

    public LiveAddressClickListener(AddressListDialog holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                AddressListDialog dialog = this.holder;
                // The new value is the negation of the current setting. It is stored through Hawk,
                // so later isPushAutoPlay reads see it, and the label is refreshed straight after.
                boolean currentState = !AppSettings.getInstance().isPushAutoPlay();
                Hawk.put("推送自动播放", currentState);
                dialog.updateAutoPlayText();
                return;
            case 1:
                AddressListDialog holder = this.holder;
                EditText nameEditText = holder.nameInput;
                EditText urlEditText = holder.urlInput;
                CustomRecyclerView recyclerView = holder.recyclerView;
                // The keyboard is dismissed before validation, so it also closes when the save is
                // rejected for an empty URL.
                LiveViewUtils.hideKeyboardAndFocus(nameEditText, urlEditText, recyclerView);

                String name = nameEditText.getText().toString().trim();
                String url = DecoderUtil.getTrimmedText(urlEditText);
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.show(2, "请输入地址后保存");
                    return;
                }

                AddressItem newItem = new AddressItem();
                // An empty name falls back to the URL, so every saved row has a label; for
                // example, name "" with url "U" saves both fields as "U".
                if (name.isEmpty()) {
                    name = url;
                }
                newItem.setLiveUrl(url);
                newItem.setLiveUrlName(name);
                newItem.setRequestUrl(url);
                // The id hashes the name, the URL and the current time, so two saves of the same
                // pair still get different ids. The duplicate checks below compare name and URL,
                // not this id.
                newItem.setItemId(HashUtils.hash(name + "_" + url + "_" + System.currentTimeMillis(), "MD5"));

                AddressListAdapter adapter = holder.adapter;
                boolean isEditing = adapter.editing;
                ArrayList<AddressItem> itemList = holder.items;
                LivePlayActivity activity = holder.activity;

                if (!isEditing) {
                    // Only an exact name-and-URL match is rejected. A match on the name alone is
                    // allowed and only changes the toast text.
                    for (AddressItem item : itemList) {
                        if (item != null && name.equals(item.getLiveUrlName()) && url.equals(item.getLiveUrl())) {
                            ToastUtils.show(2, "已存在相同线路");
                            return;
                        }
                    }

                    boolean hasSameName = false;
                    for (AddressItem item : itemList) {
                        if (item != null && name.equals(item.getLiveUrlName())) {
                            hasSameName = true;
                            break;
                        }
                    }

                    itemList.add(newItem);
                    adapter.editing = false;
                    AppConstants.save();
                    adapter.notifyDataSetChanged();

                    ArrayList<AddressItem> filteredItems = adapter.filteredItems;
                    // The new item can be missing from filteredItems, either because no filtered
                    // list exists or because it is not in the filtered list. Then the last row is
                    // used, and an empty adapter gives max(0, -1) = 0.
                    int insertedIndex = filteredItems == null ? -1 : filteredItems.indexOf(newItem);
                    if (insertedIndex < 0) {
                        insertedIndex = Math.max(0, adapter.getItemCount() - 1);
                    }

                    recyclerView.scrollToPosition(insertedIndex);
                    boolean autoPlay = AppSettings.getInstance().isPushAutoPlay();
                    // Playback follow-up goes to the activity as ActionRunnable code 5, with the
                    // new item and the auto-play flag read after the save.
                    activity.postAction(new ActionRunnable(5, holder, newItem, autoPlay));

                    LiveViewUtils.hideKeyboardAndFocus(nameEditText, urlEditText, recyclerView);
                    LiveViewUtils.scrollToPosition(recyclerView, insertedIndex);

                    String message;
                    if (autoPlay) {
                        message = hasSameName ? "已添加（同名多线路）并播放" : "已添加并播放";
                    } else {
                        message = hasSameName ? "已添加（频道列表同名合并为多线路）" : "已添加";
                    }
                    ToastUtils.show(0, message);
                } else {
                    AddressItem editingItem = adapter.editingItem;
                    // the edited item must still be in the list (same instance)
                    boolean inList = false;
                    if (editingItem != null) {
                        for (AddressItem item : itemList) {
                            if (item == editingItem) {
                                inList = true;
                                break;
                            }
                        }
                    }
                    if (inList) {
                        for (AddressItem item : itemList) {
                            // The edited item itself is skipped here, so saving it unchanged
                            // succeeds instead of reporting a duplicate.
                            if (item != editingItem && item != null && name.equals(item.getLiveUrlName()) && url.equals(item.getLiveUrl())) {
                                ToastUtils.show(2, "已存在相同线路");
                                return;
                            }
                        }

                        // The item id stays as it was created; only the name and both URLs change.
                        editingItem.setLiveUrlName(name);
                        editingItem.setLiveUrl(url);
                        editingItem.setRequestUrl(url);
                        adapter.editing = false;
                        AppConstants.save();
                        adapter.notifyDataSetChanged();
                        activity.postAction(new ListRefreshTask(holder, 2));
                        LiveViewUtils.hideKeyboardAndFocus(nameEditText, urlEditText, recyclerView);
                        ToastUtils.show(0, "修改成功");
                    } else {
                        // This branch is reached when editingItem is null or has left the list
                        // since editing began. The adapter stays in editing mode here.
                        ToastUtils.show(1, "修改失败，该频道项不存在");
                    }
                }
                return;
            default:
                AddressListDialog dialog1 = this.holder;
                // Clearing both fields and the editing flag makes the next save add a new item
                // rather than edit one.
                dialog1.nameInput.setText("");
                dialog1.urlInput.setText("");
                dialog1.adapter.editing = false;
                return;
        }
    }
}
