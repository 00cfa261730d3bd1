// Stand-in for the desugared-library class j$.time.Duration; wraps java.time.Duration.
package j$.time;

/**
 * An amount of time, held as a java.time.Duration.
 */
public final class Duration {

    private final java.time.Duration value;

    private Duration(java.time.Duration value) {
        this.value = value;
    }

    public static Duration ofMillis(long millis) {
        return new Duration(java.time.Duration.ofMillis(millis));
    }

    public long toMillis() {
        return value.toMillis();
    }
}
