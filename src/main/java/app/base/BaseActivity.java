package app.base;

import android.app.Activity;

import app.nodejs.AppSettings;
import app.nodejs.GradientTheme;

/**
 * Base of the app's activities: a plain Activity that answers the theme's accent colour.
 */
public class BaseActivity extends Activity {

    /** The accent colour of the theme chosen in the settings. */
    public int getAccentColor() {
        return GradientTheme.getAccentColor(this, AppSettings.getInstance().getThemeColorIndex());
    }
}
