package androidx.media3.exoplayer;

/**
 * Calls BaseRenderer's protected capabilities-changed notice from outside its subclasses.
 */
public final class BaseRendererAccess {

    private BaseRendererAccess() {
    }

    public static void capabilitiesChanged(BaseRenderer renderer) {
        renderer.onRendererCapabilitiesChanged();
    }
}
