/*
 * Dialog for crash text. Clicking any view that uses it as a listener ends the app's process. A
 * long press on the view with the textview id copies that text to the clipboard and shows a toast.
 */
package app.live2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.nodejs.ToastUtils;
import com.github.tvbox.osc.ui.dialog.BaseDialog;

public final class CrashView extends BaseDialog implements View.OnClickListener, View.OnLongClickListener
{
	public CrashView(Context context)
	{
		super(context);
	}

	@Override
	public void onClick(View v)
	{
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public boolean onLongClick(View v)
	{
		int id = v.getId();
		if (id == com.github.tvbox.osc.R.id.textview)
		{
			// The cast assumes the view carrying this id is a TextView.
			String text = (((TextView) v).getText().toString());
			ClipboardManager cm = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clipData = ClipData.newPlainText("text" , text);
			cm.setPrimaryClip(clipData);
			ToastUtils.display(0 , "Crash日志已复制到剪贴板");
		}
		// Returns true for every view, so the long press is consumed even when nothing is copied.
		return true;
	}
}
