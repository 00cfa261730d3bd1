/*
 * Receives the resolved list posted by PathResolveTask, or null when resolution threw.
 */
package app.media4;

import java.util.ArrayList;

public interface ResolveCallback {

    void onResolved(ArrayList<String> items);
}
