/*
 * Decoder contract: handles checks a source against the options, then decode builds a resource at
 * the given width and height.
 */
package app.image;

import app.dispatch.DecodedResource;

import java.io.IOException;

public interface ResourceDecoder {
    boolean handles(Object source, Options options) throws IOException;

    DecodedResource decode(Object source, int width, int height, Options options) throws IOException;
}
