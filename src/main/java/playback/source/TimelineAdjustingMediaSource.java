/*
 * Wraps a child media source so the player can use a timeline before the child has produced one.
 * Until the child reports a timeline, it exposes the child's initial timeline or a
 * PlaceholderTimeline, and it holds the first requested period as pendingPeriod instead of
 * creating it. When the real timeline arrives, onChildTimelineChanged wraps it in a
 * UidMappingTimeline that keeps placeholder uids valid. It then resolves the pending period's
 * start position and only after that creates the period. createPeriod and adjustMediaPeriodId
 * translate period uids between the placeholder and real forms in both directions.
 */
package playback.source;

import android.util.Pair;

import androidx.media3.exoplayer.m0_2;

import media.MediaItem;
import media.Period;
import media.Timeline;
import media.Window;
import upstream.Allocator;
import util.Assertions;

public final class TimelineAdjustingMediaSource extends ForwardingMediaSource {

  public final boolean isTimelineStatic;
  public final Window window;
  public final Period period;

  public MediaPeriodHolder pendingPeriod;
  public UidMappingTimeline timeline;

  public boolean prepareScheduled;
  public boolean hasInitialTimeline;
  public boolean hasRealTimeline;

  public TimelineAdjustingMediaSource(MediaSource mediaSource, boolean isTimelineStatic) {
    super(mediaSource);
    // A static timeline is honoured only for single-window children; with it, preparing the child
    // waits until a period is requested.
    this.isTimelineStatic = isTimelineStatic && mediaSource.isSingleWindow();
    window = new Window();
    period = new Period();
    Timeline timeline = mediaSource.getInitialTimeline();
    // When an initial timeline is given, its uids pass through unchanged because no aliases are
    // set. Otherwise the placeholder's window and period get fixed uids so they can be mapped
    // later.
    if (timeline != null) {
      this.timeline = new UidMappingTimeline(timeline, /* windowUid= */ null, /* periodUid= */ null);
      hasInitialTimeline = true;
    } else {
      MediaItem mediaItem = mediaSource.getMediaItem();
      this.timeline =
          new UidMappingTimeline(
              new PlaceholderTimeline(mediaItem), Window.SINGLE_WINDOW_UID, UidMappingTimeline.placeholderUid);
    }
  }

  @Override
  public void prepareSourceInternal() {
    // For a static timeline, createPeriod starts preparing the child on the first period request.
    if (!isTimelineStatic) {
      prepareScheduled = true;
      prepareChildSource();
    }
  }

  @Override
  public MediaPeriodHolder createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
    MediaPeriodHolder mediaPeriod = new MediaPeriodHolder(id, allocator, startPositionUs);
    Assertions.checkState(mediaPeriod.mediaSource == null);
    mediaPeriod.mediaSource = mediaSource;
    if (hasRealTimeline) {
      Object periodUid = id.periodUid;
      Object placeholderPeriodUid = timeline.periodUid;
      // A period requested by the placeholder uid is created with the real uid that the
      // placeholder now stands for.
      if (placeholderPeriodUid != null && periodUid.equals(UidMappingTimeline.placeholderUid)) {
        periodUid = placeholderPeriodUid;
      }
      mediaPeriod.createPeriod(id.copyWithPeriodUid(periodUid));
    } else {
      // Without a real timeline, only the latest requested period is held, and
      // onChildTimelineChanged creates it later. prepareScheduled makes sure the child is prepared
      // at most once per preparation cycle.
      pendingPeriod = mediaPeriod;
      if (!prepareScheduled) {
        prepareScheduled = true;
        prepareChildSource();
      }
    }
    return mediaPeriod;
  }

  @Override
  public void releasePeriod(MediaPeriod mediaPeriod) {
    MediaPeriodHolder timeAdjustedMediaPeriod = (MediaPeriodHolder) mediaPeriod;
    // The wrapped period exists only if the holder's period was already created; a pending one is
    // simply forgotten.
    if (timeAdjustedMediaPeriod.mediaPeriod != null) {
      timeAdjustedMediaPeriod
          .mediaSource
          .releasePeriod(timeAdjustedMediaPeriod.mediaPeriod);
    }
    if (mediaPeriod == pendingPeriod) {
      pendingPeriod = null;
    }
  }

  @Override
  public void resetState() {
    // Clearing both flags makes the next preparation wait for a fresh child timeline.
    // hasInitialTimeline is kept, so the aliases chosen earlier stay in use.
    hasRealTimeline = false;
    prepareScheduled = false;
    super.resetState();
  }

  @Override
  public MediaPeriodId adjustMediaPeriodId(MediaPeriodId mediaPeriodId) {
    Object adjustedPeriodUid = mediaPeriodId.periodUid;
    Object placeholderPeriodUid = timeline.periodUid;
    // This reverses createPeriod's mapping. Ids from the child that carry the real uid are
    // reported with placeholderUid, so the player's ids stay stable.
    if (placeholderPeriodUid != null && placeholderPeriodUid.equals(adjustedPeriodUid)) {
      adjustedPeriodUid = UidMappingTimeline.placeholderUid;
    }
    return mediaPeriodId.copyWithPeriodUid(adjustedPeriodUid);
  }

  @Override
  public void onChildTimelineChanged(Timeline newTimeline) {
    MediaPeriodId newMediaPeriodId = null;
    // Later timelines reuse the same uid aliases. A still pending period keeps its earlier
    // override, clamped again to the new duration.
    if (hasRealTimeline) {
      timeline =
          new UidMappingTimeline(
              newTimeline, timeline.windowUid, timeline.periodUid);
      if (pendingPeriod != null) {
        resolvePeriodPosition(pendingPeriod.preparePositionOverrideUs);
      }
    } else if (newTimeline.isEmpty()) {
      timeline =
          hasInitialTimeline
              ? new UidMappingTimeline(
                  newTimeline, timeline.windowUid, timeline.periodUid)
              : new UidMappingTimeline(
                  newTimeline, Window.SINGLE_WINDOW_UID, UidMappingTimeline.placeholderUid);
    } else {
      newTimeline.getWindow(0, window);
      // The new window's default position is used as the start unless the pending period was asked
      // to start elsewhere.
      long windowPositionUs = window.defaultPositionUs;
      Object windowUid = window.uid;
      long periodPositionUs = windowPositionUs;
      if (pendingPeriod != null) {
        Timeline oldTimeline = this.timeline;
        Object oldPeriodUid = pendingPeriod.id.periodUid;
        oldTimeline.getPeriodByUid(oldPeriodUid, period);
        // This is the requested position within the window. For example, period offset 0 and
        // prepare position 5_000_000 against an old default of 0 means 5 s was chosen, so
        // 5_000_000 is kept instead of the new default.
        long oldPeriodPositionUs = period.positionInWindowUs + pendingPeriod.preparePositionUs;
        long oldWindowPositionUs = this.timeline.getWindow(0, window, 0L).defaultPositionUs;
        if (oldPeriodPositionUs != oldWindowPositionUs) {
          periodPositionUs = oldPeriodPositionUs;
        }
      }
      Pair<Object, Long> periodPosition =
          newTimeline.getPeriodPositionUs(window, period,0, periodPositionUs);
      Object periodUid = periodPosition.first;
      long periodPositionUs2 = periodPosition.second;
      // Without an earlier timeline, the placeholder uids become aliases for the real window and
      // period just found; with one, the earlier aliases are kept.
      timeline =
          hasInitialTimeline
              ? new UidMappingTimeline(
                  newTimeline, timeline.windowUid, timeline.periodUid)
              : new UidMappingTimeline(newTimeline, windowUid, periodUid);
      // The pending period is created only if its uid resolves in the new timeline, and it keeps
      // the uid mapped from the placeholder.
      if (pendingPeriod != null && resolvePeriodPosition(periodPositionUs2)) {
        Object pendingPeriodUid = pendingPeriod.id.periodUid;
        Object placeholderPeriodUid = timeline.periodUid;
        if (placeholderPeriodUid != null && pendingPeriodUid.equals(UidMappingTimeline.placeholderUid)) {
          pendingPeriodUid = placeholderPeriodUid;
        }
        newMediaPeriodId = pendingPeriod.id.copyWithPeriodUid(pendingPeriodUid);
      }
    }
    // Every branch marks the real timeline as arrived. refreshSourceInfo publishes it before the
    // pending period is created.
    hasInitialTimeline = true;
    hasRealTimeline = true;
    refreshSourceInfo(timeline);
    if (newMediaPeriodId != null) {
      pendingPeriod.createPeriod(newMediaPeriodId);
    }
  }

  public boolean resolvePeriodPosition(long positionUs) {
    MediaPeriodHolder placeholder = pendingPeriod;
    // Returns false and leaves the override unchanged when the pending period's uid is not in the
    // current timeline.
    int windowIndex = timeline.getIndexOfPeriod(placeholder.id.periodUid);
    if (windowIndex == -1) {
      return false;
    }
    long periodDurationUs = timeline.getPeriod(windowIndex, period, false).durationUs;
    // Positions at or past a known duration are clamped to its last microsecond. Duration
    // 10_000_000 with position 12_000_000 gives 9_999_999, and duration 0 gives 0.
    placeholder.preparePositionOverrideUs = periodDurationUs != -9223372036854775807L && positionUs >= periodDurationUs
            ? Math.max(0, periodDurationUs - 1) : positionUs;
    return true;
  }

  @Override
  public void updateMediaItem(MediaItem mediaItem) {
    // After a timeline has been seen, the current inner timeline is combined with the new item
    // through m0_2 and the aliases are kept. Before that, a new placeholder replaces it. In both
    // cases the item is then forwarded to the child.
    if (hasInitialTimeline) {
      timeline =
          new UidMappingTimeline(
              new m0_2(timeline.timeline, mediaItem),
              timeline.windowUid,
              timeline.periodUid);
    } else {
      timeline =
          new UidMappingTimeline(
              new PlaceholderTimeline(mediaItem),
              Window.SINGLE_WINDOW_UID,
              UidMappingTimeline.placeholderUid);
    }
    mediaSource.updateMediaItem(mediaItem);
  }

}
