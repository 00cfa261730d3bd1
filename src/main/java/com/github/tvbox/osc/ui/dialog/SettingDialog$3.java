/*
 * Runnable that closes the owning SettingDialog's popup window if one exists and is on screen. The
 * dialog is fetched through a static accessor that returns it only for a strictly negative guard
 * result.
 */
package com.github.tvbox.osc.ui.dialog;

import android.widget.PopupWindow;

import com.github.catvod.crawler._u6dfu6dfu6e3u6e5u6e7;

class SettingDialog$3 implements Runnable {
   public final SettingDialog dialog;

   public SettingDialog$3(SettingDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void run() {
      SettingDialog dialog = getDialog(this);
      PopupWindow popupWindow = dialog.mPopupWindow;
      // The null check covers a popup that was never created, and isShowing skips dismissing one
      // that is already closed.
      if (popupWindow != null && popupWindow.isShowing()) {
         dialog.mPopupWindow.dismiss();
      }
   }

   // Returns the owning dialog when the guard allows it, otherwise null
   public static SettingDialog getDialog(Object runnable) {
      return _u6dfu6dfu6e3u6e5u6e7.ۥۣۣۧ() < 0 ? ((SettingDialog$3) runnable).dialog : null;
   }
}
