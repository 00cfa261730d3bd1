// Stand-in for Cling's org.fourthline.cling.support.model.DIDLContent: parsed DIDL-Lite metadata.
package org.fourthline.cling.support.model;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.support.model.item.Item;

/**
 * The items of a DIDL-Lite document, in document order.
 */
public class DIDLContent {

    private final List<Item> items = new ArrayList<>();

    public List<Item> getItems() {
        return items;
    }
}
