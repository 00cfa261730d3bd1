package app.bridge;

import java.util.HashMap;

public interface RouteHandler {

    boolean canHandle(fi.iki.elonen.e session, String path);

    fi.iki.elonen.i_2 handle(String path, HashMap params, HashMap files);
}
