/*
 * Handles the result of a subtitle translation lookup and shows it on the live player's shared
 * SubtitleView. Results whose generation no longer matches SubtitleUtil.generation, or whose
 * request is no longer the latest, are dropped. Bilingual cues are built when at least one line
 * pair passes isUsableTranslation; otherwise only the original lines are shown. After showing cues
 * it posts a SubtitleTimedRefresh that rechecks the generation before it runs.
 */
package app.media4;

import android.view.View;
import android.text.TextUtils;

import androidx.media3.ui.SubtitleView;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.ArrayList;
import java.util.List;

import app.nodejs.AppSettings;

public final class SubtitleCueUpdater implements ResolveCallback {
    public final int groupId;
    public final String language;
    public final List originalCues;
    public final int position;

    @Override
    public final void onResolved(ArrayList arrayList) {
        List cues;
        int i = this.groupId;
        int i2 = this.position;
        List list = this.originalCues;
        String str = this.language;
        // A newer subtitle generation makes this result stale, so it must not overwrite the cues
        // on screen.
        if (i != SubtitleUtil.generation) return;
        if (!LiveSearchDialog.isLatestRequest(i2)) return;
        SubtitleView subtitleView = LivePlayActivity.subtitleView;
        if (subtitleView == null) return;
        found:
        {
            if (!list.isEmpty() && arrayList != null && !arrayList.isEmpty()) {
                int iMin = Math.min(list.size(), arrayList.size());
                for (int i3 = 0; i3 < iMin; i3++) {
                    String str2 = (String) list.get(i3);
                    if (str2 != null && !TextUtils.isEmpty(str2) && LiveSearchDialog.isUsableTranslation(str2, (String) arrayList.get(i3), str)) {
                        cues = SubtitleUtil.buildCues(list, arrayList);
                        break found;
                    }
                }
            }
            cues = SubtitleUtil.buildPlainCues(list);
        }
        // Covers buildCues returning null or nothing, so the original text is still shown.
        if (cues == null || cues.isEmpty()) {
            cues = SubtitleUtil.buildPlainCues(list);
        }
        if (!cues.isEmpty()) {
            SubtitleUtil.applyStyle(subtitleView, null);
            subtitleView.setCues(cues);
            SubtitleUtil.skipRefresh = true;
            int min = AppSettings.getInstance().getSubtitleMargin();
            // Mode 1 with the current generation, so the refresh does nothing if subtitles change
            // before it runs.
            subtitleView.post(new SubtitleTimedRefresh(i, subtitleView, min, 1));
            subtitleView.setVisibility(View.VISIBLE);
        }
    }

    public SubtitleCueUpdater(String language, int groupId, int position, List originalCues) {
        this.groupId = groupId;
        this.position = position;
        this.originalCues = originalCues;
        this.language = language;
    }
}
