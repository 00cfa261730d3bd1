/*
 * Keeps screen-derived sizes in static fields shared across the app: measureScreen fills screen
 * size, font size and column sizes, then calls measureStatusBar; getVideoHeight and
 * getContentHeight compute from those fields on each call. Until a measurement succeeds the fields
 * stay zero and both getters return 0. screenSize is one Point reused by every measurement.
 */
package app.nodejs;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import app.live2.LivePlaySettingsDialog;
import app.media4.SubtitleUtil;

import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * 屏幕尺寸、字号与布局宽度。
 */
public final class ScreenMetrics {

    public static final int columnCount = 9;
    public static int columnWidth;
    public static int maxHeight;
    public static int statusBarHeight;
    public static int screenWidth;
    public static int screenHeight;
    public static int fontSize;

    public static final Point screenSize = new Point();

    /**
     * Height left under the status bar and video area: 1080x2400 with an 80 px status bar gives
     * video 607 and content 2400 - 80 - 607 = 1713; never negative.
     */
    public static int getContentHeight() {
        if (screenHeight <= 0) {
            return 0;
        }
        int statusTop = Math.max(0, statusBarHeight);
        int videoBottom = getVideoHeight();
        return Math.max(0, screenHeight - statusTop - videoBottom);
    }

    public static int getVideoHeight() {
        if (screenWidth <= 0 || screenHeight <= 0) {
            return 0;
        }
        // 16:9 height from the width, capped at 55% of the height under the status bar; for
        // 1080x2400 and 80, 607 versus 1276 gives 607, and at least 1.
        int byWidth = screenWidth * 9 / 16;
        int byHeight = (int) (Math.max(1, screenHeight - Math.max(0, statusBarHeight)) * 0.55f);
        return Math.max(1, Math.min(byWidth, byHeight));
    }

    public static void measureScreen(Activity activity) {
        if (activity == null) {
            return;
        }
        // Any exception ends the method silently, keeping fields already written and skipping
        // later steps such as the status bar.
        try {
            Display display = activity.getWindowManager().getDefaultDisplay();
            boolean multiWindowActive = false;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    multiWindowActive = activity.isInMultiWindowMode() || activity.isInPictureInPictureMode();
                }
            } catch (Throwable ignored) {
            }
            Point measured = screenSize;
            if (multiWindowActive) {
                // 分屏/画中画时取窗口实际尺寸
                View decor = activity.getWindow() != null ? activity.getWindow().getDecorView() : null;
                int w = 0;
                int h = 0;
                if (decor != null) {
                    // Before layout the measured sizes stand in; if either side is under 200 px
                    // the display size is used instead.
                    w = decor.getWidth() > 0 ? decor.getWidth() : decor.getMeasuredWidth();
                    h = decor.getHeight() > 0 ? decor.getHeight() : decor.getMeasuredHeight();
                }
                if (w >= 200 && h >= 200) {
                    measured.set(w, h);
                } else {
                    display.getSize(measured);
                }
            } else {
                display.getRealSize(measured);
            }
            if (measured.x < 200 || measured.y < 200) {
                display.getSize(measured);
            }
            screenWidth = measured.x;
            screenHeight = measured.y;

            // Base text size is 1/55 of the width, at least 12 px; a width of 1080 gives 19.
            int colWidth = Math.max(12, screenWidth / 55);
            int sliderLevel = 0;
            try {
                sliderLevel = LivePlaySettingsDialog.clampOffset(AppSettings.getInstance().getFontSizeLevel());
            } catch (Throwable ignored) {
            }
            // 每档调整基准字号的 1/32
            fontSize = Math.max(10, Math.round((sliderLevel * 0.03125f + 1.0f) * colWidth));
            updateColumnWidth();
            measureStatusBar(activity);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Usable height is 96% of the screen with secondary subtitles on, else 90%, split into
     * columnCount rows: 2400 at 90% gives 2160 and 240 per column. Nothing changes before a screen
     * height is known.
     */
    public static void updateColumnWidth() {
        if (screenHeight <= 0) {
            return;
        }
        float availRatio = SubtitleUtil.isSecondaryEnabled() ? 0.96f : 0.9f;
        maxHeight = (int) (screenHeight * availRatio);
        if (columnCount > 0) {
            columnWidth = maxHeight / columnCount;
        }
    }

    public static void measureStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        int h = 0;
        try {
            View decorView = activity.getWindow() != null ? activity.getWindow().getDecorView() : null;
            // Insets are read only from API 23: from API 30 the top of status-bar and cutout
            // insets, before that the system window top raised to the cutout safe top from API 28.
            if (decorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                WindowInsets insets = decorView.getRootWindowInsets();
                if (insets != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Insets barInsets = insets.getInsets(
                                WindowInsets.Type.statusBars() | WindowInsets.Type.displayCutout());
                        h = barInsets.top;
                    } else {
                        h = insets.getSystemWindowInsetTop();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            DisplayCutout cutout = insets.getDisplayCutout();
                            if (cutout != null) {
                                h = Math.max(h, cutout.getSafeInsetTop());
                            }
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        // The inset value is raised to the larger player utility height; those heights alone are
        // used when no inset was read.
        if (h <= 0) {
            h = Math.max((int) PlayerUtils.getStatusBarHeight(activity),
                    (int) PlayerUtils.getStatusBarHeightPortrait(activity));
        } else {
            h = Math.max(h,
                    Math.max((int) PlayerUtils.getStatusBarHeight(activity),
                            (int) PlayerUtils.getStatusBarHeightPortrait(activity)));
        }
        // Last resort of 24 dp once a width is known: at density 2.75 that is 66 px.
        if (h <= 0 && screenWidth > 0) {
            h = Math.round(24.0f * activity.getResources().getDisplayMetrics().density);
        }
        h = Math.max(0, h);
        // 已测得的状态栏高度不再变小
        if (h > 0 && statusBarHeight > 0 && h < statusBarHeight) {
            h = statusBarHeight;
        }
        // A zero result still overwrites the stored height, since only positive values are held
        // up.
        statusBarHeight = h;
    }
}
