/*
 * Shows EPG guide sources filtered by one format at a time (XML, DIYP or SPTV) over the single
 * list that AppSettings.getEpgList returns and that is saved back under the Hawk key
 * live_epg_list. items holds the visible slice; saveList merges it back with the entries of other
 * formats, so edits to one tab never drop the others. On the main thread, refresh receives
 * BusEvents that stage a new entry's name, URL, headers and cache settings in LiveViewUtils
 * statics, and kind 23 builds an AddressItem from them and appends it. While an edit dialog is
 * open, most events go to it instead, and switching format only updates the staged value.
 */
package app.live2;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.event.BusEvent;
import app.live.AddressAdapter;
import app.media4.SubtitleUtil;
import app.nodejs.AppSettings;
import app.nodejs.EpgCacheConfig;
import app.nodejs.LiveSourceUtils;
import app.nodejs.ToastUtils;

import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class EpgSourceDialog extends ImmersiveDialog {

    public LivePlayActivity activity;
    public ArrayList<AddressItem> items = new ArrayList<>();
    public AddressAdapter adapter;
    public CustomRecyclerView recycler;
    public TextView epgTitle;
    public TextView xmlTab;
    public TextView diypTab;
    public TextView sptvTab;
    public TextView otherTab;
    /**
     * Accent color for tabs. A value of 0 means styleTab uses its built-in default color.
     */
    public int tabColor;
    public float cornerRadius;
    public EpgEditDialog editDialog;
    /**
     * The format currently shown. setFormat limits it to XML, DIYP or SPTV; show may switch it to
     * whichever of these has entries.
     */
    public String format = "XML";
    public ImageView icon;
    public TextView title;

    protected EpgSourceDialog() {
        super(null);
    }

    /**
     * Backfills a missing item id and format on each stored entry in place. The list is written
     * back to Hawk only if at least one entry changed, which saves a write when nothing is
     * missing.
     */
    public static void fillMissingFormats() {
        ArrayList<AddressItem> epgList = AppSettings.getInstance().getEpgList();
        if (epgList == null || epgList.isEmpty()) return;
        boolean changed = false;
        for (AddressItem item : epgList) {
            if (item == null) continue;
            if (TextUtils.isEmpty(item.getItemId())) {
                EpgCacheConfig.resolveItemId(item);
                changed = true;
            }
            if (TextUtils.isEmpty(item.getFormat())) {
                item.setFormat(LiveSourceUtils.detectEpgType(null, item.getRequestUrl()));
                changed = true;
            }
        }
        if (changed) Hawk.put("live_epg_list", epgList);
    }

    /**
     * An entry with no stored format is matched by the type detected from its request URL. A null
     * current format matches nothing.
     */
    public final boolean matchesFormat(AddressItem item) {
        String itemFormat = item.getFormat();
        if (TextUtils.isEmpty(itemFormat)) {
            itemFormat = LiveSourceUtils.detectEpgType(null, item.getRequestUrl());
        }
        return format != null && format.equals(itemFormat);
    }

    /**
     * A null list yields an empty result, and null entries are skipped, so the caller always gets
     * a non-null list.
     */
    public final ArrayList<AddressItem> filterByFormat(ArrayList<AddressItem> epgList) {
        ArrayList<AddressItem> filtered = new ArrayList<>();
        if (epgList == null) return filtered;
        for (AddressItem item : epgList) {
            if (item != null && matchesFormat(item)) {
                filtered.add(item);
            }
        }
        return filtered;
    }

    public final void openEditDialog(AddressItem item) {
        // Closes an open editor first, so at most one EpgEditDialog is held and shown at a time.
        if (editDialog != null && editDialog.isShowing()) {
            editDialog.dismiss();
        }
        editDialog = new EpgEditDialog(activity, format, item, new FocusOwnerHolder(this));
        editDialog.show();
    }

    public final void setFormat(String nextFormat) {
        // Anything other than the three exact uppercase names falls back to XML. For example,
        // "xml" or "OTHER" both become XML.
        if (TextUtils.isEmpty(nextFormat)) nextFormat = "XML";
        if (!"XML".equals(nextFormat) && !"DIYP".equals(nextFormat) && !"SPTV".equals(nextFormat)) {
            nextFormat = "XML";
        }
        if (editDialog != null && editDialog.isShowing()) {
            editDialog.dismiss();
        }
        format = nextFormat;
        if (format != null && !format.isEmpty()) LiveViewUtils.epgFormat = format;
        refreshList();
        updateTabs();
        // The play-source index, QR code and selection are redone only when the dialog is visible.
        // When it is hidden, show does the same work later.
        if (isShowing()) {
            LiveViewUtils.setPlaySourceIndex(activity, 1);
            SubtitleUtil.showQrCode(icon, title, 1, activity, new DialogActionRunnable(this, 1));
            LiveViewUtils.selectSelectedItem(recycler, items);
        }
    }

    public final void refreshList() {
        // Refills the existing list in place rather than replacing it, so a list object shared
        // with the adapter stays valid.
        items.clear();
        items.addAll(filterByFormat(AppSettings.getInstance().getEpgList()));
        if (adapter != null) adapter.notifyDataSetChanged();
        if (epgTitle != null) epgTitle.setText("EPG · " + format);
    }

    public final void saveList() {
        ArrayList<AddressItem> all = AppSettings.getInstance().getEpgList();
        ArrayList<AddressItem> outside = new ArrayList<>();
        // Keeps every stored entry of other formats, then appends the visible items. For example,
        // stored [A XML, B DIYP] with format XML and items [A, C] saves [B, A, C]; null entries
        // are dropped.
        for (AddressItem item : all) {
            if (item == null) continue;
            if (!matchesFormat(item)) outside.add(item);
        }
        outside.addAll(items);
        Hawk.put("live_epg_list", outside);
    }

    public final void addItem(AddressItem item) {
        // Appends, then notifies, saves and scrolls using the position found by indexOf. adapter
        // and recycler must already be set.
        items.add(item);
        adapter.notifyItemInserted(items.indexOf(item));
        adapter.notifyItemChanged(items.indexOf(item));
        saveList();
        recycler.scrollToPosition(items.indexOf(item));
    }

    public final void updateTabs() {
        styleTab(xmlTab, "XML".equals(format));
        styleTab(diypTab, "DIYP".equals(format));
        styleTab(sptvTab, "SPTV".equals(format));
        // The fourth tab is never marked active, so it only gets the focus or idle style.
        styleTab(otherTab, false);
    }

    public final void styleTab(TextView view, boolean active) {
        if (view == null) return;
        int color = tabColor == 0 ? 0xff4caf50 : tabColor;
        // Focus counts only when not in touch mode, so D-pad navigation highlights a tab but a
        // touch that leaves focus behind does not.
        boolean focusVisual = view.isPressed() || (view.isFocused() && !view.isInTouchMode());
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setCornerRadius(cornerRadius);
        if (focusVisual) {
            bg.setColor(color);
            view.setBackground(bg);
            view.setTextColor(0xffffffff);
        } else {
            bg.setColor(0x1affffff);
            view.setBackground(bg);
            // An idle tab shows its text in the accent color when it is the active format, and in
            // -1 otherwise.
            view.setTextColor(active ? color : -1);
        }
    }

    @Override
    public final void show() {
        // Fills in missing formats first, so the search below can rely on stored formats where
        // they exist.
        fillMissingFormats();
        ArrayList<AddressItem> allEpg = AppSettings.getInstance().getEpgList();
        // When the current format has no entries but the list is not empty, this picks the first
        // of XML, DIYP and SPTV that any entry resolves to. For example, with format XML and only
        // DIYP entries, format becomes DIYP. If no entry resolves to any of the three, the format
        // is left as it was.
        if (allEpg != null && !allEpg.isEmpty() && filterByFormat(allEpg).isEmpty()) {
            String[] formatOrder = {"XML", "DIYP", "SPTV"};
            for (String candidate : formatOrder) {
                boolean hasMatch = false;
                for (AddressItem item : allEpg) {
                    if (item == null) continue;
                    String resolved = item.getFormat();
                    if (TextUtils.isEmpty(resolved)) {
                        resolved = LiveSourceUtils.detectEpgType(null, item.getRequestUrl());
                    }
                    if (candidate.equals(resolved)) {
                        hasMatch = true;
                        break;
                    }
                }
                if (hasMatch) {
                    format = candidate;
                    break;
                }
            }
        }
        refreshList();
        updateTabs();
        if (format != null && !format.isEmpty()) LiveViewUtils.epgFormat = format;
        LiveViewUtils.setPlaySourceIndex(activity, 1);
        super.show();
        // The QR code is set up after super.show, and the runnable on otherTab is posted so it
        // runs after the dialog's layout pass.
        SubtitleUtil.showQrCode(icon, title, 1, activity, new DialogActionRunnable(this, 1));
        if (otherTab != null) otherTab.post(new DialogActionRunnable(this, 0));
    }

    // 事件类型：20 切换格式；1 / 2 / 30 名称、地址、请求头；21 / 26 / 27 缓存设置；22 重置；23 添加
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(BusEvent event) {
        // While the editor is open, events pass the same applyChannel gate, but a format change is
        // only staged, so the list under the editor stays the same.
        if (editDialog != null && editDialog.isShowing()) {
            boolean accepted = SubtitleUtil.applyChannel(event, 1, activity, isShowing());
            if (!accepted) return;
            if (event.kind == 20) {
                String nextFormat = (String) event.payload;
                if (nextFormat != null && !nextFormat.isEmpty()) LiveViewUtils.epgFormat = nextFormat;
            } else {
                editDialog.refresh(event);
            }
            return;
        }
        boolean accepted = SubtitleUtil.applyChannel(event, 1, activity, isShowing());
        if (!accepted) return;
        if (event.kind == 20) {
            String nextFormat = (String) event.payload;
            if (!TextUtils.isEmpty(nextFormat)) setFormat(nextFormat);
        } else if (event.kind == 1) {
            String payload = (String) event.payload;
            LiveViewUtils.epgNameFilter = payload != null ? payload : "";
        } else if (event.kind == 2) {
            String payload = (String) event.payload;
            LiveViewUtils.epgUrlFilter = payload != null ? payload : "";
        } else if (event.kind == 30) {
            String payload = (String) event.payload;
            LiveViewUtils.epgSourceFilter = payload != null ? payload : "";
        } else if (event.kind == 21) {
            Object payload = event.payload;
            // The cache and time-zone indexes are staged only from numeric payloads, and the
            // storage flag only from a Boolean; any other payload type is ignored.
            if (payload instanceof Number) LiveViewUtils.epgCacheIndex = ((Number) payload).intValue();
        } else if (event.kind == 26) {
            Object payload = event.payload;
            if (payload instanceof Number) LiveViewUtils.epgTimeZoneIndex = ((Number) payload).intValue();
        } else if (event.kind == 27) {
            Object payload = event.payload;
            if (payload instanceof Boolean) LiveViewUtils.epgExternalStorage = (Boolean) payload;
        } else if (event.kind == 22) {
            LiveViewUtils.resetState();
        } else if (event.kind == 23) {
            // Falls back to the visible format when none is staged, and switches the list first if
            // the staged format differs, so the new item is added to the matching tab.
            String nextFormat = LiveViewUtils.epgFormat;
            if (TextUtils.isEmpty(nextFormat)) nextFormat = format;
            if (!nextFormat.equals(format)) setFormat(nextFormat);
            String nameFilter = LiveViewUtils.epgNameFilter;
            String urlFilter = LiveViewUtils.epgUrlFilter;
            String sourceFilter = LiveViewUtils.epgSourceFilter;
            if (TextUtils.isEmpty(urlFilter)) {
                ToastUtils.display(2, "请输入地址后保存");
            } else {
                AddressItem item = new AddressItem();
                dialog.AddressListDialog.parseJsonItem(item, urlFilter);
                if (!TextUtils.isEmpty(sourceFilter)) item.setHeaders(sourceFilter);
                item.setFormat(nextFormat);
                if (TextUtils.isEmpty(nameFilter)) {
                    // When no name was entered, the name falls back to the parsed request URL, or
                    // to the raw input if parsing left no URL.
                    nameFilter = TextUtils.isEmpty(item.getRequestUrl()) ? urlFilter : item.getRequestUrl();
                }
                item.setLiveUrlName(nameFilter);
                // Starts from the saved cache settings and overrides only the staged values, where
                // -1 or null mean nothing was staged. The cache index is clamped, and the
                // time-zone index can never go below 0.
                EpgCacheConfig config = EpgCacheConfig.loadSettings();
                if (LiveViewUtils.epgCacheIndex >= 0) {
                    config.cacheIndex = EpgCacheConfig.clampCacheIndex(LiveViewUtils.epgCacheIndex);
                }
                if (LiveViewUtils.epgTimeZoneIndex >= 0) {
                    config.timeZoneIndex = Math.max(0, LiveViewUtils.epgTimeZoneIndex);
                }
                if (LiveViewUtils.epgExternalStorage != null) {
                    config.externalStorage = LiveViewUtils.epgExternalStorage.booleanValue();
                }
                item.setExt(config.toJson());
                EpgCacheConfig.resolveItemId(item);
                item.setSelected(false);
                // A storage choice that differs from the current setting is saved globally, and
                // the user is told it takes effect after a restart.
                if (config.externalStorage != AppSettings.getInstance().isEpgExternalCache()) {
                    Hawk.put("EPG缓存路径", config.externalStorage);
                    ToastUtils.display(0, config.externalStorage ? "重启生效，缓存设置为外部储存" : "重启生效，缓存设置为内部储存");
                }
                ArrayList<AddressItem> existing = AppSettings.getInstance().getEpgList();
                // Names are checked against the whole stored list, so a name already used by
                // another format's entry is also rejected. The staged fields are cleared only
                // after a successful add.
                if (LiveViewUtils.hasDuplicateName(existing, item.getLiveUrlName(), null)) {
                    ToastUtils.display(2, "列表已存在相同名称");
                } else {
                    addItem(item);
                    LiveViewUtils.resetState();
                    ToastUtils.display(0, "已添加");
                }
            }
        }
    }

    @Override
    public final void dismiss() {
        // Closes a still-open editor so it does not outlive this dialog.
        if (editDialog != null && editDialog.isShowing()) editDialog.dismiss();
        super.dismiss();
    }
}
