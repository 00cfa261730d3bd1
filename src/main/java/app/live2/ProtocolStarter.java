/*
 * Runnable that sets a ShareAddressDialog's protocol by mode: 0 selects ftp, 1 smb, and any other
 * value webdav.
 */
package app.live2;

public final class ProtocolStarter implements Runnable
{
    public final int mode;
    public final ShareAddressDialog target;

    public ProtocolStarter(ShareAddressDialog dialog, int mode)
    {
        this.mode = mode;
        this.target = dialog;
    }

    @Override
    public final void run()
    {
        switch (mode)
        {
            case 0:
                target.setProtocol("ftp");
                return;
            case 1:
                target.setProtocol("smb");
                return;
            // Any mode other than 0 or 1 ends up here.
            default:
                target.setProtocol("webdav");
        }
    }
}
