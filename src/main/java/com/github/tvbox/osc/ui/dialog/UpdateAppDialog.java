/*
 * Downloads an update package over HTTP into the app's external downloads folder while showing
 * progress in a non-cancelable dialog, then opens an install intent for the file and ends the
 * process. Clicking the action view starts downloadTask on a new thread. That thread writes the
 * file and posts messages to messageHandler, which updates the views and, when the download
 * finishes, builds the intent. The path fields are static and shared: the constructor sets
 * updateDirPath, the download sets apkFilePath from it, and the handler reads it. updateUrl must
 * be assigned before the action is clicked.
 */
package com.github.tvbox.osc.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.media3.common.util.UnstableApi;

import com.blankj.utilcode.util.ThreadUtils;
import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@UnstableApi
public class UpdateAppDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Each string the class needs is a slice of these arrays, so every decode call's start, length
     * and key must stay in step with the array contents.
     */
    private static final short[] DIALOG_STRINGS = {2553};
    private static final short[] DOWNLOAD_STRINGS = {1272, 1274, 1248, 1275, 1249, 1264, 1265, 1072, 1025, 1050, 1060,
            1025, 1045, 1040, 1029, 1044, 1119, 1040, 1025, 1050};
    private static final short[] HANDLER_STRINGS = {666, 661, 671, 649, 660, 658, 671, 725, 658, 661, 655, 670, 661,
            655, 725, 666, 664, 655, 658, 660, 661, 725, 685, 690, 702, 684, 710, 727, 727, 715, 718, 708, 710, 723, 718,
            712, 713, 648, 721, 713, 707, 649, 710, 713, 707, 725, 712, 718, 707, 649, 727, 710, 708, 716, 710, 704, 706,
            650, 710, 725, 708, 719, 718, 721, 706, 1188, 1260, 1251, 1254, 1263, 1274, 1272, 1253, 1276, 1251, 1262,
            1263, 1272, 584, 583, 578, 587, 532, 513, 513, 24101, 22619, 25031, 990, 2562};

    public boolean isShowing = false;

    public FrameLayout container;
    public TextView titleView;
    public TextView messageView;
    public TextView actionView;
    public ProgressBar progressBar;
    public final LivePlayActivity activity;

    public String updateUrl;
    public String versionName;
    public static String downloadUrl;
    public int versionCode;
    public int progress;
    public static String apkFilePath;
    public int pendingAction;
    public boolean isDownloading;
    public static String updateDirPath;

    public UpdateAppDialog(LivePlayActivity context) {
        super(context);
        setContentView(2131623988);
        activity = context;
        // With cancel disabled, the back key does not close the dialog; only the cancel view or a
        // finished download closes it.
        setCancelable(false);
        updateDirPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + decode(DIALOG_STRINGS, 0, 1, 2518);
        // The click listeners are attached here, and onClick relies on container and actionView
        // having been found by this block.
        ThreadUtils.runOnUiThread(() -> {
            container = findViewById(R.id.container);
            titleView = findViewById(R.id.title);
            messageView = findViewById(R.id.message);
            actionView = findViewById(R.id.action);
            progressBar = findViewById(R.id.progress);
            actionView.setOnClickListener(this);
            findViewById(R.id.cancel).setOnClickListener(this);
        });
    }

    public final Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            try {
                // The download runs only when the storage state equals the decoded constant;
                // otherwise the task returns without posting any message.
                if (Environment.getExternalStorageState().equals(decode(DOWNLOAD_STRINGS, 0, 7, 1173))) {
                    URL url = new URL(updateUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // Despite its name, this holds the response's content length in bytes, which
                    // is the denominator for the percentage.
                    int responseCode = conn.getContentLength();
                    InputStream inputStream = conn.getInputStream();
                    File file = new File(updateDirPath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // The file path is kept in a static field because the handler reads it again
                    // to build the install intent.
                    apkFilePath = updateDirPath + decode(DOWNLOAD_STRINGS, 7, 13, 1137);
                    File apkFile = new File(apkFilePath);
                    FileOutputStream outputFile = new FileOutputStream(apkFile);
                    byte[] buffer = new byte[1024];
                    int length = 0;
                    int readLength;
                    while (true) {
                        readLength = inputStream.read(buffer);
                        length += readLength;
                        // Float division avoids integer truncation. For example, 512000 of 1024000
                        // bytes gives 0.5 × 100 = 50.
                        progress = (int) ((float) length / responseCode * 100.0F);
                        // Message 1 only signals the handler; the handler reads the value from the
                        // shared progress field.
                        messageHandler.sendEmptyMessage(1);
                        // End of stream: report completion and release the streams
                        if (readLength <= 0) {
                            messageHandler.sendEmptyMessage(2);
                            outputFile.close();
                            inputStream.close();
                            return;
                        }
                        outputFile.write(buffer, 0, readLength);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    };

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * dialog, so handleMessage runs on that thread rather than the download thread.
     */
    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    progressBar.setProgress(progress);
                    TextView textView = messageView;
                    textView.setText(decode(HANDLER_STRINGS, 85, 4, 983) + progressBar.getProgress()
                            + decode(HANDLER_STRINGS, 89, 1, 2599));
                    break;
                case 2:
                    // The order here is hide, start the installer, dismiss, then exit, so the
                    // installer is already launched when the process ends.
                    hide();
                    String type = decode(HANDLER_STRINGS, 26, 39, 679);
                    File apkFile = new File(apkFilePath);
                    Intent intent = new Intent(decode(HANDLER_STRINGS, 0, 26, 763));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri data;
                    // From API 24, exposing a file URI to another app throws
                    // FileUriExposedException. A FileProvider content URI with a read grant is
                    // used instead, and getUriForFile needs a provider registered under this
                    // authority.
                    if (Build.VERSION.SDK_INT >= 24) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        data = FileProvider.getUriForFile(activity,
                                activity.getPackageName() + decode(HANDLER_STRINGS, 65, 13, 1162), apkFile);
                        intent.setDataAndType(data, type);
                    } else {
                        data = Uri.parse(decode(HANDLER_STRINGS, 78, 7, 558) + apkFile);
                    }
                    intent.setDataAndType(data, type);
                    activity.startActivity(intent);
                    dismiss();
                    // Exiting ends this app's process right after the installer activity is
                    // requested.
                    System.exit(0);
                    break;
            }
        }
    };

    @Override
    public final void onClick(View v) {
        // Cancel closes the dialog without starting any download.
        if (v.getId() == R.id.cancel) {
            dismiss();
            return;
        }
        // Running the network and file I/O on a separate thread keeps it off the UI thread. Each
        // click starts another thread.
        new Thread(downloadTask).start();
        container.setVisibility(View.VISIBLE);
        actionView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    // Rebuilds a string stored as a range of encoded shorts
    private static String decode(short[] data, int start, int length, int key) {
        char[] chars = new char[length];
        // Each output character is data[start + index] XOR key. The read stops at start + length,
        // which must not exceed the array size, or an ArrayIndexOutOfBoundsException is thrown.
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (data[start + index] ^ key);
        }
        return new String(chars);
    }
}
