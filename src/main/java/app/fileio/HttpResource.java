/*
 * Bundles the parts of one HTTP exchange in public fields: streams, an HttpURLConnection or OkHttp
 * Response, the parsed body and the status code. close releases whichever of them were set.
 */
package app.fileio;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import okhttp3.Response;

import org.json.JSONObject;

public final class HttpResource implements Closeable {
    public InputStream inputStream;
    public InputStream errorStream;
    public HttpURLConnection connection;
    public String content;
    public JSONObject json;
    public Response response;
    public int responseCode;

    @Override
    public void close() {
        // Only one of the two streams is closed, and the error stream takes precedence when
        // present; close failures are ignored here and for the response.
        if (errorStream != null) {
            try {
                errorStream.close();
            } catch (IOException igrone) {
            }
        } else if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException igrone) {
            }
        }
        if (response != null) {
            try {
                response.close();
            } catch (Exception scone) {
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
    }
}
