/*
 * Runs one action for a live address owned by a LiveAddressAdapter: either removing its cached
 * text file or loading its EPG through LiveSourceUtils. Both paths end by asking the owner's
 * activity to refresh its address list with 0.
 */
package app.live;

import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.io.File;

import app.nodejs.AppConstants;
import app.nodejs.LiveSourceUtils;

public final class AddressTask implements Runnable {
    public final AddressItem item;
    public final LiveAddressAdapter owner;
    public final int kind;

    public AddressTask(LiveAddressAdapter ownerV, AddressItem itemV, int kindV) {
        this.kind = kindV;
        this.owner = ownerV;
        this.item = itemV;
    }

    // kind 0 deletes the cached address file; otherwise the address is reloaded.
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                LiveAddressAdapter ownerV = this.owner;
                ownerV.getClass();
                AddressItem item = this.item;
                // The file is named after the item id inside the item's cache directory; for
                // example, id 42 gives 42.txt.
                File f = new File(AppConstants.getCacheDirPath(item), item.getItemId() + ".txt");
                if (f.exists()) {
                    f.delete();
                }
                // The refresh runs whether or not a file existed.
                ownerV.activity.refreshAddressList(0);
                break;
            }
            default: {
                LiveAddressAdapter owner = this.owner;
                AddressItem item2 = this.item;
                LivePlayActivity activity = owner.activity;
                LiveSourceUtils.loadLiveEpg(item2, activity);
                activity.refreshAddressList(0);
                break;
            }
        }
    }
}
