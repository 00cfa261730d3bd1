package engine;

/**
 * Maps a recognizer type number from the model catalog (1 to 14, streaming types first) to its
 * position in the engine list, which the recognizer builders switch on.
 */
public final class EngineType {

    private EngineType() {
    }

    /**
     * Type 1 is position 0; numbers outside 1..14 give -1.
     */
    public static int ordinalOf(int type) {
        return type >= 1 && type <= 14 ? type - 1 : -1;
    }
}
