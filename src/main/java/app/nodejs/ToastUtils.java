package app.nodejs;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import app.bridge.MainTaskRunner;

/**
 * Shows the app's styled toast: type 0 success, 1 error, any other warning. The message is
 * posted to the main thread, where MainTaskRunner task 11 builds and shows it and task 10
 * hides it after a delay.
 */
public class ToastUtils {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final MainTaskRunner hideTask = new MainTaskRunner(10);
    public static final int colorSuccess = Color.parseColor("#FF2E7D32");
    public static final int colorError = Color.parseColor("#FFC62828");
    public static final int colorWarning = Color.parseColor("#FFEF6C00");
    public static Toast toast;
    public static View toastView;
    public static TextView toastText;
    public static ImageView toastImage;
    public static LinearLayout toastLayout;
    public static String toastMessage;
    public static int toastDuration;
    public static int lastShownType = Integer.MIN_VALUE;

    public static void display(int type, String message) {
        toastMessage = message;
        toastDuration = type;
        handler.post(new MainTaskRunner(11));
    }

    public static void show(int type, String message) {
        display(type, message);
    }

    public static void cancelToast() {
        handler.removeCallbacks(hideTask);
        handler.post(hideTask);
    }
}
