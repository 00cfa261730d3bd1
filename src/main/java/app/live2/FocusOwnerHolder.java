/*
 * Wraps an EpgSourceDialog reference as a DialogCallback, declaring no methods itself.
 */
package app.live2;

import tasks.DialogCallback;

public final class FocusOwnerHolder implements DialogCallback {
    public final EpgSourceDialog owner;

    public FocusOwnerHolder(EpgSourceDialog owner) {
        this.owner = owner;
    }

}
