/*
 * Deferred setter for LiveAddressDialog: modes 0 to 2 set the content type to live, vod or all,
 * mode 3 sets an empty output format, mode 4 sets m3u8, and every other mode sets ts.
 */
package app.live2;

public final class SourceTypeRunnable implements Runnable {
    public final LiveAddressDialog owner;
    public final int mode;

    public SourceTypeRunnable(LiveAddressDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                owner.setContentType("live");
                return;
            case 1:
                owner.setContentType("vod");
                return;
            case 2:
                owner.setContentType("all");
                return;
            case 3:
                owner.setOutputFormat("");
                return;
            case 4:
                owner.setOutputFormat("m3u8");
                return;
            default:
                owner.setOutputFormat("ts");
                return;
        }
    }
}
