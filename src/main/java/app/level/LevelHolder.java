package app.level;

/**
 * Holds the mask level that the player helpers mix into their mask.
 */
public final class LevelHolder {

    public static int MASK = 0;

    private LevelHolder() {
    }
}
