package app.media;

/** Media details of the playing stream, resolved on demand. */
public class MediaInfo {

    public MediaInfo resolve() {
        return this;
    }

}
