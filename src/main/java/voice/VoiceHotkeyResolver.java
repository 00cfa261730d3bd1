package voice;

import android.content.Context;

import app.voice.ChannelVoiceController;

/**
 * Hands a spoken channel command to the voice controller when no live page is open.
 */
public final class VoiceHotkeyResolver {

    private VoiceHotkeyResolver() {
    }

    public static void dispatch(Context context, String phrase) {
        ChannelVoiceController.postVoiceCommand(context, phrase);
    }
}
