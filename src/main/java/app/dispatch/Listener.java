package app.dispatch;

/** The listener that a ModelCatalog is built with. */
public interface Listener {
}
