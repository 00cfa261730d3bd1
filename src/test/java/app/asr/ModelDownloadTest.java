/*
 * Exercises AsrModelManager.downloadFile against a loopback HttpServer and
 * SherpaNativeLoader.extractRuntime against archives from the test resources. A download passes
 * when the file has the declared length and no .part file is left. Each failure goes through
 * expectFailure, which requires an IOException whose message holds a given text and leaves neither
 * the target nor its .part copy behind. The after hook stops the server and clears the cancelled
 * model ids, since a cancel recorded in one test would otherwise still apply in the next.
 */
package app.asr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;

import app.nodejs.HashUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/**
 * One model file fetched from a loopback server: a whole file lands under its name; a short body, a body unlike the
 * catalog's SHA-256, an HTTP error or a cancelled model leaves neither the file nor its partial copy. The runtime
 * archive gives the device ABI's libraries, and one without the ONNX runtime is refused.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ModelDownloadTest {
    private HttpServer server;

    @After
    public void stop() {
        if (server != null) server.stop(0);
        AsrModelManager.cancelledIds.clear();
    }

    /**
     * The same size goes into the ModelFile and in as the expected size, so only the served body
     * can make the length check fail.
     */
    private static void expectFailure(String url, long size, String sha256, File target, String message) throws Exception {
        try {
            AsrModelManager.downloadFile("m", new ModelFile(target.getName(), url, size, sha256), target, size, new long[1], null);
            fail("downloaded " + url);
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
        assertFalse(target.exists());
        assertFalse(new File(target.getPath() + ".part").exists());
    }

    @Test
    public void wholeFilesOnly() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only /short.onnx is five bytes; every other path gets ten zero bytes, and
            // /missing.onnx sends them with status 404.
            byte[] body = new byte[exchange.getRequestURI().getPath().equals("/short.onnx") ? 5 : 10];
            int code = exchange.getRequestURI().getPath().equals("/missing.onnx") ? 404 : 200;
            exchange.sendResponseHeaders(code, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        File dir = Files.createTempDirectory("model").toFile();

        File whole = new File(dir, "model.onnx");
        // The expected hash is that of ten zero bytes, the same body the server sends for
        // model.onnx.
        String sha256 = HashUtils.bytesToHex(MessageDigest.getInstance("SHA-256").digest(new byte[10]));
        AsrModelManager.downloadFile("m", new ModelFile("model.onnx", base + "/model.onnx", 10, sha256), whole, 10, new long[1], null);
        assertEquals(10, whole.length());
        assertFalse(new File(whole.getPath() + ".part").exists());

        // Swapping each hex 0 for 1 gives a hash that differs from the body's, provided the
        // digest's hex holds a 0.
        expectFailure(base + "/model.onnx", 10, sha256.replace('0', '1'), new File(dir, "altered.onnx"), "sha256 mismatch");
        // With an empty hash, the expected failure comes from the five-byte body against a
        // declared ten.
        expectFailure(base + "/short.onnx", 10, "", new File(dir, "short.onnx"), "size mismatch");
        expectFailure(base + "/missing.onnx", 10, "", new File(dir, "missing.onnx"), "HTTP 404");
        // Cancelling id m before the fetch makes the next download under that id fail; an empty
        // expected text matches any message.
        AsrModelManager.cancel("m");
        expectFailure(base + "/model.onnx", 10, "", new File(dir, "cancelled.onnx"), "");
    }

    private static File resource(String name) throws Exception {
        return new File(ModelDownloadTest.class.getResource(name).toURI());
    }

    @Test
    public void runtimeArchiveGivesTheDeviceAbi() throws Exception {
        File dir = Files.createTempDirectory("runtime").toFile();
        SherpaNativeLoader.extractRuntime(resource("runtime.tar.bz2"), dir, null);
        String abi = SherpaNativeLoader.getAbi();
        String[] libs = new File(dir, "lib").list();
        assertEquals(1, libs.length);
        // The fixture library's content is its ABI and name as text, so matching it shows that the
        // current ABI's entry was the one extracted.
        assertEquals(abi + " libsherpa-onnx-jni.so",
                new String(Files.readAllBytes(new File(dir, "lib/" + abi + "/libsherpa-onnx-jni.so").toPath())));
        assertTrue(new File(dir, "lib/" + abi + "/libonnxruntime.so").isFile());
        try {
            SherpaNativeLoader.extractRuntime(resource("runtime-without-onnxruntime.tar.bz2"), dir, null);
            fail("extracted without libonnxruntime.so");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("libonnxruntime.so"));
        }
    }
}
