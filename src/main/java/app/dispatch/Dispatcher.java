package app.dispatch;

/** The dispatcher that a ModelCatalog is built with. */
public interface Dispatcher {
}
