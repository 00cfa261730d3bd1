/*
 * Shows a form for adding or editing one JSON live-source entry. It has name, URL and optional
 * headers fields, which are pre-filled from an existing AddressItem when one is given. Buttons go
 * through DialogClickListener to clear the fields, close the dialog or save. BusEvents received
 * while the dialog is registered on the EventBus can also fill fields, clear them or trigger a
 * save. Saving builds a fresh AddressItem with an id made from an MD5 of name and URL. It either
 * replaces the old entry in the owning LiveAddressDialog2's list or appends a new one, and
 * persists the list with Hawk under live_json_list. The constructor registers the dialog on the
 * EventBus and dismiss unregisters it.
 */
package app.live2;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

import app.audio.decoder.DecoderUtil;
import app.live.ItemClickListener;
import app.event.BusEvent;
import app.live.LiveAddressAdapter;
import app.media4.SubtitleUtil;
import app.nodejs.AppSettings;
import app.nodejs.HashUtils;
import app.nodejs.ToastUtils;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/** 直播源编辑对话框2 */
public final class AddressEditDialog2 extends ImmersiveDialog {
    public final LivePlayActivity activity;
    /**
     * save casts this listener's owner field to LiveAddressDialog2 to reach the list and adapter.
     * When the listener is null, no list is touched at all.
     */
    public final ItemClickListener callback;
    public final EditText nameInput;
    /**
     * The entry being edited. Null means add mode, which selects the add title in the header.
     */
    public final AddressItem item;
    /**
     * Stays null when the layout has no headers row, so every use below and in DialogClickListener
     * checks it first.
     */
    public EditText headersInput;
    public final EditText urlInput;

    public AddressEditDialog2(
            LivePlayActivity activity, AddressItem item, ItemClickListener callback) {
        super(activity, R.style.CustomDialogStyle);
        this.activity = activity;
        this.item = item;
        this.callback = callback;
        this.setContentView(R.layout.dialog_address_edit2);
        this.setCanceledOnTouchOutside(true);

        TextView headerTitle = this.findViewById(R.id.tv_header_title);
        String header = (item == null) ? "添加 JSON 解析" : "编辑 JSON 解析";
        headerTitle.setText(header);

        nameInput = bindRow(R.id.row_name, "订阅名称", "名称(选填)");
        urlInput = bindRow(R.id.row_url, "订阅地址", "JSON 地址 / 脚本路径");
        // Only the name, URL and headers rows stay visible. hideRow ignores row ids the layout
        // does not contain.
        hideRow(R.id.row_userAgent);
        hideRow(R.id.row_ua_desc);
        hideRow(R.id.row_sourceId);
        hideRow(R.id.row_ua_random);
        hideRow(R.id.row_force_call);
        hideRow(R.id.row_manual_input);
        hideRow(R.id.row_multiPart);

        View headersRow = this.findViewById(R.id.row_headers);
        if (headersRow != null) {
            headersRow.setVisibility(View.VISIBLE);
            // bindRow is called only after the row is known to exist, because bindRow itself does
            // not check the row view for null.
            headersInput = bindRow(R.id.row_headers, "请求头部", "{\"User-Agent\":\"Player\"}");
            LiveViewUtils.bindHeaderFillButton(headersInput, headersRow.findViewById(R.id.row_hint));
        }

        // The match button is optional and is hidden only if found. The clear, cancel and confirm
        // buttons are used without null checks, so the layout must contain them.
        TextView matchButton = this.findViewById(R.id.btn_match);
        if (matchButton != null) {
            matchButton.setVisibility(View.GONE);
        }
        View clearButton = this.findViewById(R.id.btn_clear);
        // Mode numbers map to DialogClickListener: 0 clears the fields, 1 dismisses the dialog and
        // any other value saves.
        clearButton.setOnClickListener(new DialogClickListener(this, 0));

        View cancelButton = this.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new DialogClickListener(this, 1));
        View confirmButton = this.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new DialogClickListener(this, 2));

        if (item != null) {
            String rawName = item.getLiveUrlName();
            String name = (rawName == null) ? "" : rawName;
            nameInput.setText(name);

            String rawUrl = item.getLiveUrl();
            String rawHeaders = item.getHeaders();
            String headers = (rawHeaders == null) ? "" : rawHeaders;

            if (TextUtils.isEmpty(rawUrl) || !rawUrl.trim().startsWith("{")) {
                String displayUrl = !TextUtils.isEmpty(item.getRequestUrl())
                        ? item.getRequestUrl()
                        : rawUrl;
                urlInput.setText(displayUrl);
            } else
                try {
                    // A stored JSON object is unpacked. Its url field is shown, falling back to
                    // the request URL. Its headers field fills the headers box only when the item
                    // has no headers of its own. For example, {"url":"u","headers":{"A":"b"}} on
                    // an item without headers shows u and {"A":"b"}, the object turned to text by
                    // String.valueOf.
                    JSONObject jsonObject = new JSONObject(rawUrl.trim());
                    String jsonUrl = jsonObject.optString("url", item.getRequestUrl());
                    urlInput.setText(jsonUrl);
                    boolean emptyHeaders = TextUtils.isEmpty(headers);
                    if (emptyHeaders && jsonObject.has("headers")) {
                        Object jsonHeaders = jsonObject.opt("headers");
                        String extracted = "";
                        if (jsonHeaders != null) {
                            if (jsonHeaders instanceof String) {
                                extracted = (String) jsonHeaders;
                            } else {
                                extracted = String.valueOf(jsonHeaders);
                            }
                        }
                        headers = extracted;
                    }
                } catch (JSONException exception) {
                    String fallback = !TextUtils.isEmpty(item.getRequestUrl())
                            ? item.getRequestUrl()
                            : rawUrl;
                    urlInput.setText(fallback);
                }
            if (headersInput != null) {
                headersInput.setText(headers);
            }
        }

        LiveViewUtils.bindEditAndList(nameInput, urlInput, null);
        if (headersInput != null) {
            LiveViewUtils.bindEditAndList(headersInput, null, null);
        }

        // Registration is guarded because EventBus rejects registering the same subscriber twice.
        boolean registered = org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this);
        if (!registered) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    // 读取编辑框去空白
    public static String getText(EditText editText) {
        // A null field or null text yields an empty string, never null, so callers can use isEmpty
        // directly.
        String result = "";
        if (editText != null && editText.getText() != null) {
            result = DecoderUtil.getTrimmedText(editText);
        }
        return result;
    }

    // 释放资源并关闭对话框
    @Override
    public final void dismiss() {
        LiveViewUtils.hideKeyboardAndFocus(nameInput, urlInput, null);
        if (headersInput != null) {
            LiveViewUtils.hideKeyboardAndFocus(headersInput, null, null);
        }
        // This pairs with the register call in the constructor. Without it, a dismissed dialog
        // would keep receiving BusEvents, including type 23, which saves.
        boolean registered = org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this);
        if (registered) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        super.dismiss();
    }

    // 绑定输入行控件
    public final EditText bindRow(int rowId, String label, String hint) {
        // The row view must contain row_label and row_input children. An id absent from the layout
        // makes the lookups below fail with a NullPointerException.
        View view = findViewById(rowId);
        TextView hintView = view.findViewById(R.id.row_label);
        EditText inputView = view.findViewById(R.id.row_input);
        hintView.setText(label);
        inputView.setHint(hint);
        return inputView;
    }

    // 隐藏冗余配置行
    public final void hideRow(int rowId) {
        View rowView = findViewById(rowId);
        if (rowView != null) {
            rowView.setVisibility(View.GONE);
        }
    }

    // 保存直播源
    public final void save() {
        String name = getText(nameInput);
        String url = getText(urlInput);
        AddressItem newItem = null;
        // An empty trimmed URL shows a warning and leaves the dialog open with nothing changed.
        boolean isEmpty = TextUtils.isEmpty(url);
        if (isEmpty) {
            ToastUtils.display(2, "请输入地址后保存");
        } else {
            AddressItem item = new AddressItem();
            // parseJsonItem fills the new item from the URL text. The request URL it leaves on the
            // item is the fallback when no name is given.
            dialog.AddressListDialog.parseJsonItem(item, url);

            // When the headers row exists, its trimmed text replaces the item's headers, even when
            // the box is empty.
            if (headersInput != null) {
                String headers = getText(headersInput);
                item.setHeaders(headers);
            }
            if (name.isEmpty()) {
                String fallback = TextUtils.isEmpty(item.getRequestUrl())
                        ? url
                        : item.getRequestUrl();
                name = fallback;
            }
            item.setLiveUrlName(name);
            String idKey = name + "_" + url;
            String itemId = HashUtils.hash(idKey, "MD5");
            item.setItemId(itemId);
            item.setSelected(false);
            newItem = item;
        }
        if (newItem == null) {
            return;
        }
        AddressItem oldItem = this.item;
        ItemClickListener callback = this.callback;
        if (callback != null) {
            // The listener's owner must be a LiveAddressDialog2, as showEditDialog creates it.
            // That dialog's list and adapter are edited directly here.
            LiveAddressDialog2 dialog = (LiveAddressDialog2) callback.owner;
            ArrayList list = dialog.addressList;

            int index = -1;
            // In edit mode, the old entry is located by equals first. If indexOf finds nothing, it
            // is located by matching item id.
            if (oldItem != null) {
                index = list.indexOf(oldItem);
                if (index < 0) {
                    for (int i = 0; i < list.size(); i++) {
                        AddressItem current = (AddressItem) list.get(i);
                        if (current != null
                                && oldItem.getItemId() != null
                                && oldItem.getItemId().equals(current.getItemId())) {
                            index = i;
                            break;
                        }
                    }
                }
                if (index >= 0) {
                    // The edit path passes the old item to hasDuplicateName, while the append path
                    // below passes null.
                    boolean duplicated = LiveViewUtils.hasDuplicateName(
                            list, newItem.getLiveUrlName(), oldItem);
                    if (duplicated) {
                        ToastUtils.display(2, "列表已存在相同名称");
                        return;
                    }
                    // The entry is replaced in place, so its position is kept. Then the adapter is
                    // notified and the whole list is written to Hawk.
                    list.set(index, newItem);

                    LiveAddressAdapter adapter = dialog.adapter;
                    adapter.notifyItemChanged(index);

                    AppSettings.getInstance();
                    Hawk.put("live_json_list", list);
                    String toast = (oldItem == null) ? "已添加" : "修改成功";
                    ToastUtils.display(0, toast);
                    dismiss();
                    return;
                }
            }
            // This point is reached in add mode, or when the old entry is no longer in the list.
            // In either case the new entry is appended through addItem after a duplicate-name
            // check.
            boolean duplicateNew =
                    LiveViewUtils.hasDuplicateName(list, newItem.getLiveUrlName(), null);
            if (duplicateNew) {
                ToastUtils.display(2, "列表已存在相同名称");
                return;
            }
            dialog.addItem(newItem);
        }
        // With no callback, the toast still shows and the dialog closes, but no list changes.
        String message = (oldItem == null) ? "已添加" : "修改成功";
        ToastUtils.display(0, message);
        dismiss();
    }

    // 刷新编辑窗口内容
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(BusEvent event) {
        // Events are handled only when SubtitleUtil.applyChannel returns true for channel 6 with
        // this dialog's showing state.
        boolean showing = this.isShowing();
        boolean visible = SubtitleUtil.applyChannel(event, 6, this.activity, showing);
        if (!visible) {
            return;
        }
        // Type 1 sets the name, 2 sets the URL, 30 sets the headers, 22 clears every field and 23
        // saves. For types 1, 2 and 30 the payload is cast to String.
        int type = event.type;
        TextView nameText = nameInput;
        Object payload = event.data;
        if (type == 1) {
            String text = (String) payload;
            nameText.setText(text);
        }
        TextView urlText = urlInput;
        TextView headersText = headersInput;
        if (type == 2) {
            String text = (String) payload;
            boolean emptyUrl = TextUtils.isEmpty(text);
            if (emptyUrl) {
                urlText.setText("");
            } else {
                String trimmed = text.trim();
                // A payload starting with a brace is unpacked. Its url goes to the URL box, empty
                // if absent. Headers are overwritten only when the object has a headers key,
                // unlike the constructor, which keeps existing headers.
                boolean json = trimmed.startsWith("{");
                if (json) {
                    try {
                        JSONObject jsonObject = new JSONObject(trimmed);
                        String jsonUrl = jsonObject.optString("url", "");
                        urlText.setText(jsonUrl);

                        if (headersText != null) {
                            boolean hasHeaders = jsonObject.has("headers");
                            if (hasHeaders) {
                                Object jsonHeaders = jsonObject.opt("headers");
                                String headers = "";
                                if (jsonHeaders != null) {
                                    if (jsonHeaders instanceof String) {
                                        headers = (String) jsonHeaders;
                                    } else {
                                        headers = String.valueOf(jsonHeaders);
                                    }
                                }
                                headersText.setText(headers);
                            }
                        }
                    } catch (JSONException exception) {
                        // Unparseable JSON is kept as the trimmed raw text.
                        urlText.setText(trimmed);
                    }
                } else {
                    urlText.setText(trimmed);
                }
            }
        }
        boolean withSource = (type == 30) && (headersText != null);
        if (withSource) {
            String text = (String) payload;
            headersText.setText(text);
        }
        if (type == 22) {
            nameText.setText("");
            urlText.setText("");
            if (headersText != null) {
                headersText.setText("");
            }
        }
        if (type == 23) {
            // Saving from an event uses the same validation as the confirm button and may close
            // the dialog.
            save();
        }
    }
}
