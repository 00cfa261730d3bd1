package app.dispatch;

/** A catalog built from a response's listener and dispatcher. */
public final class ModelCatalog {
    public final Listener listener;
    public final Dispatcher dispatcher;

    public ModelCatalog(Listener listener, Dispatcher dispatcher) {
        this.listener = listener;
        this.dispatcher = dispatcher;
    }
}
