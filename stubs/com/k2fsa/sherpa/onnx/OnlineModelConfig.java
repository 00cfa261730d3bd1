// Stand-in for sherpa-onnx's OnlineModelConfig (the model choice of a streaming recognizer); a plain settings holder.
package com.k2fsa.sherpa.onnx;

/**
 * Holds the model choice of a streaming recognizer, built with {@link Builder}.
 */
public final class OnlineModelConfig {

    final String tokens;
    final int numThreads;
    final String provider;
    final boolean debug;
    final OnlineParaformerModelConfig paraformer;
    final OnlineZipformer2CtcModelConfig zipformer2Ctc;
    final OnlineTransducerModelConfig transducer;

    OnlineModelConfig(Builder builder) {
        tokens = builder.tokens;
        numThreads = builder.numThreads;
        provider = builder.provider;
        debug = builder.debug;
        paraformer = builder.paraformer;
        zipformer2Ctc = builder.zipformer2Ctc;
        transducer = builder.transducer;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the settings one by one.
     */
    public static final class Builder {

        /**
         * Any field left unset stays null, 0 or false here. The sherpa-onnx builder instead starts
         * from built sub-configs, empty tokens, one thread and the cpu provider.
         */
        private String tokens;
        private int numThreads;
        private String provider;
        private boolean debug;
        private OnlineParaformerModelConfig paraformer;
        private OnlineZipformer2CtcModelConfig zipformer2Ctc;
        private OnlineTransducerModelConfig transducer;

        public Builder setTokens(String tokens) {
            this.tokens = tokens;
            return this;
        }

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

        public Builder setParaformer(OnlineParaformerModelConfig paraformer) {
            this.paraformer = paraformer;
            return this;
        }

        public Builder setZipformer2Ctc(OnlineZipformer2CtcModelConfig zipformer2Ctc) {
            this.zipformer2Ctc = zipformer2Ctc;
            return this;
        }

        public Builder setTransducer(OnlineTransducerModelConfig transducer) {
            this.transducer = transducer;
            return this;
        }

        public OnlineModelConfig build() {
            return new OnlineModelConfig(this);
        }
    }
}
