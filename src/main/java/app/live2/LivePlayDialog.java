/*
 * A list dialog on the live-play activity, filled through a ConfigListAdapter, whose items lead to
 * a per-channel player-option editor. It registers itself on the event bus at construction and
 * handles events on the main thread that pass SubtitleUtil.applyChannel for source 4. Type 2 opens
 * the editor for the clicked or selected channel, 22 clears the open editor's form, and 23 saves
 * it. A new editor is created on each open and reports a save back through a RefreshTask.
 */
package app.live2;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.BusEvent;
import app.events.EventBusHelper;
import app.live.ConfigListAdapter;
import app.livetv.LiveChannel;
import app.media4.SubtitleUtil;
import com.github.tvbox.osc.ui.dialog.BaseDialog;

/**
 * 带播放配置编辑入口的列表弹窗。
 */
public final class LivePlayDialog extends BaseDialog {

    public ConfigListAdapter channelInfo;
    public CustomRecyclerView recyclerView;
    public LivePlayActivity livePlayActivity;
    public PlayerOptionDialog optionDialog;

    /** 限制列表高度，避免超屏 */
    public final void scrollToTop() {
        // Only caps the list height through LiveViewUtils; no scrolling happens here.
        LiveViewUtils.limitListHeight(recyclerView);
    }

    /** 显示播放配置编辑对话框 */
    public final void showEditDialog(LiveChannel server, String preferredPlayer) {
        // An editor that is still showing is dismissed first, so at most one option dialog from
        // here is open.
        if (optionDialog != null && optionDialog.isShowing()) optionDialog.dismiss();
        // The RefreshTask in mode 1 goes to the editor, whose saveSettings runs it after storing
        // the config.
        RefreshTask onSaved = new RefreshTask(this, 1);
        optionDialog = new PlayerOptionDialog(livePlayActivity, server, preferredPlayer, onSaved);
        optionDialog.show();
    }

    /** 处理总线事件：打开、清空或保存播放配置 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(BusEvent event) {
        // Events rejected for this source, activity and showing state are ignored.
        if (!SubtitleUtil.applyChannel(event, 4, livePlayActivity, this.isShowing())){
            return;
        }
        if (event.type == 2){
            LiveChannel server = channelInfo.clickedItem;
            // The clicked item is preferred and the selected item is the fallback; with neither,
            // no editor opens. The event payload is cast to the preferred player name.
            if (server == null) server = channelInfo.selectedItem;
            if (server != null) showEditDialog(server, (String) event.payload);
        }
        if (event.type == 22){
            if (optionDialog != null && optionDialog.isShowing()) {
                RequestConfigForm helper = optionDialog.optionsHelper;
                // Both 22 and 23 act only on an editor that is currently showing.
                if (helper != null) helper.fillFromConfig("");
            }
        }
        if (event.type == 23) {
            if (optionDialog != null && optionDialog.isShowing())
                optionDialog.saveSettings();
        }
    }

    /** 显示弹窗并设置播放源标识 */
    @Override
    public final void show() {
        // Play source index 4 is set before showing, matching the source number that refresh
        // checks.
        LiveViewUtils.setPlaySourceIndex(livePlayActivity, 4);
        super.show();
        // Posting defers the mode 0 RefreshTask to the list view's message queue, so it runs after
        // show returns.
        if (recyclerView != null) recyclerView.post(new RefreshTask(this, 0));
    }

    /**
     * Passes a null context and leaves every field null.
     */
    protected LivePlayDialog() {
        super(null);
    }

    public LivePlayDialog(LivePlayActivity activity) {
        super(activity);
        livePlayActivity = activity;
        setContentView(R.layout.dialog_simple_list);
        setCanceledOnTouchOutside(true);
        recyclerView = findViewById(R.id.rv_list);
        channelInfo = new ConfigListAdapter(this);
        recyclerView.setAdapter(channelInfo);
        // Any kind past 2 fills the list: the remembered channel first, then every group's channels.
        new RefreshTask(this, 3).run();
        // The check avoids registering the same instance twice.
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().register(this);
        }
    }
}
