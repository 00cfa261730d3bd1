/*
 * Runs speech recognition over 16 kHz float audio with sherpa-onnx, in one of two modes chosen at
 * construction by isStreamingEngine. In streaming mode acceptAudio feeds each chunk straight into
 * an OnlineRecognizer, and decodeOnline emits preview text until an endpoint, a 20 s hold or 36
 * characters of text forces a final result and restarts the utterance. Otherwise chunks pass
 * through a VAD; runVad wraps each detected speech segment as a PendingResult in a three-slot
 * queue for the background executor, and decodeOffline turns one such segment into a final result.
 * acceptAudio, reset and release synchronize on the session, and reset and release bump a
 * generation counter so that segments queued before them yield no text. Once release has run, the
 * session stays stopped and ignores further audio.
 */
package app.asr;

import app.media.PriorityThreadFactory;

import android.app.ActivityManager;

import com.github.tvbox.osc.base.App;
import com.k2fsa.sherpa.onnx.EndpointConfig;
import com.k2fsa.sherpa.onnx.EndpointRule;
import com.k2fsa.sherpa.onnx.FeatureConfig;
import com.k2fsa.sherpa.onnx.OfflineDolphinModelConfig;
import com.k2fsa.sherpa.onnx.OfflineMedAsrCtcModelConfig;
import com.k2fsa.sherpa.onnx.OfflineModelConfig;
import com.k2fsa.sherpa.onnx.OfflineMoonshineModelConfig;
import com.k2fsa.sherpa.onnx.OfflineNemoEncDecCtcModelConfig;
import com.k2fsa.sherpa.onnx.OfflineParaformerModelConfig;
import com.k2fsa.sherpa.onnx.OfflineRecognizer;
import com.k2fsa.sherpa.onnx.OfflineRecognizerConfig;
import com.k2fsa.sherpa.onnx.OfflineRecognizerResult;
import com.k2fsa.sherpa.onnx.OfflineSenseVoiceModelConfig;
import com.k2fsa.sherpa.onnx.OfflineStream;
import com.k2fsa.sherpa.onnx.OfflineTransducerModelConfig;
import com.k2fsa.sherpa.onnx.OfflineWenetCtcModelConfig;
import com.k2fsa.sherpa.onnx.OfflineWhisperModelConfig;
import com.k2fsa.sherpa.onnx.OfflineZipformerCtcModelConfig;
import com.k2fsa.sherpa.onnx.OnlineModelConfig;
import com.k2fsa.sherpa.onnx.OnlineParaformerModelConfig;
import com.k2fsa.sherpa.onnx.OnlineRecognizer;
import com.k2fsa.sherpa.onnx.OnlineRecognizerConfig;
import com.k2fsa.sherpa.onnx.OnlineRecognizerResult;
import com.k2fsa.sherpa.onnx.OnlineStream;
import com.k2fsa.sherpa.onnx.OnlineTransducerModelConfig;
import com.k2fsa.sherpa.onnx.OnlineZipformer2CtcModelConfig;
import com.k2fsa.sherpa.onnx.SileroVadModelConfig;
import com.k2fsa.sherpa.onnx.SpeechSegment;
import com.k2fsa.sherpa.onnx.TenVadModelConfig;
import com.k2fsa.sherpa.onnx.Vad;
import com.k2fsa.sherpa.onnx.VadModelConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.live2.ActionRunnable;

import app.nodejs.AppSettings;

import app.audio.decoder.DecoderUtil;

import app.dispatch.TextJoiner;

import app.media2.DelegateHolder;

import engine.EngineType;

public final class Session {
    /**
     * Receives every emitted text through onRecognitionResult(streamId, text, isFinal); previews
     * from decodeOnline pass false, while endpoint results and all offline results pass true.
     */
    public final DelegateHolder listener;
    /**
     * Single background thread that exists only in offline (VAD) mode; it stays null for streaming
     * engines, which decode on the caller's thread inside acceptAudio.
     */
    public final ExecutorService executor;
    /**
     * Holds at most three speech segments produced by runVad; when it is full, the oldest entry is
     * dropped in favour of the newest, so a slow consumer loses old speech rather than blocking
     * audio input.
     */
    public final ArrayBlockingQueue pendingSegments = new ArrayBlockingQueue<>(3);
    /**
     * Incremented by reset and release; each PendingResult records the value current when it was
     * queued, and decodeOffline discards its text if the counter has moved since then.
     */
    public final AtomicInteger generation = new AtomicInteger();
    public final ModelInfo config;
    /**
     * Exactly one pair is filled by the constructor: the online recognizer and stream for
     * streaming engines, or the offline recognizer and VAD otherwise; release sets all four to
     * null.
     */
    public OnlineRecognizer onlineRecognizer;
    public OnlineStream onlineStream;
    public OfflineRecognizer offlineRecognizer;
    public Vad vad;
    /**
     * Long.MIN_VALUE means no utterance has started; decodeOnline sets it from the first chunk and
     * moves it to the end time of each finalized utterance.
     */
    public long utteranceStartTime = Long.MIN_VALUE;
    /**
     * Time of the first chunk fed to the VAD since construction or the last reset; VAD segment
     * sample offsets are added to it to place segments on the caller's time axis.
     */
    public long streamBaseTime = Long.MIN_VALUE;
    /**
     * Number of samples in consecutive chunks during which the VAD reported speech; any chunk
     * without speech sets it back to zero.
     */
    public int speechSamples;
    /**
     * Wall-clock milliseconds of the last VAD status log, which limits that log to one line per 4
     * seconds.
     */
    public long lastVadLogTime;

    /**
     * Throttling state for preview results: the last preview text sent and the wall-clock
     * millisecond it was sent; both are cleared at each final result and on reset.
     */
    public String lastText = "";
    public long lastEmitTime;
    /**
     * Integer.MIN_VALUE means no audio has arrived yet, so the first stream id is adopted without
     * a reset.
     */
    public int streamId = Integer.MIN_VALUE;
    /**
     * Volatile so that the early checks made outside the monitor in acceptAudio, and the checks
     * inside decode loops, see a concurrent release.
     */
    public volatile boolean stopped;

    /**
     * Loads the models from modelDir and builds either the streaming recognizer or the offline
     * recognizer plus VAD; vadModelFile is read only in the offline branch.
     */
    public Session(File modelDir, File vadModelFile, ModelInfo config, DelegateHolder listener) {
        this.config = config;
        this.listener = listener;
        try {
            // The probe log records the sizes of the files the online builder will look for, with
            // -1 marking any that are missing, before native loading starts.
            if (isStreamingEngine(config)) {
                logOnlineProbe(modelDir);
                android.util.Log.w("Ku9Asr", "build OnlineRecognizer…");
                OnlineRecognizerConfig onlineConfig = buildOnlineConfig(modelDir, config);
                onlineRecognizer = new OnlineRecognizer(onlineConfig);
                onlineStream = onlineRecognizer.createStream();
                android.util.Log.w("Ku9Asr", "OnlineRecognizer ready");
                // Streaming decoding runs synchronously inside acceptAudio, so no worker thread is
                // created.
                executor = null;
            } else {
                File tokens = ModelCatalog.findFile(modelDir, "tokens.txt");
                File onnx = ModelCatalog.findModelFile(modelDir);
                android.util.Log.w("Ku9Asr",
                        "build OfflineRecognizer engine=" + DecoderUtil.modelTypeName(config.type)
                                + " dir=" + modelDir.getAbsolutePath()
                                + " tokens=" + (tokens == null ? -1 : tokens.length())
                                + " onnx=" + (onnx == null ? -1 : onnx.length())
                                + " onnxPath=" + (onnx == null ? "?" : onnx.getAbsolutePath()));
                OfflineRecognizerConfig offlineConfig = buildOfflineConfig(modelDir, config);
                android.util.Log.w("Ku9Asr", "OfflineRecognizerConfig ok, new OfflineRecognizer…");
                offlineRecognizer = new OfflineRecognizer(offlineConfig);
                android.util.Log.w("Ku9Asr", "OfflineRecognizer ok, new Vad… " + vadModelFile.getAbsolutePath() + " size=" + vadModelFile.length());
                vad = new Vad(buildVadConfig(vadModelFile));
                android.util.Log.w("Ku9Asr", "Vad ok");
                // A single thread at PriorityThreadFactory priority 4 is created, and an
                // ActionRunnable bound to this session is started on it straight away.
                executor = Executors.newSingleThreadExecutor(new PriorityThreadFactory(4));
                executor.execute(new ActionRunnable(this, 22));
            }
        } catch (RuntimeException | Error e) {
            android.util.Log.e("Ku9Asr", "recognizer init failed", e);
            release();
            throw e;
        }
    }

    /**
     * Entry point for each audio chunk, given as 16 kHz float samples with a start and end time
     * and the id of the stream they belong to. Empty chunks and chunks whose end is not after
     * their start are ignored. The first check runs without the lock to skip cheaply after
     * release, and it is repeated under the lock because release may have won the race.
     */
    public final void acceptAudio(float[] samples, long startTimeNanos, long endTimeNanos, int streamId) {
        if (stopped || samples.length == 0 || endTimeNanos <= startTimeNanos) {
            return;
        }
        synchronized (this) {
            if (stopped) {
                return;
            }
            int previousStreamId = this.streamId;
            // A new stream id means the audio source changed, so reset discards queued segments,
            // timing state and recognizer state before the new chunk is processed; the very first
            // id only records itself.
            if (streamId != previousStreamId) {
                this.streamId = streamId;
                if (previousStreamId != Integer.MIN_VALUE) {
                    reset();
                }
            }
            if (stopped) {
                return;
            }
            // Streaming engines decode the chunk immediately; all others only buffer it in the
            // VAD, and recognition happens later from the queue.
            if (isStreamingEngine(config)) {
                decodeOnline(samples, startTimeNanos, endTimeNanos, streamId);
            } else {
                runVad(startTimeNanos, samples, streamId);
            }
        }
    }

    /**
     * Called under the session lock from acceptAudio for non-streaming engines only. Sample
     * positions are converted to time as samples × 1,000,000 / 16000, so times are in
     * microseconds: 3200 samples become 200,000, which is logged as 200 ms.
     */
    public final void runVad(long startTimeNanos, float[] samples, int streamId) {
        if (streamBaseTime == Long.MIN_VALUE) {
            streamBaseTime = startTimeNanos;
        }
        vad.acceptWaveform(samples);
        boolean speech = vad.isSpeechDetected();
        // Counts continuous speech: for example, 1600-sample chunks with speech each time give
        // 1600, 3200, 4800 and so on, and one silent chunk sets the count back to 0.
        speechSamples = speech ? speechSamples + samples.length : 0;
        long nowLog = System.currentTimeMillis();
        if (nowLog - lastVadLogTime >= 4000L) {
            lastVadLogTime = nowLog;
            // The flush threshold used in this path is 3200 × 11 = 35200 samples, which is 2.2 s
            // at 16 kHz; the zero branch belongs to streaming engines, which never reach this
            // method.
            int flushNeed = isStreamingEngine(config) ? 0 : 3200 * 11;
            android.util.Log.w("Ku9Asr", "vad speech=" + speech + " speechSamples=" + speechSamples + " flushNeed=" + flushNeed + " queue=" + pendingSegments.size() + " engine=" + DecoderUtil.modelTypeName(config.type));
        }
        // After 2.2 s of unbroken speech the VAD is flushed so that a long stretch is cut into a
        // segment now, instead of waiting for trailing silence. With 100 ms chunks this triggers
        // on the 22nd speaking chunk.
        if (speechSamples >= (isStreamingEngine(config) ? 0 : 3200 * 11)) {
            vad.flush();
            speechSamples = 0;
        }
        // The generation is read once before the segments are queued, so every segment emitted by
        // this call carries the same stamp, and a later reset or release invalidates them all.
        int generation = this.generation.get();
        // Every segment the VAD has finished is popped, so the VAD does not keep completed
        // segments from one call to the next; the loop stops early if release sets stopped.
        while (!vad.empty() && !stopped) {
            SpeechSegment segment = vad.front();
            vad.pop();
            float[] speechSamples = segment.getSamples();
            // Segments under 3200 samples (0.2 s) are discarded as too short to transcribe.
            if (speechSamples.length < 3200) {
                android.util.Log.w("Ku9Asr", "vad segment skip samples=" + speechSamples.length);
                continue;
            }
            // getStart is a sample offset from the first sample fed since streamBaseTime was set.
            // For example, an offset of 48000 adds 48000 × 1,000,000 / 16000 = 3,000,000 (3 s),
            // and a 16000-sample segment then ends 1,000,000 later.
            long segmentStart = streamBaseTime + (long) segment.getStart() * 1000000L / 16000L;
            long segmentEnd = segmentStart + (long) speechSamples.length * 1000000L / 16000L;
            android.util.Log.w("Ku9Asr", "vad segment ok samples=" + speechSamples.length + " ms=" + (segmentEnd - segmentStart) / 1000L);
            PendingResult result = new PendingResult(speechSamples, segmentStart, segmentEnd, streamId, generation);
            // The pending entries are drained and offered back in their existing order before the
            // new segment is added; at most three come out, so they all fit back in.
            ArrayBlockingQueue arrayBlockingQueue = pendingSegments;
            ArrayList list = new ArrayList<>();
            arrayBlockingQueue.drainTo(list);
            for (int i = 0; i < list.size(); i++) {
                PendingResult pendingResult = (PendingResult) list.get(i);
                if (pendingResult != null) {
                    arrayBlockingQueue.offer(pendingResult);
                }
            }
            // queue full: drop the oldest segment to make room
            if (!arrayBlockingQueue.offer(result)) {
                PendingResult oldest = (PendingResult) arrayBlockingQueue.poll();
                arrayBlockingQueue.offer(result);
            }
        }
    }

    /**
     * Feeds one chunk to the online stream and drains every frame the recognizer can decode, then
     * emits either a preview or, at an utterance boundary, a final result. The recognizer and
     * stream are copied to locals and compared with the fields in each loop pass, so decoding
     * stops if stopped is set or the fields are replaced or set to null.
     */
    public final void decodeOnline(float[] samples, long startTimeNanos, long endTimeNanos, int streamId) {
        OnlineRecognizer recognizer = onlineRecognizer;
        OnlineStream stream = onlineStream;
        if (stopped || recognizer == null || stream == null) {
            return;
        }
        // An utterance starts at the first chunk after construction, reset or the previous final
        // result.
        if (utteranceStartTime == Long.MIN_VALUE) {
            utteranceStartTime = startTimeNanos;
        }
        stream.acceptWaveform(samples, 16000);
        while (!stopped && recognizer == onlineRecognizer && stream == onlineStream && recognizer != null && stream != null && recognizer.isReady(stream)) {
            onlineRecognizer.decode(onlineStream);
        }
        // Fields are read again because a decode pass can end with stopped set or with the objects
        // changed; a null stream (for example after a failed createStream in reset) makes every
        // chunk a no-op until the next reset.
        recognizer = onlineRecognizer;
        stream = onlineStream;
        if (stopped || recognizer == null || stream == null) {
            return;
        }
        // An utterance is closed by any of three conditions: the recognizer's endpoint rules from
        // buildOnlineConfig, 20,000,000 µs (20 s) since the utterance start, or cleaned text of 36
        // or more characters. For example, 30 characters after 12 s with no endpoint give a
        // preview, while 36 characters at 5 s give a final result.
        boolean endpoint = recognizer.isEndpoint(stream);
        boolean maxHoldHit = endTimeNanos - utteranceStartTime >= 20000000L;
        OnlineRecognizerResult result = recognizer.getResult(stream);
        String currentText = cleanText(result == null ? "" : result.getText());
        boolean longTextHit = currentText.length() >= 36;
        if (!endpoint && !maxHoldHit && !longTextHit) {
            emitResult(result, utteranceStartTime, endTimeNanos, streamId, false);
            return;
        }
        // The final result is emitted before the stream is reset, because the reset clears the
        // recognizer's text for this stream.
        emitResult(result, utteranceStartTime, endTimeNanos, streamId, true);
        if (!stopped && onlineRecognizer == recognizer && onlineStream == stream) {
            recognizer.reset(stream);
        }
        // The next utterance starts where this one ended, and the preview throttle is cleared so
        // that the first preview of the new utterance is never suppressed by comparison with the
        // finished text.
        utteranceStartTime = endTimeNanos;
        lastText = "";
        lastEmitTime = 0;
    }

    /**
     * Sends a cleaned online result to the listener, with force marking a final result. Text with
     * no letter or digit is dropped; code points are walked with charCount so that characters
     * outside the BMP are checked whole.
     */
    public final void emitResult(OnlineRecognizerResult result, long startTimeNanos, long endTimeNanos, int streamId, boolean force) {
        if (stopped || result == null) {
            return;
        }
        String text = cleanText(result.getText());
        boolean hasContent = false;
        for (int index = 0; index < text.length(); index += Character.charCount(text.codePointAt(index))) {
            if (Character.isLetterOrDigit(text.codePointAt(index))) {
                hasContent = true;
                break;
            }
        }
        if (!hasContent) {
            return;
        }
        // Previews are throttled: within 60 ms of the last one (120 ms when the preview threshold
        // setting is below 1400), a preview is sent only if its text is longer than the last one.
        // For example, with the last preview "hello" at t=1000 and a 120 ms interval, "hello w" at
        // t=1050 is sent, "hell" or "hello" at t=1050 is dropped, and anything is sent from t=1120
        // on.
        if (!force) {
            long now = System.currentTimeMillis();
            int previewMs = AppSettings.getInstance().getPreviewThresholdMs();
            long interval = previewMs >= 1400 ? 60L : 120L;
            if (text.equals(lastText) && now - lastEmitTime < interval) {
                return;
            }
            if (now - lastEmitTime < interval && text.length() <= lastText.length()) {
                return;
            }
            // Only previews update the throttle state; final results bypass the throttle and leave
            // the state to decodeOnline, which clears it afterwards.
            lastText = text;
            lastEmitTime = now;
        }
        float[] timestamps = result.getTimestamps();
        long segmentStart;
        long segmentEnd;
        if (timestamps == null || timestamps.length <= 0) {
            segmentStart = startTimeNanos;
            segmentEnd = endTimeNanos;
        } else {
            segmentStart = startTimeNanos + Math.max(0L, (long) (timestamps[0] * 1000000f));
            segmentEnd = Math.min(endTimeNanos, startTimeNanos + Math.max(0L, (long) ((timestamps[timestamps.length - 1] + 0.32f) * 1000000f)));
        }
        if (segmentEnd <= segmentStart) {
            Math.max(startTimeNanos, endTimeNanos - 80_0000L);
        }
        listener.onRecognitionResult(streamId, text, force);
    }

    /**
     * Decodes one queued speech segment in a fresh offline stream and sends any text as a final
     * result under the segment's stream id. The text is discarded when release has run, or when
     * the generation has moved since the segment was queued, which happens after a reset caused by
     * a stream switch. The finally block frees the native stream on every path, including early
     * returns and exceptions.
     */
    public final void decodeOffline(PendingResult pending) {
        OfflineStream offlineStream = offlineRecognizer.createStream();
        try {
            offlineStream.acceptWaveform(pending.samples, 16000);
            offlineRecognizer.decode(offlineStream);
            OfflineRecognizerResult result = offlineRecognizer.getResult(offlineStream);
            if (stopped || pending.generation != generation.get() || result == null) {
                return;
            }
            String text = cleanText(result.getText());
            boolean hasContent = false;
            for (int index = 0; index < text.length(); index += Character.charCount(text.codePointAt(index))) {
                if (Character.isLetterOrDigit(text.codePointAt(index))) {
                    hasContent = true;
                    break;
                }
            }
            if (!hasContent) {
                android.util.Log.w("Ku9Asr", "offline asr drop empty text samples=" + pending.samples.length);
            } else {
                android.util.Log.w("Ku9Asr", "offline asr ok len=" + text.length() + " preview=false ms=" + (pending.endTime - pending.startTime) / 1000L);
                listener.onRecognitionResult(pending.id, text, true);
            }
        } finally {
            offlineStream.release();
        }
    }

    /**
     * Builds the offline recognizer configuration, choosing the model family from the files
     * actually present and overriding the catalog type where they disagree. If joiner, encoder and
     * decoder files all exist, type 6 is used whatever the catalog says. Otherwise the catalog
     * type is kept unless the directory name contains whisper, or an encoder name contains
     * -encoder (type 8), or the directory name contains sense (type 4), or the type is 6 or 7 with
     * no joiner (type 5). These checks run in that order, so a directory named both whisper and
     * sense gets 8.
     */
    public static OfflineRecognizerConfig buildOfflineConfig(File modelDir, ModelInfo config) {
        File tokens = ModelCatalog.requireFile(modelDir, "tokens.txt");
        File joiner = ModelCatalog.findFile(modelDir, "joiner*.onnx");
        File encoder = ModelCatalog.findFile(modelDir, "encoder*.onnx");
        File decoder = ModelCatalog.findFile(modelDir, "decoder*.onnx");
        int type;
        if (joiner != null && encoder != null && decoder != null) {
            type = 6;
            if (config.type != type) {
                android.util.Log.w("Ku9Asr", "ignore catalog type " + config.catalog + " because joiner exists, use offline transducer");
            }
        } else {
            type = config.type;
            String lower = modelDir.getName().toLowerCase(java.util.Locale.US);
            boolean nemoPrefix = encoder != null && encoder.getName().toLowerCase(java.util.Locale.US).contains("-encoder");
            if (lower.contains("whisper") || nemoPrefix) {
                type = 8;
            } else if (lower.contains("sense")) {
                type = 4;
            } else if (type == 6 || type == 7) {
                android.util.Log.w("Ku9Asr", "single-file model catalog=" + config.catalog + " has no joiner, open as paraformer");
                type = 5;
            } else {
                android.util.Log.w("Ku9Asr", "offline engine=" + DecoderUtil.modelTypeName(type) + " type=(auto) catalog=" + config.catalog);
            }
        }
        OfflineModelConfig.Builder builder = OfflineModelConfig.builder()
                .setNumThreads(1)
                .setProvider("cpu")
                .setDebug(false)
                .setTokens(tokens.getAbsolutePath());
        // The chosen type is mapped through EngineType.ordinalOf, and each case looks up the files
        // that its model family needs; int8 file names are listed before full-precision names
        // wherever both are accepted.
        switch (EngineType.ordinalOf(type)) {
            case 3:
                File senseVoiceModel = ModelCatalog.requireAnyFile(modelDir, "model.int8.onnx", "model.onnx", "*.int8.onnx");
                builder.setSenseVoice(OfflineSenseVoiceModelConfig.builder()
                        .setModel(senseVoiceModel.getAbsolutePath())
                        .setLanguage("auto")
                        .setInverseTextNormalization(true)
                        .build());
                break;
            case 4:
                File paraformerModel = ModelCatalog.requireAnyFile(modelDir, "model.int8.onnx", "model.onnx", "*.int8.onnx", "*.onnx");
                builder.setParaformer(OfflineParaformerModelConfig.builder()
                        .setModel(paraformerModel.getAbsolutePath())
                        .build());
                break;
            case 5:
                File transducerEncoder = ModelCatalog.requireFile(modelDir, "encoder*.onnx");
                File transducerDecoder = ModelCatalog.requireFile(modelDir, "decoder*.onnx");
                File transducerJoiner = ModelCatalog.requireFile(modelDir, "joiner*.onnx");
                builder.setTransducer(OfflineTransducerModelConfig.builder()
                        .setEncoder(transducerEncoder.getPath())
                        .setDecoder(transducerDecoder.getPath())
                        .setJoiner(transducerJoiner.getPath())
                        .build());
                break;
            case 6:
                File zipformerCtcModel = ModelCatalog.requireAnyFile(modelDir, "model.int8.onnx", "model.onnx", "*.int8.onnx", "*.onnx");
                builder.setZipformerCtc(OfflineZipformerCtcModelConfig.builder()
                        .setModel(zipformerCtcModel.getPath())
                        .build());
                break;
            case 7:
                File whisperEncoder = ModelCatalog.requireFile(modelDir, "*-encoder.onnx");
                File whisperDecoder = ModelCatalog.requireFile(modelDir, "*-decoder.onnx");
                builder.setWhisper(OfflineWhisperModelConfig.builder()
                        .setEncoder(whisperEncoder.getPath())
                        .setDecoder(whisperDecoder.getPath())
                        .setLanguage("auto")
                        .setTask("transcribe")
                        .build());
                break;
            // Each Moonshine part is optional and set only if found; loading stops with an error
            // only when neither an encoder nor a merged decoder is present.
            case 8:
                File moonshinePreprocess = ModelCatalog.findFile(modelDir, "preprocess.onnx");
                File moonshineEncoder = ModelCatalog.findFile(modelDir, "encode*.onnx");
                File moonshineUncachedDecoder = ModelCatalog.findFile(modelDir, "uncached_decode*.onnx");
                File moonshineCachedDecoder = ModelCatalog.findFile(modelDir, "cached_decode*.onnx");
                File moonshineMergedDecoder = ModelCatalog.findFile(modelDir, "decoder_model_merged.ort");
                OfflineMoonshineModelConfig.Builder moonshineBuilder = OfflineMoonshineModelConfig.builder();
                if (moonshinePreprocess != null) {
                    moonshineBuilder.setPreprocessor(moonshinePreprocess.getPath());
                }
                if (moonshineEncoder != null) {
                    moonshineBuilder.setEncoder(moonshineEncoder.getPath());
                }
                if (moonshineUncachedDecoder != null) {
                    moonshineBuilder.setUncachedDecoder(moonshineUncachedDecoder.getPath());
                }
                if (moonshineCachedDecoder != null) {
                    moonshineBuilder.setCachedDecoder(moonshineCachedDecoder.getPath());
                }
                if (moonshineMergedDecoder != null) {
                    moonshineBuilder.setMergedDecoder(moonshineMergedDecoder.getPath());
                }
                if (moonshineEncoder == null && moonshineMergedDecoder == null) {
                    throw new IllegalStateException(DecoderUtil.appendFile(modelDir, "Moonshine 模型文件不完整："));
                }
                builder.setMoonshine(moonshineBuilder.build());
                break;
            case 9:
                File nemoModel = ModelCatalog.requireAnyFile(modelDir, "model.int8.onnx", "model.onnx", "*.int8.onnx", "*.onnx");
                builder.setNemo(OfflineNemoEncDecCtcModelConfig.builder()
                        .setModel(nemoModel.getPath())
                        .build());
                break;
            case 10:
                File dolphinModel = ModelCatalog.requireAnyFile(modelDir, "model.int8.onnx", "model.onnx");
                builder.setDolphin(OfflineDolphinModelConfig.builder()
                        .setModel(dolphinModel.getPath())
                        .build());
                break;
            case 11:
                File medAsrModel = ModelCatalog.requireAnyFile(modelDir, "model.int8.onnx", "model.onnx");
                builder.setMedAsr(OfflineMedAsrCtcModelConfig.builder()
                        .setModel(medAsrModel.getPath())
                        .build());
                break;
            case 12:
                File teleSpeechModel = ModelCatalog.requireAnyFile(modelDir, "model.int8.onnx", "model.onnx");
                builder.setTeleSpeech(teleSpeechModel.getPath());
                break;
            case 13:
                File wenetCtcModel = ModelCatalog.requireAnyFile(modelDir, "model.int8.onnx", "model.onnx", "*.int8.onnx");
                builder.setWenetCtc(OfflineWenetCtcModelConfig.builder()
                        .setModel(wenetCtcModel.getPath())
                        .build());
                break;
            default:
                throw new IllegalArgumentException("Unsupported offline engine: " + DecoderUtil.modelTypeName(config.type));
        }
        // Features are fixed at 16 kHz and 80 dimensions with dither 0, so the same audio always
        // yields the same features; decoding is greedy.
        return OfflineRecognizerConfig.builder()
                .setFeatureConfig(FeatureConfig.builder()
                        .setSampleRate(16000)
                        .setFeatureDim(80)
                        .setDither(0f)
                        .build())
                .setOfflineModelConfig(builder.build())
                .setDecodingMethod("greedy_search")
                .setMaxActivePaths(4)
                .build();
    }

    /**
     * Builds the streaming recognizer configuration. A complete encoder, decoder and joiner set
     * forces type 1 whatever the catalog says; otherwise the catalog type is kept, except that
     * type 3 with a joiner but an incomplete set is rejected. The case chosen through
     * EngineType.ordinalOf decides which files are required; the default case loads a transducer
     * and may refuse it when free memory is short.
     */
    public static OnlineRecognizerConfig buildOnlineConfig(File modelDir, ModelInfo config) {
        File tokens = ModelCatalog.requireFile(modelDir, "tokens.txt");
        File joiner = ModelCatalog.findFile(modelDir, "joiner*.onnx");
        File encoder = ModelCatalog.findFile(modelDir, "encoder*.onnx");
        File decoder = ModelCatalog.findFile(modelDir, "decoder*.onnx");
        int type;
        if (joiner != null && encoder != null && decoder != null) {
            type = 1;
            if (config.type != type) {
                android.util.Log.w("Ku9Asr", "ignore catalog type " + config.catalog + " because joiner exists, use transducer");
            }
        } else {
            type = config.type;
            if (type == 3 && joiner != null) {
                throw new IllegalStateException("目录里有 joiner，不能按 CTC 打开：" + modelDir.getName());
            }
        }
        OnlineModelConfig.Builder builder = OnlineModelConfig.builder()
                .setTokens(tokens.getAbsolutePath())
                .setNumThreads(1)
                .setProvider("cpu")
                .setDebug(false);
        switch (EngineType.ordinalOf(type)) {
            case 1:
                // Both parts must exist; they are looked up with findFile and checked here, so a
                // missing part gives this specific error message.
                File paraformerEncoder = ModelCatalog.findFile(modelDir, "encoder*.onnx");
                File paraformerDecoder = ModelCatalog.findFile(modelDir, "decoder*.onnx");
                if (paraformerEncoder == null || paraformerDecoder == null) {
                    throw new IllegalStateException("流式 Paraformer 缺少 encoder/decoder，已停止加载");
                }
                builder.setParaformer(OnlineParaformerModelConfig.builder()
                        .setEncoder(paraformerEncoder.getAbsolutePath())
                        .setDecoder(paraformerDecoder.getAbsolutePath())
                        .build());
                android.util.Log.w("Ku9Asr", "online paraformer type=(auto)");
                break;
            case 2:
                File zipformer2CtcModel = ModelCatalog.requireAnyFile(modelDir, "model.int8.onnx", "model.onnx", "*.int8.onnx", "*.onnx");
                builder.setZipformer2Ctc(OnlineZipformer2CtcModelConfig.builder()
                        .setModel(zipformer2CtcModel.getAbsolutePath())
                        .build());
                android.util.Log.w("Ku9Asr", "online ctc type=(auto) file=" + zipformer2CtcModel.getName());
                break;
            default:
                // Each transducer part is found by findModelPart, which lists the int8 name
                // pattern before the plain one.
                File transducerEncoder = findModelPart(modelDir, "encoder");
                File transducerDecoder = findModelPart(modelDir, "decoder");
                File transducerJoiner = findModelPart(modelDir, "joiner");
                long modelBytes = Math.max(0L, transducerEncoder.length())
                        + Math.max(0L, transducerDecoder.length())
                        + Math.max(0L, transducerJoiner.length());
                // Memory is checked only for models of 80,000,000 bytes or more. For example, a
                // 120,000,000-byte model needs 100,663,296 + 120,000,000 = 220,663,296 bytes,
                // logged as 210 MB. Loading is allowed when the system is not in its low-memory
                // state and available memory is at least that much, or is unknown (-1, when no
                // ActivityManager is returned). If the query itself throws, loading goes ahead.
                if (modelBytes >= 80L * 1000L * 1000L) {
                    // the model itself plus 96 MB of headroom
                    long needBytes = 96L * 1024L * 1024L + modelBytes;
                    long availMem = -1;
                    boolean lowMem = false;
                    boolean enoughMemory;
                    try {
                        ActivityManager am = (ActivityManager) App.instance.getSystemService(android.content.Context.ACTIVITY_SERVICE);
                        if (am != null) {
                            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                            am.getMemoryInfo(mi);
                            availMem = mi.availMem;
                            lowMem = mi.lowMemory;
                            android.util.Log.w("Ku9Asr", "mem check model=" + (modelBytes >> 20) + "MB need~=" + (needBytes >> 20) + "MB avail="
                                    + (availMem >> 20) + "MB low=" + lowMem + " thresh=" + (mi.threshold >> 20) + "MB");
                        }
                        enoughMemory = !lowMem && (availMem < 0 || availMem >= needBytes);
                    } catch (Throwable t) {
                        DecoderUtil.logWarning(t, new StringBuilder("mem check failed: "), "Ku9Asr");
                        enoughMemory = true;
                    }
                    if (!enoughMemory) {
                        throw new IllegalStateException(TextJoiner.join(new StringBuilder("内存不足，无法加载该流式模型（约需 ")
                                        .append(needBytes >> 20).append("MB 可用，当前约 "),
                                Math.max(0L, availMem >> 20),
                                "MB）。请先关闭其它应用，或改用更小的流式模型"));
                    }
                }
                android.util.Log.w("Ku9Asr", "online transducer type=(auto)"
                        + " enc=" + transducerEncoder.getName() + "(" + transducerEncoder.length() + ")"
                        + " dec=" + transducerDecoder.getName() + "(" + transducerDecoder.length() + ")"
                        + " joiner=" + transducerJoiner.getName() + "(" + transducerJoiner.length() + ")"
                        + " catalog=" + config.catalog
                        + " heapMax=" + (Runtime.getRuntime().maxMemory() / (1024L * 1024L)) + "MB");
                builder.setTransducer(OnlineTransducerModelConfig.builder()
                        .setEncoder(transducerEncoder.getAbsolutePath())
                        .setDecoder(transducerDecoder.getAbsolutePath())
                        .setJoiner(transducerJoiner.getAbsolutePath())
                        .build());
                break;
        }
        // Endpoint rules: rule 1 ends after 1.4 s of trailing silence even with no speech; rule 2
        // ends after the configured silence once speech has been heard, for example 800 ms gives
        // 0.8 s and a negative setting gives 0; rule 3 ends any utterance at 20 s, which matches
        // the 20 s hold in decodeOnline.
        float silenceSeconds = Math.max(0f, AppSettings.getInstance().getEndpointSilenceMs() / 1000f);
        android.util.Log.w("Ku9Asr", "online endpoint silenceSec=" + silenceSeconds + " enable=true");
        EndpointConfig endpointConfig = EndpointConfig.builder()
                .setRule1(EndpointRule.builder()
                        .setMustContainNonSilence(false)
                        .setMinTrailingSilence(1.4f)
                        .setMinUtteranceLength(0f)
                        .build())
                .setRule2(EndpointRule.builder()
                        .setMustContainNonSilence(true)
                        .setMinTrailingSilence(silenceSeconds)
                        .setMinUtteranceLength(0f)
                        .build())
                .setRule3(EndpointRule.builder()
                        .setMustContainNonSilence(false)
                        .setMinTrailingSilence(0f)
                        .setMinUtteranceLength(20f)
                        .build())
                .build();
        return OnlineRecognizerConfig.builder()
                .setFeatureConfig(FeatureConfig.builder()
                        .setSampleRate(16000)
                        .setFeatureDim(80)
                        .setDither(0f)
                        .build())
                .setOnlineModelConfig(builder.build())
                .setEndpointConfig(endpointConfig)
                .setEnableEndpoint(true)
                .setDecodingMethod("greedy_search")
                .setMaxActivePaths(4)
                .build();
    }

    /**
     * Chooses TenVad when the file name contains ten (case-insensitive) and Silero otherwise. Both
     * use a 0.5 threshold, at least 0.25 s of speech and at most 3 s per segment; the window is
     * 256 samples for TenVad and 512 for Silero.
     */
    public static VadModelConfig buildVadConfig(File file) {
        String name = file == null ? "" : file.getName().toLowerCase(java.util.Locale.US);
        boolean tenVad = name.contains("ten");
        int endpointMs = AppSettings.getInstance().getEndpointSilenceMs();
        // A setting of zero or less gives 2 s of silence; otherwise it is converted to seconds
        // with a floor of 0.15, so 100 ms becomes 0.15 s and 600 ms becomes 0.6 s.
        float silence = endpointMs <= 0 ? 2.0f : Math.max(0.15f, endpointMs / 1000f);
        android.util.Log.w("Ku9Asr", "vad build type=" + (tenVad ? "TenVad" : "Silero") + " file=" + (file == null ? "?" : file.getName()) + " silenceSec=" + silence);
        VadModelConfig.Builder vadConfig = VadModelConfig.builder()
                .setSampleRate(16000)
                .setNumThreads(1)
                .setProvider("cpu")
                .setDebug(false);
        if (tenVad) {
            return vadConfig.setTenVadModelConfig(TenVadModelConfig.builder()
                    .setModel(file.getAbsolutePath())
                    .setThreshold(0.5f)
                    .setMinSilenceDuration(silence)
                    .setMinSpeechDuration(0.25f)
                    .setWindowSize(256)
                    .setMaxSpeechDuration(3)
                    .build()).build();
        }
        return vadConfig.setSileroVadModelConfig(SileroVadModelConfig.builder()
                .setModel(file.getAbsolutePath())
                .setThreshold(0.5f)
                .setMinSilenceDuration(silence)
                .setMinSpeechDuration(0.25f)
                .setWindowSize(512)
                .setMaxSpeechDuration(3)
                .build()).build();
    }

    /**
     * Replaces model tags such as <|zh|> (up to 40 characters without | or > between the markers)
     * with spaces, then trims and collapses whitespace. For example, "<|zh|><|NEUTRAL|>你好  世界"
     * becomes "你好 世界". A null input returns "".
     */
    public static String cleanText(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("<\\|[^|>]{0,40}\\|>", " ").trim().replaceAll("\\s+", " ").trim();
    }

    /**
     * A null config counts as non-streaming. The streaming flag wins when it is set; otherwise the
     * engine counts as streaming only when its type maps to ordinal 0, 1 or 2.
     */
    public static boolean isStreamingEngine(ModelInfo config) {
        if (config == null) {
            return false;
        }
        if (config.streaming) {
            return true;
        }
        int ordinal = EngineType.ordinalOf(config.type);
        return ordinal == 0 || ordinal == 1 || ordinal == 2;
    }

    public static void logOnlineProbe(File dir) {
        File tokens = ModelCatalog.findFile(dir, "tokens.txt");
        File enc = ModelCatalog.findFile(dir, "encoder*.onnx");
        File dec = ModelCatalog.findFile(dir, "decoder*.onnx");
        File joiner = ModelCatalog.findFile(dir, "joiner*.onnx");
        File any = ModelCatalog.findModelFile(dir);
        android.util.Log.w("Ku9Asr", "OnlineRecognizer probe dir=" + dir.getAbsolutePath()
                + " tokens=" + (tokens == null ? -1 : tokens.length())
                + " enc=" + (enc == null ? -1 : enc.length())
                + " dec=" + (dec == null ? -1 : dec.length())
                + " joiner=" + (joiner == null ? -1 : joiner.length())
                + " any=" + (any == null ? -1 : any.length()));
    }

    /**
     * Prefers a file matching kind*.int8.onnx, then kind*.onnx, for example encoder*.int8.onnx
     * before encoder*.onnx.
     */
    public static File findModelPart(File directory, String kind) {
        return ModelCatalog.requireAnyFile(directory, kind + "*.int8.onnx", kind + "*.onnx");
    }

    /**
     * Stops the session permanently; a second call returns at once. Bumping the generation and
     * clearing the queue ensure that no segment queued earlier produces text.
     */
    public final void release() {
        synchronized (this) {
            if (stopped) {
                return;
            }
            stopped = true;
            generation.incrementAndGet();
            pendingSegments.clear();
            if (executor != null) {
                // After shutdown, the loop waits as long as it takes for the executor thread to
                // end, so nothing run on that executor is still executing when the native objects
                // below are released. An interrupt does not cut the wait short; it is recorded and
                // restored on the thread afterwards.
                executor.shutdown();
                boolean interrupted = false;
                try {
                    while (true) {
                        try {
                            if (executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS)) {
                                break;
                            }
                        } catch (InterruptedException e) {
                            interrupted = true;
                        }
                    }
                } finally {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            // Each native object is released in its own try block, so a failure in one does not
            // stop the others from being freed. The fields are then set to null, and
            // decodeOnline's null checks return early from then on.
            try {
                if (onlineStream != null) {
                    onlineStream.release();
                }
            } catch (Throwable ignored) {
            }
            try {
                if (onlineRecognizer != null) {
                    onlineRecognizer.release();
                }
            } catch (Throwable ignored) {
            }
            try {
                if (vad != null) {
                    vad.release();
                }
            } catch (Throwable ignored) {
            }
            try {
                if (offlineRecognizer != null) {
                    offlineRecognizer.release();
                }
            } catch (Throwable ignored) {
            }
            onlineStream = null;
            onlineRecognizer = null;
            vad = null;
            offlineRecognizer = null;
        }
    }

    /**
     * Called from acceptAudio when the stream id changes; does nothing after release. It
     * invalidates queued segments, clears timing and throttle state, and gives the online
     * recognizer a new stream, while the offline recognizer is kept as it is.
     */
    public final void reset() {
        synchronized (this) {
            if (stopped) {
                return;
            }
            generation.incrementAndGet();
            pendingSegments.clear();
            utteranceStartTime = Long.MIN_VALUE;
            streamBaseTime = Long.MIN_VALUE;
            speechSamples = 0;
            lastText = "";
            lastEmitTime = 0;
            if (onlineStream != null) {
                try {
                    onlineStream.release();
                } catch (Throwable ignored) {
                }
                onlineStream = null;
            }
            // If createStream fails, onlineStream stays null and decodeOnline ignores audio until
            // a later reset creates a stream successfully.
            if (onlineRecognizer != null) {
                try {
                    onlineStream = onlineRecognizer.createStream();
                } catch (Throwable t) {
                    android.util.Log.w("Ku9Asr", "reset createStream failed", t);
                    onlineStream = null;
                }
            }
            if (vad != null) {
                try {
                    vad.reset();
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
