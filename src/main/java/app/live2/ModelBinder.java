/*
 * Implements ModelListener with no members of its own, only keeping the AddressListDialog it was
 * given.
 */
package app.live2;

import app.live.ModelListener;
import dialog.AddressListDialog;

/**
 * ModelListener 实现，持有 AddressListDialog 引用.
 */
public final class ModelBinder implements ModelListener {

    public final AddressListDialog owner;

    public ModelBinder(AddressListDialog owner) {
        this.owner = owner;
    }
}
