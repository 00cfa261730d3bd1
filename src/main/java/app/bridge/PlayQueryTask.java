/*
 * Runs a channel search for query and, when it has any results, plays the first one on the given
 * activity through its large, group and item indexes, with both trailing flags false; no results,
 * or a missing results array, leaves playback untouched.
 */
package app.bridge;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/** Searches the channels for a query and plays the first match on the live activity. */
public final class PlayQueryTask implements Runnable {
    public final int kind;
    public final LivePlayActivity activity;
    public final String query;

    public PlayQueryTask(int kind, LivePlayActivity activity, String query) {
        this.kind = kind;
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void run() {
        JSONArray results = ChannelSearchIndex.searchChannels(query).optJSONArray("results");
        if (results == null || results.length() == 0) {
            return;
        }
        JSONObject first = results.optJSONObject(0);
        activity.playChannel(first.optInt("largeIndex"), first.optInt("groupIndex"), first.optInt("itemIndex"), false, false);
    }
}
