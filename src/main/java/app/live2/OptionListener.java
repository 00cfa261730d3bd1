package app.live2;

import app.nodejs.AppSettings;

/**
 * Slider listener of one row of the layout settings: each change stores the row's level (UI size,
 * bottom width or one list width) and shows it; width changes are applied to the screen at once,
 * the UI size when the settings close.
 */
public final class OptionListener {
    public final LivePlaySettingsDialog dialog;
    public final RowHolder item;

    public OptionListener(LivePlaySettingsDialog dialog, RowHolder item) {
        this.dialog = dialog;
        this.item = item;
    }

    public void onValueChanged(int value, boolean fromUser) {
        int level = LivePlaySettingsDialog.clampOffset(value);
        switch (item.type) {
            case 0:
                AppSettings.getInstance().setTextSize(level);
                break;
            case 1:
                AppSettings.setBottomWidth(level);
                break;
            case 2:
                if (item.level < 0 || item.level >= LivePlaySettingsDialog.LIST_WIDTH_KEYS.length) return;
                AppSettings.setListColumnWidth(level, LivePlaySettingsDialog.LIST_WIDTH_KEYS[item.level]);
                break;
            default:
                return;
        }
        dialog.settingsChanged = true;
        dialog.updateItemTexts();
        if (item.type != 0) {
            LivePlaySettingsDialog.stopPlayers();
        }
    }

    public void onFinished() {
        dialog.updateItemTexts();
    }
}
