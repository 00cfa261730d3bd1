package player;

/**
 * Listener a SimpleWebView holds for the player that shows what the page plays.
 */
public interface PlayerEventListener {
}
