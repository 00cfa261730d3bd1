/*
 * Declares an audio output contract: listener, buffers, seeking, flush and release.
 */
package app.audio.decoder;

import audio.AudioListener;

public interface AudioSink {

  void setListener(AudioListener listener);
  Object getBuffer();
  Object dequeueOutput();
  void seekTo(long timeUs);
  void flush();
  void release();
}
