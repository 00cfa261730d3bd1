/*
 * Stores a playback position per URL in a map persisted under the "VODPosition" key of
 * AppSettings, used only while VOD is enabled. A read returns 0 for an unknown URL or when VOD is
 * disabled. Each save reloads the whole map, updates one entry and writes the map back.
 */
package app.filechooser;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.HashMap;

import app.live.PlayerConfig;
import app.nodejs.AppSettings;

import xyz.doikki.videoplayer.player.ProgressManager;

public final class VodProgressManager extends ProgressManager {

    public final LivePlayActivity activity;

    public VodProgressManager(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final long getSavedProgress(String videoUrl) {
        if (AppSettings.instance().isVodEnabled()) {
            HashMap<String, Long> vodPositionMap = AppSettings.getMap(new HashMap<>(), "VODPosition");
            Long l = vodPositionMap.get(videoUrl);
            if (l != null) {
                return l;
            }
        }
        return 0L;
    }

    @Override
    public final void saveProgress(String videoUrl, long progress) {
        // Saves are skipped while playbackLocked is set or until the player reports a positive
        // duration, so media with no known length never get an entry.
        if (AppSettings.instance().isVodEnabled() && !PlayerConfig.playbackLocked && activity.player.getDuration() > 0L) {
            HashMap<String,Long>  vodPositionMap = AppSettings.getMap(new HashMap<>(), "VODPosition");
            vodPositionMap.put(videoUrl, progress);
            AppSettings.saveMap(vodPositionMap, "VODPosition");
        }
    }
}
