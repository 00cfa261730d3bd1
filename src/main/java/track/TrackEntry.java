package track;

import media.TrackGroupInfo;

/**
 * One track of a group as seen by track selection: renderer index, group, track index, the
 * parameters it is judged against and its support level.
 */
public class TrackEntry {
    public final int rendererIndex;
    public final TrackGroupInfo group;
    public final int trackIndex;
    public final TrackSelectorParams params;
    public final int support;

    public TrackEntry(int rendererIndex, TrackGroupInfo group, int trackIndex, TrackSelectorParams params, int support) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.params = params;
        this.support = support;
    }
}
