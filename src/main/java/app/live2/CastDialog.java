/*
 * Lists DLNA devices found through the shared cast manager and pushes the live player's current
 * stream to the one the user picks. The constructor binds the DLNA cast service and registers the
 * dialog as a device listener, so device additions and removals keep the adapter's records in
 * step. pushToDevice goes ahead only when a pusher and a matching selectedDevice are set. It
 * rewrites the URL so the device can reach it through the local server, then hands a MediaHolder
 * to the pusher. onCastSuccess pauses local playback and dismisses, and dismiss and reset both
 * clear the busy and pushing flags and leave the selected device.
 */
package app.live2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.cast.dlna.dmc.DLNACastService;
import com.github.tvbox.osc.R;
import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

import app.bridge.MultiHandler;
import app.cast.CastManager;
import app.cast.DeviceListener;
import app.live.DeviceAdapter;
import app.live.OnSelectListener2;
import app.livetv.DeviceRecord;
import app.media3.MediaHolder;
import app.nodejs.AppConstants;
import app.nodejs.ToastUtils;
import app.pusher.DeviceEventListener;
import app.pusher.PushCallbackHolder;
import app.ui.widget.SpaceItemDecoration;
import app.util.HeaderUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.fourthline.cling.model.meta.Device;

import xyz.doikki.videoplayer.player.BaseVideoView;
import com.github.tvbox.osc.ui.dialog.BaseDialog;

public final class CastDialog extends BaseDialog implements View.OnClickListener, DeviceListener, DeviceEventListener, OnSelectListener2 {
    public static final int DEFAULT_MODE = 0;
    public final CastManager castManager;
    /**
     * Set in pushToDevice; true only when the player reports a positive duration and is more than
     * 1000 ms in.
     */
    public boolean hasResumePosition;
    public final ImageView refreshButton;
    public Device selectedDevice;
    /**
     * Set when a push starts and cleared only by dismiss, reset or the pusher-missing exit, so any
     * second push is refused until then.
     */
    public boolean busy;
    public long lastPosition;
    public final DeviceAdapter adapter;
    public final LivePlayActivity activity;
    /**
     * Any callbacks queued on this main-thread handler are dropped by dismiss and reset.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public PushCallbackHolder pusher;
    public boolean pushing;

    public CastDialog(LivePlayActivity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_cast);
        setCanceledOnTouchOutside(true);

        CustomRecyclerView recyclerView = findViewById(R.id.list);
        refreshButton = findViewById(R.id.refresh);

        recyclerView.addItemDecoration(new SpaceItemDecoration(1, 8));
        this.adapter = new DeviceAdapter();
        // The list must exist before the listener is registered below, since onDeviceAdded
        // iterates it.
        adapter.items = new ArrayList<>();
        adapter.setHasStableIds(true);
        adapter.setOnSelectListener(this);
        recyclerView.setAdapter(adapter);

        castManager = CastManager.INSTANCE;
        // 绑定 DLNA 投屏服务
        Context context = App.instance;
        context.getApplicationContext();
        // BIND_AUTO_CREATE creates the service if needed; the connection object is the static one
        // held by CastManager.
        context.bindService(new Intent(context, DLNACastService.class), CastManager.serviceConnection, Context.BIND_AUTO_CREATE);
        castManager.registerDeviceListener(this);

        refreshButton.setOnClickListener(this);
    }

    @Override
    public void onDeviceAdded(Device device) {
        // Devices are matched with equals, so a device announced twice gets only one row.
        for (DeviceRecord r : adapter.items) {
            if (r.device != null && r.device.equals(device)) return;
        }
        DeviceRecord record = new DeviceRecord();
        record.title = device.getDetails().getFriendlyName();
        record.device = device;
        // The url field holds the device's UDN identifier string here, not a network address.
        record.url = device.getIdentity().getUdn().getIdentifierString();
        adapter.items.add(record);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeviceRemoved(Device device) {
        List<DeviceRecord> list = adapter.items;
        // Scans from the end and removes only the first match found; the list is refreshed even
        // when nothing matched.
        for (int i = list.size() - 1; i >= 0; i--) {
            DeviceRecord rec = list.get(i);
            if (rec.device != null && rec.device.equals(device)) {
                list.remove(i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        pushing = false;
        busy = false;
        super.dismiss();
        // Clearing selectedDevice and pusher means a reopened dialog needs a new selection before
        // pushToDevice will accept a device.
        if (selectedDevice != null) {
            castManager.exitCastDevice(selectedDevice);
        }
        selectedDevice = null;
        pusher = null;
    }

    public void onCastSuccess() {
        // 投屏成功：置状态 → 暂停本地视频 → Toast → dismiss
        pushing = false;

        com.github.tvbox.osc.player.VideoView player = activity.getVideoView();

        // A player with no positive duration is left running.
        if (player != null && player.getDuration() > 0) {
            // 暂停当前视频
            player.pause();
        }

        ToastUtils.display(0, "投屏成功");

        dismiss();
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        // Empties the list so entries come back only through later onDeviceAdded calls, and also
        // clears the manager's current device.
        if (adapter != null) adapter.items.clear();
        if (selectedDevice != null) {
            castManager.exitCastDevice(selectedDevice);
        }
        selectedDevice = null;
        pusher = null;
        pushing = false;
        busy = false;
        castManager.setCurrentDevice(null);
    }

    public void pushToDevice(Device device) {
        // Requires an idle dialog, a pusher, and a selected device equal to the argument;
        // otherwise returns silently.
        if (busy||pushing||pusher == null || selectedDevice == null || !selectedDevice.equals(device))return;

        com.github.tvbox.osc.player.VideoView player = activity.getVideoView();

        if (player == null || TextUtils.isEmpty(player.getmUrl())) { ToastUtils.display(1,"当前没有可投屏的播放地址"); return; }

        // 标记为繁忙
        busy = true;
        // 确保代理服务在运行
        MultiHandler.getInstance().startServer();

        String currentUrl = player.getmUrl();

        // 构建投屏地址
        String pushUrl = buildCastUrl(currentUrl, activity.headers);

        String title = LivePlayActivity.liveState.playParam.title;

        // 记录续播位置
        lastPosition = player.getCurrentPosition();

        // For example, position 900 ms gives false, while position 5000 ms with duration 60000 ms
        // gives true.
        hasResumePosition = player.getDuration() > 0 && lastPosition > 1000;

        pushing = true;
        ToastUtils.display(2,"正在推送…");
        if (pusher == null) {
            pushing = false;
            busy = false;
            return;
        }
        pusher.execute(new MediaHolder(this, pushUrl, title, 21));
    }

    /**
     * 构建投屏地址。
     * <p>
     * - 本地文件转为内置服务的 file/ 地址；
     * - 带请求头的网络地址转为内置服务的 cast/proxy 代理地址；
     * - 其余地址去掉首尾空白后原样返回。
     */
    private static String buildCastUrl(String url, Map<String, String> headers) {
        if (TextUtils.isEmpty(url)) return url;
        url = url.trim();

        // 本地文件 → 转成远端可访问的服务地址
        if (url.startsWith("file://")) {
            if (TextUtils.isEmpty(url)) return url;

            String realPath = url.trim();

            if (realPath.startsWith("file://")) {
                realPath = realPath.substring("file://".length());
            }

            String localRoot = AppConstants.rootPath;

            if (!TextUtils.isEmpty(localRoot) && realPath.startsWith(localRoot)) {
                realPath = realPath.substring(localRoot.length());
            }

            // 去掉多余的前导斜杠
            while (realPath.startsWith("/")) realPath = realPath.substring(1);

            String server = MultiHandler.getInstance().getUrl();

            // With no server URL this branch falls through and the trimmed file URL is returned.
            if (!TextUtils.isEmpty(server)) {
                if (!server.endsWith("/")) server += "/";
                return server + "file/" + realPath;
            }
        } else if (!url.contains("/cast/proxy") && headers != null && !headers.isEmpty()) {
            // 需要请求头的网络地址 → 经内置服务代理
            String server = MultiHandler.getInstance().getUrl();

            if (!TextUtils.isEmpty(server)) {
                if (!server.endsWith("/")) server += "/";
                try {
                    String query = "url=" + URLEncoder.encode(url, "UTF-8");
                    String headerText = HeaderUtil.serialize(headers);
                    // The h parameter is added only when the headers serialize to non-empty text;
                    // an encoding exception falls back to the trimmed URL.
                    return server + "cast/proxy?" + (!TextUtils.isEmpty(headerText)
                            ? query + "&h=" + URLEncoder.encode(headerText, "UTF-8") : query);
                } catch (Exception ignored) {
                }
            }
        }
        return url;
    }

    @Override
    public void onClick(View v) {
        // The refresh button only clears the list and selection through reset.
        reset();
    }
}
