package app.filechooser;

/**
 * Progress receiver kept by the live screen for long-running loads.
 */
public interface ProgressListener {
}
