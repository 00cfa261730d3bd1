package app.datasource;

/** An HTTP data source got a response code outside 2xx. */
public class HttpStatusException extends SourceException {
    public final int responseCode;

    public HttpStatusException(int responseCode) {
        super("Response code: " + responseCode, 2004);
        this.responseCode = responseCode;
    }
}
