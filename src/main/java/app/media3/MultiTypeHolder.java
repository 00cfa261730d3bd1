package app.media3;

import com.github.tvbox.osc.base.App;

import app.asr.AsrModelManager;
import app.asr.ModelCatalog;
import app.asr.ModelInfo;
import app.asr.Session;
import app.asr.SessionCloser;
import app.media.MediaHolder;
import app.media2.DelegateHolder;
import app.nodejs.AppSettings;

import java.io.File;

/**
 * Holds one object for its owner, chosen by type: a dialog that a script input box refreshes, the
 * display metrics of the screen, or (type 1) the catalog entry of a speech model, which
 * prepareModel opens as a recognizer session.
 */
public final class MultiTypeHolder {
    public final int type;
    public final Object target;
    public final Object dialog;

    public MultiTypeHolder(Object target, int type) {
        this.type = type;
        this.target = target;
        this.dialog = target;
    }

    public MultiTypeHolder(String modelId) {
        this.type = 1;
        this.target = ModelCatalog.findModel(modelId);
        this.dialog = null;
    }

    /**
     * Opens the model as a Session whose results go to the executor and generation held by
     * result; the VAD file is the one chosen in the settings (TEN-VAD for 1, Silero otherwise).
     */
    public SessionCloser prepareModel(MediaHolder result) {
        ModelInfo model = (ModelInfo) target;
        File modelDir = AsrModelManager.modelDir(App.instance, model);
        boolean tenVad = com.orhanobut.hawk.Hawk.get("字幕识别VAD", Integer.valueOf(AppSettings.getInstance().vadEngine)).intValue() >= 1;
        String vadName = tenVad ? ModelCatalog.tenVadFile : ModelCatalog.vadFile;
        File vadFile = new File(modelDir, vadName);
        if (!vadFile.isFile()) {
            vadFile = new File(new File(AsrModelManager.modelRootDir(App.instance), "_vad"), vadName);
        }
        return new SessionCloser(new Session(modelDir, vadFile, model, new DelegateHolder((Object) result)));
    }
}
