package app.player.exo;

import java.util.ArrayList;

/**
 * A list shown by the player screen; update replaces its entries with a new list.
 */
public class ListUpdater {
    public final ArrayList items = new ArrayList();

    public static void update(ListUpdater updater, ArrayList list) {
        updater.items.clear();
        if (list != null) {
            updater.items.addAll(list);
        }
    }
}
