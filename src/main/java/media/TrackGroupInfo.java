package media;

/**
 * A group of tracks offered together; length is the number of tracks in it.
 */
public class TrackGroupInfo {
    public final int length;

    public TrackGroupInfo(int length) {
        this.length = length;
    }
}
