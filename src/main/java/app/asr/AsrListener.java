package app.asr;

/**
 * Receives mono 16 kHz PCM frames from the PcmDispatcher, with their time span and the dispatcher
 * generation they belong to.
 */
public interface AsrListener {
    void onPcmFrame(float[] samples, long startTimeMs, long endTimeMs, int gen);
}
