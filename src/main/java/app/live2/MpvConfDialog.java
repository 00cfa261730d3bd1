/*
 * Dialog for editing free-form mpv config text. The constructor fills the box from the Hawk key
 * MPV_CUSTOM_CONF. The clear button only empties the box. The save button stores the text through
 * AppSettings and, when a listener was given, reaches back through it to the conf-path dialog: it
 * refreshes the mpv settings label, runs the save callback in GL render mode, and dismisses the
 * path dialog before dismissing itself. onStop releases the activity popup's reference to this
 * dialog.
 */
package app.live2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;

import app.live.ItemClickListener;
import app.nodejs.AppSettings;
import app.nodejs.ToastUtils;
import app.player.exo.PlayerSettings;
import com.github.tvbox.osc.ui.dialog.BaseDialog;

/**
 * mpv 自定义 conf 文本编辑弹窗。
 */
public final class MpvConfDialog extends BaseDialog implements View.OnClickListener {

    public final EditText confEdit;
    public final ItemClickListener listener;

    public MpvConfDialog(Context context, ItemClickListener listener) {
        super(context, 2131951783);
        this.listener = listener;

        setContentView(2131623993);

        setCanceledOnTouchOutside(true);
        confEdit = (EditText) findViewById(2131427722);

        findViewById(2131427515).setOnClickListener(this);
        findViewById(2131427567).setOnClickListener(this);
        // An empty default leaves the box blank on first use.
        String custom = Hawk.get("MPV_CUSTOM_CONF", "");
        if (!TextUtils.isEmpty(custom)) {
            confEdit.setText(custom);
        }
        setOnShowListener(new ShowListener(this, 4));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Dims whatever lies behind the dialog to half strength.
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onStop() {
        ChannelPopup host = LivePlayActivity.channelPopup;
        // Clears the slot only while it still points to this instance, so a newer dialog stored
        // there is left alone.
        if (host != null && host.mpvConfDialog == this) host.mpvConfDialog = null;
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == 2131427515) {
            confEdit.setText("");
        } else if (id == 2131427567) {
            // The text is stored untrimmed; only the toast choice looks at the trimmed value, so
            // text made only of spaces is reported as cleared.
            String val = confEdit.getText() != null ? confEdit.getText().toString() : "";
            AppSettings.setMpvConf(val);
            if (TextUtils.isEmpty(val.trim())) {
                ToastUtils.display(2, "自定义 conf 已清除");
            } else {
                ToastUtils.display(2, "自定义 conf 已保存");
            }
            if (listener != null) {
                // These casts hold for a path dialog built in mode 0, where infoView is the
                // CallbackAdapter; a mode 1 dialog keeps a TextView there and would fail the cast.
                X5CoreDialog x5Dialog = (X5CoreDialog) listener.target;
                CallbackAdapter adapter = (CallbackAdapter) x5Dialog.infoView;
                // 刷新自定义 conf 标签
                if (adapter != null) {
                    TextUtils.isEmpty(val.trim());
                    MpvSettingsDialog msd = (MpvSettingsDialog) adapter.target;

                    msd.refreshCustomConfLabel();
                    // 渲染模式下通知保存回调
                    if (PlayerSettings.isGlRenderMode()) {
                        ActionHandler sc = msd.saveCallback;
                        if (sc != null) sc.onAction();
                    }
                }
                // Closing the path dialog as well takes the user back past both layers.
                x5Dialog.dismiss();
            }
            dismiss();
        }
    }
}
