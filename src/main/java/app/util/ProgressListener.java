package app.util;

/** Progress listener of the media builder; holds the shared char table that maintenance code reads. */
public class ProgressListener {
    public static char[] charTable = new char[0];
}
