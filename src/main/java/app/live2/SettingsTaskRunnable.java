/*
 * Runs EpgEditDialog's cache setting work, chosen by an action code: 0 opens a list of cache
 * options, 1 shows the cache picker, 2 clears externalStorage, and any other code sets it.
 */
package app.live2;

import android.view.View;

import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

import java.util.ArrayList;

import app.live.ItemClickListener;

public final class SettingsTaskRunnable implements Runnable{
    public final int action;
    public final EpgEditDialog host;

    public SettingsTaskRunnable(EpgEditDialog host, int action){
        this.action = action;
        this.host = host;
    }

    @Override
    public final void run(){
        switch (action){

            case 1:
                host.showCachePicker();
                return;
            case 2:
                // Both storage branches change the flag, then refresh the buttons and sync
                // preferences in that order.
                host.cacheState.externalStorage = false;
                host.updateButtons();
                host.syncPrefs();
                return;
            // default sits above case 0 but runs only for codes other than 0, 1 and 2, because
            // Java matches a case label before falling back to default.
            default:
                host.cacheState.externalStorage = true;
                host.updateButtons();
                host.syncPrefs();
                return;
            case 0:
                ArrayList cacheOptions = EpgEditDialog.CACHE_OPTIONS;
                int index = host.cacheState.cacheIndex;
                // The list opens at the current cacheIndex, and a pick goes to ItemClickListener
                // code 24 on the host.
                LivePlayerListDialog dialog = new LivePlayerListDialog(index, new ItemClickListener(host,24),host.activity,cacheOptions);
                dialog.show();
                // When the window exists, the follow-up is posted to the decor view as
                // PostRunnable code 3, so it runs after show returns. Otherwise the list is
                // scrolled to dialog.type directly.
                View decorView = (dialog.getWindow() != null) ? dialog.getWindow().getDecorView() : null;
                if (decorView != null) {
                    decorView.post(new PostRunnable(dialog, 3));
                } else {
                    CustomRecyclerView recyclerView = dialog.recyclerView;
                    if (recyclerView != null) {
                        LiveViewUtils.scrollToPosition(recyclerView, dialog.type);
                    }
                }
                return;
        }


    }

}
