/*
 * Routes a selection from one of five settings-dialog lists to its dialog, choosing the branch by
 * kind. The owner must be the dialog that kind names, or the cast throws ClassCastException. Kinds
 * 14, 15, 16 and 18 arrive through onSelect, and kind 17 through onItemSelected. Each branch reads
 * the chosen row from the dialog's own list by position.
 */
package androidx.constraintlayout.core.state;

import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.adapter.HeadersDialogAdapter;
import com.github.tvbox.osc.ui.adapter.LiveEpgDialogListAdapter;
import com.github.tvbox.osc.ui.adapter.LiveHeadersDialogAdapter;
import com.github.tvbox.osc.ui.adapter.LiveUaDialogListAdapter;
import com.github.tvbox.osc.ui.adapter.LiveUrlDialogListAdapter;
import com.github.tvbox.osc.ui.dialog.HeadersDialog;
import com.github.tvbox.osc.ui.dialog.LiveEpgDialog;
import com.github.tvbox.osc.ui.dialog.LiveHeadersDialog;
import com.github.tvbox.osc.ui.dialog.LiveUaDialog;
import com.github.tvbox.osc.ui.dialog.LiveUrlDialog;
import com.github.tvbox.osc.ui.tv.live.Setting;

import strings.StringCodec;

/**
 * Select listener of the settings dialogs' lists; owner is the dialog. Kind 14 applies the chosen
 * header preset of HeadersDialog and 16 that of LiveHeadersDialog, 18 loads the chosen live-source
 * address, 17 closes LiveUaDialog after a user agent is chosen, and 15 marks the chosen EPG source as
 * the one in use.
 */
public final class a_2 implements HeadersDialogAdapter.setOnSelectListener, LiveHeadersDialogAdapter.OnSelectListener,
        LiveUrlDialogListAdapter.OnSelectListener, LiveUaDialogListAdapter.setOnSelectListener,
        LiveEpgDialogListAdapter.OnSelectListener {
    public final Object owner;
    public final int kind;

    public a_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onSelect(int position) {
        // Any kind other than 14, 15, 16 or 18, including 17, does nothing here.
        switch (kind) {
            case 14: {
                HeadersDialog dialog = (HeadersDialog) owner;
                // The preset's header text is read with getLiveUrl and handed to the static loader
                // together with the dialog's activity.
                HeadersDialog.loadHeaders(dialog.activity, ((AddressItem) dialog.headers.get(position)).getLiveUrl());
                return;
            }
            case 16: {
                LiveHeadersDialog dialog = (LiveHeadersDialog) owner;
                LiveHeadersDialog.saveHeaders(dialog.activity, ((AddressItem) dialog.headers.get(position)).getLiveUrl());
                return;
            }
            case 15: {
                LiveEpgDialog dialog = (LiveEpgDialog) owner;
                // Every address is rewritten, so at most one ends up selected. For position 2 of 4
                // entries, only index 2 is true; a position outside the list leaves none selected.
                for (int i = 0; i < dialog.addresses.size(); i++) {
                    ((AddressItem) dialog.addresses.get(i)).setSelected(i == position);
                }
                dialog.listAdapter.notifyDataSetChanged();
                // The whole list is stored under the key read from the table slice at offset 148,
                // 13 chars long.
                Setting.put(StringCodec.decode(LiveEpgDialog.encodedStrings(), 148, 13, 3267), dialog.addresses);
                return;
            }
            case 18: {
                LiveUrlDialog dialog = (LiveUrlDialog) owner;
                // The activity gets the address before the dialog closes.
                dialog.playActivity.onAddressSelected((AddressItem) dialog.addressList.get(position));
                dialog.dismiss();
                return;
            }
            default:
        }
    }

    @Override
    public void onItemSelected(int position) {
        // The position is ignored; choosing any row only closes the dialog.
        if (kind == 17) {
            ((LiveUaDialog) owner).dismiss();
        }
    }
}
