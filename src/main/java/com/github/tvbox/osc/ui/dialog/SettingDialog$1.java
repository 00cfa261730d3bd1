/*
 * Scroll listener that shows its owning SettingDialog each time the RecyclerView's scroll state
 * changes. The dialog is reached through a static accessor that returns it only when a guard call
 * returns zero or less.
 */
package com.github.tvbox.osc.ui.dialog;

import androidx.media3.extractor.text.ttml._u6e0u6e7u6dfu6e5;
import androidx.recyclerview.widget.RecyclerView;

class SettingDialog$1 extends RecyclerView.OnScrollListener {
   public final SettingDialog dialog;

   public SettingDialog$1(SettingDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      // Runs on every state change (dragging, settling, idle), so show() can be called several
      // times during one scroll.
      getDialog(this).show();
   }

   // Returns the owning dialog when the guard allows it, otherwise null
   public static SettingDialog getDialog(Object listener) {
      return _u6e0u6e7u6dfu6e5._۟۟ۤۢۢ() <= 0 ? ((SettingDialog$1) listener).dialog : null;
   }
}
