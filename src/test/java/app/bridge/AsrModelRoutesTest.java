/*
 * Checks the phone API's settings routes for speech models: the model list with readiness,
 * choosing a model, turning captions on, deleting a model, and the refusals for an unknown or
 * undownloaded one. Readiness comes from writing 64 bytes into the model's directory for each file
 * the catalog lists. The after hook resets static state of the executor, the native loader, the
 * readiness cache and SubtitleUtil, so later tests start without it.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.base.App;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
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
import app.asr.SherpaNativeLoader;

/** The phone API's speech-model routes: the model list, use, captions on, delete; unknown and absent models refused. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class AsrModelRoutesTest {
    private static final String STREAMING = "streaming-zipformer-bilingual-zh-en";

    @After
    public void reset() {
        AsrExecutor.INSTANCE.setRunning(false);
        SherpaNativeLoader.loaded.set(false);
        AsrModelManager.READY_CACHE.clear();
        // SubtitleUtil.stateStack is static, so it is set back to null for the next test.
        app.media4.SubtitleUtil.stateStack = null;
    }

    /**
     * Posts JSON to the settings route and settles 1500 ms, so work the route queued has run
     * before the caller checks state.
     */
    private static JSONObject post(JSONObject body) throws Exception {
        Object[] reply = BridgeServerTest.request("POST", "/api/settings", body.toString(), "application/json");
        StartProgram.settle(1500);
        return new JSONObject((String) reply[1]);
    }

    @Test
    public void modelIsListedUsedAndDeleted() throws Exception {
        StartProgram.launch(null);
        ModelInfo model = ModelCatalog.findModel(STREAMING);
        File dir = AsrModelManager.modelDir(App.instance, model);
        dir.mkdirs();
        for (ModelFile file : model.files) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, file.path))) {
                out.write(new byte[64]);
            }
        }
        JSONArray options = new JSONObject((String) BridgeServerTest.request("GET", "/api/settings", null)[1])
                .getJSONObject("meta").getJSONArray("subtitleAsrModelOptions");
        // The list carries one option per catalog model.
        assertEquals(ModelCatalog.getModels().length, options.length());
        assertTrue(options.getJSONObject(0).getBoolean("ready"));

        assertTrue(post(new JSONObject().put("action", "asrModelUse").put("modelId", STREAMING)).getBoolean("ok"));
        // Choosing a model stores its id in Hawk under this key, which delete must later remove.
        assertEquals(STREAMING, Hawk.get("字幕识别模型"));
        // The native speech runtime can't load on the JVM; the recognizer classes are stand-ins.
        SherpaNativeLoader.loaded.set(true);
        // Turning the caption switch on through a patch starts the executor, as the running flag
        // shows.
        assertTrue(post(new JSONObject().put("patch", new JSONObject().put("subtitleEdgeSpeech", true))).getBoolean("ok"));
        assertTrue(AsrExecutor.INSTANCE.running.get());

        assertTrue(post(new JSONObject().put("action", "asrModelDelete").put("modelId", STREAMING)).getBoolean("ok"));
        assertFalse(dir.exists());
        assertFalse(Hawk.contains("字幕识别模型"));

        JSONObject unknown = post(new JSONObject().put("action", "asrModelUse").put("modelId", "nothing"));
        assertEquals("未知模型", unknown.getString("msg"));
        // The directory is gone after the first delete, so deleting again is refused with a
        // not-downloaded message.
        JSONObject absent = post(new JSONObject().put("action", "asrModelDelete").put("modelId", STREAMING));
        assertFalse(absent.getBoolean("ok"));
        assertEquals("尚未下载", absent.getString("msg"));
    }
}
