package drawable;

import android.content.res.Resources;

import app.dispatch.DecodedResource;

/** A decoded image resource that will be drawn through the given resources. */
public final class LazyDrawableResource implements DecodedResource {
    public final Resources resources;
    public final DecodedResource source;

    public LazyDrawableResource(Resources resources, DecodedResource source) {
        this.resources = resources;
        this.source = source;
    }
}
