/*
 * Applies a loaded source for the live-play screen; LivePlayDelayedTask posts it to the UI thread
 * after loading. It applies the source to the shared ChannelRepository and hides the loading view,
 * but only while the activity's loadToken still equals windowIndex. Mode 0 and every other mode do
 * the same.
 */
package app.filechooser;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.concurrent.atomic.AtomicInteger;

import app.media.SourceInfo;
import app.livedata.ChannelRepository;

/** 主线程进行设置播放源 */
public final class PacketWriter implements Runnable {
      public final int mode;
      public final LivePlayActivity activity;
      public final int windowIndex;
      public final SourceInfo source;

      public PacketWriter(LivePlayActivity activity, int windowIndex, SourceInfo source, int mode) {
            this.mode = mode;
            this.activity = activity;
            this.windowIndex = windowIndex;
            this.source = source;
      }

      @Override
      public final void run() {
            switch (mode) {
                  case 0: {
                        final LivePlayActivity tvx = this.activity;
                        final AtomicInteger atomicInteger = tvx.loadToken;
                        // A token mismatch means a newer load began after this one. The source is
                        // dropped, and the loading view is left for that newer load to hide.
                        if (windowIndex == atomicInteger.get()) {
                              // 将播放源信息保存
                              final ChannelRepository pool = ChannelRepository.getInstance();
                              pool.applySource(source);
                              // 隐藏加载框
                              tvx.hideLoading();
                        }

                        break;
                  }
                  default: {
                        final LivePlayActivity tvx = this.activity;
                        final AtomicInteger atomicInteger = tvx.loadToken;
                        if (windowIndex == atomicInteger.get()) {
                              // 将播放源信息保存
                              final ChannelRepository pool = ChannelRepository.getInstance();
                              pool.applySource(source);
                              tvx.hideLoading();
                        }

                        break;
                  }
            }
      }
}
