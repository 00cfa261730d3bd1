/*
 * Shows a dialog listing settings backup folders, with a button that creates a new backup. The
 * constructor binds an empty adapter, posts a sizing pass and calls reloadList. reloadList lists
 * the backups on a TaskRunner thread through BackupTaskRunnable and hands them to the UI thread. A
 * button tap runs the backup task the same way. The volatile flags are set on the UI thread before
 * work is queued, so a second listing or backup is refused while one is pending.
 */
package app.live2;

import android.view.View;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.executor.TaskRunner;
import app.live.ChannelListAdapter2;
import app.media3.SortComparator;
import app.fileio.FileUtils;
import app.nodejs.AppConstants;
import app.nodejs.ToastUtils;
import app.ui.widget.SpaceItemDecoration;

public final class BackupDialog extends ImmersiveDialog implements View.OnClickListener {

    public final ChannelListAdapter2 adapter;
    public final LivePlayActivity activity;
    public final CustomRecyclerView recyclerView;
    public final TextView backupButton;
    public volatile boolean cancelled;
    public volatile boolean backupInProgress;
    public volatile boolean listLoading;


    public BackupDialog(LivePlayActivity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_listadapter2);
        setCanceledOnTouchOutside(true);
        recyclerView = findViewById(R.id.listViewadapter2);
        recyclerView.addItemDecoration(new SpaceItemDecoration(activity.getResources().getDisplayMetrics()));
        LiveViewUtils.setupRecyclerFocus(recyclerView, false);
        backupButton = findViewById(R.id.button);
        adapter = new ChannelListAdapter2();
        adapter.items = new ArrayList<>();
        adapter.context = activity;
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        // The adapter starts empty, so the first sizing pass sees zero rows until the background
        // listing is delivered.
        ArrayList<String> initialItems = new ArrayList<>();
        ArrayList items = adapter.items;
        items.clear();
        items.addAll(initialItems);
        adapter.notifyDataSetChanged();
        // Posting action 2 to the view runs updateLayoutSize on a later UI-thread turn rather than
        // inside the constructor.
        recyclerView.post(new BackupTaskRunnable(this,2));
        backupButton.setOnClickListener(this);
        reloadList(false);
    }

    /**
     * Runs off the UI thread (action 0) and returns folder names in SortComparator(5) order. A
     * missing, empty or unlistable root yields an empty list, and any error is printed while the
     * names gathered so far are still returned. Plain files are skipped and not counted, but once
     * the limit is hit every later entry, file or folder, is deleted: with 15 folders, 11 names
     * are returned and 4 folders are removed.
     */
    public static ArrayList<String> listBackups() {
        ArrayList<String> result = new ArrayList<>();
        try {
            File backupRoot = new File(AppConstants.backupPath + "/");
            if (!backupRoot.exists()) return result;
            File[] files = backupRoot.listFiles();
            if (files == null || files.length == 0) return result;
            Arrays.sort(files, new SortComparator(5));
            for (File file : files) {
                // Once more than ten backups are listed, the remaining ones are deleted
                if (result.size() > 10) {
                    FileUtils.deleteRecursively(file);
                    continue;
                }
                if (file.isDirectory()) {
                    result.add(file.getName());
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }

    /**
     * Clamps the row count to 0..5, so 8 backups size the list for 5 rows, and passes that count
     * with the dp cap to LiveViewUtils.sizeListHeight.
     */
    public final void updateLayoutSize() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        int displayCount = Math.min(Math.max(count, 0), 5);
        // The list is at most 209 dp high: 5 rows of 37 dp and 4 gaps of 6 dp.
        int maxHeightDp = Math.max(0, 4) * 6 + 185;
        LiveViewUtils.sizeListHeight(recyclerView, displayCount, maxHeightDp);
    }

    public final void reloadList(boolean deepScan) {
        // Calls made while listLoading is set return at once, so only one listing is queued at a
        // time.
        if (listLoading) return;
        listLoading = true;
        TaskRunner.execute(new BackupTaskRunnable(this,0));
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() != R.id.button) return;
        // backupInProgress drops repeated taps, and the button is disabled before the work is
        // queued, so each accepted tap runs the backup task (action 1) once.
        if (backupInProgress) return;
        backupInProgress = true;
        if (backupButton != null) backupButton.setEnabled(false);
        ToastUtils.display(2, "正在备份…");
        TaskRunner.execute(new BackupTaskRunnable(this,1));
    }


}
