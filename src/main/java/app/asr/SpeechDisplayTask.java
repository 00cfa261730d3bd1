/*
 * Shows one recognition result on the live subtitle view and rearms the executor's idle timeout.
 * The result is dropped unless the executor is running in the same generation, seq is the latest
 * and above clearedSeq, and the playback epoch still matches PcmDispatcher's generation. Because
 * of these checks, results overtaken by newer ones or by a playback reset never appear.
 */
package app.asr;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.media3.ui.SubtitleView;

import app.media4.SubtitleTimedRefresh;
import app.media4.SubtitleUtil;
import app.nodejs.AppSettings;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.Collections;
import java.util.List;

public final class SpeechDisplayTask implements Runnable {
    public final int playbackEpoch;
    public final String text;
    public final int seq;
    public final int generation;
    public final AsrExecutor owner;

    public SpeechDisplayTask(AsrExecutor asrExecutor, int generation, int seq, int playbackEpoch, String text) {
        this.owner = asrExecutor;
        this.generation = generation;
        this.seq = seq;
        this.playbackEpoch = playbackEpoch;
        this.text = text;
    }

    @Override
    public final void run() {
        AsrExecutor asrExecutor = this.owner;
        int gen = this.generation;
        int seqNo = this.seq;
        int epoch = this.playbackEpoch;
        String speech = this.text;
        // Only the newest result of the current session and playback epoch is shown
        if (!asrExecutor.running.get() || gen != asrExecutor.generation.get()) return;
        if (seqNo != asrExecutor.latestSeq) return;
        if (seqNo <= asrExecutor.clearedSeq) return;
        if (epoch != PcmDispatcher.INSTANCE.generation.get()) return;
        // shownSeq is recorded even when the text is empty or the subtitle view is missing.
        asrExecutor.shownSeq = seqNo;
        if (!TextUtils.isEmpty(speech)) {
            SubtitleView subtitleView = LivePlayActivity.subtitleView;
            if (subtitleView == null) {
                Log.w("Ku9Asr", "displaySpeech skip: SubtitleView null");
            } else {
				// Any pending hide is cancelled before the cue is set. The refresh posted
				// afterwards carries the SubtitleUtil generation read here together with the
				// timing setting.
				SubtitleUtil.cancelScheduledHide();
				int subtitleGeneration = SubtitleUtil.generation;
				List list = Collections.singletonList(SubtitleUtil.makeCue(speech));
				SubtitleUtil.applyStyle(subtitleView, null);
				subtitleView.setCues(list);
				int subtitleTiming = AppSettings.getInstance().getSubtitleTiming();
				subtitleView.post(new SubtitleTimedRefresh(subtitleGeneration, subtitleView, subtitleTiming, 2));
				subtitleView.setVisibility(SubtitleView.VISIBLE);
				Log.w("Ku9Asr", "displaySpeech ok force=true len=" + speech.length());
			}
        }
		// The idle timeout is rearmed for every accepted result, including empty text, and it
		// replaces any pending one.
		asrExecutor.lastShownAt = SystemClock.elapsedRealtime();
		AsrExecutor.mainHandler.removeCallbacks(asrExecutor.idleTimeoutTask);
		int holdMs = AppSettings.getInstance().getSpeechHoldMs();
		// The delay is 1600 ms when the hold setting is zero or less. Otherwise it is hold + 400
		// clamped to the range 900–2200: hold 1000 gives 1400, hold 300 gives 900, and hold 3000
		// gives 2200.
		long l = holdMs <= 0 ? 1600L : Math.max(900L,
				Math.min(2200L,
					(long)holdMs + 400L));
		AsrExecutor.mainHandler.postDelayed(asrExecutor.idleTimeoutTask, l);
    }
}
