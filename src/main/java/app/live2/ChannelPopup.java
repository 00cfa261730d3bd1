/*
 * Opens a left-edge popup listing the settings pages in ENTRIES; picking a row closes the popup
 * and opens that page's dialog through open. The window is built on first show and reused, and the
 * list view exists only from then on, so selectPosition and refreshFocus do nothing before it. The
 * static indices remember the last chosen entry across instances. The refresh methods only redraw
 * the rows, update the showing window or refresh a showing info dialog.
 */
package app.live2;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.dialog.PlayMesDialog;
import com.github.tvbox.osc.ui.dialog.TrackDialog;
import com.github.tvbox.osc.ui.tv.CustomView.CustomEditText;

import app.live.ChannelListAdapter;
import app.live.ChannelAdapter;
import app.player.exo.ExoTrackPlayer;

/**
 * The settings popup that MENU opens on the play screen: a list of the settings pages, each of
 * which opens its dialog. The open dialogs are kept in the public fields so that the dialogs and
 * the phone API can reach and clear them.
 */
public final class ChannelPopup extends MultiVideoSelector implements AdapterView.OnItemClickListener {
    /**
     * Set from currentMenu when a showing popup is dismissed.
     */
    public static int lastMenu;
    public static int currentSubMenu = -1;
    public static int displayMode;
    /**
     * Row last clicked or selected; static, so it outlives this popup.
     */
    public static int currentPosition = -1;

    /** Labels of the entries, in the order of {@link #open(int)}. */
    public static final String[] ENTRIES = new String[]{"音轨/字幕", "播放信息", "界面设置", "备份与恢复",
            "X5内核", "MPV配置", "PHP", "Node.js", "Python", "Alist", "直播源", "FCC/组播代理", "EXO设置", "字幕设置", "脚本调试",
            "播放配置", "IJK设置"};

    public LivePlayActivity activity;
    public PopupWindow popupWindow;
    public PopupWindow popup;
    public ListView listView;
    public View optionPanel;
    public CustomEditText editText;
    public boolean settingText;
    public int currentMenu;
    /**
     * Row to select on the next refreshFocus; -1 means none, and it goes back to -1 once used.
     */
    public int pendingPosition = -1;
    public ChannelListAdapter groupAdapter;
    public ChannelAdapter optionAdapter;
    public PopupListPanel listPanel;
    public PopupListPanel subMenu;

    /**
     * Each dialog field holds the last dialog open created for its entry and is replaced on the
     * next open of that entry; the non-Exo track dialog and the dialogs of entries 5 and 16 are
     * shown without being stored.
     */
    public RunModeDialog trackDialog;
    public PlayMesDialog sourceDialog;
    public LivePlaySettingsDialog settingsDialog;
    public LivePlayDialog dialog;
    public BackupDialog backupDialog;
    public X5CoreDialog x5CoreDialog;
    public X5CoreDialog mpvConfPathDialog;
    public MpvConfDialog mpvConfDialog;
    public PhpSettingsDialog phpDialog;
    public NodePackageDialog nodeDialog;
    public PythonEnvDialog activeDialog;
    public AlistSettingsDialog currentDialog;
    public ScriptInputDialog listDialog;
    public dialog.AddressListDialog addressDialog;
    public FccSettingsDialog fccDialog;
    public AudioSettingsDialog exoDialog;
    public SubtitleSettingsDialog subtitleDialog;
    public ScriptDebugDialog debugDialog;

    public ChannelPopup(LivePlayActivity activity) {
        this.activity = activity;
    }

    /** Builds the window on first use and shows it at the left edge of the screen. */
    public void show() {
        // Built once: later calls reuse the window, so the rows and listeners are set up only
        // here.
        if (popupWindow == null) {
            listView = new ListView(activity);
            listView.setAdapter(new ArrayAdapter<>(activity, R.layout.item_popup_entry, ENTRIES));
            listView.setOnItemClickListener(this);
            listView.setBackgroundColor(0xCC000000);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // 260 dp in pixels, e.g. 780 px at density 3.
            int width = (int) (activity.getResources().getDisplayMetrics().density * 260);
            popupWindow = new PopupWindow(root, width, ViewGroup.LayoutParams.MATCH_PARENT, true);
            // A background, here transparent, is set along with outside-touchable so an outside
            // touch can dismiss the window.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popup = popupWindow;
        }
        // Skips showAtLocation when already showing, so a repeat call only moves focus.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.START | Gravity.TOP, 0, 0);
        }
        refreshFocus();
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            // Saving the entry here lets lastMenu outlive the popup.
            lastMenu = currentMenu;
            popupWindow.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list adapter is built straight from ENTRIES, so the row position is also the entry
        // index open expects.
        currentMenu = position;
        currentPosition = position;
        open(position);
    }

    /** Opens the dialog of entry {@code index} and keeps it in its field. */
    public void open(int index) {
        // Every case either sets this or returns, so opened.show() always has a dialog.
        Dialog opened = null;
        switch (index) {
            case 0:
                // Without a video view there are no tracks; the popup stays open since dismiss is
                // not reached.
                if (activity.getVideoView() == null) return;
                if (activity.getVideoView().getMediaPlayer() instanceof ExoTrackPlayer) {
                    trackDialog = new RunModeDialog(activity, ((ExoTrackPlayer) activity.getVideoView().getMediaPlayer()).getTrackInfo());
                    opened = trackDialog;
                } else {
                    TrackDialog tracks = new TrackDialog(activity, activity.getVideoView());
                    // A track dialog whose list has no adapter is not shown, and the popup also
                    // stays open.
                    if (tracks.recyclerView.getAdapter() == null) return;
                    opened = tracks;
                }
                break;
            case 1:
                sourceDialog = new PlayMesDialog(activity);
                opened = sourceDialog;
                break;
            case 2:
                settingsDialog = new LivePlaySettingsDialog(activity);
                opened = settingsDialog;
                break;
            case 3:
                backupDialog = new BackupDialog(activity);
                opened = backupDialog;
                break;
            case 4:
                x5CoreDialog = new X5CoreDialog(activity);
                opened = x5CoreDialog;
                break;
            case 5:
                // Built with an ActionHandler of kind 4 bound to this popup, and not stored in a
                // field.
                opened = new MpvSettingsDialog(activity, new ActionHandler(this, 4));
                break;
            case 6:
                phpDialog = new PhpSettingsDialog(activity);
                opened = phpDialog;
                break;
            case 7:
                nodeDialog = new NodePackageDialog(activity);
                opened = nodeDialog;
                break;
            case 8:
                activeDialog = new PythonEnvDialog(activity);
                opened = activeDialog;
                break;
            case 9:
                currentDialog = new AlistSettingsDialog(activity);
                opened = currentDialog;
                break;
            case 10:
                addressDialog = new dialog.AddressListDialog(activity);
                opened = addressDialog;
                break;
            case 11:
                fccDialog = new FccSettingsDialog(activity);
                opened = fccDialog;
                break;
            case 12:
                exoDialog = new AudioSettingsDialog(activity, null);
                opened = exoDialog;
                break;
            case 13:
                subtitleDialog = new SubtitleSettingsDialog(activity);
                opened = subtitleDialog;
                break;
            case 14:
                debugDialog = new ScriptDebugDialog(activity);
                opened = debugDialog;
                break;
            case 15:
                dialog = new LivePlayDialog(activity);
                opened = dialog;
                break;
            case 16:
                opened = new BufferSettingsDialog(activity, new ActionHandler(this, 3));
                break;
            // Unknown indices return early, leaving the popup as it was.
            default:
                return;
        }
        // The popup is dismissed before the dialog shows, so lastMenu is saved and the focusable
        // popup does not sit over the dialog.
        dismiss();
        opened.show();
    }

    public void selectPosition(int position) {
        // Nothing to select before the first show builds the list.
        if (listView == null) return;
        currentPosition = position;
        listView.setSelection(position);
    }

    public void selectGroup(int index) {
        currentMenu = index;
        // Also sets the inherited activeIndex and layoutMode before moving the list selection.
        activeIndex = index;
        layoutMode = 1;
        selectPosition(index);
    }

    /** The playing window plays with the player type (decoder) of this index. */
    public void selectMultiVideo(int index) {
        // The helper is static and may be absent, in which case nothing changes.
        if (LivePlayActivity.multiVideoHelper != null) LivePlayActivity.multiVideoHelper.setMultiVideoPL(index);
    }

    /** The screen and the playing window take this scale. */
    public void setScaleMode(int mode) {
        activity.scaleMode = mode;
        if (LivePlayActivity.multiVideoHelper != null) LivePlayActivity.multiVideoHelper.setMultiVideoSC(mode);
    }

    /**
     * refreshList, refreshLists, refreshListStyle and refreshHeader all end here and only redraw
     * the visible rows.
     */
    public void refresh() {
        if (listView != null) listView.invalidateViews();
    }

    public void refreshList() {
        refresh();
    }

    public void refreshLists() {
        refresh();
    }

    public void refreshListStyle() {
        refresh();
    }

    public void refreshLayout() {
        // update re-applies the window's layout; a hidden window is left alone.
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.update();
    }

    public void applyListWidths() {
        refreshLayout();
    }

    public void refreshHeader() {
        refresh();
    }

    public void refreshInfoPanel() {
        // Only a showing info dialog is refreshed; a closed one is left.
        if (sourceDialog != null && sourceDialog.isShowing()) sourceDialog.refresh();
    }

    public void refreshPlayInfo() {
        refreshInfoPanel();
    }

    public void refreshFocus() {
        if (listView == null) return;
        // A pending row replaces the current selection and is used once.
        if (pendingPosition >= 0) {
            selectPosition(pendingPosition);
            pendingPosition = -1;
        }
        listView.requestFocus();
    }
}
