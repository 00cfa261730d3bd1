package event;

import task.TaskParams;

/** Receives task events: the parameters, the event type and an extra value. */
public interface EventSink {
    void emit(TaskParams params, int type, int extra);
}
