// Stand-in for the desugared-library class j$.util.DesugarTimeZone; hands on to java.util.TimeZone.
package j$.util;

import java.util.TimeZone;

/**
 * Looks up time zones for code that was rewritten to call the desugared library.
 */
public final class DesugarTimeZone {

    private DesugarTimeZone() {
    }

    /**
     * Returns the zone with the given id, or GMT when the id is unknown, as TimeZone does.
     */
    public static TimeZone getTimeZone(String id) {
        return TimeZone.getTimeZone(id);
    }
}
