package app.smb.client;

import app.channel.DataChannel;
import app.datasource.OpenException;
import app.smb.context.RequestContext;
import app.smb.session.NetUtil;
import app.smb.tree.TreeContext;

/** Judges response statuses and runs client calls; variants of NetUtil implement it. */
public interface ResponseHandler {
    ResponseHandler DEFAULT = new NetUtil(0);

    Object dispatch(TreeContext tree, RequestContext requestContext, ClientAction action);

    ResponseHandler successor();

    boolean isSuccess(long status);

    /** Opens the data channel of the variant for the given port. */
    DataChannel openChannel(int port) throws OpenException;
}
