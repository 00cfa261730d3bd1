// Stand-in for sherpa-onnx's OfflineDolphinModelConfig (the files of an offline Dolphin model); a plain settings holder.
package com.k2fsa.sherpa.onnx;

/**
 * Holds the files of an offline Dolphin model, built with {@link Builder}.
 */
public final class OfflineDolphinModelConfig {

    final String model;

    OfflineDolphinModelConfig(Builder builder) {
        model = builder.model;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the settings one by one.
     */
    public static final class Builder {

        private String model;

        public Builder setModel(String model) {
            this.model = model;
            return this;
        }

        public OfflineDolphinModelConfig build() {
            return new OfflineDolphinModelConfig(this);
        }
    }
}
