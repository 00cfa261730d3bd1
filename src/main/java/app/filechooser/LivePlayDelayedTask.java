/*
 * Does blocking work for the live-play screen and posts the outcome to the UI thread, with the
 * mode chosen at construction. Mode 0 starts the shared server and posts a bitmap built from its
 * URL. Modes 1 and 2 load a source or reload constants. They then post a PacketWriter, or this
 * class in mode 3, which only hides loading. The loading paths compare windowIndex with the
 * activity's loadToken both before and after the work, so results of a superseded load are
 * dropped.
 */
package app.filechooser;

import android.graphics.Bitmap;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.concurrent.atomic.AtomicInteger;

import app.bridge.MultiHandler;
import app.media.SourceInfo;
import app.nodejs.AppConstants;
import app.nodejs.HashUtils;
import app.livedata.ChannelRepository;

/** 直播页的后台任务，完成后切回主线程处理 */
public final class LivePlayDelayedTask implements Runnable {
      public final int mode;
      public final LivePlayActivity activity;
      public final int windowIndex;

      public LivePlayDelayedTask(LivePlayActivity activity, int windowIndex, int mode) {
            this.mode = mode;
            this.activity = activity;
            this.windowIndex = windowIndex;
      }

      @Override
      public final void run() {
          final LivePlayActivity tvx = this.activity;
          switch (mode){
              case 0:
                  try {
                        // 启动服务
                        MultiHandler.getInstance().startServer();
                        final String url = MultiHandler.getInstance().getUrl();
                        // windowIndex is passed as both of the first two arguments of
                        // encodeToBitmap.
                        final Bitmap bitmap = HashUtils.encodeToBitmap(windowIndex, windowIndex, url);
                        tvx.runOnUiThread(new BitmapSaveTask(url, bitmap));
                  } catch (Throwable th) {
                        // Any failure in starting the server or encoding is only printed. Nothing
                        // is posted in that case, so no bitmap is saved.
                        th.printStackTrace();
                  }
                  break;
              case 1: {
                  final AtomicInteger atomicInteger = tvx.loadToken;
                  // windowIndex acts as the token of the load that queued this task. Once the
                  // activity has moved loadToken on, the work is skipped. The second check catches
                  // a newer load that started during the possibly slow loadSource, and the stale
                  // source then never reaches the UI.
                  if (windowIndex == atomicInteger.get()) {
                      // 获取播放源信息
                      final SourceInfo source = ChannelRepository.getInstance().loadSource();
                      // 判断窗口一致
                      if (windowIndex == atomicInteger.get()) {
                            // 启动
                            tvx.runOnUiThread(new PacketWriter(tvx, windowIndex, source, 1));
                      }
                  }
                  break;
              }
              case 2: {
                  final AtomicInteger atomicInteger = tvx.loadToken;
                  if (windowIndex == atomicInteger.get()) {
                      final AppConstants app = AppConstants.getInstance();
                      // After the reload the same token check is repeated, and a match posts this
                      // class in mode 3 to the UI thread.
                      app.reload();
                      // 判断窗口一致
                      if (windowIndex == atomicInteger.get()) {
                            // 启动
                            tvx.runOnUiThread(new LivePlayDelayedTask(tvx, windowIndex, 3));
                      }
                  }
                  break;
              }
              default:
                  // Mode 3 and above is reached on the UI thread via case 2. It hides loading only
                  // if no newer load has started.
                  if (windowIndex == tvx.loadToken.get()) {
                      tvx.hideLoading();
                  }
                  break;
          }
      }
}
