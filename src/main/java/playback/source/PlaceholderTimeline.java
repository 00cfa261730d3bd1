/*
 * Stands in for a media item before its real timeline is known. It has one window and one period,
 * both marked as placeholders, with unset times, no seeking and dynamic content. The period's uid
 * is UidMappingTimeline's shared placeholderUid, which later gets mapped to the real period uid.
 */
package playback.source;

import media.AdPlaybackState;
import media.MediaItem;
import media.Period;
import media.Timeline;
import media.Window;

public final class PlaceholderTimeline extends Timeline {

  public final MediaItem mediaItem;

  public PlaceholderTimeline(MediaItem mediaItem) {
    this.mediaItem = mediaItem;
  }

  @Override
  public int getWindowCount() {
    return 1;
  }

  @Override
  public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
    // windowIndex is ignored because only one window exists. The window starts at 0 in its first
    // period and uses the unset time value for all times and for the duration.
    window.set(
        mediaItem,
        /* manifest= */ null,
        /* presentationStartTimeMs= */ -9223372036854775807L,
        /* windowStartTimeMs= */ -9223372036854775807L,
        /* elapsedRealtimeEpochOffsetMs= */ -9223372036854775807L,
        /* isSeekable= */ false,
        /* isDynamic= */ true,
        /* liveConfiguration= */ null,
        /* defaultPositionUs= */ 0L,
        /* durationUs= */ -9223372036854775807L,
        /* firstPeriodIndex= */ 0,
        /* positionInFirstPeriodUs= */ 0L);
    window.isPlaceholder = true;
    return window;
  }

  @Override
  public int getPeriodCount() {
    return 1;
  }

  @Override
  public Period getPeriod(int periodIndex, Period period, boolean setIds) {
    // Ids are filled only when setIds is true, as id 0 and the shared placeholderUid.
    period.set(
        /* id= */ setIds ? 0 : null,
        /* uid= */ setIds ? UidMappingTimeline.placeholderUid : null,
        /* windowIndex= */ 0,
        /* durationUs= */ -9223372036854775807L,
        /* positionInWindowUs= */ 0L,
        /* adPlaybackState= */ AdPlaybackState.NONE,
        /* isPlaceholder= */ true);
    return period;
  }

  @Override
  public int getIndexOfPeriod(Object uid) {
    // The uid is compared by identity, so only the shared placeholder object matches; any other
    // uid gives -1.
    return uid == UidMappingTimeline.placeholderUid ? 0 : -1;
  }

  @Override
  public Object getUidOfPeriod(int periodIndex) {
    return UidMappingTimeline.placeholderUid;
  }

}
