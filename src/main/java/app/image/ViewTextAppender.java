/*
 * Appends what A() returns to the builder and then returns the builder's whole contents.
 */
package app.image;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewTextAppender {
    public static String appendViewText(RecyclerView viewHolder, StringBuilder sb) {
        sb.append(viewHolder.A());
        return sb.toString();
    }
}
