/*
 * Routes clicks on AddressListDialog's selector buttons by index. Indices 0 to 3 pass that index
 * to switchType, and any other index opens the edit dialog with null. Every branch then passes the
 * clicked view to postToView.
 */
package app.live2;

import android.view.View;
import dialog.AddressListDialog;

/**
 * 选择按钮点击转发：模式 0~3 切换类型，其余打开编辑框.
 */
public final class SelectClickListener implements View.OnClickListener {

    public final int index;
    public final AddressListDialog owner;

    public SelectClickListener(AddressListDialog owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                AddressListDialog e = owner;
                e.switchType(0);
                e.postToView(view);
                return;
            case 1:
                AddressListDialog e2 = owner;
                e2.switchType(1);
                e2.postToView(view);
                return;
            case 2:
                AddressListDialog e3 = owner;
                e3.switchType(2);
                e3.postToView(view);
                return;
            case 3:
                AddressListDialog e4 = owner;
                e4.switchType(3);
                e4.postToView(view);
                return;
            default:
                AddressListDialog s = owner;
                s.showEditDialog(null);
                s.postToView(view);
        }
    }
}
