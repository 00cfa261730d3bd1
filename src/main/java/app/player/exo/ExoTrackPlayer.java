/*
 * Extends the ExoPlayer wrapper to list video, audio and text tracks and to apply a chosen track.
 * getTrackInfo first records keys of the tracks the player is currently playing, then walks every
 * renderer's mapped groups and returns one LayoutConfig per track. Each entry is marked selected
 * from the selector's disabled flag, its override, or those recorded keys. setTrackSelection
 * writes a choice back as an override or a renderer disable. Track and video size changes rebuild
 * the list and push it to the listener, and cue events show or schedule hiding of subtitles.
 */
package app.player.exo;

import androidx.media3.common.Player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import com.google.common.collect.UnmodifiableListIterator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.dispatch.TextJoiner;
import app.livetv.LayoutConfig;
import app.media4.SubtitleUtil;
import app.strings.StringBuilders;
import app.text.StringParts;
import app.live.TrackAdapter;

import com.github.tvbox.osc.player.VideoView;

import xyz.doikki.videoplayer.exo.ExoMediaPlayer;

public final class ExoTrackPlayer extends ExoMediaPlayer {
  /**
   * Keys of the tracks the player has selected, split by mime type. They are cleared and refilled
   * by each getTrackInfo call that finds mapped info, so they only reflect the latest call.
   */
  public final HashSet videoKeys = new HashSet();
  public final HashSet audioKeys = new HashSet();
  public final HashSet textKeys = new HashSet();

  public ExoTrackPlayer(Context context) {
    super(context);
  }

  // Key of a track: its format id when present, else its position and format details
  public static String buildTrackKey(Format format, int i, int i2, int i3) {
    // The id form is used only for a non-empty id, so two tracks sharing an id get the same key
    // whatever their position.
    if (format != null && format.id != null && format.id.length() != 0) {
      return StringParts.concatPair("id:", format.id);
    }
    // Without an id, the key joins the positions with mime type, language, label and bitrate,
    // using | as the separator. A null format gives empty fields and bitrate -1, while the track
    // index still keeps the keys apart.
    StringBuilder sb = new StringBuilder();
    sb.append(TextJoiner.join(i, i2, "idx:", ":", ":"));
    sb.append(i3);
    sb.append("|");
    sb.append(format != null && format.sampleMimeType != null ? format.sampleMimeType : "");
    sb.append("|");
    sb.append(format != null && format.language != null ? format.language : "");
    sb.append("|");
    sb.append(format != null && format.label != null ? format.label : "");
    sb.append("|");
    sb.append(format != null ? format.bitrate : -1);
    return sb.toString();
  }

  public final void setTrackSelection(LayoutConfig layoutConfig, boolean z, boolean z2) {
    MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = getTrackSelector().getCurrentMappedTrackInfo();
    // Does nothing until the selector has mapped tracks.
    if (currentMappedTrackInfo != null) {
      TrackGroupArray trackGroups = currentMappedTrackInfo.getTrackGroups(layoutConfig.left);
      DefaultTrackSelector.Parameters parameters = getTrackSelector().getParameters();
      DefaultTrackSelector.Parameters.Builder buildUpon = parameters.buildUpon();
      // Any earlier override for this renderer is dropped first, so at most one override is in
      // force per renderer.
      buildUpon.clearSelectionOverrides(layoutConfig.left);
      // Only the case where z2 is true and z is false disables the renderer and hides subtitles.
      // Both other cases enable the renderer and select the single track given by top (group) and
      // right (track).
      if (!z2) {
        buildUpon.setRendererDisabled(layoutConfig.left, false);
        buildUpon.setSelectionOverride(layoutConfig.left, trackGroups, new DefaultTrackSelector.SelectionOverride(layoutConfig.top, layoutConfig.right));
      } else if (z) {
        buildUpon.setRendererDisabled(layoutConfig.left, false);
        buildUpon.setSelectionOverride(layoutConfig.left, trackGroups, new DefaultTrackSelector.SelectionOverride(layoutConfig.top, layoutConfig.right));
      } else {
        buildUpon.setRendererDisabled(layoutConfig.left, true);
        SubtitleUtil.hideSubtitle();
      }
      // None of the edits take effect until the builder is handed back to the selector.
      getTrackSelector().setParameters(buildUpon);
    }
  }

  @SuppressLint("UnsafeOptInUsageError")
  public List<LayoutConfig> getTrackInfo() {
    boolean z2;
    ArrayList<LayoutConfig> arrayList = new ArrayList<>();
    MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = getTrackSelector().getCurrentMappedTrackInfo();
    if (currentMappedTrackInfo != null) {
      // The sets are cleared only when mapped info exists; otherwise the old contents stay and an
      // empty list is returned.
      this.videoKeys.clear();
      this.audioKeys.clear();
      textKeys.clear();
      if (this.mMediaPlayer != null) {
        MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo2 = getTrackSelector().getCurrentMappedTrackInfo();
        UnmodifiableListIterator it = this.mMediaPlayer.getCurrentTracks().getGroups().listIterator(0);
        while (it.hasNext()) {
          Tracks.Group next = (Tracks.Group) it.next();
          // Only tracks the player reports as selected contribute keys.
          for (int i = 0; i < next.length; i++) {
            if (next.isTrackSelected(i)) {
              final Format format = next.getTrackFormat(i);
              String string2;
              // Use the key of the matching mapped track, so it lines up with the keys built below
              mapped:
              {
                // A mapped track matches if it is the same Format object or has the same non-empty
                // id. Otherwise it matches only if mime type, language, label, bitrate, width,
                // height, channel count and frame rate are all equal. The first match in renderer,
                // group and track order wins.
                if (currentMappedTrackInfo2 != null && format != null) {
                  for (int renderer = 0; renderer < currentMappedTrackInfo2.getRendererCount(); renderer++) {
                    TrackGroupArray rendererGroups = currentMappedTrackInfo2.getTrackGroups(renderer);
                    for (int group = 0; group < rendererGroups.length; group++) {
                      TrackGroup candidateGroup = rendererGroups.get(group);
                      for (int track = 0; track < candidateGroup.length; track++) {
                        Format candidate = candidateGroup.getFormat(track);
                        if (candidate != null) {
                          if (format != candidate) {
                            String id = format.id;
                            if ((TextUtils.isEmpty(id) || !id.equals(candidate.id))
                                && (!TextUtils.equals(format.sampleMimeType, candidate.sampleMimeType)
                                || !TextUtils.equals(format.language, candidate.language)
                                || !TextUtils.equals(format.label, candidate.label)
                                || format.bitrate != candidate.bitrate
                                || format.width != candidate.width || format.height != candidate.height
                                || format.channelCount != candidate.channelCount
                                || Float.compare(format.frameRate, candidate.frameRate) != 0)) {
                              continue;
                            }
                          }
                          // Building the key from the mapped position makes it equal to the key
                          // the loop below builds for that same track.
                          string2 = buildTrackKey(candidate, renderer, group, track);
                          break mapped;
                        }
                      }
                    }
                  }
                }
                string2 = "";
              }
              if (TextUtils.isEmpty(string2)) {
                // The fallback uses -1 positions, so it matches a mapped key only when the format
                // has a non-empty id. Otherwise that track shows as unselected unless an override
                // covers it.
                string2 = buildTrackKey(format, -1, -1, i);
              }
              // Tracks that are not video, audio or text add no key.
              if (MimeTypes.isVideo(format.sampleMimeType)) {
                this.videoKeys.add(string2);
              } else if (MimeTypes.isAudio(format.sampleMimeType)) {
                this.audioKeys.add(string2);
              } else if (MimeTypes.isText(format.sampleMimeType)) {
                textKeys.add(string2);
              }
            }
          }
        }
      }
      DefaultTrackSelector.Parameters parameters = getTrackSelector().getParameters();
      for (int i2 = 0; i2 < currentMappedTrackInfo.getRendererCount(); i2++) {
        TrackGroupArray trackGroups = currentMappedTrackInfo.getTrackGroups(i2);
        // Selection is decided in this order: a disabled renderer marks nothing, then an override,
        // then the recorded key sets.
        boolean isRendererDisabled = parameters.getRendererDisabled(i2);
        DefaultTrackSelector.SelectionOverride selectionOverride = parameters.getSelectionOverride(i2, trackGroups);
        int i3 = 0;
        while (i3 < trackGroups.length) {
          TrackGroup trackGroup = trackGroups.get(i3);
          int i4 = 0;
          while (i4 < trackGroup.length) {
            Format format2 = trackGroup.getFormat(i4);
            String buildTrackKey = buildTrackKey(format2, i2, i3, i4);
            if (isRendererDisabled) {
              z2 = false;
            } else if (selectionOverride != null) {
              z2 = false;
              // An override marks a track only within its own group. For example, an override of
              // group 1 with tracks [0] marks only group 1, track 0 in that renderer.
              if (selectionOverride.groupIndex == i3) {
                for (int track : selectionOverride.tracks) {
                  if (track == i4) {
                    z2 = true;
                    break;
                  }
                }
              }
            } else {
              // Without an override, a track counts as selected when its key is in the set for its
              // mime type.
              z2 = MimeTypes.isVideo(format2.sampleMimeType) ? this.videoKeys.contains(buildTrackKey) : MimeTypes.isAudio(format2.sampleMimeType) ? this.audioKeys.contains(buildTrackKey) : MimeTypes.isText(format2.sampleMimeType) && textKeys.contains(buildTrackKey);
            }
            // Each entry stores the renderer in left, the group in top, the track in right, and
            // the type in bottom (2 video, 1 audio, 3 text). These are the positions
            // setTrackSelection reads back. Other track types produce no entry.
            if (MimeTypes.isVideo(format2.sampleMimeType)) {
              StringBuilder sb = StringBuilders.startWith(format2.sampleMimeType, ", ");
              sb.append(trackNameProvider.getTrackName(format2));
              sb.append(", ");
              // The frame rate is cast to int, so 29.97 is shown as 29.
              String concat = StringParts.appendAll(sb, (int) format2.frameRate, "FPS");
              LayoutConfig layoutConfig = new LayoutConfig();
              layoutConfig.right = i4;
              layoutConfig.hintText = format2.language != null ? format2.language : "";
              layoutConfig.top = i3;
              layoutConfig.left = i2;
              layoutConfig.bottom = 2;
              layoutConfig.labelText = concat;
              layoutConfig.visible = z2;
              arrayList.add(layoutConfig);
            } else if (MimeTypes.isAudio(format2.sampleMimeType)) {
              // An unset sample rate is shown as -1; otherwise 48000 becomes 48000Hz.
              String str2 = format2.sampleRate == -1 ? "-1" : format2.sampleRate + "Hz";
              StringBuilder sb2 = StringBuilders.startWith(format2.sampleMimeType, ", ");
              sb2.append(trackNameProvider.getTrackName(format2));
              sb2.append(", ");
              sb2.append(str2);
              String sb3 = sb2.toString();
              LayoutConfig layoutConfig2 = new LayoutConfig();
              layoutConfig2.right = i4;
              layoutConfig2.hintText = format2.language != null ? format2.language : "";
              layoutConfig2.top = i3;
              layoutConfig2.left = i2;
              layoutConfig2.bottom = 1;
              layoutConfig2.labelText = sb3;
              layoutConfig2.visible = z2;
              arrayList.add(layoutConfig2);
            } else if (MimeTypes.isText(format2.sampleMimeType)) {
              StringBuilder sb4 = StringBuilders.startWith(format2.sampleMimeType, ", ");
              sb4.append(trackNameProvider.getTrackName(format2));
              String sb5 = sb4.toString();
              LayoutConfig layoutConfig3 = new LayoutConfig();
              layoutConfig3.right = i4;
              layoutConfig3.hintText = format2.language != null ? format2.language : "";
              layoutConfig3.top = i3;
              layoutConfig3.left = i2;
              layoutConfig3.bottom = 3;
              layoutConfig3.labelText = sb5;
              layoutConfig3.visible = z2;
              arrayList.add(layoutConfig3);
            }
            i4++;
          }
          i3++;
        }
      }
    }
    // These calls run even when the list is empty.
    TrackAdapter.ensureSingleSelection(arrayList);
    TrackAdapter.updateSelectionMap(arrayList);
    return arrayList;
  }

  @Override
  public final void onCues(List list) {
    // Cues arriving after the player is gone are ignored without calling super.
    if (this.mMediaPlayer == null) {
      return;
    }
    super.onCues(list);
    // A null or empty cue list schedules hiding rather than showing nothing at once.
    if (list == null || list.isEmpty()) {
      SubtitleUtil.scheduleHide();
    } else {
      SubtitleUtil.showCues(list);
    }
  }

  @Override
  public final void onTracksChanged(Tracks tracks) {
    super.onTracksChanged(tracks);
    // The listener must be a VideoView, or the cast below throws ClassCastException.
    PlayerEventListener playerEventListener = this.mPlayerEventListener;
    if (playerEventListener == null || this.mMediaPlayer == null) {
      return;
    }
    ((VideoView) playerEventListener).onTrackList(getTrackInfo());
  }

  @Override
  public final void onVideoSizeChanged(VideoSize videoSize) {
    // This performs the same list refresh as onTracksChanged.
    super.onVideoSizeChanged(videoSize);
    PlayerEventListener playerEventListener = this.mPlayerEventListener;
    if (playerEventListener == null || this.mMediaPlayer == null) {
      return;
    }
    ((VideoView) playerEventListener).onTrackList(getTrackInfo());
  }

  public void setOnTimedTextListener(Player.Listener sdkEventListener) {
    // Requires an existing player, since the listener is added to it directly.
    this.mMediaPlayer.addListener(sdkEventListener);
  }
}
