/*
 * Routes clicks from the player-option dialog's buttons by an action code fixed at construction.
 * Code 0 opens a document picker whose result returns under request code 1007, code 1 clears the
 * form and then saves it, and any other value saves the form as it stands. Each instance holds its
 * owning dialog and reads that dialog's form and activity directly.
 */
package app.live2;

import android.content.Intent;
import android.view.View;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import app.audio.decoder.DecoderUtil;

/**
 * 按钮点击事件监听器。
 */
public final class ButtonClickListener implements View.OnClickListener {

    /**
     * Any value other than 0 or 1 falls through to the plain save branch.
     */
    public final int action;
    public final PlayerOptionDialog dialog;

    /** 构造方法 */
    public ButtonClickListener(PlayerOptionDialog parent, int type) {
        this.action = type;
        this.dialog = parent;
    }

    /** 按钮点击时回调 */
    @Override
    public final void onClick(View v) {
        if (action == 0) {
            // 打开系统文件管理器选择文件
            PlayerOptionDialog parent = this.dialog;
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                LivePlayActivity activity = parent.activity;
                if (activity instanceof LivePlayActivity) {
                    activity.launchForResult(1007, intent);
                } else {
                    activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), 1007);
                }
            } catch (Exception e) {
                // A failure to start the picker is logged and otherwise swallowed, so the dialog
                // stays open.
                DecoderUtil.logError(e, new StringBuilder("打开文件管理器失败："), 2);
            }
        } else if (this.action == 1) {
            // 重置按钮：清空配置后保存
            PlayerOptionDialog parent = this.dialog;
            // Filling from an empty string resets the form before saveSettings writes it, so the
            // saved config reflects the cleared fields; saveSettings also dismisses the dialog.
            parent.optionsHelper.fillFromConfig("");
            parent.saveSettings();
        } else {
            // 保存按钮：保存配置并关闭
            this.dialog.saveSettings();
        }
    }

}
