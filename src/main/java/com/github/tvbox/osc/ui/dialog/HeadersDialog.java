/*
 * Builds a dialog, shown over the live player activity, for editing header entries. The
 * constructor wires the inputs, the list, three click handlers and a server-address caption, and
 * subscribes the dialog for bus events. addAddress appends an entry, refreshes its row and stores
 * the list. The static loadHeaders turns a JSON object string into a map, stores it and reloads
 * the activity. Every string drawn from the shared short table goes through getEncodedData.
 */
package com.github.tvbox.osc.ui.dialog;

import access.HeadersDialogAccess;

import iteration.IteratorAccess;

import text.TextAccess;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.contract.u6e6u6e5u6e6u6e6;
import androidx.annotation._u6dfu6e7u6dfu6e4u6e8;
import androidx.constraintlayout.core.state.helpers._u6dfu6e7u6e2u6e5u6e2;
import androidx.core._u6e4u6e7u6e7u6e3;
import androidx.core.animation._u6e7u6e6u6e2u6e0;
import androidx.core.app.unusedapprestrictions._u6dfu6e2u6e2u6e8u6e2;
import androidx.core.graphics._u6dfu6e4u6dfu6e4u6df;
import androidx.core.text.util._u6dfu6e1u6e1u6e7u6e0;
import androidx.customview.widget._u6dfu6e2u6e1u6e0u6e2;
import androidx.leanback.transition._u6dfu6dfu6e2u6e5;
import androidx.media.session._u6dfu6e0u6e2u6e4;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.util._u6e1u6e5u6e2u6e5;
import androidx.media3.datasource.rtmp._u6dfu6e2u6e5u6e5u6e7;
import androidx.media3.datasource.rtmp._u6e3u6e1u6e7u6e5;
import androidx.media3.exoplayer.dash.offline._u6dfu6e0u6dfu6e6u6df;
import androidx.media3.exoplayer.upstream._u6e8u6e8u6e4u6e0;
import androidx.media3.extractor.metadata._u6dfu6dfu6e5u6e4u6e3;
import androidx.profileinstaller.u6e6u6dfu6e2u6e6;

import com.bumptech.glide.manager.u6e6u6e5u6e2u6e5;
import com.chad.library.adapter.base.diff._u6e1u6e7u6e7u6e5;
import com.chad.library.adapter.base.loadmore._u6dfu6dfu6e0u6e1u6e1;
import com.github.catvod.crawler._u6dfu6e1u6e7u6e1;
import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.player.JsonAccess;
import com.github.tvbox.osc.player.controller.ViewAccess;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.adapter.HeadersDialogAdapter;
import com.github.tvbox.osc.ui.adapter.AdapterAccess;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.tv.CustomView.SpaceItemDecoration;
import com.github.tvbox.osc.ui.tv.CustomView.ListAccess;
import com.github.tvbox.osc.ui.tv.live.Setting;
import com.github.tvbox.osc.ui.tv.live.ListSearch;
import com.google.gson.internal.bind._u6dfu6e2u6e8u6e8u6e7;
import com.google.gson.reflect._u6dfu6e4u6dfu6e2u6e4;
import com.google.zxing.common._u6e3u6e7u6e1u6df;
import com.google.zxing.common.detector._u6e2u6e4u6e6;
import com.google.zxing.qrcode.encoder._u6e0u6e7u6e6u6e8;
import com.nagasoft.player._u6dfu6e6u6e6u6e0u6e2;
import com.tencent.smtt.export.external.extension.proxy._u6e7u6e8u6e5u6e2;
import com.tencent.smtt.sdk._u6e7u6e4u6e3u6e3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import window.DialogAccess;

import strings.BuilderAccess;

import me.jessyan.autosize.external._u6e2u6e8u6e1u6e4;
import me.jessyan.autosize.unit._u6e7u6e0u6e1u6e8;

import okhttp3.internal._u6dfu6e5u6e5u6e2u6e8;
import okhttp3.internal.annotations._u6e4u6e5u6e2u6e3;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.simpleframework.xml.transform._u6e8u6e2u6dfu6e5;

import live.LiveAccess;

import server.ServerAccess;

import org.greenrobot.eventbus.Subscribe;

import app.event.BusEvent;

import xyz.doikki.videoplayer.controller._u6e8u6e3u6e3u6e6;

@UnstableApi
public class HeadersDialog extends BaseDialog {
    /**
     * Read only through getEncodedData; the constructor, addAddress and loadHeaders each hand it
     * to a helper call along with their own set of numeric arguments.
     */
    private static final short[] obfuscatedData = {273, 316, 312, 317, 316, 299, 298, -28652, 32311, 2139, 2114, 2142, 2143,
            24589, 22334, 2059, 2122, 2067, 2148, 2114, 2132, 2115, 2076, 2160, 2134, 2132, 2143, 2117, 2067, 2059,
            2067, 2145, 2141, 2128, 2120, 2132, 2115, 2067, 2124, 1212, 1209, 1190, 1205, 1167, 1208, 1205, 1201, 1204,
            1205, 1186, 1187, 1167, 1212, 1209, 1187, 1188, 25683, 32313, -30293, 22365, 1552, 30337, 22467, 18612,
            30924, 32313, 25053, 28979, -29236, 24630, 1553, 1586, 1990, 1995, 1995, 2040, 1999, 1986, 1990, 1987, 1986,
            2005, 2004, 2040, 1999, 1990, 2004, 1999, 1994, 1990, 2007, 1303, 1306, 1310, 1307, 1306, 1293, 1292, 22205,
            24591, 27971, 23152, -28570, -29040, 2993, 2996, 2987, 3000, 2946, 2997, 3000, 3004, 3001, 3000, 2991, 2990,
            2946, 2993, 2996, 2990, 2985};
    /**
     * The activity passed to the constructor; it is also handed to the adapter.
     */
    public final LivePlayActivity activity;
    public final EditText headerNameInput;
    public final EditText headerValueInput;
    public final CustomRecyclerView headersRecyclerView;
    /**
     * The same list object is assigned to the adapter's items, so entries added to it are seen by
     * the adapter without copying.
     */
    public final ArrayList headers;
    public final HeadersDialogAdapter headersAdapter;

    /**
     * All the findViewById lookups depend on setContentView running first; before it the views do
     * not exist.
     */
    public HeadersDialog(LivePlayActivity livePlayActivity) {
        super(livePlayActivity);
        this.activity = livePlayActivity;
        setContentView(R.layout.dialog_headers);
        DialogAccess.setCanceledOnTouchOutside(this, true);
        // The title text comes from the shared table, not from a resource.
        TextAccess.setText((TextView) ViewAccess.findViewById(this, R.id.tvTitle), _u6e3u6e1u6e7u6e5._۟ۥ۠ۢۥ(getEncodedData(), 0, 9, 345));
        ImageView ivQRCode = (ImageView) ViewAccess.findViewById(this, R.id.ivQRCode);
        TextView tvQRUrl = (TextView) ViewAccess.findViewById(this, R.id.tvQRUrl);
        this.headerNameInput = (EditText) ViewAccess.findViewById(this, R.id.headerNameInput);
        this.headerValueInput = (EditText) ViewAccess.findViewById(this, R.id.headerValueInput);
        _u6e4u6e5u6e2u6e3._۟ۡ۟۟ۦ(this.headerValueInput, _u6e8u6e8u6e4u6e0._ۧ۠ۦۦ(getEncodedData(), 9, 30, 2097));
        this.headersRecyclerView = (CustomRecyclerView) ViewAccess.findViewById(this, R.id.headersRecyclerView);
        ImageView imgClear = (ImageView) ViewAccess.findViewById(this, R.id.imgClear);
        _u6dfu6e2u6e2u6e8u6e2._ۣۢۧ۠(imgClear);
        TextView tvSend = (TextView) ViewAccess.findViewById(this, R.id.tvSend);
        _u6dfu6e0u6dfu6e6u6df._۠۟ۧ۟();
        // The list comes from a helper that takes a key string from the table and a fresh empty
        // ArrayList as its second argument.
        this.headers = (ArrayList) _u6e4u6e7u6e7u6e3._۟ۦ۠۠ۢ(_u6dfu6e2u6e5u6e5u6e7._ۢۨۢۥ(getEncodedData(), 39, 17, 1232), new ArrayList());
        this.headersRecyclerView.addItemDecoration(new SpaceItemDecoration());
        HeadersDialogAdapter liveHeadersDialogAdapter = new HeadersDialogAdapter();
        // Set to -1 before the list is attached, so no row starts out as the selected one.
        liveHeadersDialogAdapter.selectedIndex = -1;
        liveHeadersDialogAdapter.activity = livePlayActivity;
        liveHeadersDialogAdapter.dialog = this;
        liveHeadersDialogAdapter.items = this.headers;
        // The adapter is fully set up (index, activity, dialog, items) before it is attached to
        // the RecyclerView below.
        _u6e8u6e2u6dfu6e5._۟ۤۧۤۦ(liveHeadersDialogAdapter, false);
        this.headersAdapter = liveHeadersDialogAdapter;
        _u6dfu6e1u6e7u6e1.ۥۣ۠ۨ(this.headersRecyclerView, this.headersAdapter);
        // The a_2 instance receives this dialog and the number 14.
        _u6e7u6e8u6e5u6e2._۟۟ۡۧۢ(this.headersAdapter, new androidx.constraintlayout.core.state.a_2(this, 14));
        _u6dfu6e2u6e8u6e8u6e7._ۣ۟ۧۡۦ(ViewAccess.findViewById(this, R.id.emptyClear), 8);
        // One listener class serves all three views; the int passed in (0 for send, 1 for clear, 2
        // for the QR image) tells them apart.
        _u6dfu6e4u6dfu6e4u6df._۟ۥۧۢۦ(tvSend, new HeadersDialogClickListener(this, 0));
        _u6dfu6e4u6dfu6e4u6df._۟ۥۧۢۦ(imgClear, new HeadersDialogClickListener(this, 1));
        String zxingAsMD5 = ServerAccess.getAddress();
        // The caption is a prefix from the table with the server address appended, for example
        // prefix followed directly by the address string.
        String sb = _u6dfu6dfu6e2u6e5._۟ۤ۟۟ۤ(getEncodedData(), 56, 16, 1592);
        StringBuilder sb2 = new StringBuilder(sb);
        u6e6u6e5u6e6u6e6._ۣ۟۠ۦۧ(sb2, zxingAsMD5);
        TextAccess.setText(tvQRUrl, BuilderAccess.asString(sb2));
        u6e6u6e5u6e2u6e5._ۣ۟ۤۧۤ(ivQRCode, _u6dfu6e6u6e6u6e0u6e2._ۧۦۤۢ());
        _u6dfu6e4u6dfu6e4u6df._۟ۥۧۢۦ(ivQRCode, new HeadersDialogClickListener(this, 2));
        // The second call is made only when the check on the same pair of values returns false, so
        // it is not repeated when the check already holds.
        if (!_u6dfu6e5u6e5u6e2u6e8._ۣۣ۟۠(_u6e2u6e4u6e6._ۧۧۧۢ(), this)) {
            _u6e1u6e7u6e7u6e5._۟ۥۢۤ(_u6e2u6e4u6e6._ۧۧۧۢ(), this);
        }
    }

    /**
     * The target list comes from a helper call on this dialog, not directly from the headers
     * field.
     */
    public final void addAddress(AddressItem addressItem) {
        ArrayList arrayList = _u6dfu6e1u6e7u6e1._ۣۣۤۢ(this);
        ListAccess.add(arrayList, addressItem);
        // lastIndexOf finds the entry's last occurrence, so when an equal entry is already present
        // the index points at the newest copy, not the older one.
        int lastIndexOf = ListSearch.lastIndexOf(arrayList, addressItem);
        HeadersDialogAdapter liveHeadersDialogAdapter = HeadersDialogAccess.getAdapter(this);
        _u6e8u6e3u6e3u6e6._ۣ۟۠۟ۡ(liveHeadersDialogAdapter, lastIndexOf);
        // The position is looked up again here rather than reusing lastIndexOf from above.
        AdapterAccess.notifyItemChanged(liveHeadersDialogAdapter, ListSearch.lastIndexOf(arrayList, addressItem));
        // Cleared after the refresh so the next long press on a row is handled afresh.
        liveHeadersDialogAdapter.hasLongClicked = false;
        Setting setting = _u6dfu6e0u6dfu6e6u6df._۠۟ۧ۟();
        // The whole list, including the new entry, is passed along with a key string from the
        // table.
        _u6e3u6e7u6e1u6df._۠ۨۥۢ(_u6dfu6e4u6dfu6e2u6e4._ۣۢۤۢ(getEncodedData(), 104, 17, 3037), arrayList);
        _u6e0u6e7u6e6u6e8._ۣ۠ۢۢ(_u6e1u6e5u6e2u6e5._۟ۨۧۥ(this), ListSearch.lastIndexOf(arrayList, addressItem));
    }

    // Writes the event's text into one of the inputs, chosen by the event type.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(BusEvent refreshEvent) {
        // Any type other than 1 or 2 changes neither input; the message is still read but not
        // used.
        int type = _u6e1u6e7u6e7u6e5.ۥۣۢ۠(refreshEvent);
        String msg = u6e6u6dfu6e2u6e6._ۣ۟ۢۨۢ(refreshEvent);
        if (type == 1) {
            TextAccess.setText(_u6e2u6e8u6e1u6e4._ۣۨۢ۟(this), msg);
        }
        // The type is read a second time here instead of reusing the local, so both checks are
        // independent and both can run.
        if (_u6e1u6e7u6e7u6e5.ۥۣۢ۠(refreshEvent) == 2) {
            TextAccess.setText(_u6dfu6e0u6e2u6e4._ۣۧۡۦ(this), msg);
        }
    }

    /**
     * A null string skips parsing and leaves the map null, and that null is what gets stored
     * before the reload.
     */
    public static void loadHeaders(LivePlayActivity livePlayActivity, String str) {
        try {
            HashMap hashMap = null;
            if (str != null) {
                hashMap = new HashMap();
                // For example the string {"User-Agent":"x"} yields one key, so the map gets one
                // entry under User-Agent.
                JSONObject jSONObject = new JSONObject(str);
                Iterator iterator = JsonAccess.keys(jSONObject);
                while (_u6dfu6e7u6e2u6e5u6e2._ۣ۠ۡۧ(iterator)) {
                    String str2 = (String) IteratorAccess.next(iterator);
                    // Each value is read from the JSON object by key through a helper, so the map
                    // holds one entry per top-level key.
                    _u6e7u6e4u6e3u6e3._۟ۢۧ۠ۥ(hashMap, str2, _u6dfu6dfu6e5u6e4u6e3._ۨۢۦۨ(jSONObject, str2));
                }
            }
            Setting setting = _u6dfu6e0u6dfu6e6u6df._۠۟ۧ۟();
            _u6e3u6e7u6e1u6df._۠ۨۥۢ(_u6dfu6e1u6e1u6e7u6e0._۟۠ۤۤ۟(getEncodedData(), 72, 19, 1959), hashMap);
            LiveAccess.reload(livePlayActivity);
        } catch (JSONException e) {
            // The text handed on is a table prefix followed by text taken from the exception, for
            // example the prefix then the parse error detail.
            StringBuilder sb = new StringBuilder(_u6e7u6e6u6e2u6e0._ۣۤۢۡ(getEncodedData(), 91, 13, 1407));
            u6e6u6e5u6e6u6e6._ۣ۟۠ۦۧ(sb, _u6dfu6dfu6e0u6e1u6e1._۟ۥۡۤۧ(e));
            _u6dfu6e2u6e1u6e0u6e2._ۣۣ۟۠ۢ(_u6e7u6e0u6e1u6e8.ۥۡۤ۟(), BuilderAccess.asString(sb));
        }
    }

    // Returns the encoded string table used by the decoding calls above.
    public static short[] getEncodedData() {
        // When the guard call returns zero or less, null is returned and every caller passes null
        // on to its helper instead of the table.
        return _u6dfu6e7u6dfu6e4u6e8._ۧۦ۠ۨ() > 0 ? obfuscatedData : null;
    }
}
