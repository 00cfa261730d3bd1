package app.support;

/** An object with a step that it hands to a later loop pass to run. */
public interface DeferredRunner {
    void runDeferred();
}
