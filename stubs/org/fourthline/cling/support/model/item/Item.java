// Stand-in for Cling's org.fourthline.cling.support.model.item.Item: one item of DIDL-Lite metadata.
package org.fourthline.cling.support.model.item;

/**
 * A media item; here only its title.
 */
public class Item {

    private final String title;

    public Item(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
