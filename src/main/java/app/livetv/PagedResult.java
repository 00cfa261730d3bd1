/*
 * One page of results with a title; it starts with an empty list and hasMore false.
 */
package app.livetv;

import java.util.ArrayList;

public final class PagedResult {
    public boolean hasMore;
    public int page;
    public ArrayList results;
    public String title;

    public PagedResult() {
        this.hasMore = false;
        this.results = new ArrayList();
    }
}
