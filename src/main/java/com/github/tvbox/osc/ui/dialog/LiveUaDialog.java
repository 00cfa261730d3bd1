/*
 * Builds a dialog for the live player activity with two text inputs, a list driven by
 * LiveUaDialogListAdapter and clickable submit, refresh and icon views, and listens for event-bus
 * messages that rewrite its title or subtitle. The constructor fills addressList, then gives that
 * same ArrayList object, the activity and the dialog itself to the adapter, so dialog and adapter
 * share one list instance. addAddressItem passes a new item's position to the adapter and then
 * hands the list to a call along with a decoded string. Every decoded string comes from a slice of
 * stringTable().
 */
package com.github.tvbox.osc.ui.dialog;

import bus.ListenerBinder;
import org.greenrobot.eventbus.Subscribe;

import recycler.RecyclerBinder;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.graphics.drawable._u6dfu6e7u6e2u6e6u6e1;
import androidx.appcompat.widget._u6e8u6e0u6e2u6e1;
import androidx.constraintlayout.motion.utils._u6dfu6e5u6e6u6e4u6e2;
import androidx.customview.poolingcontainer._u6dfu6e0u6dfu6e2u6e6;
import androidx.drawerlayout.widget._u6e2u6e7u6e1u6e3;
import androidx.emoji2.text.flatbuffer._u6dfu6e1u6e2u6e7u6e0;
import androidx.emoji2.viewsintegration._u6dfu6e7u6e0u6e6u6e5;
import androidx.leanback.animation._u6dfu6e6u6e4u6e0u6e8;
import androidx.media3.common.text._u6e0u6e8u6e1u6e1;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.mediacodec._u6e1u6e8u6e7u6e1;
import androidx.media3.exoplayer.scheduler._u6e0u6e5u6e7u6e6;
import androidx.media3.extractor.amr.u6e6u6e1u6e1u6e7;
import androidx.media3.extractor.webp._u6e7u6e2u6df;
import androidx.room.paging._u6dfu6e4u6e0u6e6u6e5;

import com.bumptech.glide.load.data.u6e6u6e7u6e1u6e5;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.adapter.LiveUaDialogListAdapter;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.tv.CustomView.SpaceItemDecoration;
import com.github.tvbox.osc.ui.tv.live.Setting;
import com.google.androidx.media3.exoplayer.extractor.ts._u6e2u6e3u6dfu6e0;
import com.google.zxing.aztec.encoder._u6dfu6e1u6e8u6dfu6e4;
import com.google.zxing.pdf417._u6e4u6e3u6e4u6e2;
import com.google.zxing.pdf417._u6e7u6e6u6dfu6e6;
import com.google.zxing.pdf417.decoder.ec._u6dfu6e7u6e7u6e3u6e1;
import com.lzy.okgo.request.base._u6dfu6e2u6e3u6e0;
import com.tencent.smtt.export.external.interfaces._u6e0u6e4u6dfu6e4;

import title.TitleFinder;

import text.TextDecoder;

import app.event.BusEvent;

import visibility.VisibilityBinder;

import java.util.ArrayList;

import decoration.ViewDecorations;

import okhttp3.internal.publicsuffix._u6e8u6e1u6e0u6e5;

import org.greenrobot.eventbus.ThreadMode;
import org.simpleframework.xml.util._u6dfu6e5u6e2u6dfu6e0;
import org.simpleframework.xml.util.u6e5u6e7u6dfu6e7;

import binding.AdapterAccess;
import binding.ClickListeners;

import settings.SettingsStore;

import finder.ViewFinder;

import tv.danmaku.ijk.media.player._u6dfu6dfu6e2u6e6u6e7;
import tv.danmaku.ijk.media.player._u6dfu6e1u6e1u6e2u6e6;

import subscriber.BusHelper;

import xyz.doikki.videoplayer.exo._u6e0u6e3u6e2u6e4;
import xyz.doikki.videoplayer.ijk._u6e7u6e0u6e2u6e5;

@UnstableApi
public class LiveUaDialog extends BaseDialog {

    public final LivePlayActivity playActivity;
    public final EditText nameEdit;
    public final EditText urlEdit;
    public final CustomRecyclerView listView;
    /**
     * Raw ArrayList, and the same object the adapter receives at construction, so a change made
     * through either reference is seen by both.
     */
    public final ArrayList addressList;
    public final LiveUaDialogListAdapter listAdapter;

    public LiveUaDialog(LivePlayActivity playActivity) {
        super(playActivity);
        this.playActivity = playActivity;
        _u6e7u6e2u6df._۟ۧۢۡۤ(this, 2131623989);
        _u6e0u6e5u6e7u6e6._ۣ۟ۢۢۨ(this, true);
        final TextView topTv = (TextView) ViewFinder.findView(this, 2131428056);
        // Each decode call takes stringTable() with a start index and a count. The five slices run
        // back to back: 0+11, 11+13, 24+12, 36+16, and addAddressItem's 52+12, which ends at 64,
        // the table's length.
        _u6e8u6e1u6e0u6e5._۟ۧۢۡۨ(topTv, _u6e0u6e4u6dfu6e4.ۦۣۡۦ(stringTable(), 0, 11, 2176));
        final ImageView icon = (ImageView) ViewFinder.findView(this, 2131427733);
        final TextView listTips = (TextView) ViewFinder.findView(this, 2131428074);
        nameEdit = (EditText) ViewFinder.findView(this, 2131427727);
        urlEdit = (EditText) ViewFinder.findView(this, 2131427726);
        _u6dfu6e5u6e2u6dfu6e0._۟ۦ۟ۥۧ(urlEdit, _u6e7u6e6u6dfu6e6._ۡۨۤۡ(stringTable(), 11, 13, 2923));
        listView = (CustomRecyclerView) ViewFinder.findView(this, 2131427831);
        final ImageView refresh = (ImageView) ViewFinder.findView(this, 2131428129);
       _u6dfu6e1u6e8u6dfu6e4._۟۠ۨۤۢ(refresh);
        final TextView submit = (TextView) ViewFinder.findView(this, 2131427898);
        Setting setting = SettingsStore.load();
        // A new empty list goes in as the second argument next to the decoded string; the result
        // is cast to a raw ArrayList and kept as addressList.
        ArrayList tempList = new ArrayList<AddressItem>();
        // The loaded Setting is passed only to this call; nothing later in the constructor reads
        // it.
        _u6dfu6e1u6e1u6e2u6e6._ۣۣ۟ۢۤ(setting);
        this.addressList = (ArrayList) _u6e2u6e3u6dfu6e0._ۣ۟۟ۤ(TextDecoder.decode(stringTable(), 24, 12, 3202), tempList);
        ViewDecorations.addItemDecoration(listView, new SpaceItemDecoration());
        this.listAdapter = new LiveUaDialogListAdapter();
        // Both adapter fields start at -1, the same value RecyclerView uses for NO_POSITION,
        // before any row exists.
        this.listAdapter.selectedIndex = -1;
        this.listAdapter.positionCache = -1;
        this.listAdapter.playActivity = playActivity;
        this.listAdapter.uaDialog = this;
        this.listAdapter.addressList = addressList;
        _u6e4u6e3u6e4u6e2._۟ۢۥۦ(listAdapter, true);
        // The adapter is attached only after all its fields are set, so binding never sees a null
        // activity, dialog or list.
        RecyclerBinder.attach(listView, this.listAdapter);
        ListenerBinder.bindListener(listAdapter, new androidx.constraintlayout.core.state.a_2(this, 17));
        // 8 is the value of View.GONE on Android.
        VisibilityBinder.set(ViewFinder.findView(this, 2131428022), 8);
        ClickListeners.set(submit, new DialogClickListener(this, playActivity, 1));
        ClickListeners.set(refresh, new LiveUaClickListener(this, 0));
        String liveTitle = _u6e8u6e0u6e2u6e1._ۣۧۤ();
        // The builder starts from a 16-entry slice at index 36, and liveTitle is then passed to a
        // call together with it, before the builder goes on to listTips.
        StringBuilder tips = new StringBuilder(_u6dfu6e7u6e2u6e6u6e1._ۧۤۡۦ(stringTable(), 36, 16, 1507));
        _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(tips, liveTitle);
       _u6e8u6e1u6e0u6e5._۟ۧۢۡۨ(listTips, _u6dfu6e7u6e0u6e6u6e5._ۣۣ۟ۡۤ(tips));
        _u6e7u6e0u6e2u6e5._ۣۤۦۡ(icon, _u6dfu6e5u6e6u6e4u6e2._۟ۧ۠ۨۦ());
        ClickListeners.set(icon, new LiveUaClickListener(this, 1));
        // 注册事件总线（未注册时）
        if (!u6e5u6e7u6dfu6e7.ۦۡۥۢ(_u6dfu6e6u6e4u6e0u6e8.ۦۣۢۨ(), this))
            BusHelper.register(_u6dfu6e6u6e4u6e0u6e8.ۦۣۢۨ(), this);
    }

    /**
     * The item's position is looked up separately for each adapter call and for the final call,
     * each time just before use, so each call gets the position as it stands after the step before
     * it. adapter.changed is cleared only after both adapter calls have run.
     */
    public final void addAddressItem(AddressItem item) {
        ArrayList<AddressItem> addressList = _u6e2u6e7u6e1u6e3._۟ۦ۠ۦۨ(this);
        _u6dfu6e1u6e2u6e7u6e0._ۣۨۢۨ(addressList, item);
        int pos = u6e6u6e1u6e1u6e7._۟ۢۨۦۨ(addressList, item);
        LiveUaDialogListAdapter adapter = AdapterAccess.getAdapter(this);
        _u6e0u6e4u6dfu6e4._۟۟ۧۥ۠(adapter, pos);
        _u6e0u6e3u6e2u6e4._۟ۦۢ(adapter, u6e6u6e1u6e1u6e7._۟ۢۨۦۨ(addressList, item));
        adapter.changed = false;
        Setting setting = SettingsStore.load();
        _u6dfu6e1u6e1u6e2u6e6._ۣۣ۟ۢۤ(setting);
        // Uses the last slice, 52+12, of stringTable().
        _u6dfu6dfu6e2u6e6u6e7.ۥۣۣۥ(_u6dfu6e4u6e0u6e6u6e5._ۣۡۢ۟(stringTable(), 52, 12, 2492), addressList);
        _u6dfu6e0u6dfu6e2u6e6._ۣۡ۟ۨ(_u6e1u6e8u6e7u6e1._ۧۢۤ۠(this), u6e6u6e1u6e1u6e7._۟ۢۨۦۨ(addressList, item));
    }

    // 类型 1 更新标题，类型 2 更新副标题
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(BusEvent event) {
        // MAIN threadMode makes EventBus deliver this on the Android main thread, which the view
        // updates need. Codes other than 1 and 2 leave the dialog unchanged.
        int code = u6e6u6e7u6e1u6e5._ۤۤۡۨ(event);
        String text = _u6e0u6e8u6e1u6e1._۟ۡۨۥ(event);
        if (code == 1) {
            _u6e8u6e1u6e0u6e5._۟ۧۢۡۨ(TitleFinder.find(this), text);
        }
        // The code is read from the event again here instead of reusing code.
        if (u6e6u6e7u6e1u6e5._ۤۤۡۨ(event) == 2) {
            _u6e8u6e1u6e0u6e5._۟ۧۢۡۨ(ViewFinder.findSubtitle(this), text);
        }
    }

    /**
     * Returns null whenever the call yields zero or less, and every decode call then receives null
     * in place of the table.
     */
    public static short[] stringTable() {
        return _u6dfu6e2u6e3u6e0._ۣ۠ۥۧ() <= 0 ? null : encodedStrings;
    }

    /**
     * 64 entries, used only as the slices listed in the constructor.
     */
    private static final short[] encodedStrings = {
            2261, 2291, 2277, 2290, 2241, 2279, 2277, 2286, 2292, -26163,
            30702, -32612, -31496, 23054, 2878, 2840, 2830, 2841, 2886, 2858,
            2828, 2830, 2821, 2847, 3310, 3307, 3316, 3303, 3293, 3319,
            3299, 3293, 3310, 3307, 3313, 3318, 26504, 32226, -30096, 21638,
            1483, 30042, 21528, 19311, 31511, 32226, 25094, 29416, -29161, 25581,
            1482, 1513, 2512, 2517, 2506, 2521, 2531, 2505, 2525, 2531,
            2512, 2517, 2511, 2504
    };
}
