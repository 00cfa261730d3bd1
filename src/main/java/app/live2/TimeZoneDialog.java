/*
 * Shows time zone choices from a shared static list. buildZoneItems appends a default entry
 * labelled with the device's raw GMT offset, followed by whole-hour offsets from -12 to +12. The
 * dialog binds that list to an adapter with the given index as initial, and passes the caller's
 * listener, along with this dialog, to the adapter's select listener.
 */
package app.live2;

import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

import java.util.ArrayList;
import java.util.TimeZone;

import app.live.ItemClickListener;
import app.live.AddressAdapter;
import app.ui.widget.SpaceItemDecoration;
import com.github.tvbox.osc.ui.dialog.BaseDialog;

/**
 * 时区列表弹窗。
 */
public final class TimeZoneDialog extends BaseDialog {
    /**
     * Shared across instances and only ever appended to, so calling buildZoneItems twice
     * duplicates all 26 entries.
     */
    public static final ArrayList<AddressItem> zoneItems = new ArrayList<>();
    public final AddressAdapter zoneAdapter;
    public final int initialIndex;
    public final CustomRecyclerView zoneList;

    /** 构造方法 */
    public TimeZoneDialog(LivePlayActivity activity, int selectedIndex, ItemClickListener listener) {
        super(activity, 2131951783);
        this.setContentView(2131624019);
        this.setCanceledOnTouchOutside(true);
        // Negative indices become 0, the default-zone entry.
        this.initialIndex = Math.max(0, selectedIndex);
        this.zoneList = this.findViewById(2131428409);
        this.zoneList.addItemDecoration(new SpaceItemDecoration(1, 6));
        this.zoneAdapter = new AddressAdapter(zoneItems, activity, this.initialIndex);
        this.zoneList.setAdapter(this.zoneAdapter);
        this.zoneAdapter.setOnSelectListener(new androidx.fragment.app.c_2(this, listener, 18));
        this.zoneList.setOnItemListener(new CallbackAdapter(this, 4));
    }
    
    /** 构建时区候选列表 */
    public static void buildZoneItems() {
        TimeZone tz = TimeZone.getDefault();
        int offsetMs = tz.getRawOffset();
        // Hours and minutes come from the absolute raw offset, e.g. -16200000 ms gives 4 h and 270
        // % 60 = 30 min, so GMT-04:30; the raw offset leaves out daylight saving.
        String gmtLabel = "GMT" + (offsetMs >= 0 ? "+" : "-")
                + String.format("%02d:%02d", Math.abs(offsetMs) / 3_600_000, Math.abs(offsetMs) / 60_000 % 60);

        AddressItem defaultItem = new AddressItem();
        defaultItem.setLiveUrl(gmtLabel);
        defaultItem.setLiveUrlName("默认时区");
        zoneItems.add(defaultItem);

        for (int h = -12; h <= 12; h++) {
            // Zero and negative hours get no added sign, because negative numbers print their own
            // minus; e.g. -5 gives GMT-5:00 and 0 gives GMT0:00.
            String sign = h > 0 ? "+" : "";
            AddressItem item = new AddressItem();
            item.setLiveUrlName(sign + h + "小时");
            item.setLiveUrl("GMT" + sign + h + ":00");
            zoneItems.add(item);
        }
    }
}
