package app.ftpio;

import java.io.BufferedReader;
import java.io.Reader;

/** Reader of FTP control replies, one CRLF-terminated line at a time. */
public final class LineReader extends BufferedReader {
    public LineReader(Reader reader) {
        super(reader);
    }
}
