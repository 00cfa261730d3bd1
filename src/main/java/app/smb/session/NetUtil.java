/*
 * A set of unrelated helpers behind one class. It implements several callback interfaces, mostly
 * as pass-throughs or no-ops, and holds static utilities for Base64, hex and UTF-8 byte sequences,
 * HTTP responses and headers, media retry decisions and runtime events. The variant given to the
 * constructor is read only by isSuccess and openChannel. load fills a shared clock offset once,
 * under two locks in NtpClock.
 */
package app.smb.session;

import android.os.SystemClock;
import android.util.Log;

import app.event.BusEvent;
import app.channel.DataChannel;
import app.channel.InterleavedChannel;
import app.channel.UdpDataChannel;
import app.compat.CompatUtils;
import app.core.render.FrameListener;
import app.datasource.BlockedRequestException;
import app.datasource.HttpStatusException;
import app.datasource.OpenException;
import app.datasource.SourceException;
import app.events.EventBusHelper;
import app.fallback.FallbackSelection;
import app.io.bytes.Base64Table;
import app.io.bytes.Bounds;
import app.io.bytes.ByteSequence;
import app.io.hex.HexDigits;
import app.loader.FallbackOptions;
import app.loader.LoadTask;
import app.loader.LoaderException;
import org.slf4j.Logger;
import org.slf4j.ILoggerFactory;
import app.media.MediaHolder;
import app.nodejs.ToastUtils;
import app.player.FormatException;
import androidx.media3.common.VideoSize;
import app.smb.client.ClientAction;
import app.smb.client.ResponseHandler;
import app.smb.context.RequestContext;
import app.smb.encoding.StringDecoder;
import app.smb.messages.Packet;
import app.smb.ops.PacketAction;
import app.smb.ops.PacketHandler;
import app.smb.status.StatusCode;
import app.smb.tree.TreeContext;
import app.tasks.TaskLogger;
import app.time.NtpClock;
import app.util.Closeables;

import com.tencent.smtt.sdk.TbsListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.NoSuchElementException;

import okhttp3.Response;

import player.chunk.ChunkIterator;

public final class NetUtil implements PacketHandler, ResponseHandler, ILoggerFactory, StringDecoder,
        ChunkIterator, LoadTask, TbsListener, FrameListener {

    public final int variant;

    public NetUtil(int i) {
        variant = i;
    }

    /**
     * Returns a copy with the body removed, or the same response when it is null or has no body.
     */
    public static final Response withoutBody(Response response) {
        if ((response != null ? response.body() : null) != null) {
            Response.Builder builder = response.newBuilder();
            builder.body(null);
            response = builder.build();
        }
        return response;
    }

    @Override
    public Object dispatchPacket(TreeContext tree, Packet packet, RequestContext requestContext, PacketAction action) {
        return action.apply(requestContext);
    }

    @Override
    public Object dispatch(TreeContext tree, RequestContext requestContext, ClientAction action) {
        return action.run(requestContext);
    }

    /**
     * Accepts both the standard (+ /) and URL-safe (- _) alphabets and skips spaces, tabs and line
     * breaks. It returns null for any other character or when the final group holds one character.
     * For example, "TWE" gives 'M' and 'a'.
     */
    public static ByteSequence decodeBase64(String str) {
        byte[] alphabet = Base64Table.ALPHABET;
        int limit = str.length();
        // Trailing padding and whitespace are trimmed so they don't form a partial group; an '='
        // earlier in the text is rejected below.
        while (limit > 0) {
            char last = str.charAt(limit - 1);
            if (last != '=' && last != '\n' && last != '\r' && last != ' ' && last != '\t') {
                break;
            }
            limit--;
        }
        // Upper bound at 6 bits per character; inner whitespace inflates it, hence the trim at the
        // end.
        byte[] out = new byte[(int) (limit * 6L / 8L)];
        int pos = 0;
        int word = 0;
        int inCount = 0;
        int outCount = 0;
        while (pos < limit) {
            char ch = str.charAt(pos);
            // Maps A-Z to 0-25, a-z to 26-51 (ch - 71) and 0-9 to 52-61 (ch + 4).
            boolean upper = 65 <= ch && ch < '[';
            int bits = ch - 65;
            if (!upper) {
                if (97 <= ch && ch < '{') {
                    bits = ch - 71;
                } else if ('0' <= ch && ch < ':') {
                    bits = ch + 4;
                } else if (ch != '+' && ch != '-') {
                    if (ch != '/' && ch != '_') {
                        if (ch != '\n' && ch != '\r' && ch != ' ' && ch != '\t') {
                            return null;
                        }
                        pos++;
                        continue;
                    } else {
                        bits = 63;
                    }
                } else {
                    bits = 62;
                }
            }
            word = (word << 6) | bits;
            inCount++;
            // Each fourth character completes 24 bits, written as three bytes, most significant
            // first; older bits shift off the int unused.
            if (inCount % 4 == 0) {
                int second = outCount + 1;
                out[outCount] = (byte) (word >> 16);
                int third = second + 1;
                out[second] = (byte) (word >> 8);
                out[third] = (byte) word;
                outCount = third + 1;
            }
            pos++;
        }
        // Two leftover characters give one byte and three give two; one cannot form a byte. For
        // "TWE" the word is 19<<12 | 22<<6 | 4, and shifting it left 6 makes 24 bits whose top
        // bytes are 0x4D and 0x61.
        int rest = inCount % 4;
        if (rest != 1) {
            if (rest == 2) {
                out[outCount] = (byte) ((word << 12) >> 16);
                outCount++;
            } else if (rest == 3) {
                int shifted = word << 6;
                int next = outCount + 1;
                out[outCount] = (byte) (shifted >> 16);
                outCount = next + 1;
                out[next] = (byte) (shifted >> 8);
            }
            if (outCount != out.length) {
                out = Arrays.copyOf(out, outCount);
            }
            return new ByteSequence(out);
        }
        return null;
    }

    /**
     * Each pair of characters becomes one byte, the first as the high nibble; an odd length throws
     * IllegalArgumentException.
     */
    public static ByteSequence decodeHex(String str) {
        if (str.length() % 2 == 0) {
            int length = str.length() / 2;
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                bytes[i] = (byte) ((HexDigits.decodeDigit(str.charAt(i * 2)) << 4) + HexDigits.decodeDigit(str.charAt((i * 2) + 1)));
            }
            return new ByteSequence(bytes);
        }
        throw new IllegalArgumentException("Unexpected hex string: ".concat(str).toString());
    }

    /**
     * Also stores the source string in the sequence's utf8 field.
     */
    public static ByteSequence encodeUtf8(String str) {
        byte[] bytes = str.getBytes(kotlin.text.Charsets.UTF_8);
        ByteSequence byteString = new ByteSequence(bytes);
        byteString.utf8 = str;
        return byteString;
    }

    /**
     * For HTTP status 403, 404, 410, 416, 500 or 503, prefers option 1 and then option 2, each
     * with its own fixed value. Any other error, or neither option available, returns null.
     * holder.buffer must hold an IOException, or the cast throws.
     */
    public static FallbackSelection retryPolicy(FallbackOptions options, MediaHolder holder) {
        IOException error = (IOException) holder.buffer;
        if (error instanceof HttpStatusException) {
            int responseCode = ((HttpStatusException) error).responseCode;
            if (responseCode == 403 || responseCode == 404 || responseCode == 410 || responseCode == 416 || responseCode == 500 || responseCode == 503) {
                if (options.isAvailable(1)) {
                    return new FallbackSelection(1, 300000L);
                }
                if (options.isAvailable(2)) {
                    return new FallbackSelection(2, 60000L);
                }
            }
        }

        return null;
    }

    /**
     * For errors outside the four excluded types, walks the cause chain; reaching its end returns
     * min((size - 1) * 1000, 5000), so size 3 gives 2000. A SourceException with reason 2008 in
     * the chain, or an excluded type, returns -9223372036854775807.
     */
    public static long retryDelayMillis(MediaHolder holder) {
        IOException error = (IOException) holder.buffer;
        if (!(error instanceof FormatException) && !(error instanceof FileNotFoundException) && !(error instanceof BlockedRequestException) && !(error instanceof LoaderException)) {
            int defaultReason = SourceException.DEFAULT_REASON;
            Throwable th = error;
            while (true) {
                if (th == null) {
                    return Math.min((holder.size - 1) * 1000, 5000);
                }
                if ((th instanceof SourceException) && ((SourceException) th).reason == 2008) {
                    break;
                }
                th = th.getCause();
            }
        }
        return -9223372036854775807L;
    }

    /**
     * Returns false for the listed hop-by-hop header names, compared case-insensitively.
     */
    public static boolean isEndToEndHeader(String str) {
        return !"Connection".equalsIgnoreCase(str) && !"Keep-Alive".equalsIgnoreCase(str) && !"Proxy-Authenticate".equalsIgnoreCase(str) && !"Proxy-Authorization".equalsIgnoreCase(str) && !"TE".equalsIgnoreCase(str) && !"Trailers".equalsIgnoreCase(str) && !"Transfer-Encoding".equalsIgnoreCase(str) && !"Upgrade".equalsIgnoreCase(str);
    }

    /**
     * Copies the whole array, so later changes to the caller's array don't show through.
     */
    public static ByteSequence toByteString(byte[] bytes) {
        ByteSequence empty = ByteSequence.EMPTY;
        int length = bytes.length;
        Bounds.checkRange(bytes.length, 0, length);
        CompatUtils.checkToIndex(length, bytes.length);
        byte[] copy = Arrays.copyOfRange(bytes, 0, length);
        return new ByteSequence(copy);
    }

    /**
     * Chooses the event code by case-insensitive name; null or any unlisted name posts 13.
     */
    public static void startLanguageRuntime(String str) {
        if ("py".equalsIgnoreCase(str)) {
            EventBusHelper.instance().post(new BusEvent(14));
        } else if ("python3".equalsIgnoreCase(str) || "py3".equalsIgnoreCase(str)) {
            EventBusHelper.instance().post(new BusEvent(19));
        } else if ("php".equalsIgnoreCase(str)) {
            EventBusHelper.instance().post(new BusEvent(17));
        } else if ("node".equalsIgnoreCase(str) || "nodejs".equalsIgnoreCase(str)) {
            EventBusHelper.instance().post(new BusEvent(18));
        } else {
            EventBusHelper.instance().post(new BusEvent(13));
        }
    }

    @Override
    public ResponseHandler successor() {
        return ResponseHandler.DEFAULT;
    }

    public int selectDialect(int i) {
        if (i == 7) {
            return 6;
        }
        return 3;
    }

    /**
     * Variants 7 and 16 also accept STATUS_STOPPED_ON_SYMLINK; 17 also accepts
     * STATUS_NO_MORE_FILES and STATUS_NO_SUCH_FILE; 18 also accepts STATUS_FILE_CLOSED. Any other
     * variant accepts only STATUS_SUCCESS.
     */
    @Override
    public boolean isSuccess(long status) {
        switch (variant) {
            case 7:
                if (status != StatusCode.STATUS_STOPPED_ON_SYMLINK.getValue()) {
                    return status == StatusCode.STATUS_SUCCESS.getValue();
                }
                return true;
            case 16:
                if (status != StatusCode.STATUS_SUCCESS.getValue()) {
                    return status == StatusCode.STATUS_STOPPED_ON_SYMLINK.getValue();
                }
                return true;
            case 17:
                if (status != StatusCode.STATUS_SUCCESS.getValue()) {
                    if (status != StatusCode.STATUS_NO_MORE_FILES.getValue()) {
                        return status == StatusCode.STATUS_NO_SUCH_FILE.getValue();
                    }
                    return true;
                }
                return true;
            case 18:
                if (status != StatusCode.STATUS_SUCCESS.getValue()) {
                    return status == StatusCode.STATUS_FILE_CLOSED.getValue();
                }
                return true;
            default:
                return status == StatusCode.STATUS_SUCCESS.getValue();
        }
    }

    /**
     * Variant 2 opens one interleaved channel on the spec for port i * 2. Other variants open two
     * UDP channels on adjacent ports and return the one on the even port, with paired set to the
     * other.
     */
    @Override
    public DataChannel openChannel(int i) throws OpenException {
        switch (variant) {
            case 2:
                InterleavedChannel channel = new InterleavedChannel();
                channel.open(TaskLogger.specForPort(i * 2));
                return channel;
            default:
                UdpDataChannel first = new UdpDataChannel();
                UdpDataChannel second = new UdpDataChannel();
                boolean evenPort = false;
                try {
                    first.socket.open(TaskLogger.specForPort(0));
                    int port = first.localPort();
                    // If the first socket gets 50000, the second opens on 50001 and the first is
                    // returned; with 50001, the second opens on 50000 and is returned.
                    if (port % 2 == 0) {
                        evenPort = true;
                    }
                    second.socket.open(TaskLogger.specForPort(evenPort ? port + 1 : port - 1));
                    if (evenPort) {
                        first.paired = second;
                        return first;
                    }
                    second.paired = first;
                    return second;
                } catch (IOException e) {
                    Closeables.closeQuietly(first);
                    Closeables.closeQuietly(second);
                    throw e;
                }
        }
    }

    /**
     * The iterator methods describe an empty iterator: next reports false and both offset getters
     * throw.
     */
    @Override
    public long getStartOffset() {
        throw new NoSuchElementException();
    }

    @Override
    public long getEndOffset() {
        throw new NoSuchElementException();
    }

    @Override
    public boolean next() {
        return false;
    }

    @Override
    public void onRenderStart() {
    }

    @Override
    public void onRenderEnd() {
    }

    @Override
    public void onStreamEnded() {
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override
    public void onDownloadFinish(int i) {
    }

    @Override
    public void onDownloadProgress(int i) {
    }

    /**
     * Shows a success toast only for result 200, a failure toast otherwise.
     */
    @Override
    public void onInstallFinish(int i) {
        Log.d("WebViewUtil", "X5内核安装完成: " + i);
        if (i == 200) {
            ToastUtils.display(0, "X5内核安装完成，请重启应用");
        } else {
            ToastUtils.display(1, "X5内核安装失败");
        }
    }

    /**
     * Every name gets the shared no-operation logger.
     */
    @Override
    public Logger getLogger(String str) {
        return org.slf4j.helpers.NOPLogger.NOP_LOGGER;
    }

    /**
     * Reads bytes as ISO-8859-1 characters up to the first zero; for example, {0x41, 0x00, 0x42}
     * gives "A".
     */
    @Override
    public String decode(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length);
        for (byte b : bytes) {
            if (b == 0) {
                break;
            }
            sb.append((char) (b & 255));
        }
        return sb.toString();
    }

    @Override
    public void cancel() {
    }

    /**
     * loaderLock stops two callers from loading at once, and valueLock guards initialized and
     * offsetMs. The load itself runs outside valueLock, so code taking only valueLock isn't
     * blocked during it.
     */
    @Override
    public void load() {
        synchronized (NtpClock.loaderLock) {
            Object valueLock = NtpClock.valueLock;
            synchronized (valueLock) {
                if (NtpClock.initialized) {
                    return;
                }
            }
            long offset = NtpClock.loadOffsetMs();
            synchronized (valueLock) {
                SystemClock.elapsedRealtime();
                NtpClock.offsetMs = offset;
                NtpClock.initialized = true;
            }
        }
    }
}
