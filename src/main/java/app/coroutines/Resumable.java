package app.coroutines;

/** A suspended step that can be resumed with a result. */
public interface Resumable {
    ResumeContext context();

    void resume(Object result);
}
