package app.nodejs;

/**
 * Something whose shown text is brought up to date when a posted task runs.
 */
public interface TextArgs {
    void update();
}
