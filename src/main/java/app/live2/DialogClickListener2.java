/*
 * Click listener whose fixed mode picks one action on a ShareAddressDialog: 0 resets its fields, 1
 * dismisses it, and any other value applies the entered address.
 */
package app.live2;

import android.view.View;

public final class DialogClickListener2 implements View.OnClickListener
{
    public final int mode;
    public final ShareAddressDialog target;

    public DialogClickListener2(ShareAddressDialog dialog, int mode)
    {
        this.mode = mode;
        this.target = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        switch (mode)
        {
            case 0:
                target.resetFields();
                return;
            case 1:
                target.dismiss();
                return;
            default:
                target.applyAddress();
        }
    }
}
