package keys;

import app.dispatch.DecodedResource;
import app.image.Options;

/** Transcodes a decoded resource into the form to display. */
public interface KeyDigestUpdater {
    DecodedResource transcode(DecodedResource resource, Options options);
}
