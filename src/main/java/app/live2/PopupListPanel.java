package app.live2;

/**
 * A list panel of the settings popup: the main menu list or an opened sub-menu.
 */
public class PopupListPanel {
}
