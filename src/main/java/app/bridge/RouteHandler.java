/*
 * Route contract: canHandle checks the session and path, then handle builds the response.
 */
package app.bridge;

import java.util.HashMap;

public interface RouteHandler {

    boolean canHandle(fi.iki.elonen.NanoHTTPD.IHTTPSession session, String path);

    fi.iki.elonen.NanoHTTPD.Response handle(String path, HashMap params, HashMap files);
}
