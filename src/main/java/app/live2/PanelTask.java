package app.live2;

/**
 * Deferred step of the channel panel, chosen by kind: 0 re-lays the columns once the poster
 * shows, 1 scrolls the lists to the playing row, 2 re-fits the embedded panel to its new header,
 * 3 gives the panel root the key focus, 4 fades the embedded panel in, 6 refreshes the title and
 * status row, 7 shows a pending panel again, 8/9 load the group or source that key moves settled
 * on, 10 scrolls the program list to the top.
 */
public final class PanelTask implements Runnable {
    public final LiveChannelPanel panel;
    public final int kind;

    public PanelTask(LiveChannelPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void run() {
        LiveChannelPanel p = panel;
        switch (kind) {
            case 0:
                p.updateColumnWidths();
                return;
            case 1:
                p.scrollToCurrent();
                return;
            case 2:
                if (p.playerHost != null && p.root.getParent() == p.playerHost) {
                    p.lastHeight = -1;
                    p.attachWithHeight(p.computeHeight(p.headerRow.getHeight()));
                }
                return;
            case 3:
                p.root.requestFocus();
                return;
            case 4:
                p.root.animate().alpha(1.0f).setDuration(200L).start();
                p.root.requestFocus();
                return;
            case 6:
                p.updateTitle();
                p.updateInfoText();
                return;
            case 7:
                p.showPanel();
                return;
            case 8:
                p.selectGroup(p.groupIndex);
                return;
            case 9:
                p.selectChannel(p.channelIndex);
                return;
            case 10:
                p.programList.scrollToPosition(0);
                return;
            default:
        }
    }
}
