package retry;

/** What a loader does after a load error. */
public class ErrorAction {
}
