package app.player.exo;

/**
 * Marks the object told when another window of the multi-window grid is chosen.
 */
public interface OnWindowSelectListener {
}
