package app.tracing;

/** Gate read before a trace section opens; the section is traced at level 0. */
public final class TraceSupport {
    public static int level = 0;

    private TraceSupport() {
    }
}
