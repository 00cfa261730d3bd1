package app.loader;

import java.io.IOException;

/** A unit of work run on a loader thread. */
public interface LoadTask {
    void cancel();

    void load() throws IOException;
}
