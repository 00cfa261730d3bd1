/*
 * Carries out one of three actions on an EPG source dialog, chosen by mode: focus the other tab
 * and refresh the tabs, dismiss the dialog, or reselect the list item and then post mode 0.
 */
package app.live2;

import android.view.View;

public final class DialogActionRunnable implements Runnable {
        public final EpgSourceDialog owner;

        public DialogActionRunnable(EpgSourceDialog dialog,int mode) {
            super();
			this.mode = mode;
            this.owner = dialog;
        }
		public final int mode;
        @Override
        public final void run() {
		   switch(mode){
			 case 0:
			if (owner.isShowing() ) {
                View otherTab = owner.otherTab;
                if (otherTab != null) {
                    otherTab.requestFocus();
					owner.updateTabs();
                }
            }
            return;
            case 1:
			owner.dismiss();
			return;
			default:
			LiveViewUtils.selectSelectedItem(owner.recycler, owner.items);
         
            View otherTab = owner.otherTab;
            // Mode 0 is posted rather than run inline, so the tab gets focus on a later
            // message-loop pass, after the reselection.
            if (otherTab != null) { otherTab.post(new DialogActionRunnable(owner,0));
			 return;
			}
		   }
		  
        }
	}
