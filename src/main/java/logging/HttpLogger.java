/*
 * Wraps each call made through the OkHttp chain; intercept reads the mutable method and level
 * fields on every call, so setMethod takes effect from the next request on, and a failed proceed
 * is logged and then rethrown unchanged.
 */
package logging;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp interceptor that logs each call under a tag: method 0 logs nothing, 1 and up the
 * request line, status and time, 3 and up the headers too.
 */
public final class HttpLogger implements Interceptor {
    public final Logger logger;
    public Level level = Level.INFO;
    public int method;

    public HttpLogger(String tag) {
        this.logger = Logger.getLogger(tag);
    }

    public void setMethod(int method) {
        this.method = method;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Negative values also skip logging, not only zero.
        if (method <= 0) {
            return chain.proceed(request);
        }
        logger.log(level, "--> " + request.method() + " " + request.url());
        if (method >= 3) {
            logger.log(level, request.headers().toString());
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log(level, "<-- HTTP FAILED: " + e);
            throw e;
        }
        // Nanoseconds to milliseconds, truncated; e.g. 2,500,000 ns gives 2 ms.
        long ms = (System.nanoTime() - start) / 1000000L;
        // Uses the URL of the request the response carries, not the one logged above.
        logger.log(level, "<-- " + response.code() + " " + response.message() + " " + response.request().url() + " (" + ms + "ms)");
        if (method >= 3) {
            logger.log(level, response.headers().toString());
        }
        return response;
    }
}
