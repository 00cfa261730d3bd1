/*
 * Wraps the X5 SDK behind a lazily created singleton that starts SDK setup on first use and can
 * install the X5 core from a local package file. getInstance uses double-checked locking on the
 * class and keeps the first caller's context for every later call. It only initializes the SDK
 * environment when QbSdk reports that its core is not yet initialized. installLocalCore reapplies
 * the same loader settings, registers a NetUtil listener, resets the SDK and installs from the
 * path configured in AppSettings.
 */
package app.media4;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.util.HashMap;

import app.nodejs.AppSettings;
import app.nodejs.ToastUtils;
import app.smb.session.NetUtil;

final public class TbsManager {

    public Context context;

    public static TbsManager instance;

    public static TbsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TbsManager.class) {
                if (instance == null) {
                    TbsManager manager = new TbsManager();
                    manager.context = context;
                    if (!QbSdk.isTbsCoreInited()) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("use_speedy_classloader", true);
                        map.put("use_dexloader_service", true);
                        QbSdk.initTbsSettings(map);
                        QbSdk.initX5Environment(context, new TbsInitCallback());
                    }
                    instance = manager;
                }
            }
        }
        return instance;
    }

    public boolean isCoreInstalled() {
        return QbSdk.getTbsVersion(context) > 0;
    }

    public void installLocalCore(boolean fromSetting) {
        // Automatic calls stop once any core version is installed, while calls from settings go on
        // regardless.
        if (!fromSetting && isCoreInstalled()) return;

        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        QbSdk.setTbsListener(new NetUtil(25));

        String filePath = AppSettings.instance().getCoreFilePath();
        // With no configured path, the default package path is tried.
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            ToastUtils.display(2, fromSetting ? "开始安装本地内核…" : "X5内核未安装，开始安装");
            QbSdk.reset(context);
            // TBS core version of the local package
            QbSdk.installLocalTbsCore(
                context, 46294, filePath
            );
        } else {
            ToastUtils.display(1, "X5内核安装失败: 安装包不存在\n" + filePath);
        }
    }

    public static String normalizeFilePath(String filePath) {
        if (filePath == null) return "";
        filePath = filePath.trim();
        if (filePath.startsWith("file://")) {
            filePath = filePath.substring("file://".length());
            if (filePath.startsWith("//")) filePath = filePath.substring(1);
        }
        return filePath.trim();
    }
}
