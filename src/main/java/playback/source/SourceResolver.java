package playback.source;

import playback.events.SourceEvent;

/** Receives the events of a media source on the thread it was posted to. */
public interface SourceResolver {
    void handleEvent(SourceEvent event);
}
