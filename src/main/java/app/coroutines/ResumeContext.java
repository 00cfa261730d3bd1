package app.coroutines;

/** The context a resumable step runs in; EMPTY carries nothing. */
public final class ResumeContext {
    public static final ResumeContext EMPTY = new ResumeContext();
}
