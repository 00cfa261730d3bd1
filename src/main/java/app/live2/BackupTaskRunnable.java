/*
 * Performs BackupDialog's work, chosen by an action code: 0 lists backups and posts them to the UI
 * thread, 1 writes a new backup, and any other value resizes the dialog list. Actions 0 and 1 are
 * queued on TaskRunner and report back through activity.runOnUiThread. The resize is posted on the
 * list view and runs on the UI thread. Every backup attempt, successful or not, is reported to the
 * UI as an ActionRunnable with code 3 carrying the error text and success flag, unless the
 * activity is null.
 */
package app.live2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.github.tvbox.osc.base.App;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

import app.fileio.FileUtils;
import app.live.ActionRunnable;
import app.live.DispatchTask;
import app.nodejs.AppConstants;

public final class BackupTaskRunnable implements Runnable{
    public final int action;

    public final BackupDialog dialog;

    public BackupTaskRunnable(BackupDialog dialog,int action){
        this.action = action;
        this.dialog = dialog;
    }


    @Override
    public final void run(){
        switch(action){
            case 0:

                // This runs on the TaskRunner thread, so the disk scan and any pruning stay off
                // the UI thread. The list is then handed to DispatchTask code 8 on the UI thread.
                ArrayList<String> keysdata = BackupDialog.listBackups();


                Activity activity = dialog.activity;
                if (activity != null) {
                    DispatchTask dispatcher = new DispatchTask(dialog,keysdata, 8);
                    activity.runOnUiThread(dispatcher);
                }

                return;

            case 1:
                BackupDialog host = dialog;

                boolean success = false;
                String errorMessage = null;



                try {
                    File backupRoot = new File(AppConstants.backupPath + "/");
                    // The root is created on first use; if that fails, the error is reported at
                    // once with success still false.
                    if (!backupRoot.exists()) {
                        if (!backupRoot.mkdirs()) {
                            errorMessage = "无法创建备份目录";
                            ActionRunnable reportTask = new ActionRunnable(3, host, errorMessage, success);
                            Activity activity2 = host.activity;
                            if (activity2 != null) {
                                activity2.runOnUiThread(reportTask);
                            }
                            return;
                        }
                    }

                    Date now = new Date();
                    SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd-HHmmss");
                    // Folders are named to the second. Two backups in the same second pick the
                    // same name, mkdirs returns false for the existing folder, and the second
                    // backup reports the folder error.
                    String folderName = timestampFormat.format(now);

                    File backupFolder = new File(backupRoot, folderName);
                    if (!backupFolder.mkdirs()) {
                        errorMessage = "无法创建备份文件夹";
                        ActionRunnable reportTask = new ActionRunnable(3, host, errorMessage, success);
                        Activity activity2 = host.activity;
                        if (activity2 != null) {
                            activity2.runOnUiThread(reportTask);
                        }
                        return;
                    }

                    // Every entry of both preference files goes into one flat JSON object, with
                    // values turned to text by String.valueOf and nulls stored as empty strings. A
                    // key present in both files keeps the value from the second, since put
                    // replaces it.
                    JSONObject config = new JSONObject();

                    SharedPreferences hawkPrefs =
                            App.instance.getSharedPreferences("Hawk2", Context.MODE_PRIVATE);

                    Map<String, ?> allEntries = hawkPrefs.getAll();
                    if (allEntries != null) {
                        for (String key : allEntries.keySet()) {
                            Object value = allEntries.get(key);
                            config.put(key, value == null ? "" : String.valueOf(value));
                        }
                    }

                    SharedPreferences cryptoPrefs =
                            App.instance.getSharedPreferences("crypto.KEY_256", Context.MODE_PRIVATE);

                    Map<String, ?> cryptoEntries = cryptoPrefs.getAll();
                    if (cryptoEntries != null) {
                        for (String key : cryptoEntries.keySet()) {
                            Object value = cryptoEntries.get(key);
                            config.put(key, value == null ? "" : String.valueOf(value));
                        }
                    }

                    byte[] data = config.toString().getBytes("UTF-8");

                    // The whole object is written as UTF-8 to a single file named hawk in the new
                    // folder. If the write fails, the folder is deleted so an empty backup is not
                    // listed later.
                    File backupFile = new File(backupFolder, "hawk");
                    boolean writeSuccess = FileUtils.writeBytes(data, backupFile);
                    if (writeSuccess) {
                        success = true;
                    } else {
                        FileUtils.deleteRecursively(backupFolder);
                        errorMessage = "写入备份失败";
                    }

                } catch (Throwable t) {
                    // Any exception leaves success false and passes its message, which may be
                    // null, to the report.
                    t.printStackTrace();
                    errorMessage = t.getMessage();
                }


                ActionRunnable reportTask = new ActionRunnable(3, host, errorMessage, success);

                Activity activity2 = host.activity;
                if (activity2 != null) {
                    activity2.runOnUiThread(reportTask);
                }
                return;

            default:

                // Reached from the constructor's post on the list view, so updateLayoutSize runs
                // on the UI thread.
                dialog.updateLayoutSize();
                return;
        }


    }

    }
