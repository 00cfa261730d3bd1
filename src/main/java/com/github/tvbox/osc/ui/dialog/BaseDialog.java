package com.github.tvbox.osc.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.github.tvbox.osc.base.App;

import app.nodejs.GradientTheme;

/**
 * Base of the app's settings dialogs: a plain Dialog that can take the theme's panel background
 * and centre its window at content size. A null context falls back to the application.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(orApp(context));
    }

    public BaseDialog(Context context, int theme) {
        super(orApp(context), theme);
    }

    private static Context orApp(Context context) {
        return context != null ? context : App.instance;
    }

    /**
     * Gives the window a copy of the theme's shared panel background, or a transparent one when
     * the theme has none.
     */
    public void applyBackground() {
        Window window = getWindow();
        if (window == null) return;
        GradientDrawable cached = GradientTheme.panelBackground;
        if (cached == null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return;
        }
        Drawable drawable = cached.getConstantState() != null
                ? cached.getConstantState().newDrawable().mutate()
                : cached.mutate();
        window.setBackgroundDrawable(drawable);
    }

    /**
     * Centres the window and sizes it to its content.
     */
    public void setupWindow() {
        Window window = getWindow();
        if (window == null) return;
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
