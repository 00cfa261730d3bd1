/*
 * Runnable for an AddLiveUaDialog: code 0 dismisses it, and any other code prepares the list.
 * Preparing clears the inputs unless the activity's input mode is 2, reads the stored User-Agent
 * header from the all_headers_hashmap setting, then scrolls to and focuses the first entry whose
 * URL equals that header, or index 0 when none does.
 */
package app.live2;

import android.text.TextUtils;

import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.nodejs.AppSettings;

public final class ListSelectTask implements Runnable {
    public final AddLiveUaDialog owner;
    public final int action;

    public ListSelectTask(AddLiveUaDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                this.owner.dismiss();
                return;
            }
            default: {
                AddLiveUaDialog dlg = this.owner;
                int imeMode = dlg.activity.inputMode;
                // Input mode 2 keeps the current text in the name and URL fields.
                if (imeMode != 2) {
                    dlg.nameInput.setText("");
                    dlg.urlInput.setText("");
                }
                int selectedIndex = 0;
                ArrayList items = dlg.items;
                if (items != null && !items.isEmpty()) {
                    AppSettings settings = AppSettings.getInstance();
                    HashMap defaultMap = new HashMap();
                    // headersMap can still come back null, which the next lines check before
                    // reading the header.
                    Map headersMap = settings.getMap(defaultMap, "all_headers_hashmap");
                    String currentUrl = null;
                    if (headersMap != null) {
                        currentUrl = (String)headersMap.get("User-Agent");
                    }
                    boolean hasUrl = !TextUtils.isEmpty(currentUrl);
                    if (hasUrl) {
                        int listSize = items.size();
                        // First match wins; e.g. a header equal to entries 1 and 3 selects 1. With
                        // no header, no match or an empty list, the index stays 0.
                        for (int i = 0; i < listSize; i++) {
                            AddressItem item = (AddressItem) items.get(i);
                            if (item != null) {
                                String itemUrl = item.getLiveUrl();
                                if (currentUrl.equals(itemUrl)) {
                                    selectedIndex = i;
                                    break;
                                }
                            }
                        }
                    }
                }
                CustomRecyclerView rv = dlg.recyclerView;
                LiveViewUtils.scrollToPosition(rv, selectedIndex);
                LiveViewUtils.focusDialogItem(dlg);
                return;
            }
        }
    }
}
