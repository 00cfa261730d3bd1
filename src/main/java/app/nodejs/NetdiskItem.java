package app.nodejs;

/** A video file found on a netdisk: file name, path inside the netdisk and its folder (playlist group). */
public final class NetdiskItem {
    public final String name;
    public final String path;
    public final String group;

    public NetdiskItem(String name, String path, String group) {
        this.name = name;
        this.path = path;
        this.group = group;
    }
}
