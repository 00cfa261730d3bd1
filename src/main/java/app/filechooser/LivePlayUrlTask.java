/*
 * Applies a pair of strings to the live-play activity, with the behavior chosen by mode at
 * construction. In mode 0, name holds DIDL metadata and url the media address; a title taken from
 * the metadata is added as a live line before cast playback starts. Any other mode installs host
 * mappings from url: either one mapping of name to url, or one mapping per key of a JSON object.
 */
package app.filechooser;

import android.text.TextUtils;

import com.android.cast.dlna.dmr.DLNARendererService;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.Iterator;
import java.util.List;

import org.fourthline.cling.support.contentdirectory.DIDLParser;
import org.fourthline.cling.support.model.item.Item;
import org.json.JSONObject;

import app.media4.HostResolver;
import app.media4.SubtitleUtil;
import app.nodejs.ToastUtils;
import app.player.exo.PlaybackRetryTask;

public final class LivePlayUrlTask implements Runnable {
      public final int mode;
      public final LivePlayActivity activity;
      public final String name;
      public final String url;

      public LivePlayUrlTask(LivePlayActivity activity, String name, String url, int mode) {
            this.mode = mode;
            this.activity = activity;
            this.name = name;
            this.url = url;
      }

      @Override
      public final void run() {
            final String name = this.name;
            final String url = this.url;
          switch (mode) {
              case 0:
                  final LivePlayActivity tvx = this.activity;
                  // 重置投屏状态
                  tvx.isCasting = true;
                  tvx.castPosition = 0;
                  tvx.castDuration = 0;
                  tvx.castUpdateTime = 0;
                  final DLNARendererService service = tvx.rendererService;
                  if (service != null) {
                        // Skipped when there is no renderer service.
                        service.a(tvx);
                  }
                  // 默认标题，能从DIDL元数据中取到标题时使用元数据中的标题
                  String realname = "精彩视频";
                  // A parse failure or an empty item list keeps the default title; only the first
                  // item's title is used.
                  try {
                        if (!TextUtils.isEmpty(name)) {
                              DIDLParser didlParser = new DIDLParser();
                              List<Item> items = didlParser.parse(name).getItems();
                              if (items != null && !items.isEmpty()) {
                                    realname = items.get(0).getTitle();
                              }
                        }
                  } catch (Exception ignore) {
                  }
                  SubtitleUtil.addLiveLine(realname, url, true);
                  // 开始播放
                  tvx.startCastPlayback();
                  // 初始化重试检查
                  final PlaybackRetryTask check = new PlaybackRetryTask(tvx, 11);
                  // A PlaybackRetryTask in mode 11 is posted 500 ms after playback starts.
                  tvx.handler.postDelayed(check, 500);
                  break;
              default:
                final String tag = LivePlayActivity.TAG;
                // 处理：非JSON时按单个Host设置，JSON时逐项设置
                if (!TextUtils.isEmpty(url)) {
                      try {
                            // This parse is only a test. Any exception means url is not JSON, so
                            // url is set as the single host value for name and the method returns.
                            new JSONObject(url);
                      }catch (Exception ignored){
                            try {
                                  HostResolver.INSTANCE.setHost(name, url);
                            } catch (Exception e){
                                  e.printStackTrace();
                                  // 提示
                                  ToastUtils.display(1, "Host设置失败");
                            }
                            return;
                      }
                      try {
                            // Each key maps to its string value. For example,
                            // {"k1":"v1","k2":"v2"} leads to setHost(k1, v1) and setHost(k2, v2).
                            // A failure stops the loop, keeps the mappings already set and shows
                            // one toast.
                            JSONObject json = new JSONObject(url);
                            Iterator<String> itor = json.keys();
                            while (itor.hasNext()) {
                                  final String key = itor.next();
                                  final String value = json.getString(key);
                                  HostResolver.INSTANCE.setHost(key, value);
                            }
                      } catch (Exception e) {
                            e.printStackTrace();
                            // 提示
                            ToastUtils.display(1, "Host设置失败");
                      }
                }
          }
      }
}
