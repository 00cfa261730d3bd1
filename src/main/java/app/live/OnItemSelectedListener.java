/*
 * Callback that receives the position of an item the user selected.
 */
package app.live;

public interface OnItemSelectedListener {
   void onItemSelected(int selectedPosition);
}
