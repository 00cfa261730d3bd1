package app.text;

/**
 * A deferred action run by a posted task.
 */
public interface Action {
    void perform();
}
