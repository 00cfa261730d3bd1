package app.smb.ops;

import app.smb.context.RequestContext;
import app.smb.messages.Packet;
import app.smb.tree.TreeContext;

/** Runs the action for a request packet on a tree (DFS resolution hooks in here). */
public interface PacketHandler {
    Object dispatchPacket(TreeContext tree, Packet packet, RequestContext requestContext, PacketAction action);
}
