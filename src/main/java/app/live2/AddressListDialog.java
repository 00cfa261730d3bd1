/*
 * Dialog listing live-source addresses, with name and URL inputs and an autoplay label. show tags
 * the activity with play-source index 5, reloads AppConstants, refreshes the adapter and posts a
 * ListRefreshTask, then sets the autoplay label before showing. refresh applies bus events for
 * channel 5 to the inputs. scrollToCurrent locates the adapter's selected entry, first by equality
 * and then by its live URL name, and scrolls the list to it.
 */
package app.live2;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import app.event.BusEvent;
import app.live.AddressListAdapter;
import app.media4.SubtitleUtil;
import app.nodejs.AppConstants;
import app.nodejs.AppSettings;

/**
 * 直播源列表弹窗
 */
public final class AddressListDialog extends ImmersiveDialog {
    public CustomRecyclerView recyclerView;
    public TextView autoPlayView;
    public LivePlayActivity activity;
    public AddressListAdapter adapter;
    public EditText nameInput;
    public EditText urlInput;
    public ArrayList items;

    @Override
    public final void dismiss() {
        LiveViewUtils.hideKeyboardAndFocus(nameInput, urlInput, recyclerView);
        super.dismiss();
    }

    /**
     * Scrolls the list so that the currently-selected item is visible.
     */
    public final void scrollToCurrent() {
        // Two-step lookup: indexOf matches by equals; if that fails, the first item with the same
        // live URL name is used. pos stays -1, and nothing scrolls, when nothing is selected, the
        // name is empty or neither step matches.
        AddressListAdapter adapter = this.adapter;
        int pos = -1;
        // Try by reference first
        AddressItem item = adapter.getSelectedItem();
        if (item != null) {
            ArrayList items = adapter.items;
            pos = (items == null) ? -1 : items.indexOf(item);
        }
        if (pos >= 0) {
            // reference match succeeded
        } else {
            // Fallback: match by liveUrlName
            AddressItem selected = adapter.getSelectedItem();
            String targetName = (selected == null) ? null : selected.getLiveUrlName();
            boolean nameNotEmpty = !TextUtils.isEmpty(targetName);
            if (nameNotEmpty) {
                ArrayList items = adapter.items;
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        AddressItem candidate = (AddressItem) items.get(i);
                        if (candidate != null) {
                            String candidateName = candidate.getLiveUrlName();
                            // targetName is known non-null here, so a candidate with a null name
                            // simply does not match.
                            if (targetName.equals(candidateName)) {
                                pos = i;
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (pos >= 0) {
            RecyclerView list = recyclerView;
            if (list != null) {
                list.scrollToPosition(pos);
            }
        }
    }

    /**
     * Updates the autoplay toggle label/colour.
     */
    public final void updateAutoPlayText() {
        TextView view = autoPlayView;
        if (view == null) {
            return;
        }
        // Text follows the stored autoplay setting: when enabled, the label gets an extra prefix.
        boolean enabled = AppSettings.getInstance().isAutoPlay();
        if (enabled) {
            view.setText("\u221a \u81ea\u52a8\u64ad\u653e");
        } else {
            view.setText("\u81ea\u52a8\u64ad\u653e");
        }
        view.setBackgroundResource(R.drawable.custom_keyboard_delete);
        // A focused view is always white (-1 is 0xFFFFFFFF); an unfocused one gets the activity's
        // highlight colour only while autoplay is on.
        if (view.hasFocus()) {
            view.setTextColor(-1);
        } else if (enabled) {
            view.setTextColor(LivePlayActivity.highlightColor);
        } else {
            view.setTextColor(-1);
        }
    }

    @org.greenrobot.eventbus.Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void refresh(BusEvent event) {
        // Only events accepted by SubtitleUtil.applyChannel for channel 5 pass.
        if (!SubtitleUtil.applyChannel(event, 5, activity, isShowing())) {
            return;
        }
        int code = event.code;
        TextView name = nameInput;
        Object payload = event.payload;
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
        LivePlayActivity activity = this.activity;
        // Uses 5, the same number refresh checks events against.
        LiveViewUtils.setPlaySourceIndex(activity, 5);
        AppConstants.init();
        this.adapter.notifyDataSetChanged();
        // The list refresh is posted rather than run now, so it happens after the current UI work
        // and after notifyDataSetChanged.
        activity.postToUi(new ListRefreshTask(this, 0));
        updateAutoPlayText();
        super.show();
    }

    protected AddressListDialog() {
        super(null);
    }
}
