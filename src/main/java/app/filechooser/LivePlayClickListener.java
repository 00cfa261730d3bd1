/*
 * Handles one button of the live-play screen, with the behavior chosen by mode at construction.
 * Mode 0 toggles the screen lock, 1 switches between portrait and landscape, and 2 or any other
 * value toggles full screen. Each branch reads and changes state on the shared activity, and the
 * branches that actually act, other than lock, first call onControlAction.
 */
package app.filechooser;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.View;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import app.live2.LiveControlPanel;
import app.nodejs.ToastUtils;
import app.player.exo.PlaybackRetryTask;

import xyz.doikki.videoplayer.controller.BaseVideoController;

/** 按钮监听 */
public final class LivePlayClickListener implements View.OnClickListener {
      public final int mode;
      public final LivePlayActivity activity;

      public LivePlayClickListener(LivePlayActivity activity, int mode) {
            this.mode = mode;
            this.activity = activity;
      }

      @Override
    public void onClick(View v) {
          final LivePlayActivity activity = this.activity;
          switch (mode){
              case 0:
                  final BaseVideoController controller = activity.videoController;
                  if (controller == null) {
                      break;
                  }
                  // lock holds the state before the toggle, so a screen that was locked gets
                  // unlocked and the toast reports unlocking.
                  final boolean lock = controller.isLocked();
                  activity.videoController.setLocked(!lock);
                  // 隐藏控制面板
                  activity.hideControlPanel();
                  activity.hideSettingsPanel();
                  // 提示
                  ToastUtils.display(2, lock ? "已解锁" : "已锁屏");
                  // 竖屏且有控制栏时刷新控制栏
                  if (!activity.isLandscape()) {
                      // In portrait with a control panel present, the panel is refreshed and the
                      // branch ends without rescheduling the auto-hide task.
                      final LiveControlPanel panel = LivePlayActivity.controlPanel;
                      if (panel != null) {
                            panel.refreshControls();
                            break;
                      }
                  }
                  // 重新安排隐藏任务
                  Handler handler = activity.handler;
                  PlaybackRetryTask task = activity.hideControlsTask;
                  // Removing before posting keeps at most one hide task pending, so repeated taps
                  // restart the 5000 ms countdown instead of stacking tasks.
                  handler.removeCallbacks(task);
                  handler.postDelayed(task, 5000);
                  break;
              case 1:
                  // 判断是否多屏模式
                  final String tag = LivePlayActivity.TAG;
                  // Orientation stays fixed while several windows are shown; only a toast is
                  // displayed.
                  if (activity.isMultiWindowMode()) {
                        // 触发提示
                        ToastUtils.display(2, "多屏模式下请保持横屏");
                  } else {
                        // 方向切换
                        activity.onControlAction();
                        // Sensor variants are requested so the device can still rotate within the
                        // target orientation.
                        activity.setRequestedOrientation(activity.isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                  }
                  break;
              case 2:
              default:
                  // 获取TAG
                  final String tag2 = LivePlayActivity.TAG;
                  // 仅竖屏时处理
                  if (!activity.isLandscape()) {
                        activity.onControlAction();
                        activity.setFullScreen(!activity.fullScreen);
                  }
                  break;
          }
          }
}
