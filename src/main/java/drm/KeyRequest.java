package drm;

/** A DRM license request. */
public class KeyRequest {
}
