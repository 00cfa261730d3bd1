/*
 * Runnable that performs one deferred update on an AddressListDialog, chosen by mode. Mode 0
 * reloads the adapter from ChannelRepository's address list and scrolls to the current entry, and
 * mode 1 dismisses the dialog. Mode 2 reloads without scrolling, and any other mode clears the
 * inputs and refocuses the list.
 */
package app.live2;

import app.livedata.ChannelRepository;
import java.util.ArrayList;

public final class ListRefreshTask implements Runnable {

    public final int mode;
    public final AddressListDialog owner;

    public ListRefreshTask(AddressListDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                AddressListDialog dialog = owner;
                ArrayList data = ChannelRepository.getInstance().addresses;
                dialog.adapter.setItems(data);
                dialog.scrollToCurrent();
                break;
            case 1:
                owner.dismiss();
                break;
            case 2:
                AddressListDialog dialog2 = owner;
                ArrayList data2 = ChannelRepository.getInstance().addresses;
                dialog2.adapter.setItems(data2);
                break;
            default:
                AddressListDialog d = owner;
                // The name and URL inputs are kept when the activity's currentMode is 5. In every
                // other mode they are emptied before scrolling and focusing.
                if (d.activity.currentMode != 5) {
                    d.nameInput.setText("");
                    d.urlInput.setText("");
                }
                d.scrollToCurrent();
                LiveViewUtils.focusDialogItem(d);
                break;
        }
    }
}
