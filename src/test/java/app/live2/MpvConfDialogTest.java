package app.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.bridge.BridgeServerTest;
import app.player.exo.PlayerSettings;

import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * MPV settings from the MENU popup: a changed hwdec is saved and the saved cache size is what the phone reads; a custom
 * conf written in the conf editor (through the conf path page) shows in the settings and is the conf the mpv player
 * preloads; a reset shows the default cache size.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MpvConfDialogTest {

    @Test
    public void savedSettingsAndCustomConfAreUsedForMpv() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);
        StartProgram.openPopupEntry(activity, "MPV配置");
        MpvSettingsDialog settings = (MpvSettingsDialog) ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        settings.rowHwdec.performClick();
        settings.cacheSizeEt.setText("96");
        settings.rowSave.performClick();
        assertEquals("mediacodec", Hawk.get("MPV_HWDEC_OPTION"));
        JSONObject phone = new JSONObject((String) BridgeServerTest.request("GET", "/api/player", null, null)[1]);
        assertEquals(96, phone.getJSONObject("mpv").getInt("cacheMb"));

        settings.rowConf.performClick();
        StartProgram.settle(300);
        X5CoreDialog paths = LivePlayActivity.channelPopup.mpvConfPathDialog;
        assertTrue(paths.isShowing());
        paths.findViewById(com.github.tvbox.osc.R.id.core_edit_conf).performClick();
        StartProgram.settle(300);
        MpvConfDialog editor = LivePlayActivity.channelPopup.mpvConfDialog;
        editor.confEdit.setText("hwdec=no\ncache=yes");
        editor.findViewById(com.github.tvbox.osc.R.id.mpv_conf_save).performClick();
        StartProgram.settle(300);
        assertFalse(editor.isShowing());
        assertFalse(paths.isShowing());
        assertEquals("自定义", settings.confValueTv.getText().toString());

        PlayerSettings.preloadMpvConf(null);
        assertEquals("custom://inline", PlayerSettings.sourceUrl);
        assertEquals("hwdec=no\ncache=yes", PlayerSettings.inlineConfText);

        settings.rowReset.performClick();
        assertEquals("32", settings.cacheSizeEt.getText().toString());
    }
}
