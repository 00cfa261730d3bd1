package format;

/** The format of a media track. */
public class TrackFormat {
}
