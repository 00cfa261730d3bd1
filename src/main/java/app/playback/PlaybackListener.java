package app.playback;

/** Hears how a cast push to a renderer went and what the renderer reports afterwards. */
public interface PlaybackListener {
    void onPushReady();

    void onPushFailed(String message);

    void onAudioSessionStatusChanged(int status);

    void onVolumeChanged(int stream, float volume);

    void onBufferCount(int count);
}
