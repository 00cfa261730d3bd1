package app.nodejs;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network interceptor of the media stream client: asks for the identity encoding, so a ranged
 * file keeps its byte offsets and Content-Length.
 */
public final class MeInfo implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("Accept-Encoding", "identity").build());
    }
}
