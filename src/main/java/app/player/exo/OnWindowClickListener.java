package app.player.exo;

/**
 * Marks the object told when a window of the multi-window grid is clicked.
 */
public interface OnWindowClickListener {
}
