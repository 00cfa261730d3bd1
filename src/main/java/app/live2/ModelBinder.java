package app.live2;

import app.live.ModelListener;

/**
 * ModelListener 实现，持有 AddressEditDialog 引用.
 */
public final class ModelBinder implements ModelListener {

    public final AddressEditDialog owner;

    /**
     * The owner is fixed at construction and never reassigned.
     */
    public ModelBinder(AddressEditDialog owner) {
        this.owner = owner;
    }
}
