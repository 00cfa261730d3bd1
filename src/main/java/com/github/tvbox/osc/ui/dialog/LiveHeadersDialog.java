/*
 * Implements a dialog that shows a list of entries in a recycler view and takes a name and a value
 * through two text inputs. The constructor looks up views by resource id, fills the headers list
 * from lookups that begin with the current Setting, and hands that same list to a
 * LiveHeadersDialogAdapter. Bus events then write text into the dialog on the main thread, and
 * addAddress passes an item into the list and moves the adapter to the item's position. The static
 * saveHeaders turns a JSON object string into a map and stores it under a decoded key. Every
 * literal string is a slice of the ENCODED table, read through encodedStrings.
 */
package com.github.tvbox.osc.ui.dialog;

import adapters.AdapterBinder;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.experimental._u6e3u6e1u6e1u6e8;
import androidx.appcompat.widget._u6e8u6e0u6e2u6e1;
import androidx.constraintlayout.core.motion.parse.u6e5u6e8u6e0;
import androidx.constraintlayout.core.widgets.analyzer._u6dfu6e1u6e4u6e5u6e5;
import androidx.constraintlayout.motion.utils._u6dfu6e5u6e6u6e4u6e2;
import androidx.core.animation._u6dfu6e5u6e6u6e1u6e6;
import androidx.core.hardware.fingerprint._u6dfu6e5u6e4u6e0u6e4;
import androidx.core.telephony._u6dfu6e8u6e0u6e5;
import androidx.core.util._u6dfu6e1u6e7u6e2u6e1;
import androidx.customview.poolingcontainer._u6dfu6e0u6dfu6e2u6e6;
import androidx.emoji2.text.flatbuffer._u6dfu6e1u6e2u6e7u6e0;
import androidx.emoji2.viewsintegration._u6dfu6e7u6e0u6e6u6e5;
import androidx.leanback.animation._u6dfu6e6u6e4u6e0u6e8;
import androidx.media3.common.text._u6e0u6e8u6e1u6e1;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.decoder.ffmpeg.u6e5u6e6u6e5u6e3;
import androidx.media3.exoplayer.mediacodec._u6e1u6e8u6e7u6e1;
import androidx.media3.exoplayer.offline._u6dfu6e1u6e0u6e4u6e3;
import androidx.media3.exoplayer.rtsp._u6dfu6e4u6e4u6e4u6e8;
import androidx.media3.exoplayer.scheduler._u6e0u6e5u6e7u6e6;
import androidx.media3.extractor.amr.u6e6u6e1u6e1u6e7;
import androidx.media3.extractor.flv._u6e7u6e1u6e4u6e4;
import androidx.media3.extractor.heif._u6dfu6e3u6e1u6e5u6e8;
import androidx.media3.extractor.webp._u6e7u6e2u6df;

import app.AppContext;
import app.BusRegistry;

import clicks.ClickCalls;

import com.bumptech.glide.load.data.u6e6u6e7u6e1u6e5;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.adapter.LiveHeadersDialogAdapter;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.tv.CustomView.SpaceItemDecoration;
import com.github.tvbox.osc.ui.tv.live.Setting;
import com.google.androidx.media3.exoplayer.ext.okhttp._u6e4u6e6u6e5u6e6;
import com.google.androidx.media3.exoplayer.extractor.ts._u6e2u6e3u6dfu6e0;
import com.google.zxing._u6dfu6e5u6e7u6e1u6e5;
import com.google.zxing.aztec.encoder._u6dfu6e1u6e8u6dfu6e4;
import com.google.zxing.pdf417._u6e4u6e3u6e4u6e2;
import com.google.zxing.pdf417.decoder.ec._u6dfu6e7u6e7u6e3u6e1;
import com.tencent.smtt.export.external.interfaces._u6e0u6e4u6dfu6e4;

import decorations.DecorationCalls;

import app.event.BusEvent;

import hooks.JsonValues;
import org.greenrobot.eventbus.Subscribe;

import io.antmedia.rtmp_client._u6e8u6e8u6e5u6e5;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3._u6e4u6e0u6dfu6e7;
import okhttp3.internal.cache._u6dfu6e6u6e4u6e5;
import okhttp3.internal.publicsuffix._u6e8u6e1u6e0u6e5;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.simpleframework.xml.util._u6dfu6e5u6e2u6dfu6e0;
import org.simpleframework.xml.util.u6e5u6e7u6dfu6e7;

import settings.SettingSupport;

import tv.danmaku.ijk.media.player._u6dfu6dfu6e2u6e6u6e7;
import tv.danmaku.ijk.media.player._u6dfu6e1u6e1u6e2u6e6;

import views.ViewLookup;

import visibility.VisibilityCalls;

import xyz.doikki.videoplayer.exo._u6e0u6e3u6e2u6e4;
import xyz.doikki.videoplayer.ijk._u6e7u6e0u6e2u6e5;

@UnstableApi
public class LiveHeadersDialog extends BaseDialog {
    // Encoded string table read by the string decoders.
    private static final short[] ENCODED = {666, 695, 691, 694, 695, 672, 673, -27745, 32188, 1514, 1523, 1519, 1518,
            28092, 23183, 1466, 1531, 1442, 1493, 1523, 1509, 1522, 1453, 1473, 1511, 1509, 1518, 1524, 1442, 1466,
            1442, 1488, 1516, 1505, 1529, 1509, 1522, 1442, 1533, 403, 406, 393, 410, 416, 407, 410, 414, 411, 410, 397,
            396, 416, 403, 406, 396, 395, 27503, 28933, -31081, 22625, 2348, 31165, 22783, 18312, 30704, 28933, 28385,
            32271, -32016, 28426, 2349, 2318, 1373, 1360, 1360, 1379, 1364, 1369, 1373, 1368, 1369, 1358, 1359, 1379,
            1364, 1373, 1359, 1364, 1361, 1373, 1356, 2831, 2818, 2822, 2819, 2818, 2837, 2836, 22693, 28183, 25435,
            21608, -24962, -32632, 1334, 1331, 1324, 1343, 1285, 1330, 1343, 1339, 1342, 1343, 1320, 1321, 1285, 1334,
            1331, 1321, 1326};
    /**
     * Kept so that the adapter and the click handlers can reach the owning activity.
     */
    public final LivePlayActivity activity;
    public final EditText nameInput;
    public final EditText valueInput;
    public final CustomRecyclerView recyclerView;
    /**
     * The adapter is given this same list reference, so a change made through one is seen by the
     * other without copying.
     */
    public final ArrayList headers;
    public final LiveHeadersDialogAdapter adapter;

    public LiveHeadersDialog(LivePlayActivity activity) {
        super(activity);
        this.activity = activity;
        // Each numeric literal in the constructor is a generated resource id, so the views it
        // finds depend on the layout this id selects.
        _u6e7u6e2u6df._۟ۧۢۡۤ(this, 2131623989);
        _u6e0u6e5u6e7u6e6._ۣ۟ۢۢۨ(this, true);
        // The seven encoded slices used in this class are (0,9), (9,30), (39,17), (56,16),
        // (72,19), (91,13) and (104,17). Each one starts where the previous one ends, so together
        // they cover all 121 entries of ENCODED with no overlap.
        _u6e8u6e1u6e0u6e5._۟ۧۢۡۨ((TextView) ViewLookup.findViewById(this, 2131428056),
                _u6e7u6e1u6e4u6e4._ۧۢۧۦ(encodedStrings(), 0, 9, 722));
        ImageView ivPicGuide = (ImageView) ViewLookup.findViewById(this, 2131427733);
        TextView headerNames = (TextView) ViewLookup.findViewById(this, 2131428074);
        this.nameInput = (EditText) ViewLookup.findViewById(this, 2131427727);
        this.valueInput = (EditText) ViewLookup.findViewById(this, 2131427726);
        _u6dfu6e5u6e2u6dfu6e0._۟ۦ۟ۥۧ(valueInput, _u6dfu6e4u6e4u6e4u6e8._ۣ۠ۤۤ(encodedStrings(), 9, 30, 1408));
        this.recyclerView = (CustomRecyclerView) ViewLookup.findViewById(this, 2131427831);
        ImageView nameClear = (ImageView) ViewLookup.findViewById(this, 2131428129);
        _u6dfu6e1u6e8u6dfu6e4._۟۠ۨۤۢ(nameClear);
        TextView confirm = (TextView) ViewLookup.findViewById(this, 2131427898);
        Setting setting = SettingSupport.current();
        ArrayList list = new ArrayList<>();
        _u6dfu6e1u6e1u6e2u6e6._ۣۣ۟ۢۤ(setting);
        // A fresh empty list is passed together with the key decoded from slice (39,17), and the
        // result becomes the headers list that the adapter shares.
        this.headers = (ArrayList) _u6e2u6e3u6dfu6e0._ۣ۟۟ۤ(_u6e0u6e4u6dfu6e4.ۦۣۡۦ(encodedStrings(), 39, 17, 511), list);
        DecorationCalls.addItemDecoration(this.recyclerView, new SpaceItemDecoration());
        LiveHeadersDialogAdapter adapter = new LiveHeadersDialogAdapter();
        // A selectedIndex of -1 starts the adapter with no position chosen, because valid
        // positions begin at 0.
        adapter.selectedIndex = -1;
        adapter.activity = activity;
        adapter.dialog = this;
        // The adapter's activity, dialog and headers must be assigned before it is attached to the
        // recycler view, where it can first be asked to bind rows.
        adapter.headers = this.headers;
        _u6e4u6e3u6e4u6e2._۟ۢۥۦ(adapter, true);
        this.adapter = adapter;
        AdapterBinder.setAdapter(this.recyclerView, this.adapter);
        _u6dfu6e8u6e0u6e5._۟ۤۧ(this.adapter, new androidx.constraintlayout.core.state.a_2(this, 16));
        // The value 8 is View.GONE, so this view is hidden and takes up no layout space.
        VisibilityCalls.setVisibility(ViewLookup.findViewById(this, 2131428022), 8);
        // One handler class serves three views, and the second argument (0 for confirm, 1 for
        // nameClear, 2 for ivPicGuide) tells each instance which action to take.
        ClickCalls.setOnClickListener(confirm, new m_2(this, 0));
        ClickCalls.setOnClickListener(nameClear, new m_2(this, 1));
        String usage = _u6e8u6e0u6e2u6e1._ۣۧۤ();
        // The dialog text is the decoded prefix from slice (56,16) followed by the string read
        // just above.
        StringBuilder builder = new StringBuilder(_u6dfu6e5u6e6u6e1u6e6._ۧۥۦۧ(encodedStrings(), 56, 16, 2308));
        _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(builder, usage);
        _u6e8u6e1u6e0u6e5._۟ۧۢۡۨ(headerNames, _u6dfu6e7u6e0u6e6u6e5._ۣۣ۟ۡۤ(builder));
        _u6e7u6e0u6e2u6e5._ۣۤۦۡ(ivPicGuide, _u6dfu6e5u6e6u6e4u6e2._۟ۧ۠ۨۦ());
        ClickCalls.setOnClickListener(ivPicGuide, new m_2(this, 2));
        // Registration is guarded by a check on the same bus object, so a repeated call does not
        // register the dialog twice.
        if (!u6e5u6e7u6dfu6e7.ۦۡۥۢ(_u6dfu6e6u6e4u6e0u6e8.ۦۣۢۨ(), this)) {
            BusRegistry.register(_u6dfu6e6u6e4u6e0u6e8.ۦۣۢۨ(), this);
        }
    }

    /**
     * The item's index is looked up again at each later use instead of reusing indexOf. All three
     * lookups work on the same list with the same item, and nothing between them changes the list.
     */
    public final void addAddress(AddressItem addressItem) {
        ArrayList liveHeaders = _u6dfu6e3u6e1u6e5u6e8._۟ۧ۠ۧۢ(this);
        _u6dfu6e1u6e2u6e7u6e0._ۣۨۢۨ(liveHeaders, addressItem);
        int indexOf = u6e6u6e1u6e1u6e7._۟ۢۨۦۨ(liveHeaders, addressItem);
        LiveHeadersDialogAdapter headersAdapter = _u6dfu6e1u6e4u6e5u6e5._۟ۢۤ۟(this);
        _u6e0u6e4u6dfu6e4._۟۟ۧۥ۠(headersAdapter, indexOf);
        _u6e0u6e3u6e2u6e4._۟ۦۢ(headersAdapter, u6e6u6e1u6e1u6e7._۟ۢۨۦۨ(liveHeaders, addressItem));
        // notifyTag is cleared after the adapter has been given the new position.
        headersAdapter.notifyTag = false;
        _u6dfu6e1u6e1u6e2u6e6._ۣۣ۟ۢۤ(SettingSupport.current());
        // This follows the same pattern saveHeaders uses to store its map: a call on the current
        // Setting, then the list passed together with the key decoded from slice (104,17).
        _u6dfu6dfu6e2u6e6u6e7.ۥۣۣۥ(_u6dfu6e1u6e7u6e2u6e1._ۣۣۤۡ(encodedStrings(), 104, 17, 1370), liveHeaders);
        _u6dfu6e0u6dfu6e2u6e6._ۣۡ۟ۨ(_u6e4u6e6u6e5u6e6._ۣۡ۠۟(this), u6e6u6e1u6e1u6e7._۟ۢۨۦۨ(liveHeaders, addressItem));
    }

    /**
     * EventBus calls this on the main thread, which allows the view updates below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(BusEvent event) {
        int type = u6e6u6e7u6e1u6e5._ۤۤۡۨ(event);
        String value = _u6e0u6e8u6e1u6e1._۟ۡۨۥ(event);
        // A type of 1 routes the event's value to one view of the dialog, and a type of 2 routes
        // it to another. Any other type leaves both views unchanged.
        if (type == 1) {
            _u6e8u6e1u6e0u6e5._۟ۧۢۡۨ(u6e5u6e8u6e0._ۧۡۥۨ(this), value);
        }
        // The type is read from the event again here instead of using the local variable, so both
        // checks see the same field.
        if (u6e6u6e7u6e1u6e5._ۤۤۡۨ(event) == 2) {
            _u6e8u6e1u6e0u6e5._۟ۧۢۡۨ(_u6dfu6e1u6e0u6e4u6e3._ۨۦۢ(this), value);
        }
    }

    /**
     * A null str is not parsed, and a null map is stored in its place. A string that is not a JSON
     * object fails to parse and goes to the catch block.
     */
    public static void saveHeaders(LivePlayActivity livePlayActivity, String str) {
        try {
            HashMap map;
            if (str == null) {
                map = null;
            } else {
                map = new HashMap<>();
                JSONObject jsonObject = new JSONObject(str);
                Iterator keys = _u6e3u6e1u6e1u6e8._۟ۡۤۧۤ(jsonObject);
                while (_u6dfu6e5u6e4u6e0u6e4._۟ۢۥۧۥ(keys)) {
                    String key = (String) _u6dfu6e5u6e7u6e1u6e5.ۥۧ۟ۥ(keys);
                    // Each top-level key of the object is copied with its value as returned by
                    // JsonValues.getValue. Nested objects are not walked here.
                    u6e6u6e7u6e1u6e5._ۣۨۢ(map, key, JsonValues.getValue(jsonObject, key));
                }
            }
            // Storing happens only after the whole string has parsed, so a JSONException thrown
            // partway through never leaves a partial map in the store.
            Setting setting = SettingSupport.current();
            String storeKey = _u6e1u6e8u6e7u6e1._ۣ۟ۦۨۤ(encodedStrings(), 72, 19, 1340);
            _u6dfu6e1u6e1u6e2u6e6._ۣۣ۟ۢۤ(setting);
            _u6dfu6dfu6e2u6e6u6e7.ۥۣۣۥ(storeKey, map);
            // The activity is passed on only after a successful store, so the error path below
            // never reaches it.
            _u6e4u6e0u6dfu6e7.ۦ۟ۢ۟(livePlayActivity);
        } catch (JSONException e) {
            // The message is the decoded prefix from slice (91,13) followed by text taken from the
            // exception, and it is passed on with the application context.
            StringBuilder builder = new StringBuilder(SettingSupport.decodeString(encodedStrings(), 91, 13, 2919));
            _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(builder, u6e5u6e6u6e5u6e3._ۣۧۤۨ(e));
            String message = _u6dfu6e7u6e0u6e6u6e5._ۣۣ۟ۡۤ(builder);
            _u6dfu6e6u6e4u6e5._۟ۦۤۨۥ(AppContext.get(), message);
        }
    }

    public static short[] encodedStrings() {
        // The array is returned only when the check returns a value of zero or more. Otherwise
        // every caller receives null in place of the table.
        return _u6e8u6e8u6e5u6e5._ۣۡ۠ۤ() >= 0 ? ENCODED : null;
    }
}
