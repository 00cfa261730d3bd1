/*
 * Builds a grid dialog showing the track info of the VideoView's player, with the LivePlayActivity
 * set as the adapter's applyTrack target. When the player gives no track info, it shows a short
 * toast and stops with no adapter attached. Otherwise it writes the player's currently selected
 * audio, video and subtitle indices, plus one flag value, into Setting under four keys taken from
 * slices of the short table. After setting up the window, it scrolls to the top and then, once
 * queued work has run, to the adapter's track index. Clicking a track only records its position in
 * the adapter.
 */
package com.github.tvbox.osc.ui.dialog;

import android.widget.Toast;

import androidx.lifecycle._u6e4u6dfu6e8u6e6;
import androidx.lifecycle.runtime._u6e2u6e3;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.mediacodec.u6e5u6e6u6dfu6e6;
import androidx.media3.extractor.text._u6e8u6e6u6e4u6e1;

import com.facebook.crypto.cipher._u6dfu6e6u6e4u6e7u6df;
import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.TrackInfo;
import com.github.tvbox.osc.player.EXOmPlayer;
import com.github.tvbox.osc.player.IjkmPlayer;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.adapter.TrackDialogAdapter;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.tv.CustomView.SpaceItemDecoration;
import com.github.tvbox.osc.ui.tv.live.Setting;

import io.antmedia.rtmp_client._u6dfu6e1u6e4u6e5u6e2;

import k0._u6dfu6e4u6e3u6e8u6e8;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.PlayerAccess;
import xyz.doikki.videoplayer.player.VideoView;

@UnstableApi
public class TrackDialog extends BaseDialog {
    public final CustomRecyclerView recyclerView;
    public static final int DEFAULT_TRACK = 0;
    /**
     * Slices read from this table are contiguous: the toast text uses offset 0 with length 15,
     * then the keys use 15 with 9, 24 with 11, 35 with 13 and 48 with 13.
     */
    private static final short[] ENCODED_STRINGS = new short[]{28582, 21485, -30862, 22291, -29779, -27498, 19236,
            25770, 26323, 19144, 25066, 26564, 28577, -29402, 31940, 1393, 1399, 1376, 1361, 1397, 1387, 1398, 1377,
            1386, 1274, 1276, 1259, 1242, 1260, 1253, 1260, 1258, 1277, 1260, 1261, 463, 475, 458, 455, 449, 509, 459,
            450, 459, 461, 474, 459, 458, 2522, 2501, 2504, 2505, 2499, 2559, 2505, 2496, 2505, 2511, 2520, 2505,
            2504};

    public TrackDialog(LivePlayActivity activity, VideoView videoView) {
        super(activity);
        setContentView(R.layout.dialog_track_list);
        setCanceledOnTouchOutside(true);
        recyclerView = findViewById(R.id.mGridView);
        TrackInfo trackInfo = PlayerAccess.getTrackInfo(videoView);
        recyclerView.addItemDecoration(new SpaceItemDecoration());
        // With no track info the constructor returns here, before an adapter is set or setupWindow
        // runs, so the dialog opens with an empty list.
        if (null == trackInfo) {
            String message = _u6dfu6e1u6e4u6e5u6e2._ۧۥۣۨ(getEncodedStrings(), 0, 15, 1221);
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            return;
        }
        TrackDialogAdapter adapter = new TrackDialogAdapter();
        // Both indices start at -1, below any valid position; the posted step further down scrolls
        // only when the track index is 0 or more.
        adapter.setTrackIndex(-1);
        adapter.setPendingIndex(-1);
        adapter.applyTrack = activity;
        adapter.trackInfo = trackInfo;
        AbstractPlayer mPlayer = PlayerAccess.getMediaPlayer(videoView);
        adapter.player = mPlayer;
        // The IjkmPlayer and EXOmPlayer branches call different overloads of the selected-track
        // getters, one passing true; any other player type stores nothing.
        boolean isIjkPlayer = mPlayer instanceof IjkmPlayer;
        String flagKey = _u6dfu6e4u6e3u6e8u6e8._ۣۦ۟ۧ(getEncodedStrings(), 15, 9, 1282);
        String subtitleKey = _u6e8u6e6u6e4u6e1._۟ۥۤۤۡ(getEncodedStrings(), 24, 11, 1161);
        String videoKey = u6e5u6e6u6dfu6e6._۟ۧۤۧۤ(getEncodedStrings(), 35, 13, 430);
        String audioKey = _u6e2u6e3._۟ۥۨۦۨ(getEncodedStrings(), 48, 13, 2476);
        // Store the currently selected track indices, but only for keys the settings already hold
        if (isIjkPlayer) {
            int audioIndex = trackInfo.getAudioSelected(trackInfo.getTracks(), true);
            if (Setting.get().contains(audioKey)) {
                Setting.get().update(audioKey, audioIndex);
            }
            int videoIndex = trackInfo.getVideoSelected(trackInfo.getTracks(), true);
            if (Setting.get().contains(videoKey)) {
                Setting.get().update(videoKey, videoIndex);
            }
            int subtitleIndex = trackInfo.getSubtitleSelected(trackInfo.getTracks(), true);
            if (Setting.get().contains(subtitleKey)) {
                Setting.get().update(subtitleKey, subtitleIndex);
            }
            // The flag key gets a value from a separate static call rather than a track index.
            if (Setting.get().contains(flagKey)) {
                Setting.get().update(flagKey, _u6e4u6dfu6e8u6e6._ۨ۠۠());
            }
        } else if (mPlayer instanceof EXOmPlayer) {
            int audioIndex = trackInfo.getAudioSelected(trackInfo.getTracks());
            if (Setting.get().contains(audioKey)) {
                Setting.get().update(audioKey, audioIndex);
            }
            int videoIndex = trackInfo.getVideoSelected(trackInfo.getTracks());
            if (Setting.get().contains(videoKey)) {
                Setting.get().update(videoKey, videoIndex);
            }
            int subtitleIndex = trackInfo.getSubtitleSelected(trackInfo.getTracks());
            if (Setting.get().contains(subtitleKey)) {
                Setting.get().update(subtitleKey, subtitleIndex);
            }
            if (Setting.get().contains(flagKey)) {
                Setting.get().update(flagKey, _u6e4u6dfu6e8u6e6._ۨ۠۠());
            }
        }
        recyclerView.setAdapter(adapter);
        // The adapter's fields were set after construction, so this refresh makes it bind rows
        // with the track info and player already in place.
        adapter.notifyDataSetChanged();
        setupWindow();
        // The list first jumps to the top, so a track index of -1 leaves it at position 0.
        recyclerView.scrollToPosition(0);
        // Posting defers the second scroll until queued view work has run; if the adapter has set
        // a track index of 4 by then, the list moves to row 4.
        recyclerView.post(() -> {
            int position = adapter.getTrackIndex();
            if (position >= 0) {
                recyclerView.scrollToPosition(position);
            }
        });
        // A click only stores the position as the adapter's track index and does not close the
        // dialog.
        adapter.setOnTrackItemClickListener(position -> adapter.setTrackIndex(position));
    }

    // Encoded string table; the guard decides whether it is handed out
    public static short[] getEncodedStrings() {
        // Unlike MenuListDialog's accessor, this one returns the table only for a strictly
        // negative guard result, and gives null for zero or above.
        return _u6dfu6e6u6e4u6e7u6df._۟ۥۤۦۨ() < 0 ? ENCODED_STRINGS : null;
    }
}
