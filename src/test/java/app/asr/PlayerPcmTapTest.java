/*
 * Starts the live activity on a one-channel playlist from a loopback server, with captions on, a
 * catalog model laid out on disk and the player set to EXO. It then feeds one buffer of PCM
 * straight into the main player's audio sink and checks the recognizer's sample counter. The after
 * hook stops the server and resets the executor, the native-loaded flag and the model readiness
 * cache, which are static and would carry into later tests.
 */
package app.asr;

import static org.junit.Assert.assertEquals;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.audio.AudioSink;

import app.nodejs.AppSettings;

import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

/** Captions on and the EXO player playing a channel: the decoded audio of the main player reaches the recognizer. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PlayerPcmTapTest {
    private HttpServer server;

    @After
    public void reset() {
        server.stop(0);
        AsrExecutor.INSTANCE.setRunning(false);
        SherpaNativeLoader.loaded.set(false);
        AsrModelManager.READY_CACHE.clear();
    }

    @Test
    public void mainPlayersAudioReachesTheRecognizer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/list.m3u", exchange -> {
            byte[] body = ("#EXTM3U\n#EXTINF:-1 group-title=\"News\",Alpha News\nhttp://127.0.0.1:"
                    + server.getAddress().getPort() + "/alpha.ts\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The streaming model laid out as a finished download leaves it; the native runtime is a stand-in.
        ModelInfo model = ModelCatalog.findModel("streaming-zipformer-bilingual-zh-en");
        File dir = AsrModelManager.modelDir(App.instance, model);
        dir.mkdirs();
        for (ModelFile file : model.files) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, file.path))) {
                out.write(new byte[64]);
            }
        }
        // Marks the native library as loaded, so the recognizer can start without loading a real
        // library.
        SherpaNativeLoader.loaded.set(true);
        AppSettings.getInstance().setSubtitleModel(model.id);
        AppSettings.getInstance().setAsrEnabled(true);
        // Player type 3: the channel plays on the EXO player.
        Hawk.put("解码方式", 3);

        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch("http://127.0.0.1:" + server.getAddress().getPort() + "/list.m3u");
        // The audio sink the main EXO player's audio renderer was built with.
        ExoPlayer exo = (ExoPlayer) field(field(activity.getVideoView(), "mMediaPlayer"), "mMediaPlayer");
        int audio = 0;
        // Scans renderer indices up to the first audio renderer; the loop has no bound, so the
        // player must have one.
        while (exo.getRendererType(audio) != C.TRACK_TYPE_AUDIO) {
            audio++;
        }
        AudioSink sink = (AudioSink) field(exo.getRenderer(audio), "audioSink");
        // The audio renderer hands its decoded PCM to its sink: 0.1 s of 48 kHz stereo.
        sink.configure(new Format.Builder().setSampleMimeType(MimeTypes.AUDIO_RAW).setPcmEncoding(C.ENCODING_PCM_16BIT)
                .setChannelCount(2).setSampleRate(48000).build(), 0, null);
        // 4800 frames of 16-bit stereo take 4800 × 2 × 2 = 19200 bytes, which is 0.1 s at 48 kHz.
        sink.handleBuffer(ByteBuffer.allocateDirect(4800 * 4).order(ByteOrder.nativeOrder()), 0, 1);
        // The looper is paused, so the tapped audio reaches the recognizer only while settle runs
        // queued work.
        StartProgram.settle(300);
        // 1600 is 4800 frames divided by three, the count that 0.1 s gives at 16 kHz.
        assertEquals(1600, AsrExecutor.INSTANCE.sampleCount);
    }

    private static Object field(Object owner, String name) {
        return ReflectionHelpers.getField(owner, name);
    }
}
