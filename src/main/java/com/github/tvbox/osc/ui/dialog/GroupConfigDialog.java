/*
 * Builds a live-play dialog that lists the activity's groups and offers name and URL fields, an
 * add button, a confirm button and a back button. The constructor fills every view from slices of
 * one short table and binds an adapter that holds a back reference to the dialog. It also
 * subscribes the dialog to an event bus, and refresh later rewrites two text views from incoming
 * events.
 */
package com.github.tvbox.osc.ui.dialog;

import views.TitleViews;

import strings.StringDecoder;

import recycler.RecyclerBinder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget._u6e8u6e0u6e2u6e1;
import androidx.constraintlayout.motion.utils._u6dfu6e5u6e6u6e4u6e2;
import androidx.constraintlayout.motion.widget._u6dfu6e2u6e6u6e2u6e7;
import androidx.emoji2.viewsintegration._u6dfu6e7u6e0u6e6u6e5;
import androidx.leanback.animation._u6dfu6e6u6e4u6e0u6e8;
import androidx.media3.common.text._u6e0u6e8u6e1u6e1;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.offline._u6dfu6e5u6e1u6e4u6e4;
import androidx.media3.exoplayer.scheduler._u6e0u6e5u6e7u6e6;
import androidx.media3.extractor.flac.u6e6u6e8u6e4u6e3;
import androidx.media3.extractor.text.ttml._u6dfu6e0u6e8u6e4u6df;
import androidx.media3.extractor.webp._u6e7u6e2u6df;

import com.bumptech.glide.load.data.u6e6u6e7u6e1u6e5;
import com.github.tvbox.osc.R;
import com.github.tvbox.osc.receiver.ReceiverStringDecoder;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.adapter.GroupConfigDialogAdapter;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.tv.CustomView.SpaceItemDecoration;
import com.google.zxing.aztec.encoder._u6dfu6e1u6e8u6dfu6e4;
import com.google.zxing.pdf417._u6e4u6e3u6e4u6e2;
import com.google.zxing.pdf417.decoder.ec._u6dfu6e7u6e7u6e3u6e1;

import visibility.Visibility;

import java.util.ArrayList;

import text.TextDecoder;

import decoration.RecyclerDecorations;

import okhttp3.internal.publicsuffix._u6e8u6e1u6e0u6e5;

import org.greenrobot.eventbus.ThreadMode;
import org.simpleframework.xml.util._u6dfu6e5u6e2u6dfu6e0;
import org.simpleframework.xml.util.u6e5u6e7u6dfu6e7;

import clicks.ViewClicks;

import finder.Views;

import app.events.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;

import app.event.BusEvent;

import xyz.doikki.videoplayer.ijk._u6e7u6e0u6e2u6e5;

@UnstableApi
public class GroupConfigDialog extends BaseDialog {
    // encoded string table
    private static final short[] encodedData = {21925, 31079, 21601, 25299, -26898, 30925, 20976, 32050, 22523, 31238, -774, 20745, 25858, 26319, 2908, 2909, 2853, -32005, 29465, 2875, 2891, 2907, 2853, 32291, -25478, 24780, 17555, 2875, 2896, 2909, 2905, 2908, 2909, 2890, 2891, 2853, -32529, 26458, 21036, 2875, 2898, 2891, 2853, 2898, 2923, -30985, 21660, 2875, 2888, 2906, 2853, 24006, 28198, 22746, 28264, 2875, 2896, 2903, 2891, 2892, 2853, 2896, 2935, 2923, 2924, 2875, 2888, 2906, 2903, 2853, 24006, 28198, 23383, 29411, 23332, 2875, 2897, 2898, 2899, 2905, 2908, 2853, 2897, 2930, 2931, 2887, 2905, 2934, 2937, 2932, 2913, 2914, 2941, 2940, 2925, 2922, 2937, 2924, 2929, 2935, 2934, 2875, 2892, 2891, 2903, 2853, 28398, 29411, 30155, 27719, 28398, -24852, 21382, 22968, 23332, 24721, 31483, -29335, 21407, 722, 29251, 21249, 19574, 31758, 31483, 25887, 30193, -30450, 25844, 723, 752};

    /**
     * All of these are final and are assigned exactly once, in the constructor.
     */
    public final EditText nameEdit, urlEdit;
    public final CustomRecyclerView groupList;
    public final GroupConfigDialogAdapter adapter;
    /**
     * The adapter's list comes from a second call to the same helper. The dialog and the adapter
     * share one list only if that helper returns the same instance each time.
     */
    public final ArrayList groups;
    public final LivePlayActivity liveActivity;

    public GroupConfigDialog(LivePlayActivity activity) {
        super(activity);
        liveActivity = activity;
        // The layout is set before any findView lookup below, because every view reference in this
        // constructor is taken from it.
        _u6e7u6e2u6df._۟ۧۢۡۤ(this, R.layout.dialog_group_config);
        _u6e0u6e5u6e7u6e6._ۣ۟ۢۢۨ(this, true);

        TextView Mode = (TextView) Views.findView(this,R.id.tvDialogMode);
        // The table is read in slices: 6 entries at offset 0 for the mode label, 8 at 6 and 101 at
        // 14 for the two edit fields, and 16 at 115 for the header prefix. Each slice uses its own
        // key argument.
        _u6e8u6e1u6e0u6e5._۟ۧۢۡۨ(Mode, StringDecoder.decode(encodedKey(), 0, 6, 1955));
        ImageView back = (ImageView) Views.findView(this,R.id.createBack);
        TextView headTitle = (TextView) Views.findView(this,R.id.headTitle);
        nameEdit = (EditText) Views.findView(this,R.id.nameEdit);
        _u6dfu6e5u6e2u6dfu6e0._۟ۦ۟ۥۧ(nameEdit, _u6dfu6e2u6e6u6e2u6e7._۠۠ۢۢ(encodedKey(), 6, 8, 1014));
        urlEdit = (EditText) Views.findView(this,R.id.urlEdit);
        _u6dfu6e5u6e2u6dfu6e0._۟ۦ۟ۥۧ(urlEdit, ReceiverStringDecoder.decode(encodedKey(), 14, 101, 2840));
        groupList = (CustomRecyclerView) Views.findView(this,R.id.tvConfigList);
        ImageView addBtn = (ImageView) Views.findView(this,R.id.addBtn);
        _u6dfu6e1u6e8u6dfu6e4._۟۠ۨۤۢ(addBtn);
        TextView confirmBtn = (TextView) Views.findView(this,R.id.btnCreate);
        groups = _u6dfu6e5u6e1u6e4u6e4._۟ۦۣۧ۟(activity);

        RecyclerDecorations.addDecoration(groupList, new SpaceItemDecoration());
        adapter = new GroupConfigDialogAdapter();
        // -1 is set before binding, so at the start no real row index, which is 0 or higher,
        // matches the selected position.
        adapter.selectedPosition = -1;
        adapter.dialog = this;
        adapter.groups = _u6dfu6e5u6e1u6e4u6e4._۟ۦۣۧ۟(activity);
        _u6e4u6e3u6e4u6e2._۟ۢۥۦ(adapter, true);
        RecyclerBinder.bind(groupList, adapter);
        // The create navigation bar is hidden, so only the list and the buttons set up here remain
        // in use.
        Visibility.set(Views.findView(this,R.id.createNav), View.GONE);

        // One listener type serves three buttons and tells them apart by the int passed here: 0
        // for confirm, 1 for add and 2 for back.
        ViewClicks.setListener(confirmBtn, new ActionClickListener(this, 0));
        ViewClicks.setListener(addBtn, new ActionClickListener(this, 1));
        String version = _u6e8u6e0u6e2u6e1._ۣۧۤ();
        // The header text is the 16-entry decoded prefix followed directly by the version string
        // appended on the next line.
        StringBuilder versionBuilder = new StringBuilder(TextDecoder.decode(encodedKey(), 115, 16, 762));
        _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(versionBuilder, version);
        String versionText = _u6dfu6e7u6e0u6e6u6e5._ۣۣ۟ۡۤ(versionBuilder);
        _u6e8u6e1u6e0u6e5._۟ۧۢۡۨ(headTitle, versionText);
        _u6e7u6e0u6e2u6e5._ۣۤۦۡ(back, _u6dfu6e5u6e6u6e4u6e2._۟ۧ۠ۨۦ());
        ViewClicks.setListener(back, new ActionClickListener(this, 2));

        // Registration is skipped when the helper check on the bus instance and this dialog
        // returns true.
        if (!u6e5u6e7u6dfu6e7.ۦۡۥۢ(_u6dfu6e6u6e4u6e0u6e8.ۦۣۢۨ(), this)) {
            EventBusHelper.register(_u6dfu6e6u6e4u6e0u6e8.ۦۣۢۨ(), this);
        }
    }
    /**
     * Events arrive on the main thread, which both branches need because they set text on views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(BusEvent event) {
        int eventCode = u6e6u6e7u6e1u6e5._ۤۤۡۨ(event);
        String message = _u6e0u6e8u6e1u6e1._۟ۡۨۥ(event);

        // The two code checks are independent ifs that read the event code separately. Code 1
        // writes the message to the view from TitleViews, code 2 writes it to the helper's view,
        // and any other code changes nothing.
        if (eventCode == 1) {
            _u6e8u6e1u6e0u6e5._۟ۧۢۡۨ(TitleViews.get(this), message);
        }
        if (u6e6u6e7u6e1u6e5._ۤۤۡۨ(event) == 2) {
            _u6e8u6e1u6e0u6e5._۟ۧۢۡۨ(u6e6u6e8u6e4u6e3.ۦۣۢۨ(this), message);
        }
    }

    /**
     * A helper result of zero still returns the table. Only a negative result yields null.
     */
    public static short[] encodedKey() {
        return _u6dfu6e0u6e8u6e4u6df._۟ۧ۠ۦۧ() >= 0 ? encodedData : null;
    }
}
