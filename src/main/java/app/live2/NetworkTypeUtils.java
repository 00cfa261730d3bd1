/*
 * Reports the active network as a short label: Wi-Fi, mobile data, or unknown for every other
 * case.
 */
package app.live2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import com.github.tvbox.osc.ui.dialog.BaseDialog;

public final class NetworkTypeUtils extends BaseDialog {

	protected NetworkTypeUtils() {
		super(null);
	}
	
	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
			Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service gives the unknown label straight away.
		if (cm == null) return "未知网络";

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Android 6.0 及以上
			NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
			// A null capabilities object, or a transport that is neither Wi-Fi nor cellular, falls
			// through to the unknown label.
			if (caps != null) {
				if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
					return "无线网络";
				} else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
					return "移动数据";
				}
			}
		} else {
			// Android 5.1 及以下
			NetworkInfo info = cm.getActiveNetworkInfo();
			// On older releases the same mapping uses the legacy NetworkInfo type, and a missing
			// active network also gives the unknown label.
			if (info != null) {
				if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					return "无线网络";
				} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
					return "移动数据";
				}
			}
		}
		return "未知网络";
	}
}
