package app.smb.tree;

/** A connected share (tree) on the server. */
public final class TreeContext {
    public long treeId;
    public String shareName;
}
