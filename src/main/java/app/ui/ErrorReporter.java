package app.ui;

/** Shows an error message on the UI thread. */
public interface ErrorReporter {
    void showError(String message);
}
