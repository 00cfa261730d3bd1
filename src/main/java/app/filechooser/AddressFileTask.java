/*
 * Runs on a worker thread for one address item and counts down the shared latch in a finally
 * block, so the task always releases its count even when loading throws. Mode 0, from the first
 * constructor, loads the live EPG for a selected item and deletes the item's cached "<id>.txt"
 * file if the item is unselected before or after that load. Mode 1, from the second constructor,
 * only calls loadEpg. The two constructors differ only in argument order, and that order picks the
 * mode.
 */
package app.filechooser;

import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import app.nodejs.AppConstants;
import app.nodejs.LiveSourceUtils;

public final class AddressFileTask implements Runnable {

    /**
     * 0 selects load-and-clean and 1 selects EPG-only; the value is fixed by which constructor was
     * used.
     */
    public final int mode;

    public final AddressItem addressItem;

    public final LivePlayActivity activity;

    public final CountDownLatch latch;

    public AddressFileTask(LivePlayActivity activity, AddressItem addressItem, CountDownLatch latch) {
        this.mode = 0;
        this.activity = activity;
        this.addressItem = addressItem;
        this.latch = latch;
    }

    public AddressFileTask(AddressItem addressItem, LivePlayActivity activity, CountDownLatch latch) {
        this.mode = 1;
        this.addressItem = addressItem;
        this.activity = activity;
        this.latch = latch;
    }

    @Override
    public final void run() {
		LivePlayActivity activity;
		AddressItem addressItem;
		CountDownLatch countDownLatch;
		if (mode == 0) {
			activity = this.activity;
			addressItem = this.addressItem;
			countDownLatch = this.latch;
			try {
				// Remove the cached list file of addresses that are (or end up) unselected
				if (!addressItem.isSelected()) {
					File localFile = new File(AppConstants.getCacheDirPath(addressItem), addressItem.getItemId() + ".txt");
					if (localFile.exists()) {
						localFile.delete();
					}
				} else {
					LiveSourceUtils.loadLiveEpg(addressItem, activity);
					// Selection is checked again after the load, so an item that is unselected by
					// then also loses its cache file.
					if(!addressItem.isSelected())
					{
						File localFile = new File(AppConstants.getCacheDirPath(addressItem), addressItem.getItemId() + ".txt");
						if (localFile.exists()) {
							localFile.delete();
						}
					}
				}
			} finally {
				// Runs on every path, including exceptions, so any thread awaiting the latch gets
				// this task's count.
				countDownLatch.countDown();
			}
		} else {
			activity = this.activity;
			addressItem = this.addressItem;
			countDownLatch = this.latch;
			try {
				LiveSourceUtils.loadEpg(addressItem, activity);
			} finally {
				countDownLatch.countDown();
			   }
		}
    }
}
