package app.live;

/**
 * Listener of a colour grid (ColorAdapter2) or device list selection.
 */
public interface OnSelectListener2 {
}
