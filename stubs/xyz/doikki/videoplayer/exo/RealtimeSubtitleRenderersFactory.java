// Stand-in for the player library's xyz.doikki.videoplayer.exo.RealtimeSubtitleRenderersFactory; a media3 DefaultRenderersFactory.
package xyz.doikki.videoplayer.exo;

import android.content.Context;

import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;

import app.asr.PcmDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Renderers for the player whose audio feeds live subtitles. With tapPcm the audio sink passes
 * every decoded PCM buffer through the speech dispatcher's tee processor; with softwareDecoders
 * software codecs are tried before hardware ones.
 */
public class RealtimeSubtitleRenderersFactory extends DefaultRenderersFactory {

    private final boolean tapPcm;

    public RealtimeSubtitleRenderersFactory(Context context, boolean softwareDecoders, boolean tapPcm) {
        super(context);
        this.tapPcm = tapPcm;
        if (softwareDecoders) {
            setMediaCodecSelector((mimeType, secure, tunneling) -> {
                List<MediaCodecInfo> all = MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, secure, tunneling);
                List<MediaCodecInfo> ordered = new ArrayList<>();
                for (MediaCodecInfo info : all) {
                    if (!info.hardwareAccelerated) {
                        ordered.add(info);
                    }
                }
                for (MediaCodecInfo info : all) {
                    if (info.hardwareAccelerated) {
                        ordered.add(info);
                    }
                }
                return ordered;
            });
        }
    }

    @Override
    protected AudioSink buildAudioSink(Context context, boolean enableFloatOutput, boolean enableAudioTrackPlaybackParams) {
        if (!tapPcm) {
            return super.buildAudioSink(context, enableFloatOutput, enableAudioTrackPlaybackParams);
        }
        return new DefaultAudioSink.Builder(context)
                .setEnableFloatOutput(enableFloatOutput)
                .setEnableAudioTrackPlaybackParams(enableAudioTrackPlaybackParams)
                .setAudioProcessors(new AudioProcessor[]{PcmDispatcher.INSTANCE.watcher})
                .build();
    }
}
