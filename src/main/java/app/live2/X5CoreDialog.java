/*
 * Two dialogs in one class, selected by the constructor and remembered in mode. Mode 0, built with
 * a CallbackAdapter, edits the mpv conf file path: it can pick a file, open the custom-text
 * editor, clear the box, or save the path and refresh the owning mpv settings dialog. Mode 1
 * manages the X5 core package: it can pick a file, open the TBS debug page, reset the path, or
 * install from the stored path, and it shows install status in a TextView. In both modes, onStop
 * clears the activity popup's matching reference to this instance.
 */
package app.live2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;

import xyz.doikki.videoplayer.util.PlayerUtils;
import app.live.ItemClickListener;
import app.audio.decoder.DecoderUtil;
import app.media4.TbsManager;
import app.nodejs.AppSettings;
import app.nodejs.ToastUtils;
import app.player.exo.PlayerSettings;
import com.github.tvbox.osc.ui.dialog.BaseDialog;

/**
 * mode 0：mpv conf 路径设置弹窗；mode 1：X5 内核安装弹窗
 */
public final class X5CoreDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Typed as Object because it holds the CallbackAdapter in mode 0 and the status TextView in
     * mode 1; each use casts it according to the mode.
     */
    public final Object infoView;
    public final EditText pathEdit;
    public final Activity activity;
    public final int mode;

    public X5CoreDialog(Context context, CallbackAdapter adapter) {
        super(context, 2131951783);
        this.mode = 0;
        this.infoView = adapter;
        // Can be null when the context does not lead to an activity; the file-pick and debug-page
        // handlers search again before giving up.
        activity = PlayerUtils.scanForActivity(context);
        setContentView(2131623995);
        setCanceledOnTouchOutside(true);
        pathEdit = findViewById(2131427715);
        findViewById(2131427549).setOnClickListener(this);
        findViewById(2131427517).setOnClickListener(this);
        findViewById(2131427516).setOnClickListener(this);
        findViewById(2131427568).setOnClickListener(this);
        String custom = AppSettings.getMpvConfFilePath();
        if (!TextUtils.isEmpty(custom)) {
            pathEdit.setText(custom);
        }
        setOnShowListener(new ShowListener(this, 5));
    }

    public X5CoreDialog(Context context) {
        super(context, 2131951782);
        this.mode = 1;
        activity = PlayerUtils.scanForActivity(context);
        setContentView(2131624018);
        setCanceledOnTouchOutside(true);
        pathEdit = findViewById(2131427732);
        infoView = (TextView) findViewById(2131428531);
        findViewById(2131427572).setOnClickListener(this);
        findViewById(2131427571).setOnClickListener(this);
        findViewById(2131427569).setOnClickListener(this);
        findViewById(2131427570).setOnClickListener(this);
        // With no saved path, the box stays empty and a hint shows the default file name.
        String saved = Hawk.get("X5_CORE_PATH", "");
        if (!TextUtils.isEmpty(saved)) {
            pathEdit.setText(saved);
        } else {
            pathEdit.setHint("x5.tbs.apk");
        }
        // Status is filled at construction, so it reads correctly before any click.
        refreshCoreInfo();
        setOnShowListener(new ShowListener(this, 11));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only the path dialog dims its background to half; mode 1 keeps the theme's default.
        switch (mode) {
            case 0: {
                super.onCreate(savedInstanceState);
                Window window = getWindow();
                if (window != null) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.dimAmount = 0.5f;
                    window.setAttributes(lp);
                }
                break;
            }
            default: {
                super.onCreate(savedInstanceState);
                break;
            }
        }
    }

    @Override
    public void onStop() {
        ChannelPopup host;
        switch (mode) {
            case 0: {
                host = LivePlayActivity.channelPopup;
                // Clears the slot only while it still refers to this dialog, so a replacement
                // dialog is not dropped.
                if (host != null && host.mpvConfPathDialog == this) host.mpvConfPathDialog = null;
                super.onStop();
                break;
            }
            default: {
                host = LivePlayActivity.channelPopup;
                if (host != null && host.x5CoreDialog == this) host.x5CoreDialog = null;
                super.onStop();
                break;
            }
        }
    }

    /**
     * Builds two lines of status: install state, with the version appended when the SDK reports a
     * positive number, and the package path, with whether that file exists. The path comes from
     * AppSettings, not from the edit box, so unsaved edits do not show here.
     */
    public void refreshCoreInfo() {
        Context ctx = getContext().getApplicationContext();
        TbsManager tbsManager = TbsManager.getInstance(ctx);
        String targetPath = AppSettings.getX5CorePath();
        File targetFile = new File(targetPath);
        boolean fileExists = targetFile.exists();
        boolean coreReady = tbsManager.isCoreInstalled();
        int version = 0;
        try {
            // Any Throwable from the SDK leaves version at 0, and the version part is then left
            // out of the text.
            version = QbSdk.getTbsVersion(ctx);
        } catch (Throwable ignored) {
        }

        // Called only from mode 1 code, where infoView is the TextView that the cast below needs.
        StringBuilder sb = new StringBuilder();
        sb.append(coreReady ? "已安装 X5" : "未安装 X5");
        if (version > 0) sb.append("（版本 ").append(version).append("）");
        sb.append("\n内核包：").append(targetPath).append(fileExists ? "（文件存在）" : "（文件不存在）");
        ((TextView) infoView).setText(sb.toString());
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                int id = v.getId();
                if (id == 2131427549) {
                    // Falls back to scanning the dialog's own context when no activity was found
                    // at construction.
                    Activity hostActivity = activity != null ? activity : PlayerUtils.scanForActivity(getContext());
                    if (hostActivity == null) {
                        ToastUtils.display(2, "打开文件管理器失败");
                    } else {
                        try {
                            // GET_CONTENT with any MIME type and the openable category asks for a
                            // file that can be opened as a stream; request code 1003 marks the
                            // conf-path pick.
                            Intent intent = new Intent("android.intent.action.GET_CONTENT");
                            intent.setType("*/*");
                            intent.addCategory("android.intent.category.OPENABLE");
                            // LivePlayActivity receives the plain intent through its own starter
                            // method; other activities receive a system chooser instead.
                            if (hostActivity instanceof LivePlayActivity) {
                                ((LivePlayActivity) hostActivity).startActivityForResultSafely(1003, intent);
                            } else {
                                hostActivity.startActivityForResult(Intent.createChooser(intent, "选择文件"), 1003);
                            }
                        } catch (Exception e) {
                            // A failure to launch is logged and stays inside the click handler.
                            DecoderUtil.logError(e, new StringBuilder("打开文件管理器失败："), 2);
                        }
                    }
                } else if (id == 2131427517) {
                    // On save, the editor reads this dialog back from the listener's target,
                    // refreshes the settings label and dismisses this dialog. The popup keeps the
                    // editor so that the editor's onStop can clear it.
                    MpvConfDialog dlg = new MpvConfDialog(getContext(), new ItemClickListener(this, 29));
                    if (LivePlayActivity.channelPopup != null) LivePlayActivity.channelPopup.mpvConfDialog = dlg;
                    dlg.show();
                } else if (id == 2131427516) {
                    pathEdit.setText("");
                } else if (id == 2131427568) {
                    // An empty path, after trimming, keeps the dialog open with a toast, and
                    // nothing is stored.
                    String path = pathEdit.getText() != null ? DecoderUtil.getTrimmedText(pathEdit) : "";
                    if (TextUtils.isEmpty(path)) {
                        ToastUtils.display(2, "请填写 conf 路径或远程地址，或点「编辑自定义」");
                    } else {
                        AppSettings.setMpvConfFilePath(path);
                        ToastUtils.display(2, "conf 路径已保存");
                        // 刷新自定义 conf 标签
                        CallbackAdapter adapter = (CallbackAdapter) infoView;
                        if (adapter != null) {
                            MpvSettingsDialog msd = (MpvSettingsDialog) adapter.target;
                            msd.refreshCustomConfLabel();
                            // In GL render mode the settings dialog's save callback runs as well,
                            // after the label refresh.
                            if (PlayerSettings.isGlRenderMode()) {
                                ActionHandler sc = msd.saveCallback;
                                if (sc != null) sc.onAction();
                            }
                        }
                        dismiss();
                    }
                }
                break;
            }
            default: {
                int id = v.getId();
                // The mode 1 buttons are file pick with request code 1005, the TBS debug page,
                // path reset and install.
                Activity hostActivity = activity;
                if (id == 2131427572) {
                    if (hostActivity == null) {
                        hostActivity = PlayerUtils.scanForActivity(getContext());
                    }
                    if (hostActivity == null) {
                        ToastUtils.display(2, "打开文件管理器失败");
                    } else {
                        try {
                            Intent intent = new Intent("android.intent.action.GET_CONTENT");
                            intent.setType("*/*");
                            intent.addCategory("android.intent.category.OPENABLE");
                            if (hostActivity instanceof LivePlayActivity) {
                                ((LivePlayActivity) hostActivity).startActivityForResultSafely(1005, intent);
                            } else {
                                hostActivity.startActivityForResult(Intent.createChooser(intent, "选择文件"), 1005);
                            }
                        } catch (Exception e) {
                            DecoderUtil.logError(e, new StringBuilder("打开文件管理器失败："), 2);
                        }
                    }
                } else if (id == 2131427571) {
                    if (hostActivity == null) {
                        hostActivity = PlayerUtils.scanForActivity(getContext());
                    }
                    // openUrl exists only on LivePlayActivity, so any other host gets a toast
                    // instead.
                    if (!(hostActivity instanceof LivePlayActivity)) {
                        ToastUtils.display(2, "无法打开 TBS 调试页");
                    } else {
                        try {
                            // Errors from dismiss are swallowed so that the debug page still
                            // opens.
                            dismiss();
                        } catch (Throwable ignored) {
                        }
                        ((LivePlayActivity) hostActivity).openUrl(-1, "https://debugtbs.qq.com", false);
                    }
                } else if (id == 2131427569) {
                    pathEdit.setText("");
                    // Clears the stored path, then refreshes status from whatever path
                    // getX5CorePath now returns.
                    AppSettings.setX5CorePath("");
                    pathEdit.setHint("x5.tbs.apk");
                    refreshCoreInfo();
                    ToastUtils.display(2, "已恢复默认路径");
                } else if (id == 2131427570) {
                    String path = pathEdit.getText() != null ? DecoderUtil.getTrimmedText(pathEdit) : "";
                    // The normalized path is stored only when it is non-empty, so an empty box
                    // keeps the previously stored path, and the install check below uses that
                    // path.
                    path = TbsManager.normalizeFilePath(path);
                    if (!TextUtils.isEmpty(path)) {
                        AppSettings.setX5CorePath(path);
                    }
                    String targetPath = AppSettings.getX5CorePath();
                    File targetFile = new File(targetPath);
                    // The file is checked before installing; when it is missing, the toast shows
                    // the path and only the status is refreshed.
                    if (!targetFile.exists()) {
                        ToastUtils.display(1, "内核包不存在：\n" + targetPath);
                        refreshCoreInfo();
                    } else {
                        // Installs from the stored package through TbsManager, then refreshes the
                        // status text right away.
                        TbsManager.getInstance(getContext().getApplicationContext()).installLocalCore(true);
                        refreshCoreInfo();
                    }
                }
                break;
            }
        }
    }
}
