/*
 * A live-playback dialog that lists address items read from settings, lets the user add an item,
 * and keeps a title and subtitle in step with indices stored in the live setting. The constructor
 * builds its fixed label lists from slices of a short table, inflates the layout, binds the list
 * adapter and click listeners, and registers the dialog on an event bus. Events delivered later to
 * refresh change one of two text views. addItem changes the list and writes it back to settings,
 * while updateTitle and updateSubtitle rebuild their text from a setting index plus a short
 * suffix.
 */
package com.github.tvbox.osc.ui.dialog;

import adapters.AdapterBinding;
import adapters.AdapterStrings;

import android.support.v4.os._u6e1u6e8u6e2u6e2;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget._u6e8u6e0u6e2u6e1;
import androidx.arch.core._u6dfu6e5u6e3u6e2u6e6;
import androidx.constraintlayout.core.motion._u6dfu6e3u6e7u6e4u6e5;
import androidx.constraintlayout.core.state._u6dfu6e2u6e4u6e8u6e3;
import androidx.constraintlayout.core.widgets.analyzer._u6e2u6e8u6e6u6e7;
import androidx.constraintlayout.motion.utils._u6dfu6e5u6e6u6e4u6e2;
import androidx.core._u6e2u6e8u6e6u6e4;
import androidx.core.hardware.fingerprint._u6dfu6e1u6e6u6e0u6e3;
import androidx.core.hardware.fingerprint._u6dfu6e5u6e4u6e0u6e4;
import androidx.core.internal.view._u6dfu6e2u6e6u6e5u6e7;
import androidx.customview.poolingcontainer._u6dfu6e0u6dfu6e2u6e6;
import androidx.drawerlayout.widget._u6e2u6e7u6e1u6e3;
import androidx.emoji2.text.flatbuffer._u6dfu6e1u6e2u6e7u6e0;
import androidx.emoji2.viewsintegration._u6dfu6e7u6e0u6e6u6e5;
import androidx.interpolator.view.animation._u6e1u6e8u6e8u6e3;
import androidx.leanback.animation._u6dfu6e6u6e4u6e0u6e8;
import androidx.leanback.database._u6e2u6e8u6e2u6e0;
import androidx.media3.common._u6dfu6e0u6e3u6e5u6e6;
import androidx.media3.common.text._u6e0u6e8u6e1u6e1;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.scheduler._u6e0u6e5u6e7u6e6;
import androidx.media3.exoplayer.upstream._u6e0u6e6u6e0u6e7;
import androidx.media3.extractor.amr.u6e6u6e1u6e1u6e7;
import androidx.media3.extractor.mp4._u6e3u6e5u6e3u6e6;
import androidx.media3.extractor.text.pgs._u6dfu6dfu6e2u6e7u6e5;
import androidx.media3.extractor.webp._u6e7u6e2u6df;
import androidx.recyclerview._u6e3u6e2u6e7u6df;
import androidx.sqlite.util._u6e1u6e1u6e1u6df;

import app.events.EventBusHelper;

import clicks.ClickHelper;

import com.bumptech.glide.load.data.u6e6u6e7u6e1u6e5;
import com.chad.library.adapter.base.provider._u6e1u6e8u6e1u6e7;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.receiver.ReceiverStatus;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.adapter.LiveEpgDialogListAdapter;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.tv.CustomView.SpaceItemDecoration;
import com.github.tvbox.osc.ui.tv.live.Setting;
import com.google.androidx.media3.exoplayer.extractor.ts._u6e2u6e3u6dfu6e0;
import com.google.zxing.aztec.decoder._u6dfu6e2u6e3u6dfu6e8;
import com.google.zxing.aztec.encoder._u6dfu6e1u6e8u6dfu6e4;
import com.google.zxing.common.detector._u6e2u6e8u6e8u6e4;
import com.google.zxing.pdf417._u6e4u6e3u6e4u6e2;
import com.google.zxing.pdf417.decoder.ec._u6dfu6e7u6e7u6e3u6e1;
import com.google.zxing.pdf417.decoder.ec._u6e3u6e0u6e3u6e3;
import com.gsoft.mitv._u6e8u6e1u6e4u6df;
import com.kingja.loadsir.callback._u6e8u6e8u6e5u6e1;
import com.sun.jna._u6e2u6e5u6e2u6e2;
import com.tencent.smtt.export.external.interfaces._u6e0u6e4u6dfu6e4;
import com.tencent.smtt.utils.ahelper._u6e0u6dfu6e3u6e3;

import decorations.DecorationHelper;

import dialogs.EpgDialogAccess;

import app.event.BusEvent;

import fi.iki.elonen._u6e7u6e7u6e6u6e2;
import fi.iki.elonen._u6e7u6e7u6e6u6e8;

import java.util.ArrayList;

import kotlin.sequences._u6dfu6e0u6dfu6dfu6e5;

import okhttp3.dnsoverhttps._u6dfu6e3u6e1u6e0u6df;
import okhttp3.internal.http1._u6dfu6e4u6e0u6e5;
import okhttp3.internal.io._u6dfu6e0u6e3u6e5;
import okhttp3.internal.publicsuffix._u6e8u6e1u6e0u6e5;
import okhttp3.internal.ws._u6dfu6dfu6e0u6e8u6e4;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus._u6dfu6dfu6dfu6e0u6e8;
import org.simpleframework.xml.util._u6dfu6e5u6e2u6dfu6e0;
import org.simpleframework.xml.util.u6e5u6e7u6dfu6e7;

import settings.SettingStore;

import strings.StringCodec;

import org.greenrobot.eventbus.Subscribe;

import text.TextCodec;

import tv.danmaku.ijk.media.player._u6dfu6dfu6e2u6e6u6e7;
import tv.danmaku.ijk.media.player._u6dfu6e1u6e1u6e2u6e6;

import views.ViewLookup;

import visibility.VisibilityHelper;

import xyz.doikki.videoplayer.exo._u6e0u6e3u6e2u6e4;
import xyz.doikki.videoplayer.ijk._u6e7u6e0u6e2u6e5;

@UnstableApi
public class LiveEpgDialog extends BaseDialog {
    public static final int DEFAULT_MODE = 0;
    /**
     * Holds exactly 165 entries, and the slices read from it run back to back with no gaps or
     * overlap: 0 to 5, 5 to 12, 12 to 16, and so on up to the last slice, which starts at 163 and
     * is 2 long, ending at 165. Each read passes an offset, a length and a fourth integer, so
     * moving or resizing one slice shifts every read after it.
     */
    private static final short[] STRING_DATA = {1861, 1904, 1905, 1865, 1867, 29961, 24234, 856, 819, 830, 814, 807, -30146, 31004, 2031,
            2029, 28529, 23959, 1167, 1160, 29703, 26810, 23132, 836, 845, 29644, 22874, -25148, 30522, 21361,
            27004, 23450, 641, 29194, 28390, 23552, 1309, 30096, 26615, 21777, 3086, 31873, 26597, 21763, 3090,
            31891, 27197, 22747, 451, 450, 29003, 26528, 21830, 3166, 3165, 31958, 27237, 22659, 411, 414, 28947,
            27972, 24482, 1721, 1723, 30258, 28269, 23691, 1424, 1424, 29979, 3021, 3032, 3023, -32726, -25203,
            3113, 3118, 3120, 3199, 3124, 3129, 3133, 3128, 3129, 3118, 3119, 3199, 3111, 3198, 3081, 3119, 3129,
            3118, 3185, 3101, 3131, 3129, 3122, 3112, 3198, 3174, 3198, 3084, 3120, 3133, 3109, 3129, 3118, 3198,
            3105, -29937, 25980, 27344, 24035, 30744, 23635, -29515, 30821, 1575, 1570, 1597, 1582, 1556, 1582,
            1595, 1580, 1556, 1575, 1570, 1592, 1599, 27510, 28956, -31090, 22648, 2357, 31140, 22758, 18321, 30697,
            28956, 28408, 32278, -32023, 28435, 2356, 2327, 3247, 3242, 3253, 3238, 3228, 3238, 3251, 3236, 3228,
            3247, 3242, 3248, 3255, 1889, 1919, 1354, 1364};
    /**
     * Three strings from the first three slices (0 to 16), in slice order; the third is the one
     * first kept in the local lastCategory.
     */
    public final ArrayList categories;
    /**
     * Twelve strings from slices 16 to 71. The two slices read first (16 and 21) end up in slots 8
     * and 9, not slots 0 and 1, so slot order does not follow table order.
     */
    public final ArrayList tabs;
    public final LivePlayActivity activity;
    public final EditText sourceInput;
    public final EditText keywordInput;
    public final TextView titleView;
    public final TextView subtitleView;
    public final CustomRecyclerView recyclerView;
    /**
     * Read from settings under the key built from slice 119 to 132, with an empty list passed
     * alongside the key; the same instance becomes the adapter's items.
     */
    public final ArrayList addresses;
    public final LiveEpgDialogListAdapter listAdapter;

    /**
     * Encoded string table; null when the receiver status check fails.
     */
    public static short[] encodedStrings() {
        return ReceiverStatus.current() >= 0 ? STRING_DATA : null;
    }

    /**
     * The order matters: the label lists are built first, then the layout is applied, and only
     * after that are views looked up, the adapter wired and listeners attached. Registration on
     * the bus comes last, so events can only arrive once every field is assigned.
     */
    public LiveEpgDialog(LivePlayActivity activity) {
        super(activity);
        String[] strArr = new String[3];
        String lastCategory = _u6dfu6e2u6e3u6dfu6e8._ۣ۠۟ۨ(encodedStrings(), 0, 5, 1821);
        strArr[0] = _u6dfu6e5u6e4u6e0u6e4._ۧۤ۠۟(encodedStrings(), 5, 7, 887);
        strArr[1] = _u6dfu6e2u6e4u6e8u6e3._ۨۦۣۢ(encodedStrings(), 12, 4, 1979);
        strArr[2] = lastCategory;
        categories = new ArrayList<>(_u6dfu6e0u6e3u6e5u6e6._۟ۤۢ۟ۢ(strArr));
        String[] strArr2 = new String[12];
        String tab8 = _u6e1u6e8u6e2u6e2._ۢۨۤۤ(encodedStrings(), 16, 5, 1214);
        String tab9 = TextCodec.decode(encodedStrings(), 21, 5, 885);
        strArr2[0] = _u6e2u6e5u6e2u6e2._ۡۥۢ(encodedStrings(), 26, 4, 2089);
        strArr2[1] = _u6dfu6dfu6e0u6e8u6e4._۠ۤۨۨ(encodedStrings(), 30, 4, 691);
        strArr2[2] = _u6e3u6e2u6e7u6df._ۣۣۤۧ(encodedStrings(), 34, 4, 1321);
        strArr2[3] = _u6e1u6e1u6e1u6df._۟ۦۣۧ۟(encodedStrings(), 38, 4, 3128);
        strArr2[4] = _u6dfu6dfu6dfu6e0u6e8._۟ۦۧ۠ۡ(encodedStrings(), 42, 4, 3114);
        strArr2[5] = _u6e8u6e1u6e4u6df._ۨۤۥۨ(encodedStrings(), 46, 5, 498);
        strArr2[6] = AdapterStrings.decode(encodedStrings(), 51, 5, 3183);
        strArr2[7] = _u6dfu6e3u6e7u6e4u6e5._ۨۦۦ۟(encodedStrings(), 56, 5, 426);
        strArr2[8] = tab8;
        strArr2[9] = tab9;
        strArr2[10] = _u6e2u6e8u6e2u6e0._۟ۦۨۢۡ(encodedStrings(), 61, 5, 1675);
        strArr2[11] = _u6e8u6e8u6e5u6e1._۟ۥ۠۟ۡ(encodedStrings(), 66, 5, 1442);
        tabs = new ArrayList<>(_u6dfu6e0u6e3u6e5u6e6._۟ۤۢ۟ۢ(strArr2));
        this.activity = activity;
        // The layout resource is applied here, ahead of every ViewLookup call below, because those
        // lookups search the dialog's own views.
        _u6e7u6e2u6df._۟ۧۢۡۤ(this, com.github.tvbox.osc.R.layout.dialog_live_epg);
        _u6e0u6e5u6e7u6e6._ۣ۟ۢۢۨ(this, true);
        _u6e8u6e1u6e0u6e5._۟ۧۢۡۨ((TextView) ViewLookup.findViewById(this, com.github.tvbox.osc.R.id.tabHint), _u6e2u6e8u6e6u6e7._ۣۨۥۡ(encodedStrings(), 71, 5, 2952));
        ImageView tabLeft = (ImageView) ViewLookup.findViewById(this, com.github.tvbox.osc.R.id.tabLeft);
        TextView tabCurrent = (TextView) ViewLookup.findViewById(this, com.github.tvbox.osc.R.id.tabCurrent);
        sourceInput = (EditText) ViewLookup.findViewById(this, com.github.tvbox.osc.R.id.sourceInput);
        keywordInput = (EditText) ViewLookup.findViewById(this, com.github.tvbox.osc.R.id.keywordInput);
        // The keyword field gets the longest slice in the table, 35 entries from offset 76.
        _u6dfu6e5u6e2u6dfu6e0._۟ۦ۟ۥۧ(keywordInput, _u6e1u6e8u6e1u6e7._۟۟۠ۥۥ(encodedStrings(), 76, 35, 3164));
        _u6e8u6e1u6e0u6e5._۟ۧۢۡۨ((TextView) ViewLookup.findViewById(this, com.github.tvbox.osc.R.id.settingHint), _u6e2u6e8u6e8u6e4._ۣۨۧ(encodedStrings(), 111, 4, 748));
        titleView = (TextView) ViewLookup.findViewById(this, com.github.tvbox.osc.R.id.settingTitle);
        _u6e8u6e1u6e0u6e5._۟ۧۢۡۨ((TextView) ViewLookup.findViewById(this, com.github.tvbox.osc.R.id.settingSubhint), _u6e3u6e5u6e3u6e6.ۥۨ۟ۥ(encodedStrings(), 115, 4, 1803));
        subtitleView = (TextView) ViewLookup.findViewById(this, com.github.tvbox.osc.R.id.settingSubtitle);
        _u6dfu6e0u6dfu6dfu6e5._۠۠۟ۦ(this);
        _u6e2u6e8u6e6u6e4._۟ۧۧۥۥ(this);
        recyclerView = (CustomRecyclerView) ViewLookup.findViewById(this, com.github.tvbox.osc.R.id.list);
        // The live setting is fetched and handed to a helper before the address list is read. An
        // empty list is created to go with the read.
        Setting liveSetting = SettingStore.getSetting();
        ArrayList defaultList = new ArrayList<>();
        _u6dfu6e1u6e1u6e2u6e6._ۣۣ۟ۢۤ(liveSetting);
        addresses = (ArrayList) _u6e2u6e3u6dfu6e0._ۣ۟۟ۤ(StringCodec.decode(encodedStrings(), 119, 13, 1611), defaultList);
        DecorationHelper.addItemDecoration(recyclerView, new SpaceItemDecoration());
        LiveEpgDialogListAdapter adapter = new LiveEpgDialogListAdapter();
        // With -1, which is not a valid list index, no row matches the selection when the list
        // first appears.
        adapter.selectedPosition = -1;
        adapter.activity = activity;
        adapter.dialog = this;
        // The adapter shares the addresses list itself rather than a separate list.
        adapter.items = addresses;
        _u6e4u6e3u6e4u6e2._۟ۢۥۦ(adapter, true);
        listAdapter = adapter;
        AdapterBinding.setAdapter(recyclerView, listAdapter);
        // Visibility 0 is View.VISIBLE. This layout is looked up by a raw numeric id, not an R.id
        // name.
        VisibilityHelper.setVisibility((LinearLayout) ViewLookup.findViewById(this, 2131427586), 0);
        LinearLayout source = (LinearLayout) ViewLookup.findViewById(this, com.github.tvbox.osc.R.id.source);
        LinearLayout keyword = (LinearLayout) ViewLookup.findViewById(this, com.github.tvbox.osc.R.id.keyword);
        TextView setting = (TextView) ViewLookup.findViewById(this, com.github.tvbox.osc.R.id.setting);
        ImageView keywordSearch = (ImageView) ViewLookup.findViewById(this, com.github.tvbox.osc.R.id.keywordSearch);
        _u6dfu6e1u6e8u6dfu6e4._۟۠ۨۤۢ(keywordSearch);
        _u6e1u6e8u6e8u6e3._ۨۢ۟ۤ(listAdapter, new androidx.constraintlayout.core.state.a_2(this, 15));
        VisibilityHelper.setVisibility(ViewLookup.findViewById(this, com.github.tvbox.osc.R.id.keywordErrorHint), View.GONE);
        // Source, keyword, search and tabLeft all use the same listener class. Only the integer
        // differs (0, 1, 2, 3), so that integer is what tells the four clicks apart. The setting
        // view uses a separate listener class that also receives the activity.
        ClickHelper.setOnClickListener(source, new LiveEpgDialogClickListener(this, 0));
        ClickHelper.setOnClickListener(keyword, new LiveEpgDialogClickListener(this, 1));
        ClickHelper.setOnClickListener(setting, new LiveEpgDialogSettingListener(this, activity, 0));
        ClickHelper.setOnClickListener(keywordSearch, new LiveEpgDialogClickListener(this, 2));
        String version = _u6e8u6e0u6e2u6e1._ۣۧۤ();
        // The tabCurrent text is the 16-entry slice at offset 132 followed by the value fetched
        // just above.
        StringBuilder sbTabCurrent = new StringBuilder(_u6e2u6e7u6e1u6e3._۟۠ۨۨۢ(encodedStrings(), 132, 16, 2333));
        _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(sbTabCurrent, version);
        _u6e8u6e1u6e0u6e5._۟ۧۢۡۨ(tabCurrent, _u6dfu6e7u6e0u6e6u6e5._ۣۣ۟ۡۤ(sbTabCurrent));
        _u6e7u6e0u6e2u6e5._ۣۤۦۡ(tabLeft, _u6dfu6e5u6e6u6e4u6e2._۟ۧ۠ۨۦ());
        ClickHelper.setOnClickListener(tabLeft, new LiveEpgDialogClickListener(this, 3));
        // Registration happens only when the check on this bus and this dialog returns false, so
        // building the dialog never registers the same instance twice.
        if (!u6e5u6e7u6dfu6e7.ۦۡۥۢ(_u6dfu6e6u6e4u6e0u6e8.ۦۣۢۨ(), this)) {
            EventBusHelper.register(_u6dfu6e6u6e4u6e0u6e8.ۦۣۢۨ(), this);
        }

    }

    /**
     * 刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(BusEvent event) {
        int type = u6e6u6e7u6e1u6e5._ۤۤۡۨ(event);
        String text = _u6e0u6e8u6e1u6e1._۟ۡۨۥ(event);
        if (type == 1) {
            _u6e8u6e1u6e0u6e5._۟ۧۢۡۨ(_u6dfu6dfu6e2u6e7u6e5._ۢۡۧۨ(this), text);
        }
        // This branch reads the type from the event again instead of reusing type; both reads come
        // from the same event.
        if (u6e6u6e7u6e1u6e5._ۤۤۡۨ(event) == 2) {
            _u6e8u6e1u6e0u6e5._۟ۧۢۡۨ(_u6e0u6e6u6e0u6e7._ۣۨۢۥ(this), text);
        }
    }

    /**
     * The item is added to the list, its index is found, and that index is passed to the adapter
     * before editing is cleared. The whole list is then saved to settings under the key from slice
     * 148 to 161, and the index is passed once more to a final call on a view taken from this
     * dialog. The index is looked up three times on the same list, so if the item occurs more than
     * once, all three lookups must agree on which position they return.
     */
    public final void addItem(AddressItem addressItem) {
        ArrayList<AddressItem> adapterList = _u6e7u6e7u6e6u6e2._ۨۥۢ۟(this);
        _u6dfu6e1u6e2u6e7u6e0._ۣۨۢۨ(adapterList, addressItem);
        int index = u6e6u6e1u6e1u6e7._۟ۢۨۦۨ(adapterList, addressItem);
        LiveEpgDialogListAdapter adapter = EpgDialogAccess.getListAdapter(this);
        _u6e0u6e4u6dfu6e4._۟۟ۧۥ۠(adapter, index);
        _u6e0u6e3u6e2u6e4._۟ۦۢ(adapter, u6e6u6e1u6e1u6e7._۟ۢۨۦۨ(adapterList, addressItem));
        adapter.editing = false;
        // The setting is passed to the same helper the constructor uses before it reads the list,
        // here ahead of the write.
        _u6dfu6e1u6e1u6e2u6e6._ۣۣ۟ۢۤ(SettingStore.getSetting());
        _u6dfu6dfu6e2u6e6u6e7.ۥۣۣۥ(StringCodec.decode(encodedStrings(), 148, 13, 3267), adapterList);
        _u6dfu6e0u6dfu6e2u6e6._ۣۡ۟ۨ(_u6dfu6e2u6e6u6e5u6e7.ۦۥ۠ۡ(this), u6e6u6e1u6e1u6e7._۟ۢۨۦۨ(adapterList, addressItem));
    }

    public final void updateTitle() {
        StringBuilder sbTitle = new StringBuilder();
        // The index stored in the live setting chooses which entry of a list on this dialog starts
        // the title. For example, index 2 takes the third entry, which must be a String because of
        // the cast.
        int index = _u6e3u6e0u6e3u6e3._۟ۦ۠۠ۡ(SettingStore.getSetting());
        _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(sbTitle, (String) _u6e0u6dfu6e3u6e3.ۦۤۨۨ(_u6e7u6e7u6e6u6e8._ۧۨۤۦ(this), index));
        // A fixed two-entry suffix (slice 161 to 163) always follows the chosen entry.
        _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(sbTitle, _u6e7u6e7u6e6u6e8.ۥۥۣۣ(encodedStrings(), 161, 2, 1857));

        String source = _u6dfu6e7u6e0u6e6u6e5._ۣۣ۟ۡۤ(sbTitle);
        _u6e8u6e1u6e0u6e5._۟ۧۢۡۨ(_u6dfu6e1u6e6u6e0u6e3.ۦ۟۟ۥ(this), source);
    }

    /**
     * Works like updateTitle but reads a different index from the setting and a different list,
     * then adds its own two-entry suffix (slice 163 to 165, the end of the table).
     */
    public final void updateSubtitle() {
        StringBuilder sbSubtitle = new StringBuilder();
        int index = _u6dfu6e0u6e3u6e5._۟۠ۥۡۦ(SettingStore.getSetting());
        _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(sbSubtitle, (String) _u6e0u6dfu6e3u6e3.ۦۤۨۨ(_u6dfu6e4u6e0u6e5._۟ۧۥۤۥ(this), index));
        _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(sbSubtitle, _u6dfu6e5u6e3u6e2u6e6.ۥۣۦۥ(encodedStrings(), 163, 2, 1386));
        String source = _u6dfu6e7u6e0u6e6u6e5._ۣۣ۟ۡۤ(sbSubtitle);
        // The result goes to a view obtained through a helper rather than straight from the
        // subtitleView field.
        _u6e8u6e1u6e0u6e5._۟ۧۢۡۨ(_u6dfu6e3u6e1u6e0u6df._ۨۥۣ(this), source);
    }
}
