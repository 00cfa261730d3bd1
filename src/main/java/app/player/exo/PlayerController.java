package app.player.exo;

/** The player behind a web page player view, told when a page load starts and when the page is ready. */
public interface PlayerController {
    void onPageReady();

    void onLoadStart();
}
