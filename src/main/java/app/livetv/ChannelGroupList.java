/*
 * Plain holder pairing a name with an untyped list of items.
 */
package app.livetv;

import java.util.ArrayList;

public final class ChannelGroupList {
    public ArrayList items;
    public String name;
}
