/*
 * Cache-keyed transformation of a decoded resource to a target width and height.
 */
package app.image;

import app.dispatch.DecodedResource;

public interface ResourceTransformer extends CacheKey {
    DecodedResource transform(android.content.Context context, DecodedResource resource, int width, int height);
}
