/*
 * Dialog holding a list of entries saved under the "live_ua_list" key, with name and URL inputs.
 * addItem appends an entry, notifies the adapter, leaves edit mode, saves the whole list and
 * scrolls to the new entry. refresh applies bus events to the inputs only when
 * SubtitleUtil.applyChannel accepts them for channel 2, and show tags the activity with
 * play-source index 2, the same number.
 */
package app.live2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import app.event.BusEvent;
import app.live.LiveUaAdapter;
import app.media4.SubtitleUtil;
import app.nodejs.AppSettings;

public final class AddLiveUaDialog extends ImmersiveDialog {
    public LivePlayActivity activity;
    public LiveUaAdapter adapter;
    public CustomRecyclerView recyclerView;
    public EditText nameInput;
    public EditText urlInput;
    public ArrayList items;

    @Override
    public final void dismiss() {
        // Hides the keyboard and clears input focus before the dialog closes.
        LiveViewUtils.hideKeyboardAndFocus(nameInput, urlInput, recyclerView);
        super.dismiss();
    }

    public final void addItem(AddressItem item) {
        ArrayList liveArrayList = items;
        liveArrayList.add(item);
        // Positions come from indexOf, which returns the first element equal to item; for a new,
        // distinct entry that is the last index.
        int addedIndex = liveArrayList.indexOf(item);
        adapter.notifyItemInserted(addedIndex);
        int updatedIndex = liveArrayList.indexOf(item);
        adapter.notifyItemChanged(updatedIndex);
        // Edit mode ends and the full list is saved on every add.
        adapter.editing = false;
        AppSettings settings = AppSettings.getInstance();
        settings.saveList(liveArrayList, "live_ua_list");
        int recyclerIndex = liveArrayList.indexOf(item);
        recyclerView.scrollToPosition(recyclerIndex);
    }

    @org.greenrobot.eventbus.Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void refresh(BusEvent event) {
        // Events not accepted for channel 2, this activity and the current showing state are
        // ignored.
        if (!SubtitleUtil.applyChannel(event, 2, activity, isShowing())) {
            return;
        }
        int code = event.code;
        TextView name = nameInput;
        Object payload = event.payload;
        // Codes: 1 sets the name and 2 sets the URL, each from a String payload; 22 clears both
        // and ends editing; 23 clicks the add button as if pressed.
        if (code == 1) {
            name.setText((String) payload);
        }
        TextView url = urlInput;
        if (event.code == 2) {
            url.setText((String) payload);
        }
        if (event.code == 22) {
            name.setText("");
            url.setText("");
            adapter.editing = false;
        }
        if (event.code == 23) {
            View target = findViewById(R.id.add);
            if (target != null) target.performClick();
        }
    }

    @Override
    public final void show() {
        LiveViewUtils.setPlaySourceIndex(activity, 2);
        super.show();
    }

    protected AddLiveUaDialog() {
        super(null);
    }
}
