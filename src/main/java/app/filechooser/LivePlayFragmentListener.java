/*
 * Keeps a final reference to the live-play activity so it can serve as that activity's I_2
 * callback.
 */
package app.filechooser;

import androidx.fragment.app.I_2;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * LivePlayActivity 的回调处理器。
 */
public final class LivePlayFragmentListener implements I_2 {
      /** 播放页面引用 */
      public final LivePlayActivity activity;

      /**
       * 构造方法
       * @param activity 关联的播放Activity
       */
      public LivePlayFragmentListener(final LivePlayActivity activity) {
            this.activity = activity;
      }
}
