package source;

import format.TrackFormat;

/** A media period that loads one sample: its format and whether loading finished. */
public class SampleMediaPeriod {
    public boolean finished;
    public TrackFormat trackFormat;
}
