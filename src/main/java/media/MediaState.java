package media;

/** Gates of the flattened startup code. */
public final class MediaState {

    public static int level = 0;
}
