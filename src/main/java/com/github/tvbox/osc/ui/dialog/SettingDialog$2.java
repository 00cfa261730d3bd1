/*
 * Scroll listener that shows its owning SettingDialog on each change of the RecyclerView's scroll
 * state. The dialog comes from a static accessor that returns it only for a strictly negative
 * guard result.
 */
package com.github.tvbox.osc.ui.dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.pdf417.decoder.ec._u6dfu6e7u6e7u6e3u6e1;

class SettingDialog$2 extends RecyclerView.OnScrollListener {
   public final SettingDialog dialog;

   public SettingDialog$2(SettingDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      // One scroll usually passes through several states, so show() can run more than once per
      // gesture.
      getDialog(this).show();
   }

   // Returns the owning dialog when the guard allows it, otherwise null
   public static SettingDialog getDialog(Object listener) {
      return _u6dfu6e7u6e7u6e3u6e1.ۦۤ۟ۨ() < 0 ? ((SettingDialog$2) listener).dialog : null;
   }
}
