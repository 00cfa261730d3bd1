package task;

/** Parameters of one task event. */
public class TaskParams {
}
