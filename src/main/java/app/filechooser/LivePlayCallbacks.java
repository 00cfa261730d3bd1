/*
 * Connects the live-play activity to the multi-window settings dialog and to incoming cast
 * requests. showWindowSelector builds a MultiWindowDialog and wires its views. It shows the
 * activity's current window count and zoom state, then passes the user's choice to an RtspResponse
 * tied to the chosen window. dispatch does no playback work itself. It only posts a
 * LivePlayUrlTask in mode 0 to the activity's UI thread, and that task starts the cast playback.
 */
package app.filechooser;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import app.dispatch.RtspResponse;
import app.live2.MultiWindowDialog;
import app.player.exo.OnWindowClickListener;
import app.player.exo.OnWindowSelectListener;
import app.text.PayloadDispatcher;

import java.io.Serializable;

import kotlin.Unit;

/**
 * 直播页的多窗口设置与投屏回调。
 */
public final class LivePlayCallbacks implements PayloadDispatcher, OnWindowClickListener, OnWindowSelectListener {
      public final LivePlayActivity activity;

      /**
       * 构造方法。
       *
       * @param activity LivePlayActivity 实例，表示直播播放活动。
       */
      public LivePlayCallbacks(final LivePlayActivity activity) {
            this.activity = activity;
      }

      /**
       * 显示多窗口设置对话框。
       *
       * @param currentWindowIndex 当前窗口索引。
       */
      public void showWindowSelector(int currentWindowIndex) {
            final LivePlayActivity activity = this.activity;
            // 显示窗口设置对话框
            final MultiWindowDialog multiWindowDialog = new MultiWindowDialog(activity);
            // The layout must be set before the findViewById calls below. Otherwise they return
            // null, and the casts and listener calls that follow fail.
            multiWindowDialog.setContentView(2131623997);
            multiWindowDialog.titleView = (TextView) multiWindowDialog.findViewById(2131428481);
            multiWindowDialog.addLayout = (LinearLayout) multiWindowDialog.findViewById(2131428467);
            multiWindowDialog.closeLayout = (LinearLayout) multiWindowDialog.findViewById(2131428484);
            multiWindowDialog.refreshLayout = (LinearLayout) multiWindowDialog.findViewById(2131428524);
            multiWindowDialog.selectLayout = (LinearLayout) multiWindowDialog.findViewById(2131428530);
            multiWindowDialog.zoomLayout = (LinearLayout) multiWindowDialog.findViewById(2131428539);
            multiWindowDialog.exitLayout = (LinearLayout) multiWindowDialog.findViewById(2131428490);
            multiWindowDialog.audioLayout = (LinearLayout) multiWindowDialog.findViewById(2131428508);
            multiWindowDialog.pauseLayout = (LinearLayout) multiWindowDialog.findViewById(2131428523);
            multiWindowDialog.seekLayout = (LinearLayout) multiWindowDialog.findViewById(2131428525);
            multiWindowDialog.zoomText = (TextView) multiWindowDialog.findViewById(2131428538);
            // The dialog receives clicks from all nine option rows itself, so its own click
            // handling decides what each row does.
            multiWindowDialog.addLayout.setOnClickListener(multiWindowDialog);
            multiWindowDialog.closeLayout.setOnClickListener(multiWindowDialog);
            multiWindowDialog.refreshLayout.setOnClickListener(multiWindowDialog);
            multiWindowDialog.selectLayout.setOnClickListener(multiWindowDialog);
            multiWindowDialog.zoomLayout.setOnClickListener(multiWindowDialog);
            multiWindowDialog.exitLayout.setOnClickListener(multiWindowDialog);
            multiWindowDialog.audioLayout.setOnClickListener(multiWindowDialog);
            multiWindowDialog.pauseLayout.setOnClickListener(multiWindowDialog);
            multiWindowDialog.seekLayout.setOnClickListener(multiWindowDialog);
            // 窗口数量与当前窗口是否已放大
            final int windowCount = activity.multiWindow.getWindowCount();
            // The chosen window counts as maximized only when it is the one the multi-window
            // manager has zoomed. The zoom row then offers restore for that window and enlarge for
            // any other.
            final boolean maximized = activity.multiWindow.zoomedIndex == currentWindowIndex;
            // The index is zero-based, so it is shown plus one. For example, window index 0 with 2
            // windows reads as window 1 and total 2/4.
            multiWindowDialog.titleView.setText("当前窗口：" + (currentWindowIndex + 1) + "  |  总数：" + windowCount + "/4");
            multiWindowDialog.zoomText.setText(maximized ? "还原" : "放大");
            // 只有一个窗口时不能移除
            final boolean canRemove = windowCount > 1;
            // Disabled rows are also faded to 40% opacity so the limit is visible. With one window
            // only adding is possible, and with four only removing.
            multiWindowDialog.closeLayout.setEnabled(canRemove);
            multiWindowDialog.closeLayout.setAlpha(canRemove ? 1.0f : 0.4f);
            // 最多四个窗口
            final boolean canAdd = windowCount < 4;
            multiWindowDialog.addLayout.setEnabled(canAdd);
            multiWindowDialog.addLayout.setAlpha(canAdd ? 1.0f : 0.4f);
            // RtspResponse receives the activity, the dialog and the window index, so the chosen
            // action runs against the window this dialog was opened for.
            multiWindowDialog.setListener(new RtspResponse(activity, multiWindowDialog, currentWindowIndex));
            multiWindowDialog.show();
      }

      /**
       * 在主线程处理投屏播放。
       *
       * @param url      播放地址。
       * @param metadata DIDL 元数据。
       * @return Unit。
       */
      @Override
      public Object dispatch(Object url, Serializable metadata) {
            // 在主线程中开始投屏播放
            final LivePlayActivity activity = this.activity;
            // The metadata becomes the task's name and the URL its url. Both are cast to String,
            // so other types throw ClassCastException here on the calling thread.
            activity.runOnUiThread(new LivePlayUrlTask(activity, (String) metadata, (String) url, 0));
            // The Kotlin Unit value is returned because the interface expects an object result.
            return Unit.INSTANCE;
      }
}
