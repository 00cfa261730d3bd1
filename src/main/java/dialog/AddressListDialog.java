/*
 * Shows the stored live-source addresses of one kind at a time (plain subscriptions, xtream,
 * stalker or netdisk) and lets the user add, replace and pick them. currentType and
 * currentTypeCode pick the kind. reloadItems copies the matching entries from AppSettings into
 * items, which the adapter shares, and persistItems writes them back merged with every stored
 * entry of the other kinds. switchType changes the kind, closing any open edit dialog before
 * reloading the list and restyling the tabs. Form input arrives as EventBus events: field values
 * are parked in static LiveViewUtils fields, and a save event builds an AddressItem from them,
 * refuses duplicate names and adds it.
 */
package dialog;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.live.AddressListAdapter2;
import app.live.DispatchTask;
import app.events.EventBusHelper;
import app.live2.DialogTask2;
import app.live2.FocusDispatcher;
import app.live2.LiveAddressDialog;
import app.live2.LiveViewUtils;
import app.live2.ModelBinder;
import app.live2.SelectClickListener;
import app.live2.ShareAddressDialog;
import app.live2.TouchHandler;
import app.ui.widget.SpaceItemDecoration;
import app.event.BusEvent;
import app.media4.SubtitleUtil;
import app.config.NetdiskConfig;
import app.media.AddressComparator;
import app.nodejs.AppConstants;
import app.nodejs.AppSettings;
import app.nodejs.HashUtils;
import app.nodejs.NetdiskUtils;
import app.nodejs.ToastUtils;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import com.github.tvbox.osc.ui.dialog.BaseDialog;

/**
 * 直播地址列表对话框
 * 按类型（订阅、Xtream、Stalker、网盘）管理地址的添加、编辑和选择
 */
public final class AddressListDialog extends BaseDialog {
    public final LivePlayActivity activity;
    public final TextView titleView;
    public final ImageView logoView;
    public final TextView hintView;

    public final CustomRecyclerView listView;
    public final TextView tabNormal;
    public final TextView tabXtream;
    public final TextView tabStalker;
    /**
     * Bound to the tvOther view. tabOther below uses tvShare and is never styled as the active
     * tab.
     */
    public final TextView tabNetdisk;
    public final TextView tabOther;

    /**
     * Holds only the entries of the current kind. The adapter reads this same list, so every
     * change here must be followed by a notify call, and by persistItems if it is to survive a
     * reload.
     */
    public final ArrayList<AddressItem> items;
    public final AddressListAdapter2 adapter;

    /**
     * Zero falls back to a fixed colour in styleTab.
     */
    public final int accentColor;
    public final float cornerRadius;

    /**
     * "" or "normal" means plain subscriptions; otherwise the value is "xtream", "stalker" or
     * "netdisk". switchType keeps currentTypeCode in step as 0, 7, 8 or 9.
     */
    public String currentType;
    public int currentTypeCode;

    /**
     * Child edit dialogs, created only in showEditDialog. At most one is showing, because
     * showEditDialog, switchType and dismiss close both before going on.
     */
    public LiveAddressDialog protocolDialog;
    public ShareAddressDialog netdiskDialog;

    public AddressListDialog(LivePlayActivity activity) {
        super(activity);
        this.activity = activity;
        this.currentType = "";
        this.currentTypeCode = 0;

        setContentView(R.layout.activity_tv_dialog_address);
        setCanceledOnTouchOutside(true);

        accentColor = activity.getThemeColor();
        // Five density-independent pixels, converted to pixels for the tab corner radius.
        cornerRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                5f,
                activity.getResources().getDisplayMetrics()
        );

        titleView = findViewById(R.id.headTitle);
        logoView = findViewById(R.id.ivLogo);
        hintView = findViewById(R.id.qrTips);

        listView = findViewById(R.id.ivAddress);
        tabNormal = findViewById(R.id.tvNormal);
        tabXtream = findViewById(R.id.tvXtream);
        tabStalker = findViewById(R.id.tvStalker);
        tabNetdisk = findViewById(R.id.tvOther);
        tabOther = findViewById(R.id.tvShare);

        items = new ArrayList<>();

        listView.setClipChildren(true);
        listView.setClipToPadding(true);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.addItemDecoration(
                new SpaceItemDecoration(activity.getResources().getDisplayMetrics())
        );
        adapter = new AddressListAdapter2();
        // The adapter starts with no selected row.
        adapter.selectedPosition = -1;
        adapter.context = activity;
        adapter.owner = this;
        // The adapter gets the same list instance, so this dialog and the adapter always see the
        // same entries.
        adapter.items = items;
        adapter.setHasStableIds(true);
        listView.setAdapter(adapter);
        LiveViewUtils.setupRecyclerFocus(
                listView,
                true,
                tabNormal,
                tabXtream,
                tabStalker,
                tabNetdisk,
                tabOther
        );

        adapter.setOnSelectListener(new ModelBinder(this));

        tabNormal.setOnClickListener(new SelectClickListener(this, 0));
        tabXtream.setOnClickListener(new SelectClickListener(this, 1));
        tabStalker.setOnClickListener(new SelectClickListener(this, 2));
        tabNetdisk.setOnClickListener(new SelectClickListener(this, 3));
        tabOther.setOnClickListener(new SelectClickListener(this, 4));

        tabNormal.setOnFocusChangeListener(new FocusDispatcher(this, 3));
        tabXtream.setOnFocusChangeListener(new FocusDispatcher(this, 4));
        tabStalker.setOnFocusChangeListener(new FocusDispatcher(this, 0));
        tabNetdisk.setOnFocusChangeListener(new FocusDispatcher(this, 1));
        tabOther.setOnFocusChangeListener(new FocusDispatcher(this, 2));

        bindTouchListener(tabNormal);
        bindTouchListener(tabXtream);
        bindTouchListener(tabStalker);
        bindTouchListener(tabNetdisk);
        bindTouchListener(tabOther);

        reloadItems();
        updateTabs();

        refreshLogo();

        // The check keeps this instance from being registered a second time.
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().register(this);
        }

        // The type is reset to plain subscriptions after registration and the list is rebuilt, so
        // a newly built dialog starts on that tab.
        currentType = "";
        currentTypeCode = 0;
        reloadItems();
        updateTabs();
    }

    public final void bindTouchListener(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new TouchHandler(this, 3));
    }

    /**
     * Writes back the current tab. Every stored entry the current kind would show is dropped and
     * items is appended in its place, so edits and removals here replace the stored set for this
     * kind only. Example: stored [A xtream, B plain], while on the xtream tab with items [C],
     * saves B and C, sorted by AddressComparator when there are at least two.
     */
    public final void persistItems() {
        ArrayList<AddressItem> addresses = AppSettings.getInstance().getAddressList();
        ArrayList<AddressItem> merged = new ArrayList<>();

        for (AddressItem address : addresses) {
            if (address == null) {
                continue;
            }
            if (matchesCurrentType(address)) {
                continue;
            }
            merged.add(address);
        }

        merged.addAll(items);
        String sortKey = AppConstants.sortKey;
        if (merged.size() >= 2) {
            Collections.sort(merged, new AddressComparator(18));
        }

        AppSettings.getInstance().saveAddressList(merged);
    }

    /**
     * Rebuilds items from storage for the current kind; a null stored list leaves it empty. The
     * title falls through to Xtream Codes for any kind that is not plain, netdisk or stalker.
     */
    public final void reloadItems() {
        items.clear();
        ArrayList<AddressItem> addressList = AppSettings.getInstance().getAddressList();
        ArrayList<AddressItem> filtered = new ArrayList<>();
        if (addressList != null) {
            for (AddressItem item : addressList) {
                if (item != null && matchesCurrentType(item)) {
                    filtered.add(item);
                }
            }
        }
        items.addAll(filtered);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (titleView != null) {
            if (isNormalType()) {
                titleView.setText("网络订阅");
            } else if (isNetdiskType()) {
                titleView.setText("网盘协议");
            } else if ("stalker".equals(currentType)) {
                titleView.setText("Stalker Portal");
            } else {
                titleView.setText("Xtream Codes");
            }
        }
    }

    /**
     * Returns early if the views are not bound.
     */
    public final void updateTabs() {
        if (tabNormal == null) {
            return;
        }
        styleTab(tabNormal, isNormalType());
        styleTab(tabXtream, "xtream".equals(currentType));
        styleTab(tabStalker, "stalker".equals(currentType));
        styleTab(tabNetdisk, isNetdiskType());
        // The fifth tab has no kind of its own, so it only ever shows focus.
        styleTab(tabOther, false);
    }

    /**
     * Focus wins over selection. A pressed tab, or a focused one while navigating by keys rather
     * than touch, gets a solid accent background and white text. Otherwise the background is a
     * faint translucent white, and only the active tab's text takes the accent colour.
     */
    public final void styleTab(TextView view, boolean active) {
        if (view == null) {
            return;
        }
        int color = accentColor == 0 ? 0xff4caf50 : accentColor;
        boolean focused = view.isPressed() || (view.isFocused() && !view.isInTouchMode());

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(cornerRadius);

        if (focused) {
            drawable.setColor(color);
            view.setBackground(drawable);
            view.setTextColor(Color.WHITE);
            return;
        }

        drawable.setColor(0x1affffff);
        view.setBackground(drawable);
        view.setTextColor(active ? color : Color.WHITE);
    }

    /**
     * Null-safe. The task runs later on the UI thread, when the view's message queue reaches it.
     */
    public final void postToView(View view) {
        if (view == null) {
            return;
        }
        view.post(new DispatchTask(this, view, 16));
    }

    /**
     * The list and tabs are refreshed before the window appears, so it opens on the current stored
     * data. The logo is refreshed only after super.show.
     */
    @Override
    public final void show() {
        reloadItems();
        updateTabs();
        LiveViewUtils.setPlaySourceIndex(activity, getCurrentTypeCode());
        super.show();
        refreshLogo();
        if (tabOther != null) {
            tabOther.post(new DialogTask2(this, 1));
        }
    }

    /**
     * Child edit dialogs are closed first, so none outlives this one.
     */
    @Override
    public final void dismiss() {
        if (protocolDialog != null && protocolDialog.isShowing()) {
            protocolDialog.dismiss();
        }
        if (netdiskDialog != null && netdiskDialog.isShowing()) {
            netdiskDialog.dismiss();
        }
        super.dismiss();
    }

    /**
     * Called from show, and from switchType while showing, so the logo and hint views follow the
     * current type code.
     */
    public final void refreshLogo() {
        SubtitleUtil.showQrCode(logoView, hintView, getCurrentTypeCode(), activity, new DialogTask2(this, 0));
    }

    /**
     * Splits stored entries between tabs. Netdisk takes the formats NetdiskUtils supports. Plain
     * takes everything that is not xtream, stalker or a supported netdisk format. Xtream and
     * stalker need an exact format match.
     */
    public final boolean matchesCurrentType(AddressItem item) {
        String format = item.getFormat();
        if (isNetdiskType()) {
            return NetdiskUtils.isSupportedFormat(format);
        }
        if (isNormalType()) {
            return !"xtream".equals(format)
                    && !"stalker".equals(format)
                    && !NetdiskUtils.isSupportedFormat(format);
        }
        return currentType != null && currentType.equals(format);
    }

    public final boolean isNormalType() {
        return TextUtils.isEmpty(currentType) || "normal".equals(currentType);
    }

    /**
     * True for either the string or the code, so a netdisk state set through either field is
     * recognised.
     */
    public final boolean isNetdiskType() {
        return "netdisk".equals(currentType) || currentTypeCode == 9;
    }

    /**
     * Derived from currentType rather than read from currentTypeCode, except that netdisk also
     * answers to code 9. The values are the same as the event modes handled in refresh.
     */
    public final int getCurrentTypeCode() {
        if (isNetdiskType()) return 9;
        if ("stalker".equals(currentType)) return 8;
        if ("xtream".equals(currentType)) return 7;
        return 0;
    }

    /**
     * Runs on the main thread. An open netdisk or protocol edit dialog takes the event first, if
     * applyChannel accepts it; only with neither open does this dialog handle it. Field events use
     * kind 1 for name, 2 for address, 28 for user, 29 for password and 30 for source or headers;
     * kind 22 clears them and kind 23 saves. Payloads of the field kinds must be a String or null,
     * because they are cast directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(BusEvent event) {
        if (netdiskDialog != null && netdiskDialog.isShowing()) {
            if (!SubtitleUtil.applyChannel(event, getCurrentTypeCode(), activity, isShowing())) {
                return;
            }
            netdiskDialog.refresh(event);
            return;
        }
        if (protocolDialog != null && protocolDialog.isShowing()) {
            if (!SubtitleUtil.applyChannel(event, getCurrentTypeCode(), activity, isShowing())) {
                return;
            }
            protocolDialog.refresh(event);
            return;
        }

        // 按事件携带的类型切换页签
        int mode = event.mode;
        // Modes 0, 7, 8 and 9 are the type codes, mapped to tab indexes 0, 1, 2 and 3 for
        // switchType. Nothing changes when the mode is already the current one.
        if (mode == 0 || mode == 7 || mode == 8 || mode == 9) {
            if (mode != getCurrentTypeCode()) {
                if (event.mode == 9) {
                    switchType(3);
                } else if (event.mode == 8) {
                    switchType(2);
                } else if (event.mode == 7) {
                    switchType(1);
                } else {
                    switchType(0);
                }
            }
        }

        // Checked after any tab switch, so applyChannel sees the updated type code.
        if (!SubtitleUtil.applyChannel(event, getCurrentTypeCode(), activity, isShowing())) {
            return;
        }

        if (event.kind == 1) {
            String value = (String) event.payload;
            // Null payloads are stored as empty strings, so the save step can test them with
            // TextUtils.isEmpty.
            LiveViewUtils.epgNameFilter = value != null ? value : "";
            return;
        }
        if (event.kind == 2) {
            String value = (String) event.payload;
            LiveViewUtils.epgUrlFilter = value != null ? value : "";
            return;
        }
        if (event.kind == 28) {
            String value = (String) event.payload;
            LiveViewUtils.pendingUser = value != null ? value : "";
            return;
        }
        if (event.kind == 29) {
            String value = (String) event.payload;
            LiveViewUtils.pendingPass = value != null ? value : "";
            return;
        }
        if (event.kind == 30) {
            String value = (String) event.payload;
            LiveViewUtils.epgSourceFilter = value != null ? value : "";
            return;
        }
        if (event.kind == 22) {
            LiveViewUtils.resetState();
            return;
        }
        // Builds an item from the parked fields according to the current kind. The address field
        // is required for every kind.
        if (event.kind == 23) {
            String name = LiveViewUtils.epgNameFilter;
            String urlValue = LiveViewUtils.epgUrlFilter;
            String user = LiveViewUtils.pendingUser;
            String pass = LiveViewUtils.pendingPass;
            String sourceValue = LiveViewUtils.epgSourceFilter;

            if (TextUtils.isEmpty(urlValue)) {
                ToastUtils.display(2, "请输入地址后保存");
                return;
            }

            AddressItem item = new AddressItem();

            // Plain input goes through parseJsonItem, and a result whose format belongs to another
            // tab is refused. The source field becomes the headers. A missing name falls back to
            // the request URL, or else to the raw input, and the id hashes the name and the input
            // together.
            if (isNormalType()) {
                parseJsonItem(item, urlValue);
                String format = item.getFormat();
                if ("xtream".equals(format) || "stalker".equals(format) || NetdiskUtils.isSupportedFormat(format)) {
                    ToastUtils.display(2, "请到对应页签添加");
                    return;
                }
                if (!TextUtils.isEmpty(sourceValue)) {
                    item.setHeaders(sourceValue);
                }
                if (TextUtils.isEmpty(name)) {
                    name = TextUtils.isEmpty(item.getRequestUrl()) ? urlValue : item.getRequestUrl();
                }
                item.setLiveUrlName(name);
                item.setItemId(HashUtils.hash(name + "_" + urlValue, "MD5"));
            } else if ("xtream".equals(currentType)) {
                if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pass)) {
                    ToastUtils.display(2, "请填写账号和密码");
                    return;
                }
                String requestUrl = HashUtils.normalizeUrl(urlValue);
                item.setRequestUrl(requestUrl);
                item.setLiveUrl(requestUrl);
                item.setUser(user);
                item.setPass(pass);
                item.setFormat("xtream");
                item.setHeaders("");

                try {
                    JSONObject extJson = new JSONObject();
                    extJson.put("type", "all");
                    extJson.put("output", "m3u8");
                    item.setExt(extJson.toString());
                } catch (Exception e) {
                    // The catch stores the same fixed ext text if building the JSON fails.
                    item.setExt("{\"type\":\"all\",\"output\":\"m3u8\"}");
                }
                if (TextUtils.isEmpty(name)) {
                    name = item.getRequestUrl();
                }
                item.setLiveUrlName(name);
                item.setItemId(HashUtils.hash(name + "_" + item.getRequestUrl() + "_" + user, "MD5"));
            } else if (isNetdiskType()) {
                // Defaults used when neither field supplies JSON: a plain address is kept as
                // typed, with protocol ftp.
                String protocol = "ftp";
                int port = 0;
                String share = "";
                String category = "";
                String path = "";

                // A JSON address may carry url, user, pass, format or type, port, share, category
                // and path. Its user and password fill only fields left empty, and an unsupported
                // format leaves the protocol as it was. Without a url key the JSON text itself
                // stays the address, and malformed JSON is ignored.
                if (!TextUtils.isEmpty(urlValue) && urlValue.trim().startsWith("{")) {
                    try {
                        JSONObject json = new JSONObject(urlValue.trim());
                        urlValue = json.optString("url", urlValue);
                        if (json.has("user") && TextUtils.isEmpty(user)) {
                            user = json.optString("user", "");
                        }
                        if (json.has("pass") && TextUtils.isEmpty(pass)) {
                            pass = json.optString("pass", "");
                        }
                        String jsonFormat = json.optString("format", json.optString("type", ""));
                        if (NetdiskUtils.isSupportedFormat(jsonFormat)) {
                            protocol = jsonFormat;
                        }
                        port = json.optInt("port", 0);
                        share = json.optString("share", "");
                        category = json.optString("category", "");
                        path = json.optString("path", "");
                    } catch (JSONException ignored) {
                    }
                }
                // The source field can override protocol, port, share, category and path, but only
                // for the keys it contains, so it layers over the values from the address JSON.
                if (!TextUtils.isEmpty(sourceValue) && sourceValue.trim().startsWith("{")) {
                    try {
                        JSONObject json = new JSONObject(sourceValue.trim());
                        String jsonFormat = json.optString("format", json.optString("type", ""));
                        if (NetdiskUtils.isSupportedFormat(jsonFormat)) {
                            protocol = jsonFormat;
                        }
                        if (json.has("port")) {
                            port = json.optInt("port", port);
                        }
                        if (json.has("share")) {
                            share = json.optString("share", share);
                        }
                        if (json.has("category")) {
                            category = json.optString("category", category);
                        }
                        if (json.has("path")) {
                            path = json.optString("path", path);
                        }
                    } catch (JSONException ignored) {
                    }
                }

                // smb needs a share name, and every netdisk entry needs a name (there is no
                // default here, unlike the other kinds). On failure the format is blanked, and the
                // check below returns without saving.
                if ("smb".equals(protocol) && TextUtils.isEmpty(share)) {
                    ToastUtils.display(2, "请填写共享名称");
                    item.setFormat("");
                } else {
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.display(2, "请填写网盘名称");
                        item.setFormat("");
                    } else {
                        item.setRequestUrl(urlValue);
                        item.setLiveUrl(urlValue);
                        item.setUser(user != null ? user : "");
                        item.setPass(pass != null ? pass : "");
                        item.setFormat(protocol);
                        item.setHeaders("");
                        NetdiskConfig config = new NetdiskConfig();
                        // A port of zero or less falls back to the protocol's default.
                        config.port = port > 0 ? port : NetdiskConfig.defaultPort(protocol);
                        config.share = share;
                        config.category = category;
                        config.path = path;
                        item.setExt(config.toJson());
                        item.setLiveUrlName(name);
                        item.setItemId(HashUtils.hash(name + "_" + urlValue + "_" + protocol + "_" + user, "MD5"));
                    }
                }
                if (TextUtils.isEmpty(item.getFormat())) {
                    return;
                }
            } else {
                // Stalker: the user field carries the MAC address and is required. The password is
                // stored empty.
                if (TextUtils.isEmpty(user)) {
                    ToastUtils.display(2, "请填写 MAC 地址");
                    return;
                }
                item.setRequestUrl(urlValue);
                item.setLiveUrl(urlValue);
                item.setUser(user);
                item.setPass("");
                item.setFormat("stalker");
                item.setHeaders("");

                try {
                    JSONObject extJson = new JSONObject();
                    extJson.put("type", "all");
                    item.setExt(extJson.toString());
                } catch (Exception e) {
                    item.setExt("{\"type\":\"all\"}");
                }

                if (TextUtils.isEmpty(name)) {
                    name = item.getRequestUrl();
                }
                item.setLiveUrlName(name);
                item.setItemId(HashUtils.hash(name + "_" + item.getRequestUrl() + "_" + user, "MD5"));
            }

            // New entries start unselected.
            item.setSelected(false);

            String addedName = item.getLiveUrlName();
            // The whole stored list, not just this tab's items, is passed for the name check.
            if (LiveViewUtils.hasDuplicateName(AppSettings.getInstance().getAddressList(), addedName, null)) {
                ToastUtils.display(2, "列表已存在相同名称");
                return;
            }

            addItem(item);
            // The parked fields are cleared only after a successful add, so a refused save keeps
            // the user's input.
            LiveViewUtils.resetState();
            ToastUtils.display(0, "已添加");
        }
    }

    /**
     * Appends, then persists before scrolling. indexOf gives the first entry equal to item, so
     * that is the position notified and scrolled to.
     */
    public final void addItem(AddressItem item) {
        items.add(item);
        adapter.notifyItemInserted(items.indexOf(item));
        adapter.notifyItemChanged(items.indexOf(item));
        persistItems();
        listView.scrollToPosition(items.indexOf(item));
    }

    /**
     * Returns false only when the new name is refused; otherwise it adds or replaces and persists.
     * A null oldItem, or one that can no longer be found in items, falls back to adding newItem.
     */
    public final boolean replaceItem(AddressItem newItem, AddressItem oldItem) {
        if (oldItem == null) {
            String newName = newItem.getLiveUrlName();
            if (LiveViewUtils.hasDuplicateName(AppSettings.getInstance().getAddressList(), newName, null)) {
                ToastUtils.display(2, "列表已存在相同名称");
                return false;
            }
            addItem(newItem);
            return true;
        }

        // Lookup is by equality first, then by item id, so an entry that compares unequal but
        // keeps its id is still found.
        int index = items.indexOf(oldItem);
        if (index < 0) {
            for (int i = 0; i < items.size(); i++) {
                AddressItem current = items.get(i);
                if (current != null && oldItem.getItemId() != null && oldItem.getItemId().equals(current.getItemId())) {
                    index = i;
                    break;
                }
            }
        }

        if (index < 0) {
            String newName = newItem.getLiveUrlName();
            if (LiveViewUtils.hasDuplicateName(AppSettings.getInstance().getAddressList(), newName, null)) {
                ToastUtils.display(2, "列表已存在相同名称");
                return false;
            }
            addItem(newItem);
            return true;
        }

        String newName = newItem.getLiveUrlName();
        // Unlike the add paths, oldItem is passed to the name check here.
        if (LiveViewUtils.hasDuplicateName(AppSettings.getInstance().getAddressList(), newName, oldItem)) {
            ToastUtils.display(2, "列表已存在相同名称");
            return false;
        }

        // The selected flag carries over, and a selected entry is re-selected through the adapter
        // after saving.
        boolean keepSelected = oldItem.isSelected();
        newItem.setSelected(keepSelected);
        items.set(index, newItem);
        adapter.notifyItemChanged(index);
        persistItems();
        if (keepSelected) {
            adapter.selectItem(newItem);
        }
        return true;
    }

    /**
     * Any open child is closed first. Netdisk uses ShareAddressDialog; every other kind uses
     * LiveAddressDialog with the format name ("normal" for plain) and the type code.
     */
    public final void showEditDialog(AddressItem target) {
        if (protocolDialog != null && protocolDialog.isShowing()) {
            protocolDialog.dismiss();
        }
        if (netdiskDialog != null && netdiskDialog.isShowing()) {
            netdiskDialog.dismiss();
        }

        if (isNetdiskType()) {
            netdiskDialog = new ShareAddressDialog(activity, target, new ModelBinder(this));
            netdiskDialog.show();
        } else {
            String format = isNormalType() ? "normal" : currentType;
            int typeCode = getCurrentTypeCode();
            protocolDialog = new LiveAddressDialog(activity, typeCode, format, target, new ModelBinder(this));
            protocolDialog.show();
        }
    }

    /**
     * Reads an address given as JSON; text that is not a JSON object falls through to
     * parseUrlCredentials. format falls back to type, a non-empty mac replaces user, b64decode is
     * set only when the value reads "true", and an entry with a jar but no format gets format
     * "jar". liveUrl keeps the whole JSON text, while requestUrl holds url, normalized for xtream.
     */
    public static void parseJsonItem(AddressItem item, String addrStr) {
        if (TextUtils.isEmpty(addrStr)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(addrStr);
            String url = json.has("url") ? json.getString("url") : "";
            String user = json.has("user") ? json.getString("user") : "";
            String pass = json.has("pass") ? json.getString("pass") : "";
            String headers = json.has("headers") ? json.getString("headers") : "";
            String format = json.has("format") ? json.getString("format") : "";
            if (TextUtils.isEmpty(format) && json.has("type")) {
                format = json.getString("type");
            }
            boolean b64decode = "true".equals(json.has("b64decode") ? json.getString("b64decode") : "false");
            String mac = json.has("mac") ? json.getString("mac") : "";
            String jar = json.has("jar") ? json.getString("jar") : "";
            String api = json.has("api") ? json.getString("api") : "";
            String ext = json.has("ext") ? json.getString("ext") : "";
            String requestUrl = "xtream".equals(format) ? HashUtils.normalizeUrl(url) : url;
            item.setLiveUrl(addrStr);
            item.setRequestUrl(requestUrl);
            if (!TextUtils.isEmpty(mac)) {
                item.setUser(mac);
            } else {
                item.setUser(user);
            }
            item.setPass(pass);
            item.setHeaders(headers);
            item.setFormat(format);
            item.setB64decode(b64decode);
            item.setJar(jar);
            item.setApi(api);
            item.setExt(ext);
            if (TextUtils.isEmpty(format) && !TextUtils.isEmpty(jar)) {
                item.setFormat("jar");
            }
        } catch (JSONException e) {
            parseUrlCredentials(item, addrStr);
        }
    }

    public static void parseUrlCredentials(AddressItem item, String addrStr) {
        if (item == null || TextUtils.isEmpty(addrStr)) {
            return;
        }
        String raw = addrStr.trim();
        item.setLiveUrl(raw);
        item.setRequestUrl(raw);

        try {
            Uri uri = Uri.parse(raw);
            String scheme = uri.getScheme();
            String userInfo = uri.getUserInfo();
            if (TextUtils.isEmpty(userInfo)) {
                return;
            }
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                return;
            }

            int colonIndex = userInfo.indexOf(':');
            // Splits at the first colon: "a:b:c" gives user "a" and password "b:c". With no colon
            // the whole value is the user and the password is empty.
            String user = colonIndex >= 0 ? userInfo.substring(0, colonIndex) : userInfo;
            String pass = colonIndex >= 0 ? userInfo.substring(colonIndex + 1) : "";
            if (TextUtils.isEmpty(user)) {
                return;
            }

            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return;
            }

            android.net.Uri.Builder authorityBuilder = new android.net.Uri.Builder().scheme(scheme);
            String authority = host;
            // -1 means the URL has no explicit port.
            if (uri.getPort() != -1) {
                authority = host + ":" + uri.getPort();
            }
            authorityBuilder.encodedAuthority(authority);

            String path = uri.getEncodedPath();
            if (!TextUtils.isEmpty(path)) {
                authorityBuilder.encodedPath(path);
            }
            String query = uri.getEncodedQuery();
            if (!TextUtils.isEmpty(query)) {
                authorityBuilder.encodedQuery(query);
            }
            String fragment = uri.getEncodedFragment();
            if (!TextUtils.isEmpty(fragment)) {
                authorityBuilder.encodedFragment(fragment);
            }

            item.setRequestUrl(authorityBuilder.build().toString());
            item.setUser(user);
            item.setPass(pass);
            item.setFormat("scheme");
        } catch (Exception ignored) {
            // 解析失败时保留原始地址
        }
    }

    /**
     * Any index other than 1, 2 or 3 selects plain subscriptions.
     */
    public final void switchType(int type) {
        if (protocolDialog != null && protocolDialog.isShowing()) {
            protocolDialog.dismiss();
        }
        if (netdiskDialog != null && netdiskDialog.isShowing()) {
            netdiskDialog.dismiss();
        }

        if (type == 3) {
            currentType = "netdisk";
            currentTypeCode = 9;
        } else if (type == 2) {
            currentType = "stalker";
            currentTypeCode = 8;
        } else if (type == 1) {
            currentType = "xtream";
            currentTypeCode = 7;
        } else {
            currentType = "";
            currentTypeCode = 0;
        }

        reloadItems();
        updateTabs();
        // The activity, logo and list selection are synced only while the dialog is visible. For a
        // hidden dialog, show later repeats the first two.
        if (isShowing()) {
            LiveViewUtils.setPlaySourceIndex(activity, currentTypeCode);
            refreshLogo();
            LiveViewUtils.selectSelectedItem(listView, items);
        }
    }
}
