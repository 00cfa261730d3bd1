package app.bridge;

import android.view.View;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.PopupWindow;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomEditText;
import com.github.tvbox.osc.ui.tv.CustomView.SmoothSeekBar;

import java.util.concurrent.ConcurrentHashMap;

import app.live.PlayerConfig;
import app.live2.ChannelPopup;
import app.live2.FocusHandler;
import app.live2.InputState;
import app.live2.LiveControlPanel;
import app.live2.LiveOverlay;
import app.livetv.LiveItem;
import app.nodejs.AppSettings;
import app.nodejs.StalkerLoader;
import app.nodejs.StalkerSession;
import app.retry.ReloadTask;
import app.support.ErrorHelper;
import app.voice.ChannelVoiceController;

import xyz.doikki.videoplayer.player.BaseVideoView;

public final class LivePlayTask
    implements Runnable
{

    /**
     * Only mode 0 checks activity for null; modes 2, 4, 5 and the default dereference it directly.
     */
    public LivePlayTask(int i, LivePlayActivity liveplayactivity, String s)
    {
        mode = i;
        activity = liveplayactivity;
        value = s;
    }

    @Override
    public final void run()
    {
        // s is the empty fallback text in mode 0 and the resolved URL in mode 4. In mode 4 it
        // stays empty when resolution does not succeed.
        String s = "";
        switch (mode)
        {
        case 0:
        {
            LivePlayActivity liveplayactivity = activity;
            String text = value;
            if (liveplayactivity != null)
            {
                LiveOverlay overlay = LivePlayActivity.overlay;
                // With no overlay, only the text is remembered, and a null text is stored as the
                // empty string.
                if (overlay == null)
                {
                    InputState.lastText = text != null ? text : s;
                } else
                {
                    // The popup is created lazily the first time text arrives while an overlay
                    // exists.
                    if (overlay.channelPopup == null)
                        overlay.channelPopup = new ChannelPopup(liveplayactivity);
                    ChannelPopup popup = overlay.channelPopup;
                    if (text == null)
                        text = "";
                    PopupWindow popupWindow = popup.popupWindow;
                    // When the popup has no window, nothing is shown and InputState.lastText is
                    // left unchanged.
                    if (popupWindow != null)
                    {
                        if (!popupWindow.isShowing())
                            popup.show();
                        // A null editor text counts as empty. When the field already holds the
                        // same text, it is not rewritten and only lastText is updated.
                        if (TextUtils.equals(popup.editText.getText() != null ? popup.editText.getText().toString() : s, text))
                        {
                            InputState.lastText = text;
                        } else
                        {
                            // flag marks the text change as programmatic
                            popup.settingText = true;
                            // The finally block clears settingText even if setText or setSelection
                            // throws, so later edits are not taken as programmatic.
                            try
                            {
                                popup.editText.setText(text);
                                if (popup.editText.getText() != null)
                                {
                                    CustomEditText editText = popup.editText;
                                    // Places the cursor after the last character.
                                    editText.setSelection(editText.getText().length());
                                }
                            }
                            finally
                            {
                                popup.settingText = false;
                            }
                            InputState.lastText = text;
                        }
                    }
                }
            }
            return;
        }
        // Mode 3 does exactly the same as this mode.
        case 1:
        {
            ChannelVoiceController.postVoiceCommand(activity, value);
            return;
        }
        case 2:
        {
            LivePlayActivity liveplayactivity = activity;
            // Speed 1.0 is both saved under GET_VIDEO_SPEED and applied to the view, so this play
            // starts at normal speed.
            AppSettings.getInstance();
            Float speed = 1.0F;
            AppSettings.putValue(speed, "GET_VIDEO_SPEED");
            liveplayactivity.videoView.setSpeed(1.0F);
            LivePlayActivity.modeText = "\u76f4\u64ad";
            // Clears the tap timing, elapsed time and playback offset left from earlier playback
            // before playUrl runs.
            FocusHandler.lastTapTime = 0L;
            FocusHandler.elapsedMillis = 0L;
            liveplayactivity.playbackOffset = 0;
            if (liveplayactivity.supportsMultiSeek())
            {
                com.github.tvbox.osc.player.VideoView view = liveplayactivity.videoView;
                if (view != null)
                    view.clearMultiSeekState();
            }
            // Passes true here, while mode 5 passes false for a normal channel play.
            liveplayactivity.playUrl(value, true);
            LiveItem currentSource = LivePlayActivity.focusHandler.currentSource;
            // l is now minus 86400 seconds and l1 is now, both in Unix seconds. For example, at
            // 1,000,000 s, l is 913,600 and l1 is 1,000,000.
            long l = System.currentTimeMillis() / 1000L - 86400L;
            long l1 = System.currentTimeMillis() / 1000L;
            int i = AppSettings.getInstance().getSeekMode();
            // Current position in whole seconds, read right after playUrl.
            int j = (int) liveplayactivity.videoView.getCurrentPosition() / 1000;
            // Three cases follow: playback already active, time shift supported, or neither. In
            // the last case the mode label is hidden and the seek bar shows j.
            if (PlayerConfig.playbackActive)
            {
                if (i == 0)
                {
                    // Seek mode 0 sizes the bar to the stored program span. Other seek modes hide
                    // the label and set progress, but the label is made visible again afterwards
                    // in both cases.
                    LivePlayActivity.seekPanel.seekBar.setMax(FocusHandler.endTime - FocusHandler.startTime);
                } else
                {
                    liveplayactivity.modeTextView.setVisibility(View.GONE);
                    LivePlayActivity.seekPanel.seekBar.setProgress(j);
                }
                liveplayactivity.modeTextView.setVisibility(View.VISIBLE);
            } else if (liveplayactivity.supportsTimeShift())
            {
                // seek range covers the last 24 hours
                SmoothSeekBar seekBar = LivePlayActivity.seekPanel.seekBar;
                // l2 is about 86400 seconds; the two clock reads can differ by a second.
                long l2 = l1 - l;
                seekBar.setMax(l2);
                liveplayactivity.modeTextView.setVisibility(View.VISIBLE);
                FocusHandler.endTime = l1;
                FocusHandler.startTime = l;
                if (liveplayactivity.supportsMultiSeek())
                {
                    com.github.tvbox.osc.player.VideoView view = liveplayactivity.videoView;
                    if (view != null)
                    {
                        // Multi-seek modes 1 and 2 keep a window stored on the view; any other
                        // mode uses the 24-hour window k.
                        int multiSeekMode = view.getMultiSeekMode();
                        int multiSeekProgressSec = liveplayactivity.videoView.getMultiSeekProgressSec();
                        int k = (int) Math.max(1L, l2);
                        if (multiSeekMode != 1 && multiSeekMode != 2)
                        {
                            // A negative stored progress means none is set, so progress starts at
                            // k and the window is written to the view. Otherwise the stored
                            // progress is capped at k; for example, 90000 becomes 86400.
                            if (multiSeekProgressSec >= 0)
                            {
                                FocusHandler.primaryProgress = Math.min(multiSeekProgressSec, k);
                            } else
                            {
                                FocusHandler.primaryProgress = k;
                                liveplayactivity.videoView.setMultiSeekProgressSec(k);
                                liveplayactivity.videoView.setMultiShiYiStartSec(FocusHandler.startTime);
                                liveplayactivity.videoView.setMultiShiYiEndSec(FocusHandler.endTime);
                            }
                        } else
                        {
                            // A stored window is used only when its start is positive and its end
                            // is after its start, and k becomes its length, at least 1. For
                            // example, start 1000 and end 4600 give k 3600, so a stored progress
                            // of 5000 is capped to 3600.
                            if (liveplayactivity.videoView.getMultiShiYiStartSec() > 0L
                                    && liveplayactivity.videoView.getMultiShiYiEndSec() > liveplayactivity.videoView.getMultiShiYiStartSec())
                            {
                                FocusHandler.startTime = liveplayactivity.videoView.getMultiShiYiStartSec();
                                FocusHandler.endTime = liveplayactivity.videoView.getMultiShiYiEndSec();
                                k = (int) Math.max(1L, FocusHandler.endTime - FocusHandler.startTime);
                            }
                            if (multiSeekProgressSec >= 0)
                            {
                                // Mode 2 writes the secondary progress and mode 1 the primary; a
                                // negative stored progress leaves both unchanged.
                                if (multiSeekMode == 2)
                                    FocusHandler.secondaryProgress = Math.min(multiSeekProgressSec, k);
                                else
                                    FocusHandler.primaryProgress = Math.min(multiSeekProgressSec, k);
                            }
                        }
                    } else
                    {
                        // Without a view, or without multi-seek support, progress sits at the end
                        // of the 24-hour window.
                        FocusHandler.primaryProgress = l2;
                    }
                } else
                {
                    FocusHandler.primaryProgress = l2;
                }
            } else
            {
                liveplayactivity.modeTextView.setVisibility(View.GONE);
                LivePlayActivity.seekPanel.seekBar.setProgress(j);
            }
            // The label text is set in every branch, including the one where it was just hidden.
            liveplayactivity.modeTextView.setText(LivePlayActivity.modeText);
            liveplayactivity.refreshInfo();
            return;
        }
        case 3:
        {
            ChannelVoiceController.postVoiceCommand(activity, value);
            return;
        }
        case 4:
        {
            LivePlayActivity liveplayactivity = activity;
            ConcurrentHashMap sessions = StalkerLoader.sessions;
            String url = value;
            if (!TextUtils.isEmpty(url) && url.startsWith("stalker://play"))
            {
                try
                {
                    Uri uri = Uri.parse(url);
                    String itemId = uri.getQueryParameter("itemId");
                    String cmd = uri.getQueryParameter("cmd");
                    String type = uri.getQueryParameter("type");
                    // The stream type defaults to itv when the query has none.
                    if (TextUtils.isEmpty(type))
                        type = "itv";
                    if (!TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(cmd))
                    {
                        // The cached session map is tried first, then a lookup by itemId.
                        StalkerSession session = (StalkerSession) StalkerLoader.sessions.get(itemId);
                        if (session == null)
                            session = StalkerLoader.getSessionById(itemId);
                        if (session != null)
                        {
                            String link = StalkerLoader.createLink(session, cmd, type);
                            if (!TextUtils.isEmpty(link))
                            {
                                // Strips an "ffmpeg " prefix and then an "ffrt " prefix, so
                                // "ffmpeg ffrt abc" becomes "abc".
                                url = link.trim();
                                if (url.startsWith("ffmpeg "))
                                    url = url.substring(7).trim();
                                if (url.startsWith("ffrt "))
                                    s = url.substring(5).trim();
                                else
                                    s = url;
                            }
                        }
                    }
                }
                catch (Exception exception)
                {
                    // On failure the error is reported and s stays empty, so mode 6 takes its
                    // empty-URL path.
                    ErrorHelper.report(exception, new StringBuilder("Stalker \u6362\u94fe\u5931\u8d25: "), 1);
                }
            } else
            {
                s = url;
            }
            // Mode 6 falls into the default branch, which consumes s on the UI thread.
            liveplayactivity.runOnUiThread(new LivePlayTask(6, liveplayactivity, s));
            return;
        }
        case 5:
        {
            LivePlayActivity liveplayactivity = activity;
            Handler handler = liveplayactivity.handler;
            // Pending reload and timeout callbacks are cancelled first so they cannot fire against
            // the new play.
            handler.removeCallbacks(liveplayactivity.reloadRunnable);
            handler.removeCallbacks(liveplayactivity.timeoutRunnable);
            // autoSwitch is true only when the control panel is hidden and the switch was not
            // manual; manualSwitch is then reset for the next play.
            if (!LivePlayActivity.controlPanel.panelShowing && !liveplayactivity.manualSwitch)
                liveplayactivity.autoSwitch = true;
            else
                liveplayactivity.autoSwitch = false;
            liveplayactivity.manualSwitch = false;
            liveplayactivity.playUrl(value, false);
            liveplayactivity.onPlayStarted();
            return;
        }
        default:
        {
            LivePlayActivity liveplayactivity = activity;
            Handler handler = liveplayactivity.handler;
            ReloadTask reloadRunnable = liveplayactivity.reloadRunnable;
            // Both callbacks are cleared again. An empty URL then reposts the reload task when
            // retry mode is 0, and reports a play failure otherwise.
            handler.removeCallbacks(reloadRunnable);
            handler.removeCallbacks(liveplayactivity.timeoutRunnable);
            String url = value;
            if (!TextUtils.isEmpty(url))
                liveplayactivity.startPlayback(url);
            else if (AppSettings.getInstance().getRetryMode() == 0)
                handler.post(reloadRunnable);
            else
                liveplayactivity.onPlayFailed();
            return;
        }
        }
    }

    public final int mode;
    public final LivePlayActivity activity;
    public final String value;
}
