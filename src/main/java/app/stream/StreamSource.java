package app.stream;

import com.github.tvbox.osc.ui.dialog.BaseDialog;

/** Hands out the object that serves a stream position. */
public interface StreamSource {
    BaseDialog getBuffer(long position);
}
