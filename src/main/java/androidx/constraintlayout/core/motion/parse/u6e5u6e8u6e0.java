/*
 * Static one-line wrappers that return the storage volume paths from AppPathName, a new Android
 * XML pull parser, and the name input of a live headers dialog.
 */
package androidx.constraintlayout.core.motion.parse;

import android.widget.TextView;
import com.github.tvbox.osc.ui.dialog.LiveHeadersDialog;

import com.github.tvbox.osc.ui.tv.live.AppPathName;
import android.util.Xml;
import org.xmlpull.v1.XmlPullParser;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e5u6e8u6e0 {

    public static String[] _ۣۧ۟ۡ() {
        return AppPathName.getStorageVolumePaths();
    }

    public static XmlPullParser _ۧۦۡۧ() {
        // Each call returns a new parser, with no input set.
        return Xml.newPullParser();
    }

    public static TextView _ۧۡۥۨ(Object dialog) {
        return ((LiveHeadersDialog) dialog).nameInput;
    }
}
