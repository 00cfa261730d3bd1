package app.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import app.asr.AsrExecutor;
import app.asr.AsrModelManager;
import app.asr.ModelCatalog;
import app.asr.ModelFile;
import app.asr.ModelInfo;
import app.asr.SessionCloser;
import app.asr.SherpaNativeLoader;
import app.live.ChannelItemBinder;
import app.nodejs.AppSettings;

/**
 * Speech captions from the subtitle settings dialog: the model list from the shipped catalog (use and delete of a
 * model laid out on disk), captions on and off with the player's PCM reaching the recognizer, and the VAD engine.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class AsrModelDialogTest {
    /** The streaming model of the shipped catalog. */
    private static final String STREAMING = "streaming-zipformer-bilingual-zh-en";

    @After
    public void reset() {
        AsrExecutor.INSTANCE.setRunning(false);
        SherpaNativeLoader.loaded.set(false);
        AsrModelManager.READY_CACHE.clear();
        AsrModelManager.listeners.clear();
        app.media4.SubtitleUtil.stateStack = null;
    }

    /** Opens 字幕设置 from the settings popup, as the MENU key does. */
    private static SubtitleSettingsDialog openSubtitleSettings() {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);
        StartProgram.openPopupEntry(activity, "字幕设置");
        return LivePlayActivity.channelPopup.subtitleDialog;
    }

    /** Lays out every catalog file of the model in its folder, as a finished download leaves it. */
    private static File layOut(String id) throws Exception {
        ModelInfo model = ModelCatalog.findModel(id);
        File dir = AsrModelManager.modelDir(App.instance, model);
        dir.mkdirs();
        for (ModelFile file : model.files) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, file.path))) {
                out.write(new byte[64]);
            }
        }
        return dir;
    }

    private static ChannelItemBinder.Holder row(AsrModelDialog models, String id) {
        StartProgram.settle(300);
        int position = models.adapter.items.indexOf(id);
        return (ChannelItemBinder.Holder) models.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void catalogModelIsUsedAndDeleted() throws Exception {
        SubtitleSettingsDialog settings = openSubtitleSettings();
        File dir = layOut(STREAMING);
        settings.modelRow.performClick();
        AsrModelDialog models = settings.recognizeDialog;
        assertTrue(models.isShowing());
        assertEquals(ModelCatalog.getModels().length, models.adapter.items.size());
        assertEquals("已下载", row(models, STREAMING).status.getText().toString());

        row(models, STREAMING).action.performClick();
        assertEquals(STREAMING, AppSettings.getInstance().getSubtitleModel());
        assertEquals("使用中", row(models, STREAMING).status.getText().toString());

        row(models, STREAMING).delete.performClick();
        assertTrue(models.pendingDialog.isShowing());
        models.pendingDialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(dir.exists());
        assertFalse(Hawk.contains("字幕识别模型"));
        assertEquals("未下载", row(models, STREAMING).status.getText().toString());
    }

    @Test
    public void captionsStartAndStopTheRecognizer() throws Exception {
        SubtitleSettingsDialog settings = openSubtitleSettings();
        layOut(STREAMING);
        // The native speech runtime can't load on the JVM; the recognizer classes are stand-ins.
        SherpaNativeLoader.loaded.set(true);
        AppSettings.getInstance().setSubtitleModel(STREAMING);
        settings.asrToggleRow.performClick();
        StartProgram.settle(1500);
        assertEquals("已开启", settings.asrToggleRow.getText().toString());
        SessionCloser session = AsrExecutor.INSTANCE.session;
        assertNotNull(session);

        settings.asrToggleRow.performClick();
        StartProgram.settle(300);
        assertEquals("已关闭", settings.asrToggleRow.getText().toString());
        assertFalse(AsrExecutor.INSTANCE.running.get());
        assertNull(AsrExecutor.INSTANCE.session);
    }

    /** Turning captions on without a model is refused; a streaming model switches the VAD without a download. */
    @Test
    public void captionsNeedAModelAndVadSwitches() throws Exception {
        SubtitleSettingsDialog settings = openSubtitleSettings();
        settings.asrToggleRow.performClick();
        assertFalse(AppSettings.getInstance().isAsrEnabled());
        assertFalse(AsrExecutor.INSTANCE.running.get());

        AppSettings.getInstance().setSubtitleModel(STREAMING);
        settings.vadRow.performClick();
        assertEquals("TenVad", settings.vadRow.getText().toString());
        assertEquals(1, (int) Hawk.get("字幕识别VAD", 0));
        assertFalse(new File(AsrModelManager.modelRootDir(App.instance), "_vad").exists());
        settings.vadRow.performClick();
        assertEquals("Silero", settings.vadRow.getText().toString());
    }

    /** Captions left on with a model resume when the program starts. */
    @Test
    public void captionsResumeAtStart() throws Exception {
        layOut(STREAMING);
        SherpaNativeLoader.loaded.set(true);
        AppSettings.getInstance().setSubtitleModel(STREAMING);
        AppSettings.getInstance().setAsrEnabled(true);
        StartProgram.launch(null);
        StartProgram.settle(1000);
        assertTrue(AsrExecutor.INSTANCE.running.get());
        assertNotNull(AsrExecutor.INSTANCE.session);
    }
}
