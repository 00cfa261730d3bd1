/*
 * Immutable pairing of a settings dialog with an integer action code.
 */
package app.live2;

public final class ActionHolder {
    public final int action;
    public final LivePlaySettingsDialog owner;

    public ActionHolder(LivePlaySettingsDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }
}
