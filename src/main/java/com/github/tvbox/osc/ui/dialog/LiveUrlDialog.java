/*
 * Sets up a live-play dialog around LiveUrlDialogListAdapter: the constructor finds the views,
 * hides one of them, builds addressList and hands that same ArrayList, the activity and the dialog
 * to the adapter before attaching it to listView. Event-bus registration is guarded in both the
 * constructor and show(), and dismiss() removes it, so a dialog that is shown, dismissed and shown
 * again holds one subscription at a time. addAddressItem passes a new item's position to the
 * adapter twice and to one final call, between which the list goes to a call with a decoded
 * string. All decoded strings are slices of stringTable().
 */
package com.github.tvbox.osc.ui.dialog;

import address.AddressStore;

import recycler.RecyclerBinder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget._u6e8u6e0u6e2u6e1;
import androidx.constraintlayout.motion.utils._u6dfu6e5u6e6u6e4u6e2;
import androidx.cursoradapter._u6dfu6dfu6dfu6e0u6e8;
import androidx.customview.poolingcontainer._u6dfu6e0u6dfu6e2u6e6;
import androidx.emoji2.text.flatbuffer._u6dfu6e1u6e2u6e7u6e0;
import androidx.emoji2.viewsintegration._u6dfu6e7u6e0u6e6u6e5;
import androidx.interpolator.view.animation._u6e1u6e8u6e8u6e3;
import androidx.leanback.animation._u6dfu6e6u6e4u6e0u6e8;
import androidx.media3.common.text._u6e0u6e8u6e1u6e1;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.scheduler._u6e0u6e5u6e7u6e6;
import androidx.media3.extractor.amr.u6e6u6e1u6e1u6e7;
import androidx.media3.extractor.avif._u6dfu6e1u6e5u6e0u6e0;
import androidx.media3.extractor.metadata.emsg._u6dfu6e1u6e1u6e7u6e0;
import androidx.media3.extractor.text.ttml._u6e0u6e7u6dfu6e5;
import androidx.media3.extractor.ts._u6dfu6e0u6e0u6e1u6e8;
import androidx.media3.extractor.webp._u6e7u6e2u6df;
import androidx.profileinstaller.u6e6u6e8u6e6u6e5;

import com.bumptech.glide.load._u6dfu6dfu6e8u6e8u6e7;
import com.bumptech.glide.load.data.u6e6u6e7u6e1u6e5;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.adapter.LiveUrlDialogListAdapter;
import com.github.tvbox.osc.ui.adapter.AdapterDecoder;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.tv.CustomView.SpaceItemDecoration;
import com.github.tvbox.osc.ui.tv.live.Setting;
import com.google.androidx.media3.exoplayer.extractor.ts._u6e2u6e3u6dfu6e0;
import com.google.zxing.aztec.decoder._u6dfu6e6u6e5u6e0u6e6;
import com.google.zxing.aztec.encoder._u6dfu6e1u6e8u6dfu6e4;
import com.google.zxing.pdf417._u6e4u6e3u6e4u6e2;
import com.google.zxing.pdf417.decoder.ec._u6dfu6e7u6e7u6e3u6e1;
import com.tencent.smtt.export.external.interfaces._u6e0u6e4u6dfu6e4;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.event.BusEvent;

import visibility.VisibilityBinder;

import java.util.ArrayList;

import decoration.ViewDecorations;

import okhttp3.internal.publicsuffix._u6e8u6e1u6e0u6e5;

import org.greenrobot.eventbus.ThreadMode;
import org.simpleframework.xml.util._u6dfu6e5u6e2u6dfu6e0;
import org.simpleframework.xml.util.u6e5u6e7u6dfu6e7;

import binding.ClickListeners;

import settings.SettingsStore;

import finder.ViewFinder;

import tv.danmaku.ijk.media.player._u6dfu6dfu6e2u6e6u6e7;
import tv.danmaku.ijk.media.player._u6dfu6e1u6e1u6e2u6e6;

import subscriber.BusHelper;

import xyz.doikki.videoplayer.exo._u6e0u6e3u6e2u6e4;
import xyz.doikki.videoplayer.ijk._u6e7u6e0u6e2u6e5;

/**
 * Dialog for adding and picking address entries for live playback. It shares one address list with
 * its adapter and registers itself on the event bus when it is built or shown, and leaves it when
 * dismissed.
 */
@UnstableApi
public class LiveUrlDialog extends BaseDialog {

    public final LivePlayActivity playActivity;
    public final EditText nameEdit;
    public final EditText urlEdit;
    public final CustomRecyclerView listView;
    /**
     * Raw ArrayList shared by reference with listAdapter.addressList, so both see the same
     * elements.
     */
    public final ArrayList addressList;
    public final LiveUrlDialogListAdapter listAdapter;

    public LiveUrlDialog(LivePlayActivity playActivity) {
        super(playActivity);
        this.playActivity = playActivity;
        _u6e7u6e2u6df._۟ۧۢۡۤ(this, 2131623989);
        _u6e0u6e5u6e7u6e6._ۣ۟ۢۢۨ(this, true);
        final TextView topTv = (TextView) ViewFinder.findView(this, 2131428056);
        // Decode calls read stringTable() by start index and count. The slices are 0+4, 4+35,
        // 39+13, 52+16 and addAddressItem's 68+13, which ends at 81, the table's length, with no
        // overlap.
        _u6e8u6e1u6e0u6e5._۟ۧۢۡۨ(topTv, _u6dfu6e1u6e5u6e0u6e0._ۡۥ۟ۥ(stringTable(), 0, 4, 1178));
        final ImageView icon = (ImageView) ViewFinder.findView(this, 2131427733);
        final TextView listTips = (TextView) ViewFinder.findView(this, 2131428074);
        nameEdit = (EditText) ViewFinder.findView(this, 2131427727);
        urlEdit = (EditText) ViewFinder.findView(this, 2131427726);
        _u6dfu6e5u6e2u6dfu6e0._۟ۦ۟ۥۧ(urlEdit, _u6e0u6e7u6dfu6e5._۠۟ۧۢ(stringTable(), 4, 35, 375));
        listView = (CustomRecyclerView) ViewFinder.findView(this, 2131427831);
        final ImageView refresh = (ImageView) ViewFinder.findView(this, 2131428129);
        _u6dfu6e1u6e8u6dfu6e4._۟۠ۨۤۢ(refresh);
        final TextView submit = (TextView) ViewFinder.findView(this, 2131427898);
        // The view is kept in a local only long enough to set it to 8, the value of View.GONE,
        // before the list is set up.
        final View edit = ViewFinder.findView(this, 2131428022);
        VisibilityBinder.set(edit, 8);

        Setting setting = SettingsStore.load();
        // The empty list goes in next to the decoded string, and the result is cast to a raw
        // ArrayList.
        ArrayList tempList = new ArrayList<AddressItem>();
        _u6dfu6e1u6e1u6e2u6e6._ۣۣ۟ۢۤ(setting);
        this.addressList = (ArrayList) _u6e2u6e3u6dfu6e0._ۣ۟۟ۤ(_u6dfu6e0u6e0u6e1u6e8._۟۠ۧۦۦ(stringTable(), 39, 13, 2962), tempList);
        ViewDecorations.addItemDecoration(listView, new SpaceItemDecoration());
        this.listAdapter = new LiveUrlDialogListAdapter();
        // Starts at -1, the value RecyclerView uses for NO_POSITION. This adapter has one such
        // field, where LiveUaDialog's adapter gets two.
        this.listAdapter.selectedPosition = -1;
        this.listAdapter.playActivity = playActivity;
        this.listAdapter.urlDialog = this;
        this.listAdapter.addressList = addressList;
        _u6e4u6e3u6e4u6e2._۟ۢۥۦ(listAdapter, true);
        // Attached only after every adapter field is assigned.
        RecyclerBinder.attach(listView, this.listAdapter);
        _u6dfu6e6u6e4u6e0u6e8._ۣۣۢۡ(listAdapter, new androidx.constraintlayout.core.state.a_2(this, 18));

        // The same listener class serves submit, refresh and icon; the trailing 0, 1 or 2 is the
        // only thing that differs between them.
        ClickListeners.set(submit, new LiveUrlClickListener(this, 0));
        ClickListeners.set(refresh, new LiveUrlClickListener(this, 1));
        String liveTitle = _u6e8u6e0u6e2u6e1._ۣۧۤ();
        // The tip text starts from the 16-entry slice at index 52; liveTitle is then passed to a
        // call together with the builder before it goes to listTips.
        StringBuilder tips = new StringBuilder(AdapterDecoder.decode(stringTable(), 52, 16, 1904));
        _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(tips, liveTitle);
        _u6e8u6e1u6e0u6e5._۟ۧۢۡۨ(listTips, _u6dfu6e7u6e0u6e6u6e5._ۣۣ۟ۡۤ(tips));
        _u6e7u6e0u6e2u6e5._ۣۤۦۡ(icon, _u6dfu6e5u6e6u6e4u6e2._۟ۧ۠ۨۦ());
        ClickListeners.set(icon, new LiveUrlClickListener(this, 2));
        // 注册事件总线（未注册时）
        if (!u6e5u6e7u6dfu6e7.ۦۡۥۢ(_u6dfu6e6u6e4u6e0u6e8.ۦۣۢۨ(), this))
            BusHelper.register(_u6dfu6e6u6e4u6e0u6e8.ۦۣۢۨ(), this);
    }

    /**
     * The constructor has usually registered already, so the guard matters: greenrobot EventBus
     * throws if the same subscriber registers twice. After a dismiss it registers again here
     * before the dialog becomes visible.
     */
    @Override
    public void show() {
        if (!u6e5u6e7u6dfu6e7.ۦۡۥۢ(_u6dfu6e6u6e4u6e0u6e8.ۦۣۢۨ(), this))
            BusHelper.register(_u6dfu6e6u6e4u6e0u6e8.ۦۣۢۨ(), this);
        super.show();
    }

    @Override
    public void dismiss() {
        // Unregistering before super.dismiss() stops bus events from reaching a closed dialog. The
        // isRegistered check skips the call when the subscription is already gone, for example on
        // a second dismiss.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    public final void addAddressItem(AddressItem item) {
        // The list is fetched through AddressStore instead of being read from the addressList
        // field.
        ArrayList<AddressItem> addressList = AddressStore.getAddressList(this);
        _u6dfu6e1u6e2u6e7u6e0._ۣۨۢۨ(addressList, item);
        int pos = u6e6u6e1u6e1u6e7._۟ۢۨۦۨ(addressList, item);
        LiveUrlDialogListAdapter adapter = _u6dfu6e1u6e1u6e7u6e0.ۦ۟ۧ(this);
        _u6e0u6e4u6dfu6e4._۟۟ۧۥ۠(adapter, pos);
        _u6e0u6e3u6e2u6e4._۟ۦۢ(adapter,
                u6e6u6e1u6e1u6e7._۟ۢۨۦۨ(addressList, item));
        // Cleared only after both adapter calls, each of which received a freshly looked-up
        // position of the item.
        adapter.changed = false;
        Setting setting = SettingsStore.load();
        _u6dfu6e1u6e1u6e2u6e6._ۣۣ۟ۢۤ(setting);
        // Uses the last slice, 68+13, of stringTable().
        _u6dfu6dfu6e2u6e6u6e7.ۥۣۣۥ(u6e6u6e8u6e6u6e5._ۣۣ۟ۧ۠(stringTable(), 68, 13, 2454), addressList);
        _u6dfu6e0u6dfu6e2u6e6._ۣۡ۟ۨ(_u6dfu6dfu6dfu6e0u6e8._۟۠ۥۣ۟(this),
                u6e6u6e1u6e1u6e7._۟ۢۨۦۨ(addressList, item));
    }

    // 类型 1 更新标题，类型 2 更新副标题
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(BusEvent event) {
        // Delivered on the Android main thread because of MAIN threadMode, so the views can be
        // touched here. Any code other than 1 or 2 changes nothing.
        int code = u6e6u6e7u6e1u6e5._ۤۤۡۨ(event);
        String text = _u6e0u6e8u6e1u6e1._۟ۡۨۥ(event);
        if (code == 1) {
            _u6e8u6e1u6e0u6e5._۟ۧۢۡۨ(_u6dfu6dfu6e8u6e8u6e7._ۣۢۡۡ(this), text);
        }
        // Reads the event code a second time instead of using code.
        if (u6e6u6e7u6e1u6e5._ۤۤۡۨ(event) == 2) {
            _u6e8u6e1u6e0u6e5._۟ۧۢۡۨ(_u6dfu6e6u6e5u6e0u6e6._۟۟۠۠ۦ(this), text);
        }
    }

    public static short[] stringTable() {
        // Returns null only for a negative result; zero still returns the table, whereas
        // LiveUaDialog's test also maps zero to null.
        return _u6e1u6e8u6e8u6e3._ۢۢۢۥ() < 0 ? null : encodedStrings;
    }

    /**
     * 81 entries, all consumed by the five slices listed in the constructor.
     */
    private static final short[] encodedStrings = {
            22157, -29454, -28872, -28001, 258, 261, 283, 340, 287, 274,
            278, 275, 274, 261, 260, 340, 268, 341, 290, 260,
            274, 261, 346, 310, 272, 274, 281, 259, 341, 333,
            341, 295, 283, 278, 270, 274, 261, 341, 266, 3070,
            3067, 3044, 3063, 3021, 3047, 3040, 3070, 3021, 3070, 3067,
            3041, 3046, 25883, 32625, -30493, 22037, 1880, 30665, 22155, 18940,
            31108, 32625, 24725, 28795, -29564, 24958, 1881, 1914, 2554, 2559,
            2528, 2547, 2505, 2531, 2532, 2554, 2505, 2554, 2559, 2533,
            2530
    };
}
