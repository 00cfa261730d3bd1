package logging;

/** A logger that tells which levels it writes. */
public interface LoggerWrapper {
    boolean isTraceEnabled();

    boolean isDebugEnabled();

    boolean isInfoEnabled();

    boolean isWarnEnabled();

    boolean isErrorEnabled();
}
