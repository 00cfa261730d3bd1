/*
 * Takes a backup while autoPlay is true and then sets autoPlay to false. It reopens the backup
 * dialog through the popup's entry index and restores the one listed backup, which must bring
 * autoPlay back to true. Seeing that one item again after reopening shows that the list is
 * reloaded when the dialog opens.
 */
package app.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** Backup and restore, from the MENU popup: a backup taken, listed when the dialog opens again, restored. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class BackupDialogTest {

    @Test
    public void backsUpTheSettingsAndRestoresThem() {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);
        Hawk.put("autoPlay", true);
        StartProgram.openPopupEntry(activity, "备份与恢复");
        BackupDialog dialog = LivePlayActivity.channelPopup.backupDialog;
        assertTrue(dialog.isShowing());
        dialog.backupButton.performClick();
        StartProgram.settle(1500);
        assertEquals(1, dialog.adapter.items.size());
        dialog.dismiss();

        Hawk.put("autoPlay", false);
        // The popup is opened by the position of the entry's label in ChannelPopup.ENTRIES, so the
        // label must match an entry exactly or indexOf gives -1.
        LivePlayActivity.channelPopup.open(Arrays.asList(ChannelPopup.ENTRIES).indexOf("备份与恢复"));
        StartProgram.settle(1000);
        dialog = LivePlayActivity.channelPopup.backupDialog;
        assertEquals(1, dialog.adapter.items.size());
        // Measuring and laying out the list by hand creates its view holders; without this,
        // findViewHolderForAdapterPosition returns no row.
        dialog.recyclerView.measure(0, 0);
        dialog.recyclerView.layout(0, 0, 900, 500);
        ((app.live.ChannelListAdapter2.Holder) dialog.recyclerView.findViewHolderForAdapterPosition(0)).restore.performClick();
        StartProgram.settle(1500);
        assertTrue(Hawk.get("autoPlay", false));
    }
}
