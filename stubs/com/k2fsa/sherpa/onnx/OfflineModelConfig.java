// Stand-in for sherpa-onnx's OfflineModelConfig (the model choice of an offline recognizer); a plain settings holder.
package com.k2fsa.sherpa.onnx;

/**
 * Holds the model choice of an offline recognizer, built with {@link Builder}.
 */
public final class OfflineModelConfig {

    final int numThreads;
    final String provider;
    final boolean debug;
    final String tokens;
    final OfflineSenseVoiceModelConfig senseVoice;
    final OfflineParaformerModelConfig paraformer;
    final OfflineTransducerModelConfig transducer;
    final OfflineZipformerCtcModelConfig zipformerCtc;
    final OfflineWhisperModelConfig whisper;
    final OfflineMoonshineModelConfig moonshine;
    final OfflineNemoEncDecCtcModelConfig nemo;
    final OfflineDolphinModelConfig dolphin;
    final OfflineMedAsrCtcModelConfig medAsr;
    final String teleSpeech;
    final OfflineWenetCtcModelConfig wenetCtc;

    OfflineModelConfig(Builder builder) {
        numThreads = builder.numThreads;
        provider = builder.provider;
        debug = builder.debug;
        tokens = builder.tokens;
        senseVoice = builder.senseVoice;
        paraformer = builder.paraformer;
        transducer = builder.transducer;
        zipformerCtc = builder.zipformerCtc;
        whisper = builder.whisper;
        moonshine = builder.moonshine;
        nemo = builder.nemo;
        dolphin = builder.dolphin;
        medAsr = builder.medAsr;
        teleSpeech = builder.teleSpeech;
        wenetCtc = builder.wenetCtc;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the settings one by one.
     */
    public static final class Builder {

        /**
         * Any field left unset stays at the Java default here (null strings and sub-configs, 0
         * threads). The sherpa-onnx builder instead starts from filled defaults, such as built
         * sub-configs, empty strings, one thread and the cpu provider.
         */
        private int numThreads;
        private String provider;
        private boolean debug;
        private String tokens;
        private OfflineSenseVoiceModelConfig senseVoice;
        private OfflineParaformerModelConfig paraformer;
        private OfflineTransducerModelConfig transducer;
        private OfflineZipformerCtcModelConfig zipformerCtc;
        private OfflineWhisperModelConfig whisper;
        private OfflineMoonshineModelConfig moonshine;
        private OfflineNemoEncDecCtcModelConfig nemo;
        private OfflineDolphinModelConfig dolphin;
        private OfflineMedAsrCtcModelConfig medAsr;
        private String teleSpeech;
        private OfflineWenetCtcModelConfig wenetCtc;

        public Builder setNumThreads(int numThreads) {
            this.numThreads = numThreads;
            return this;
        }

        public Builder setProvider(String provider) {
            this.provider = provider;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setTokens(String tokens) {
            this.tokens = tokens;
            return this;
        }

        public Builder setSenseVoice(OfflineSenseVoiceModelConfig senseVoice) {
            this.senseVoice = senseVoice;
            return this;
        }

        public Builder setParaformer(OfflineParaformerModelConfig paraformer) {
            this.paraformer = paraformer;
            return this;
        }

        public Builder setTransducer(OfflineTransducerModelConfig transducer) {
            this.transducer = transducer;
            return this;
        }

        public Builder setZipformerCtc(OfflineZipformerCtcModelConfig zipformerCtc) {
            this.zipformerCtc = zipformerCtc;
            return this;
        }

        public Builder setWhisper(OfflineWhisperModelConfig whisper) {
            this.whisper = whisper;
            return this;
        }

        public Builder setMoonshine(OfflineMoonshineModelConfig moonshine) {
            this.moonshine = moonshine;
            return this;
        }

        public Builder setNemo(OfflineNemoEncDecCtcModelConfig nemo) {
            this.nemo = nemo;
            return this;
        }

        public Builder setDolphin(OfflineDolphinModelConfig dolphin) {
            this.dolphin = dolphin;
            return this;
        }

        public Builder setMedAsr(OfflineMedAsrCtcModelConfig medAsr) {
            this.medAsr = medAsr;
            return this;
        }

        public Builder setTeleSpeech(String teleSpeech) {
            this.teleSpeech = teleSpeech;
            return this;
        }

        public Builder setWenetCtc(OfflineWenetCtcModelConfig wenetCtc) {
            this.wenetCtc = wenetCtc;
            return this;
        }

        public OfflineModelConfig build() {
            return new OfflineModelConfig(this);
        }
    }
}
