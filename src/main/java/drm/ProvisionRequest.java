package drm;

/** A DRM device provisioning request. */
public class ProvisionRequest {
}
