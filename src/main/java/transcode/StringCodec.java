package transcode;

/** Gates of the flattened startup code. */
public final class StringCodec {

    public static int level = 0;
}
