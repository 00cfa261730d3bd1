/*
 * Touch listener shared by several dialogs, where kind fixes both the expected owner type and the
 * reaction; an owner of another type fails with ClassCastException. Most kinds forward only
 * ACTION_DOWN (0), ACTION_UP (1) and ACTION_CANCEL (3), posting a Runnable to the view's queue so
 * it runs after the current event is dispatched, and moves are dropped. Each branch returns false,
 * so the view's own touch handling still proceeds.
 */
package app.live2;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import app.tasks2.QrBitmapLoader;
import app.live.DispatchTask;
import dialog.AddressListDialog;

public final class TouchHandler implements View.OnTouchListener {
    public final int kind;
    public final Object owner;

    public TouchHandler(Object plan, int i) {
        this.kind = i;
        this.owner = plan;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent events) {
        switch (this.kind) {
            case 0:
                EpgSourceDialog epgSourceDialog = (EpgSourceDialog) this.owner;
                epgSourceDialog.getClass();
                int act = events.getAction();
                if (act == 0 || act == 1 || act == 3) {
                    // Each dialog kind passes its own QrBitmapLoader code, 8 through 12, along
                    // with the action and view.
                    v.post(new QrBitmapLoader(epgSourceDialog, act, v, 8));
                }
                return false;
            case 1:
                EpgEditDialog save = (EpgEditDialog) this.owner;
                save.getClass();
                int act2 = events.getAction();
                if (act2 == 0 || act2 == 1 || act2 == 3) {
                    v.post(new QrBitmapLoader(save, act2, v, 9));
                }
                return false;
            case 2:
                ShareAddressDialog shareAddressDialog = (ShareAddressDialog) this.owner;
                shareAddressDialog.getClass();
                int act3 = events.getAction();
                if (act3 == 0 || act3 == 1 || act3 == 3) {
                    v.post(new QrBitmapLoader(shareAddressDialog, act3, v, 10));
                }
                return false;
            case 3:
                AddressListDialog addressEditDialog = (AddressListDialog) this.owner;
                addressEditDialog.getClass();
                int act4 = events.getAction();
                if (act4 == 0 || act4 == 1 || act4 == 3) {
                    v.post(new QrBitmapLoader(addressEditDialog, act4, v, 11));
                }
                return false;
            case 4:
                LiveAddressDialog liveAddressDialog = (LiveAddressDialog) this.owner;
                liveAddressDialog.getClass();
                int act5 = events.getAction();
                if (act5 == 0 || act5 == 1 || act5 == 3) {
                    v.post(new QrBitmapLoader(liveAddressDialog, act5, v, 12));
                }
                return false;
            case 5:
                LiveChannelPanel liveChannelPanel = (LiveChannelPanel) this.owner;
                liveChannelPanel.getClass();
                // Only the initial press opens the keyboard; later actions of the gesture do
                // nothing here.
                if (events.getAction() == 0) {
                    liveChannelPanel.showKeyboard();
                }
                return false;
            case 6:
                // Here the owner is the list, and the touched view must be an EditText or the cast
                // fails.
                EditText field = (EditText) v;
                int act6 = events.getAction();
                CustomRecyclerView box2 = (CustomRecyclerView) this.owner;
                if (act6 == 0) {
                    // The instanceof test only filters out a null owner, since the cast above
                    // already fixed the type.
                    if (box2 instanceof CustomRecyclerView) {
                        // 393216 is FOCUS_BLOCK_DESCENDANTS, so on press the list stops giving
                        // focus to its children, and its remembered focus position is reset to -1.
                        box2.setDescendantFocusability(393216);
                        box2.setmCurrentFocusPosition(-1);
                    }
                } else if (events.getAction() == 1) {
                    // On release, DispatchTask kind 23 is posted with the list and field; a cancel
                    // gets no handling.
                    field.post(new DispatchTask(box2, field, 23));
                }
                return false;
            default:
                LiveSubtitleDialog liveSubtitleDialog = (LiveSubtitleDialog) this.owner;
                liveSubtitleDialog.getClass();
                int act7 = events.getAction();
                if (act7 == 0 || act7 == 1 || act7 == 3) {
                    // The subtitle dialog forwards the same three actions, but to
                    // FocusRestoreRunnable instead of QrBitmapLoader.
                    v.post(new FocusRestoreRunnable(liveSubtitleDialog, act7, v));
                }
                return false;
        }
    }
}
