/*
 * Routes EpgEditDialog button clicks by an action code fixed at construction: 0 opens a system
 * picker for any openable file, 1 resets the dialog, 2 dismisses it, and any other value saves.
 */
package app.live2;

import android.content.Intent;
import android.view.View;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import app.audio.decoder.DecoderUtil;

public final class BackupDialogClickListener implements View.OnClickListener {

    public final EpgEditDialog host;
    public final int action;

    public BackupDialogClickListener(EpgEditDialog host, int action){
        this.host = host;
        this.action = action;
    }

    @Override
    public final void onClick(View view){
        switch (action){

            case 0:

                try {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");             // 所有类型文件
                    intent.addCategory(Intent.CATEGORY_OPENABLE);



                    LivePlayActivity activity = host.activity;
                    if (activity instanceof LivePlayActivity) {
                        // The chosen file comes back under request code 1006, which the activity's
                        // result handling must match. A failure to launch the picker is logged
                        // through DecoderUtil rather than thrown.
                        activity.openFileChooser(1006, intent);
                    } else {

                        activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), 1006);
                    }

                } catch (Exception e) {
                    DecoderUtil.logError(e, new StringBuilder("打开文件管理器失败："), 2);
                }
                return;

            case 1:
                host.reset();
                return;
            case 2:
                host.dismiss();
                return;
            default:
                // Every code above 2, and any negative code, falls through to save.
                host.save();
                return;
        }
    }

}
