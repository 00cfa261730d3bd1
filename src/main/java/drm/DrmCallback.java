package drm;

import java.util.UUID;

/** Executes DRM provisioning and key requests. */
public interface DrmCallback {
    byte[] executeProvisionRequest(ProvisionRequest request);

    byte[] executeKeyRequest(UUID uuid, KeyRequest request);
}
