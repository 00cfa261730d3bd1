// Stand-in for sherpa-onnx's EndpointRule (one endpoint rule of the streaming recognizer); a plain settings holder.
package com.k2fsa.sherpa.onnx;

/**
 * Holds one endpoint rule of the streaming recognizer, built with {@link Builder}.
 */
public final class EndpointRule {

    final boolean mustContainNonSilence;
    final float minTrailingSilence;
    final float minUtteranceLength;

    EndpointRule(Builder builder) {
        mustContainNonSilence = builder.mustContainNonSilence;
        minTrailingSilence = builder.minTrailingSilence;
        minUtteranceLength = builder.minUtteranceLength;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the settings one by one.
     */
    public static final class Builder {

        private boolean mustContainNonSilence;
        private float minTrailingSilence;
        private float minUtteranceLength;

        public Builder setMustContainNonSilence(boolean mustContainNonSilence) {
            this.mustContainNonSilence = mustContainNonSilence;
            return this;
        }

        public Builder setMinTrailingSilence(float minTrailingSilence) {
            this.minTrailingSilence = minTrailingSilence;
            return this;
        }

        public Builder setMinUtteranceLength(float minUtteranceLength) {
            this.minUtteranceLength = minUtteranceLength;
            return this;
        }

        public EndpointRule build() {
            return new EndpointRule(this);
        }
    }
}
