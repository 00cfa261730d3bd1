// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer; only its process-wide DNS-over-TLS port setting is used.
package tv.danmaku.ijk.media.player;

/**
 * Holds whether the native player should resolve names through the local DNS-over-TLS port, and
 * which port that is. Playback itself runs through media3 here, so the setting is only recorded.
 */
public final class IjkMediaPlayer {

    private static volatile boolean dotEnabled;
    private static volatile int dotPort;

    private IjkMediaPlayer() {
    }

    public static void setDotPort(boolean enabled, int port) {
        dotPort = port;
        dotEnabled = enabled && port > 0;
    }

    public static void toggleDotPort(boolean enabled) {
        dotEnabled = enabled && dotPort > 0;
    }
}
