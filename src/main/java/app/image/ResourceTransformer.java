package app.image;

import app.dispatch.DecodedResource;

public interface ResourceTransformer extends CacheKey {
    /**
     * As a CacheKey, a transformer also contributes to the identity of cached results.
     */
    DecodedResource transform(com.bumptech.glide.i_2 context, DecodedResource resource, int width, int height);
}
