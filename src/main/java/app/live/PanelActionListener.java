package app.live;

/**
 * Called when a settings panel has saved and the player may need to reload.
 */
public interface PanelActionListener {
    void onAction();
}
