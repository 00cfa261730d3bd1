/*
 * Routes a panel action to one of three checks chosen by actionKind. Each check may ask the owning
 * popup's activity to reload the player.
 */
package app.live2;

import app.live.ChannelClickListener;
import app.live.LiveGroupClickListener;
import app.live.PanelActionListener;
import app.player.exo.PlayerSettings;

public final class ActionHandler implements LiveGroupClickListener, ChannelClickListener, PanelActionListener {
    /**
     * Selects the branch in onAction. Kinds 3 and 4 have their own checks, and every other value
     * takes the default branch.
     */
    public final int actionKind;
    public final ChannelPopup owner;

    public ActionHandler(ChannelPopup owner, int actionKind) {
        this.actionKind = actionKind;
        this.owner = owner;
    }

    @Override
    public void onAction() {
        // Each branch only decides whether to call reloadPlayer on the owner's activity. When its
        // check fails, no other work is done.
        switch (actionKind) {
            case 3: {
                // Kind 3 reloads only when the static value c_2.b is 1 or 2.
                int decodeType = com.bumptech.glide.c_2.b;
                boolean shouldRestore = (decodeType == 1)
                        || (decodeType == 2);
                if (shouldRestore) {
                    owner.activity.reloadPlayer();
                } else {
                    owner.getClass();
                }
                break;
            }
            case 4: {
                // Kind 4 reloads only while PlayerSettings reports GL render mode.
                boolean glPreferred = PlayerSettings.isGlRenderMode();
                if (glPreferred) {
                    owner.activity.reloadPlayer();
                } else {
                    owner.getClass();
                }
                break;
            }
            default: {
                // The default branch reloads for c_2.b equal to 3 or 4, while kind 3 reloads for 1
                // or 2. A value such as 0 reloads in neither.
                int decodeType = com.bumptech.glide.c_2.b;
                boolean shouldRestore = (decodeType == 3)
                        || (decodeType == 4);
                if (shouldRestore) {
                    owner.activity.reloadPlayer();
                } else {
                    owner.getClass();
                }
                break;
            }
        }
    }
}
