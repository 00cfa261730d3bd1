package app.live;

/**
 * Marks a listener that reacts to a list position being chosen.
 */
public interface PositionListener {
}
