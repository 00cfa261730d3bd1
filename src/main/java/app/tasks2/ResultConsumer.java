package app.tasks2;

/**
 * Receives a result delivered by a posted task.
 */
public interface ResultConsumer {
    void accept(Object result);
}
