/*
 * Click handler for LiveSubtitleDialog: mode 0 only dismisses the dialog, while any other mode
 * saves the translation settings read from the dialog's fields and then dismisses it. Text is read
 * through getTextOrEmpty; a blank base URL, model name or speech model name falls back to a fixed
 * default. Most values are trimmed and written to Hawk under fixed keys, while the base URL and
 * the mtranKey field go through AppSettings.
 */
package app.live2;

import android.text.TextUtils;
import android.view.View;

import com.orhanobut.hawk.Hawk;

import app.nodejs.AppSettings;
import app.nodejs.ToastUtils;

public final class SubtitleConfigSaveListener implements View.OnClickListener {
    public final LiveSubtitleDialog owner;
    public final int mode;

    public SubtitleConfigSaveListener(LiveSubtitleDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                owner.dismiss();
                return;
            default:
                LiveSubtitleDialog owner = this.owner;
                owner.getClass();
        AppSettings appSettings = AppSettings.getInstance();
        String baseUrl = LiveSubtitleDialog.getTextOrEmpty(owner.modelBaseUrl);
        // Empty input is replaced before saving, so the stored base URL is never empty; the value
        // is not trimmed, so input of only spaces passes isEmpty and is saved unchanged.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "https://api.deepseek.com/v1";
        }
        String key = LiveSubtitleDialog.getTextOrEmpty(owner.modelKey);
        String modelName = LiveSubtitleDialog.getTextOrEmpty(owner.llmModel);
        if (TextUtils.isEmpty(modelName)) {
            modelName = "deepseek-flash";
        }
        String whisperModelName = LiveSubtitleDialog.getTextOrEmpty(owner.whisperModel);
        if (TextUtils.isEmpty(whisperModelName)) {
            whisperModelName = "whisper-1";
        }
        appSettings.getClass();
        AppSettings.saveSubtitleBaseUrl(baseUrl);
        // Keys and secrets are stored trimmed with no default, so an empty field saves an empty
        // string; the null checks also turn a null read into an empty string.
        Hawk.put("字幕大模型密钥", key == null ? "" : key.trim());
        // Example: input of two spaces passes the earlier isEmpty check, trims to an empty string,
        // and the default model name is stored instead.
        String trimmedModelName = modelName == null ? "" : modelName.trim();
        // Fall back to the default model when the input is blank after trimming
        Hawk.put("字幕大模型型号", !TextUtils.isEmpty(trimmedModelName) ? trimmedModelName : "deepseek-flash");
        String trimmedWhisperModelName = whisperModelName == null ? "" : whisperModelName.trim();
        Hawk.put("字幕Whisper型号", !TextUtils.isEmpty(trimmedWhisperModelName) ? trimmedWhisperModelName : "whisper-1");
        String secretId = LiveSubtitleDialog.getTextOrEmpty(owner.tencentSecretId);
        Hawk.put("字幕腾讯SecretId", secretId == null ? "" : secretId.trim());
        String tencentSecretKey = LiveSubtitleDialog.getTextOrEmpty(owner.tencentSecretKey);
        Hawk.put("字幕腾讯SecretKey", tencentSecretKey == null ? "" : tencentSecretKey.trim());
        String baiduAppId = LiveSubtitleDialog.getTextOrEmpty(owner.baiduAppId);
        Hawk.put("字幕百度AppId", baiduAppId == null ? "" : baiduAppId.trim());
        String baiduSecretKey = LiveSubtitleDialog.getTextOrEmpty(owner.baiduSecretKey);
        Hawk.put("字幕百度SecretKey", baiduSecretKey == null ? "" : baiduSecretKey.trim());
        // The MTran field holds the server's URL; it is handed to AppSettings as read, without the
        // trim applied to the other fields here.
        AppSettings.saveMtranKey(LiveSubtitleDialog.getTextOrEmpty(owner.mtranKey));
        String mtranToken = LiveSubtitleDialog.getTextOrEmpty(owner.mtranToken);
        Hawk.put("字幕MTranToken", mtranToken == null ? "" : mtranToken.trim());
        ToastUtils.display(0, "翻译引擎配置已保存");
        owner.dismiss();
        }
    }
}
