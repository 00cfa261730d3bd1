package logging;

/**
 * A named log channel handed around by the socket and pool loops.
 */
public interface LogMarker {
}
