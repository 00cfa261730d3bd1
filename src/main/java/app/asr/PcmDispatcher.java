/*
 * Receives raw PCM from a media3 TeeAudioProcessor and forwards it to recognizer listeners as mono
 * 16 kHz float samples. flush records the audio format and restarts the microsecond timeline.
 * handleBuffer, unless paused, downmixes each buffer, resamples it by linear interpolation and
 * stamps it with start and end times. It then hands a fresh copy to every listener together with
 * the current generation number. The samples and resampled arrays are scratch buffers reused
 * across calls; they only ever grow.
 */
package app.asr;

import android.media.AudioFormat;
import android.util.Log;

import androidx.media3.exoplayer.audio.TeeAudioProcessor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class PcmDispatcher implements TeeAudioProcessor.AudioBufferSink {
    public final CopyOnWriteArrayList<AsrListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Read once per buffer and passed unchanged to each listener along with that buffer.
     */
    public final AtomicInteger generation = new AtomicInteger();
    public int sampleRate;
    public int channels;
    public int encoding = AudioFormat.ENCODING_INVALID;
    public float[] samples = new float[0];
    public float[] resampled = new float[0];
    /**
     * Running output duration in microseconds, reset to 0 on each flush and advanced only by
     * buffers that are dispatched.
     */
    public long totalDurationUs;
    public long dropCount;
    public long lastLogTime;

    // 为 true 时忽略传入的 PCM 数据，格式变化仍会记录。
    public volatile boolean paused;

    public static final PcmDispatcher INSTANCE = new PcmDispatcher();
    public final TeeAudioProcessor watcher = new TeeAudioProcessor(this);

    public void addListener(AsrExecutor w) {
        // Adding the same listener twice has no effect.
        if (!listeners.contains(w)) {
            listeners.add(w);
        }
    }

    public void processPcm(ByteBuffer buffer) {
        // With no listeners, nothing is converted and the timeline does not advance.
        if (listeners.isEmpty() || buffer == null || !buffer.hasRemaining()) {
            return;
        }
        // Before the first flush the rate and channel count are 0, so every buffer is ignored.
        if (sampleRate <= 0 || channels <= 0) {
            return;
        }
        if (encoding != AudioFormat.ENCODING_PCM_16BIT && encoding != AudioFormat.ENCODING_PCM_FLOAT) {
            // Logs only the first drop and every 200th after it, to limit log volume.
            if (++dropCount == 1 || dropCount % 200 == 0) {
                Log.w("Ku9Asr", "pcm drop unsupported encoding=" + encoding + " count=" + dropCount);
            }
            return;
        }
        int bytesPerChannel = encoding == AudioFormat.ENCODING_PCM_FLOAT ? 4 : 2;
        int frameSize = channels * bytesPerChannel;
        int totalBytes = buffer.remaining();
        // Trailing bytes that do not fill a whole frame are ignored.
        if (frameSize <= 0 || totalBytes < frameSize) {
            return;
        }
        int frameCount = totalBytes / frameSize;
        if (samples.length < frameCount) {
            samples = new float[frameCount];
        }
        // A read-only duplicate has its own position, so reading here leaves the caller's buffer
        // unconsumed. Samples are decoded in native byte order.
        ByteBuffer byteBuffer = buffer.asReadOnlyBuffer();
        byteBuffer.order(ByteOrder.nativeOrder());
        if (encoding == AudioFormat.ENCODING_PCM_16BIT) {
            for (int i = 0; i < frameCount; ++i) {
                int sum = 0;
                for (int ch = 0; ch < channels; ++ch) {
                    sum += byteBuffer.getShort();
                }
                // Averages the channels and scales 16-bit values into [-1, 1); for example, stereo
                // values 16384 and 0 give 0.25.
                samples[i] = sum / (float) channels / 32768f;
            }
        } else {
            for (int i = 0; i < frameCount; ++i) {
                float sum = 0;
                for (int ch = 0; ch < channels; ++ch) {
                    sum += byteBuffer.getFloat();
                }
                samples[i] = sum / channels;
            }
        }
        float[] out = samples;
        int srcRate = sampleRate;
        int dstRate = 16000;
        if (srcRate != dstRate) {
            if (srcRate <= 0 || frameCount <= 0) {
                frameCount = 0;
            } else {
                // For example, 1024 frames at 44100 Hz give 1024 * 16000 / 44100 = 371 output
                // samples, which last 371 * 1000000 / 16000 = 23187 microseconds.
                int outCount = (int) (frameCount * (long) dstRate / srcRate);
                if (outCount <= 0) {
                    frameCount = 0;
                } else {
                    if (resampled.length < outCount) {
                        resampled = new float[outCount];
                    }
                    for (int i = 0; i < outCount; ++i) {
                        double ratio = i * (double) srcRate / dstRate;
                        int idx = (int) ratio;
                        // Clamping to the last input frame keeps interpolation at the end of the
                        // buffer within range.
                        int next = Math.min(idx + 1, frameCount - 1);
                        float frac = (float) (ratio - idx);
                        resampled[i] = out[idx] * (1f - frac) + out[next] * frac;
                    }
                    frameCount = outCount;
                }
            }
            out = resampled;
        }
        long durationUs = frameCount * 1000000L / dstRate;
        long start = totalDurationUs;
        totalDurationUs += durationUs;
        long end = totalDurationUs;
        int gen = generation.get();
        // 各 listener 共享同一份 piece，只可读取。
        float[] piece = java.util.Arrays.copyOf(out, frameCount);
        for (AsrListener w : listeners) {
            try {
                ((AsrExecutor) w).onPcmFrame(piece, start, end, gen);
            } catch (Throwable ignored) {
            }
        }
    }

    public void processFlush(int sampleRate, int channels, int encoding) {
        this.sampleRate = sampleRate;
        // The channel count is clamped to at least 1, and the timeline restarts at 0 for the new
        // format.
        this.channels = Math.max(1, channels);
        this.encoding = encoding;
        this.totalDurationUs = 0;
        // 日志节流：每秒最多打印一次。
        long now = System.currentTimeMillis();
        if (now - lastLogTime >= 1000L) {
            lastLogTime = now;
            Log.w("Ku9Asr", "pcm flush rate=" + sampleRate + " ch=" + this.channels + " enc=" + encoding
                    + " ahead=" + paused + " listeners=" + listeners.size());
        }
    }

    @Override
    public void handleBuffer(ByteBuffer buffer) {
        // While paused, buffers are dropped without advancing the timeline.
        if (paused) {
            return;
        }
        processPcm(buffer);
    }

    @Override
    public void flush(int sampleRate, int channels, int encoding) {
        // Format changes are still recorded while paused, so the current format and timeline are
        // in effect afterwards.
        processFlush(sampleRate, channels, encoding);
    }
}
