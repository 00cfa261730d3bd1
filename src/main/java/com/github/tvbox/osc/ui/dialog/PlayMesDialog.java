/*
 * Shows a live-playback information dialog for a LivePlayActivity, filling labelled rows with
 * values read from static lookups and re-filling them once a second while the dialog is visible.
 * Every fixed label and message comes from a helper call that receives the shared short table, a
 * start position, a count and a number. The start positions tile the table: 0+4 gives 4, 4+7 gives
 * 11, and so on up to 297+11 = 308. A long press on any value row copies its text to the
 * clipboard, then issues a message chosen by that row's view id.
 */
package com.github.tvbox.osc.ui.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.os._u6dfu6e1u6e8u6e7u6e6;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.graphics.drawable._u6dfu6e7u6e2u6e6u6e1;
import androidx.collection._u6e8u6e7u6e2u6e3;
import androidx.constraintlayout.core.motion.utils._u6e0u6e0u6e1u6e8;
import androidx.core.accessibilityservice._u6e0u6e4u6e6u6e6;
import androidx.core.animation._u6dfu6e5u6e6u6e1u6e6;
import androidx.core.graphics._u6e0u6e2u6e8;
import androidx.core.internal._u6dfu6e0u6e7u6df;
import androidx.core.view.inputmethod._u6dfu6e1u6e5u6e8u6e2;
import androidx.customview.view._u6e2u6e5u6e5u6e5;
import androidx.customview.widget._u6dfu6e1u6e1u6e7u6e8;
import androidx.emoji2.text.flatbuffer._u6dfu6e1u6e6u6e8u6e0;
import androidx.leanback.graphics._u6dfu6e6u6dfu6e5u6e1;
import androidx.lifecycle.viewmodel.savedstate._u6dfu6e3u6e4u6e3u6e2;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.cache._u6e2u6e0u6e5u6e1;
import androidx.media3.decoder.ffmpeg.u6e5u6e6u6e5u6e3;
import androidx.media3.exoplayer.offline._u6dfu6e7u6e4u6e2u6e1;
import androidx.media3.exoplayer.scheduler._u6e0u6e5u6e7u6e6;
import androidx.media3.exoplayer.text._u6dfu6e8u6e7u6e0;
import androidx.media3.extractor.metadata.dvbsi._u6e0u6e0u6e5u6e5;
import androidx.media3.extractor.text.ttml._u6dfu6e0u6e8u6e4u6df;
import androidx.media3.extractor.text.tx3g._u6dfu6e0u6e8u6e5u6e5;
import androidx.sqlite.util._u6e1u6e1u6e1u6df;
import androidx.vectordrawable.animated._u6dfu6e3u6e0u6e0u6e3;
import androidx.vectordrawable.graphics.drawable._u6dfu6e1u6e7u6e7u6df;

import channel.ChannelNames;

import clip.ClipLabels;

import com.github.tvbox.osc.player.SubtitleInfo;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.google.common.primitives._u6dfu6e2u6e1u6e1u6e8;
import com.google.gson._u6dfu6e2u6e0u6e4u6e2;
import com.google.zxing.pdf417._u6e7u6e6u6dfu6e6;
import com.google.zxing.pdf417.decoder.ec._u6e3u6e0u6e3u6e3;
import com.kingja.loadsir.target._u6dfu6dfu6e1u6dfu6e0;
import com.kingja.loadsir.target._u6dfu6e7u6e4u6e8u6e7;
import com.lzy.okgo.request.base._u6dfu6e2u6e3u6e0;
import com.lzy.okgo.request.base.u6e6u6e7u6e6u6e7;
import com.sun.jna.ptr._u6e0u6dfu6e5u6df;
import com.thegrizzlylabs.sardineandroid.impl._u6e7u6e2u6e6u6e4;

import count.ChannelCounts;

import group.GroupFlags;

import info.LiveInfo;

import me.jessyan.autosize.unit._u6dfu6e5u6dfu6e3;

import movie.MovieInfo;

import notice.NoticeTexts;

import okhttp3.internal.cache._u6dfu6e6u6e4u6e5;
import okhttp3.internal.io._u6dfu6e0u6e3u6e5;
import okhttp3.internal.io._u6dfu6e7u6e6u6e1u6df;

import org.greenrobot.eventbus.android._u6dfu6e5u6e1u6e4;
import org.simpleframework.xml.stream._u6e4u6e3u6e3u6df;

import select.SelectInfo;

import setting.UrlSettings;

import source.PlaySource;

import textdata.LabelTable;

import texts.KeyTexts;
import texts.RowLabels;

import toast.ToastTexts;

/**
 * The dialog also acts as the long-click listener for every value TextView it fills, so one
 * onLongClick method serves all fourteen rows and tells them apart by view id.
 */
@UnstableApi
public class PlayMesDialog extends BaseDialog implements View.OnLongClickListener {

    public final LivePlayActivity activity;
    public static String firstText;
    public static String secondText;
    public static String thirdText;
    public static String fourthText;
    public static String fifthText;

    /**
     * Each text pulled from this table is a contiguous run picked by a start and a count. Row
     * labels use 0 to 102, short joiners and fallbacks use 102 to 124, the copy-failure prefix
     * uses 124 to 150, and the per-row long-press messages use 150 to 308. Changing a value shifts
     * every text that reads that region.
     */
    private static final short[] ENCODED_TABLE = {22675, 19794, 19936, 25198, -28395, -26153, 23945, 28788, 2494, 2468, 2468,
            -27826, -25716, 21840, 22568, 3045, 3071, 3071, 23148, 29713, 23655, 29082, 2128, 2122, 2122, -27637,
            -25399, 23466, 23514, 3232, 3258, 3258, 21523, 30150, 22013, 21901, 759, 749, 749, -32656, -28377, -31586,
            -26503, 2444, 2454, 2454, -32475, -28558, 22212, 31588, 2265, 2243, 2243, 23972, -27385, 19125, 25915, 1390,
            1396, 1396, 32379, 26980, 17840, 32597, 2921, 2931, 2931, -30444, 28321, 20769, 26515, 729, 707, 707, 21222,
            20788, 25369, 22845, 1283, 1305, 1305, -30806, 24988, 21181, 32576, 1674, 1680, 1680, -29353, 27362, 20880,
            20960, 1690, 1664, 1664, -29352, 21586, 21257, 22837, 694, 684, 684, 2895, 1507, 1525, 1526, 730, 699, 725,
            1165, 1163, 2276, 2283, 2286, 2295, 2277, 2280, 2278, 2293, 2275, 2597, 2612, 2601, 2597, 23842, 22041,
            23838, -30454, -1245, -28712, -27166, 24991, 23842, 22041, 26169, -27166, 24991, 26236, 23343, 29027,
            -27827, 21922, 23842, 22041, -1245, -28362, -28736, 19406, 25664, -1227, -28861, -25068, 21635, -30419,
            29954, 23415, 24456, 21683, 21685, 21743, -29775, 25082, 29771, 25428, 20352, 30053, 23697, 22638, 21333,
            21331, 21257, -29609, 26140, -31221, 29287, 1244, 1243, 1221, 22907, 23940, 22207, 22201, 22243, -30275,
            25590, 23222, 31587, 3133, 3130, 3108, 20890, 21861, 24158, 24152, 24066, -32420, 27415, -29891, 32593,
            22320, 23112, 21581, 20658, 23433, 23439, 23509, -31605, 28352, -30546, 31938, 24097, 29660, 22494, 21281,
            22554, 22556, 22598, -30952, 27987, -30764, 24673, 23315, 23395, 20945, 21806, 24085, 24083, 24137, -32489,
            27484, -31212, 24350, 22597, 21113, 21554, 20685, 23542, 23536, 23466, -31500, 28351, -29958, 27852, 24557,
            29200, 22034, 21229, 22998, 22992, 22922, -31020, 27807, 676, 675, 703, 696, 24382, 23489, 20730, 20732,
            20646, -28680, 26035, -28714, 26723, 22499, 24913, 22995, 23852, 22039, 22033, 22091, -30443, 25438, 22699,
            29801, 24224, 29533, 22367, 21408, 22683, 22685, 22727, -30823, 28114, -30098, -25799, 1006, 1016, 1019,
            24154, 23205, 20894, 20888, 20930, -29028, 25815, 24279, -27020, 18886, 26184, 23509, 24362, 21521, 21527,
            21581, -29933, 24920};

    // Refreshes the dialog once a second while it is showing.
    public final Handler handler =
            new Handler() {
                // Only message code 0 is handled. Any other code is ignored and does not restart
                // the loop.
                @Override
                public final void handleMessage(Message msg) {
                    PlayMesDialog dialog = PlayMesDialog.this;
                    // The isShowing check is what ends the loop: after dismissal, the pending
                    // message arrives, nothing is re-posted, and the chain stops without an
                    // explicit removeMessages call.
                    if (dialog.isShowing() && msg.what == 0) {
                        dialog.refresh();
                        // Each tick posts the next one, so there is at most one pending refresh at
                        // a time, as long as message 0 is only started once by the constructor.
                        dialog.handler.sendEmptyMessageDelayed(0, 1000L);
                    }
                }
            };

    /**
     * The call order matters here: the content view must be set before refresh, because refresh
     * looks every row up with findViewById. The first message is then posted with no delay, so
     * handleMessage refreshes a second time almost at once before the one-second cadence takes
     * over.
     */
    public PlayMesDialog(LivePlayActivity activity) {
        super(activity);
        this.activity = activity;
        // When this lookup yields null the constructor stops early, so the dialog has no content
        // view, no first refresh and no refresh loop. Refresh also passes this same value to
        // several helpers.
        if (_u6e0u6dfu6e5u6df._۟ۥۣۤۧ() == null) return;
        // Layout resource id; every findViewById id below must exist in this layout or the casts
        // and setText calls will fail.
        setContentView(2131623978);
        _u6e0u6e5u6e7u6e6._ۣ۟ۢۢۨ(this, true);
        refresh();
        handler.sendEmptyMessage(0);
    }

    /**
     * Runs on the main thread from both the constructor and the handler. It re-finds every view on
     * each call, so it holds no view references between ticks. Null values fall back to the string
     * in pathSeparator, and optional rows are hidden whenever their value is empty.
     */
    public final void refresh() {
        // The scroll container is forced visible on every tick, so any hiding elsewhere is undone
        // within a second.
        ScrollView scrollRoot = (ScrollView) findViewById(2131427950);
        scrollRoot.setVisibility(View.VISIBLE);
        TextView textDisplay = (TextView) findViewById(2131428056);
        textDisplay.setText(_u6dfu6e7u6e2u6e6u6e1._ۧۤۡۦ(getEncodedTable(), 0, 4, 513));
        LinearLayout linTitle = (LinearLayout) findViewById(2131427877);
        LinearLayout linSourKeyy = (LinearLayout) findViewById(2131427894);
        LinearLayout linGrouFla = (LinearLayout) findViewById(2131427669);
        LinearLayout linAllChanna = (LinearLayout) findViewById(2131428132);
        LinearLayout linUrlCanHide = (LinearLayout) findViewById(2131427977);
        LinearLayout linTvgChno = (LinearLayout) findViewById(2131428145);
        LinearLayout linOriginal = (LinearLayout) findViewById(2131427446);
        LinearLayout linUserAgent = (LinearLayout) findViewById(2131427654);
        LinearLayout linCurrentUrl = (LinearLayout) findViewById(2131428137);
        LinearLayout linSourKey = (LinearLayout) findViewById(2131427697);
        LinearLayout linTitles = (LinearLayout) findViewById(2131427746);
        LinearLayout linPosters = (LinearLayout) findViewById(2131427752);
        LinearLayout linSubtitles = (LinearLayout) findViewById(2131427749);
        // Each row has a label TextView whose id is one below its value TextView, for example
        // 2131427876 for 2131427877's label. The labels are rewritten each tick with consecutive
        // seven-element slices starting at 4, 11, 18 and so on up to 95.
        LinearLayout linSourName = (LinearLayout) findViewById(2131427706);
        ((TextView) findViewById(2131427876)).setText(_u6dfu6e7u6e4u6e2u6e1._ۣ۟۟ۨ۟(getEncodedTable(), 4, 7, 2436));
        ((TextView) findViewById(2131427893)).setText(_u6dfu6e2u6e1u6e1u6e8._۟ۥۢۥۨ(getEncodedTable(), 11, 7, 3039));
        ((TextView) findViewById(2131427668)).setText(_u6dfu6e0u6e7u6df._ۣ۟۠ۤۧ(getEncodedTable(), 18, 7, 2154));
        ((TextView) findViewById(2131428128)).setText(LabelTable.decode(getEncodedTable(), 25, 7, 3226));
        ((TextView) findViewById(2131427976)).setText(_u6dfu6e1u6e1u6e7u6e8._ۣۣۤ۟(getEncodedTable(), 32, 7, 717));
        ((TextView) findViewById(2131428144)).setText(_u6e2u6e5u6e5u6e5._۟ۥۣ۟(getEncodedTable(), 39, 7, 2486));
        ((TextView) findViewById(2131427653)).setText(_u6e1u6e1u6e1u6df._۟ۦۣۧ۟(getEncodedTable(), 46, 7, 2275));
        ((TextView) findViewById(2131427445)).setText(_u6dfu6dfu6e1u6dfu6e0._ۣ۟۠۠ۧ(getEncodedTable(), 53, 7, 1364));
        ((TextView) findViewById(2131428136)).setText(_u6dfu6e1u6e7u6e7u6df._ۡۨۢ۟(getEncodedTable(), 60, 7, 2899));
        ((TextView) findViewById(2131427696)).setText(_u6dfu6e0u6e8u6e4u6df._۟ۢ۟۠ۡ(getEncodedTable(), 67, 7, 739));
        ((TextView) findViewById(2131427705)).setText(RowLabels.decode(getEncodedTable(), 74, 7, 1337));
        ((TextView) findViewById(2131427745)).setText(LiveInfo.decode(getEncodedTable(), 81, 7, 1712));
        ((TextView) findViewById(2131427751)).setText(_u6dfu6e1u6e6u6e8u6e0._۟ۥ۠۟(getEncodedTable(), 88, 7, 1696));
        ((TextView) findViewById(2131427748)).setText(_u6e0u6e0u6e5u6e5._ۡۢۤۥ(getEncodedTable(), 95, 7, 652));
        TextView textTitle = (TextView) findViewById(2131427878);
        textTitle.setText(ChannelNames.primaryNameOf(_u6e0u6dfu6e5u6df._۟ۥۣۤۧ()));
        TextView textSourKeyy = (TextView) findViewById(2131427895);
        // The source-key row shows the looked-up value followed by the string held in
        // pathSeparator, which is reused below as the fallback text for any null value.
        StringBuilder sb = new StringBuilder();
        sb.append(_u6e8u6e7u6e2u6e3._ۤ۟۠ۡ(_u6e0u6dfu6e5u6df._۟ۥۣۤۧ()));
        String pathSeparator = _u6e0u6e0u6e1u6e8._ۣۢۤۢ();
        sb.append(pathSeparator);
        textSourKeyy.setText(sb.toString());
        TextView textGrouFla = (TextView) findViewById(2131427670);
        textGrouFla.setText(GroupFlags.buildGroupFlag(_u6e0u6dfu6e5u6df._۟ۥۣۤۧ()));
        TextView textAllChanna = (TextView) findViewById(2131428134);
        textAllChanna.setText(ChannelCounts.buildTotalChannelsLabel(_u6e0u6dfu6e5u6df._۟ۥۣۤۧ()));
        TextView textTvgChno = (TextView) findViewById(2131428146);
        LivePlayActivity livePlayActivity = this.activity;
        // The split is recomputed on each of the three calls rather than stored. When it yields
        // fewer than two parts, the row keeps whatever text it had from an earlier tick or the
        // layout.
        if (SelectInfo.splitSelectInfo(_u6e0u6e4u6e6u6e6.ۥ۟ۢۧ(livePlayActivity)).length >= 2) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(SelectInfo.splitSelectInfo(_u6e0u6e4u6e6u6e6.ۥ۟ۢۧ(livePlayActivity))[0]);
            // A one-element slice at 102 supplies the joiner placed between the first two parts.
            sb2.append(_u6e7u6e2u6e6u6e4._ۣ۟ۢۧ۟(getEncodedTable(), 102, 1, 2871));
            sb2.append(
                    SelectInfo.splitSelectInfo(_u6e0u6e4u6e6u6e6.ۥ۟ۢۧ(livePlayActivity))[1]);
            textTvgChno.setText(sb2.toString());
        }
        TextView textUrlCanHide = (TextView) findViewById(2131427978);
        textUrlCanHide.setText(_u6e2u6e0u6e5u6e1._ۣ۟۟ۧۥ());
        // Unlike the rows below, this row's visibility depends on a setting rather than on whether
        // its text is empty.
        if (UrlSettings.isOriginalUrl()) {
            linUrlCanHide.setVisibility(View.VISIBLE);
        } else linUrlCanHide.setVisibility(View.GONE);

        TextView textUserAgent = (TextView) findViewById(2131427655);
        StringBuilder sb3 = new StringBuilder();
        // The user-agent row is the lookup result with a three-element suffix from the table at
        // 103.
        sb3.append(_u6e7u6e6u6dfu6e6._۟ۢۡۢۧ(_u6e0u6e4u6e6u6e6.ۥ۟ۢۧ(livePlayActivity)));
        sb3.append(_u6dfu6e0u6e8u6e5u6e5._ۨۢۤ۠(getEncodedTable(), 103, 3, 1445));
        textUserAgent.setText(sb3.toString());

        TextView textOriginal = (TextView) findViewById(2131427447);
        String info = LiveInfo.getOriginal(_u6e0u6e4u6e6u6e6.ۥ۟ۢۧ(livePlayActivity));
        // A null original value falls back to a table string, the three elements at 106, instead
        // of to pathSeparator.
        textOriginal.setText(info != null ? info : _u6dfu6e5u6e6u6e1u6e6._ۧۥۦۧ(getEncodedTable(), 106, 3, 660));
        TextView textCurrentUrl = (TextView) findViewById(2131428138);
        String mId = PlaySource.getCurrentUrl();
        textCurrentUrl.setText(mId != null ? mId : pathSeparator);
        // The value is read again for the visibility test, so a null or empty result hides the row
        // even though the fallback text was set just above.
        linCurrentUrl.setVisibility(TextUtils.isEmpty(PlaySource.getCurrentUrl()) ? View.GONE : View.VISIBLE);
        TextView textSourKey = (TextView) findViewById(2131427698);
        String mPlaySourceKey = _u6dfu6e5u6dfu6e3._۟ۧۡۤۢ();
        textSourKey.setText(mPlaySourceKey != null ? mPlaySourceKey : pathSeparator);
        // The source-key row is hidden both when the key is empty and when it matches the
        // two-element table string at 109, so only keys that differ from that value are shown.
        linSourKey.setVisibility(
                TextUtils.isEmpty(_u6dfu6e5u6dfu6e3._۟ۧۡۤۢ())
                                || PlaySource.equal(
                                        KeyTexts.decode(getEncodedTable(), 109, 2, 1270), _u6dfu6e5u6dfu6e3._۟ۧۡۤۢ())
                        ? View.GONE
                        : View.VISIBLE);
        TextView textSourName = (TextView) findViewById(2131427707);
        String mPlaySourceName = _u6dfu6e8u6e7u6e0._ۣۣۨ۟();
        textSourName.setText(mPlaySourceName != null ? mPlaySourceName : pathSeparator);
        linSourName.setVisibility(TextUtils.isEmpty(_u6dfu6e8u6e7u6e0._ۣۣۨ۟()) ? View.GONE : View.VISIBLE);
        TextView textTitles = (TextView) findViewById(2131427747);
        String movieTitle = MovieInfo.getMovieTitle();
        textTitles.setText(movieTitle != null ? movieTitle : pathSeparator);
        linTitles.setVisibility(TextUtils.isEmpty(MovieInfo.getMovieTitle()) ? View.GONE : View.VISIBLE);
        TextView textPosters = (TextView) findViewById(2131427753);
        String moviePoster = _u6e4u6e3u6e3u6df._۟ۡۡۢۦ();
        textPosters.setText(moviePoster != null ? moviePoster : pathSeparator);
        linPosters.setVisibility(TextUtils.isEmpty(_u6e4u6e3u6e3u6df._۟ۡۡۢۦ()) ? View.GONE : View.VISIBLE);
        TextView textSubtitles = (TextView) findViewById(2131427750);
        String subTitle = SubtitleInfo.getSubTitle();
        textSubtitles.setText(subTitle != null ? subTitle : pathSeparator);
        linSubtitles.setVisibility(
                TextUtils.isEmpty(SubtitleInfo.getSubTitle()) ? View.GONE : View.VISIBLE);

        // setOnLongClickListener replaces rather than adds, so re-registering on every tick leaves
        // exactly one listener per view.
        textTitle.setOnLongClickListener(this);
        textSourKeyy.setOnLongClickListener(this);
        textGrouFla.setOnLongClickListener(this);
        textAllChanna.setOnLongClickListener(this);
        textUrlCanHide.setOnLongClickListener(this);
        textTvgChno.setOnLongClickListener(this);
        textUserAgent.setOnLongClickListener(this);
        textOriginal.setOnLongClickListener(this);
        textCurrentUrl.setOnLongClickListener(this);
        textSourKey.setOnLongClickListener(this);
        textSourName.setOnLongClickListener(this);
        textTitles.setOnLongClickListener(this);
        textPosters.setOnLongClickListener(this);
        textSubtitles.setOnLongClickListener(this);
    }

    @Override
    public final boolean onLongClick(View view) {
        // The id is read before the copy attempt, so the message switch below still runs when
        // copying fails.
        int id = view.getId();
        try {
            // The cast holds because only TextViews are registered with this listener in refresh.
            String text = ((TextView) view).getText().toString();
            ClipboardManager clipboardManager =
                    (ClipboardManager) view.getContext().getSystemService(ClipLabels.decode(getEncodedTable(), 111, 9, 2183));
            clipboardManager.setPrimaryClip(ClipData.newPlainText(_u6dfu6e7u6e4u6e8u6e7._۟۠ۨۥ۟(getEncodedTable(), 120, 4, 2641), text));
        } catch (Exception e) {
            // The failure message is a 26-element prefix from the table at 124 with the exception
            // text appended.
            StringBuilder sb = new StringBuilder(_u6dfu6e2u6e0u6e4u6e2._۟ۧۥۥۧ(getEncodedTable(), 124, 26, 1071));
            sb.append(u6e5u6e6u6e5u6e3._ۣۧۤۨ(e));
            _u6dfu6e6u6e4u6e5._۟ۦۤۨۥ(0, sb.toString());
        }
        // Each case id is one of the value TextViews registered in refresh, for example 2131427447
        // is the original row and 2131428146 is the one filled from the split parts. Each case
        // sends that row's own slice between 150 and 308 through the same call used for copy
        // failures.
        switch (id) {
            case 2131427447:
                _u6dfu6e6u6e4u6e5._۟ۦۤۨۥ(
                        0,
                        _u6dfu6e3u6e4u6e3u6e2._ۣۣ۠ۡ(getEncodedTable(), 297, 11, 1575));
                break;
            case 2131427655:
                _u6dfu6e6u6e4u6e5._۟ۦۤۨۥ(
                        0,
                        u6e6u6e7u6e6u6e7._۟ۡۡۥۤ(getEncodedTable(), 285, 12, 936));
                break;
            case 2131427670:
                _u6dfu6e6u6e4u6e5._۟ۦۤۨۥ(0, ToastTexts.decode(getEncodedTable(), 274, 11, 2733));
                break;
            case 2131427698:
                _u6dfu6e6u6e4u6e5._۟ۦۤۨۥ(
                        0,
                        _u6dfu6e1u6e5u6e8u6e2.ۦۣۡۧ(getEncodedTable(), 263, 11, 1057));
                break;
            case 2131427707:
                _u6dfu6e6u6e4u6e5._۟ۦۤۨۥ(
                        0,
                        _u6dfu6e6u6dfu6e5u6e1._ۣ۟ۡ۟ۡ(getEncodedTable(), 252, 11, 716));
                break;
            case 2131427747:
                _u6dfu6e6u6e4u6e5._۟ۦۤۨۥ(0, _u6e3u6e0u6e3u6e3._ۣۧۦ(getEncodedTable(), 241, 11, 3040));
                break;
            case 2131427750:
                _u6dfu6e6u6e4u6e5._۟ۦۤۨۥ(0, _u6e0u6e0u6e1u6e8._ۣۣ۟ۧۢ(getEncodedTable(), 230, 11, 2496));
                break;
            case 2131427753:
                _u6dfu6e6u6e4u6e5._۟ۦۤۨۥ(0, _u6dfu6e1u6e8u6e7u6e6.ۦۢ۠۠(getEncodedTable(), 219, 11, 3107));
                break;
            case 2131427878:
                _u6dfu6e6u6e4u6e5._۟ۦۤۨۥ(0, _u6dfu6e3u6e0u6e0u6e3._۟ۦۦۣ۟(getEncodedTable(), 208, 11, 2604));
                break;
            case 2131427895:
                _u6dfu6e6u6e4u6e5._۟ۦۤۨۥ(0, _u6dfu6e7u6e6u6e1u6df._۟ۥۤۦۨ(getEncodedTable(), 197, 11, 2495));
                break;
            case 2131427978:
                _u6dfu6e6u6e4u6e5._۟ۦۤۨۥ(0, _u6dfu6e5u6e1u6e4._ۨۤ۠ۤ(getEncodedTable(), 185, 12, 3176));
                break;
            case 2131428134:
                _u6dfu6e6u6e4u6e5._۟ۦۤۨۥ(0, _u6dfu6e0u6e3u6e5._ۣۣۣ۟ۢ(getEncodedTable(), 173, 12, 1161));
                break;
            case 2131428138:
                _u6dfu6e6u6e4u6e5._۟ۦۤۨۥ(0, _u6dfu6e2u6e3u6e0.ۥۣۧۢ(getEncodedTable(), 162, 11, 355));
                break;
            case 2131428146:
                _u6dfu6e6u6e4u6e5._۟ۦۤۨۥ(
                        0,
                        NoticeTexts.decode(getEncodedTable(), 150, 12, 1669));
                break;
            // Ids not listed above issue no message, although the copy step has already run for
            // them.
            default:
                break;
        }
        // Returning true consumes the long press, so the view does not also handle it as a normal
        // click.
        return true;
    }

    // Returns the encoded string table, or null when the runtime check fails.
    public static short[] getEncodedTable() {
        // Every caller fetches the table through this method instead of reading the field, so the
        // check is repeated on each call and a positive result leaves all callers with null for
        // that call.
        return _u6e0u6e2u6e8._۟ۥۣۨ۠() <= 0 ? ENCODED_TABLE : null;
    }
}
