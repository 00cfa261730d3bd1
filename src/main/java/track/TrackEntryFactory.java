package track;

import com.google.common.collect.ImmutableList;

import media.TrackGroupInfo;

/**
 * Builds the entries of one track group for a renderer.
 */
public interface TrackEntryFactory {
    ImmutableList create(int rendererIndex, TrackGroupInfo group, int[] support);
}
