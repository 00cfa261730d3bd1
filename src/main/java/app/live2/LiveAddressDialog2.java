/*
 * Holds the list of JSON live sources with its adapter and recycler view, and opens
 * AddressEditDialog2 to add or edit entries. Each change to the list is persisted with Hawk under
 * live_json_list. BusEvents arrive on the main thread. While the edit dialog shows, they are
 * passed to it. Otherwise types 1, 2 and 30 store name, URL and headers text in static
 * LiveViewUtils filters, 22 resets them and 23 builds and appends an entry from them. Dismissing
 * this dialog also dismisses an open edit dialog.
 */
package app.live2;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import dialog.AddressListDialog;

import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

import app.live.ItemClickListener;
import app.event.BusEvent;
import app.live.LiveAddressAdapter;
import app.media4.SubtitleUtil;
import app.nodejs.AppSettings;
import app.nodejs.HashUtils;
import app.nodejs.ToastUtils;
import org.greenrobot.eventbus.ThreadMode;

public final class LiveAddressDialog2 extends ImmersiveDialog {
    public LivePlayActivity activity;
    public AddressEditDialog2 editDialog;
    public ScriptInputDialog presenter;
    /**
     * Untyped list of AddressItem. AddressEditDialog2.save mutates it directly, and both classes
     * write it to Hawk.
     */
    public ArrayList addressList;

    public CustomRecyclerView recyclerView;
    public LiveAddressAdapter adapter;
    /**
     * DialogTask focuses this view only while the address list is null or empty.
     */
    public TextView focusView;
    public ImageView icon;
    public TextView hintView;
    public TextView title;

    protected LiveAddressDialog2() {
        // Passes a null context to the superclass. The public fields are not set here.
        super(null);
    }

    @Override
    public final void dismiss() {
        // The child edit dialog is closed first, so it also unregisters from the EventBus.
        if (editDialog != null && editDialog.isShowing()) {
            editDialog.dismiss();
        }
        super.dismiss();
    }

    // 新增条目至直播源列表
    public final void addItem(AddressItem item) {
        ArrayList list = this.addressList;
        list.add(item);
        // The position comes from indexOf after appending. This is the last index unless an equal
        // item already sits earlier in the list.
        int position = list.indexOf(item);
        LiveAddressAdapter adapter = this.adapter;
        // An insert and a change are both signalled for the same position, then the list is saved
        // and that position is scrolled into view.
        adapter.notifyItemInserted(position);
        adapter.notifyItemChanged(position);
        AppSettings.getInstance();
        Hawk.put("live_json_list", list);
        recyclerView.scrollToPosition(position);
    }

    // 呼出直播源编辑对话框
    public final void showEditDialog(AddressItem item) {
        // Any open editor is dismissed before the field is replaced, so this dialog tracks a
        // single edit dialog.
        if (editDialog != null && editDialog.isShowing()) {
            editDialog.dismiss();
        }
        // This dialog is the listener's owner, which AddressEditDialog2.save casts back to reach
        // the list and adapter.
        ItemClickListener listener = new ItemClickListener(this, 26);
        LivePlayActivity activity = this.activity;
        editDialog = new AddressEditDialog2(activity, item, listener);
        this.editDialog.show();
    }

    // 更新编辑窗口内容信息
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(BusEvent event) {
        AddressEditDialog2 dialog;
        if (editDialog != null && editDialog.isShowing()) {
            // Both branches apply the same channel 6 check with this dialog's showing state. The
            // edit dialog then runs its own check with its own showing state.
            boolean visible = SubtitleUtil.applyChannel(event, 6, activity, isShowing());
            if (!visible) {
                return;
            }
            dialog = editDialog;
            dialog.refresh(event);
        } else {
            boolean visible = SubtitleUtil.applyChannel(event, 6, activity, isShowing());
            if (!visible) {
                return;
            }
            // Null payloads are stored as empty strings.
            int type = event.type;
            if (type == 1) {
                String text = (String) event.data;
                LiveViewUtils.epgNameFilter = text != null ? text : "";
            } else if (type == 2) {
                String text = (String) event.data;
                LiveViewUtils.epgUrlFilter = text != null ? text : "";
            } else if (type == 30) {
                String text = (String) event.data;
                LiveViewUtils.epgSourceFilter = text != null ? text : "";
            } else if (type == 22) {
                LiveViewUtils.resetState();
            } else if (type == 23) {
                String name = LiveViewUtils.epgNameFilter;
                String url = LiveViewUtils.epgUrlFilter;
                String sourceId = LiveViewUtils.epgSourceFilter;

                // This mirrors AddressEditDialog2.save. An empty URL is rejected and parseJsonItem
                // fills the item. Non-empty headers text sets the headers. An empty name falls
                // back to the request URL or the URL, and the id is the MD5 of name_url.
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.display(2, "请输入地址后保存");
                    return;
                }
                AddressItem item = new AddressItem();
                AddressListDialog.parseJsonItem(item, url);
                if (!TextUtils.isEmpty(sourceId)) {
                    item.setHeaders(sourceId);
                }
                String n = name;
                if (TextUtils.isEmpty(name)) {
                    String u = TextUtils.isEmpty(item.getRequestUrl())
                            ? url
                            : item.getRequestUrl();
                    n = u;
                }
                item.setLiveUrlName(n);
                String plainText = n + "_" + url;
                String idText = HashUtils.hash(plainText, "MD5");
                item.setItemId(idText);
                item.setSelected(false);
                ArrayList list = addressList;
                String linkName = item.getLiveUrlName();
                // Duplicate names are rejected before appending. After a successful add, the
                // filters are reset.
                boolean duplicate = LiveViewUtils.hasDuplicateName(list, linkName, null);
                if (duplicate) {
                    ToastUtils.display(2, "列表已存在相同名称");
                    return;
                }
                addItem(item);
                LiveViewUtils.resetState();
                ToastUtils.display(0, "已添加");
            }
        }
    }

    @Override
    public final void show() {
        // Play source index 6 is set before showing, matching the 6 that refresh passes to
        // SubtitleUtil.applyChannel.
        LiveViewUtils.setPlaySourceIndex(activity, 6);
        super.show();
    }
}
