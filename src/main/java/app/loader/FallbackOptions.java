/*
 * Holds the total and excluded counts of locations and of tracks; isAvailable checks what remains
 * for the asked type.
 */
package app.loader;

/** Which fallbacks (1: another location, 2: another track) are still open after a failure. */
public final class FallbackOptions {
    public final int numberOfLocations;
    public final int numberOfExcludedLocations;
    public final int numberOfTracks;
    public final int numberOfExcludedTracks;

    public FallbackOptions(int numberOfLocations, int numberOfExcludedLocations, int numberOfTracks, int numberOfExcludedTracks) {
        this.numberOfLocations = numberOfLocations;
        this.numberOfExcludedLocations = numberOfExcludedLocations;
        this.numberOfTracks = numberOfTracks;
        this.numberOfExcludedTracks = numberOfExcludedTracks;
    }

    /**
     * Any type other than 1 is read as tracks. More than one must remain: 3 locations with 2
     * excluded leaves 1, so the result is false.
     */
    public boolean isAvailable(int type) {
        if (type == 1) {
            return numberOfLocations - numberOfExcludedLocations > 1;
        }
        return numberOfTracks - numberOfExcludedTracks > 1;
    }
}
