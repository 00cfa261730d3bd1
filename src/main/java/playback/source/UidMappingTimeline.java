/*
 * Forwards to another timeline while renaming one window uid to Window.SINGLE_WINDOW_UID and one
 * period uid to the shared placeholderUid. This lets ids handed out while a placeholder was shown
 * keep working against a later real timeline. Lookups by placeholderUid are translated back to the
 * real period uid, and a null alias turns that matching off.
 */
package playback.source;

import j$.util.Objects;

import media.Period;
import media.Timeline;
import media.Window;

public final class UidMappingTimeline extends ForwardingTimeline {

  /**
   * A plain Object equals only itself, so no other object can match it.
   */
  public static final Object placeholderUid = new Object();

  public final Object windowUid;
  public final Object periodUid;


  public UidMappingTimeline(Timeline timeline, Object windowUid, Object periodUid) {
    super(timeline);
    this.windowUid = windowUid;
    this.periodUid = periodUid;
  }

  @Override
  public int getIndexOfPeriod(Object uid) {
    // placeholderUid is mapped inward only when an alias exists; all other uids pass through.
    return timeline.getIndexOfPeriod(placeholderUid.equals(uid) && periodUid != null ? periodUid : uid);
  }

  @Override
  public Period getPeriod(int periodIndex, Period period, boolean setIds) {
    timeline.getPeriod(periodIndex, period, setIds);
    // The uid is rewritten only when setIds is true.
    if (Objects.equals(period.uid, periodUid) && setIds) {
      period.uid = placeholderUid;
    }
    return period;
  }

  @Override
  public Object getUidOfPeriod(int periodIndex) {
    Object id = timeline.getUidOfPeriod(periodIndex);
    return Objects.equals(id, periodUid) ? placeholderUid : id;
  }

  @Override
  public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
    timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
    if (Objects.equals(window.uid, windowUid)) {
      window.uid = Window.SINGLE_WINDOW_UID;
    }
    return window;
  }


}
