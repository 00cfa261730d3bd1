/*
 * Immutable record of one piece of media. It holds the window and period index, the period uid,
 * the Format and the reason it was selected, and start and end positions in microseconds.
 */
package playback.source;

import androidx.media3.common.Format;

public final class SegmentInfo {

  public final int windowIndex;

  public final int periodIndex;

  public final Format format;

  public final int selectionReason;

  public final Object periodUid;

  public final long startPositionUs;

  public final long endPositionUs;

  public SegmentInfo(
      int windowIndex,
      int periodIndex,
      Format format,
      int selectionReason,
      Object periodUid,
      long startPositionUs,
      long endPositionUs) {
    this.windowIndex = windowIndex;
    this.periodIndex = periodIndex;
    this.format = format;
    this.selectionReason = selectionReason;
    this.periodUid = periodUid;
    this.startPositionUs = startPositionUs;
    this.endPositionUs = endPositionUs;
  }

}
