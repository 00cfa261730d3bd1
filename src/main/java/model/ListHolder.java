package model;

import functions.Sized;

import app.tasks2.Versions;

import com.google.common.collect.L_2;
import com.google.common.collect.h0_2;
import com.google.common.collect.j0_2;
import com.google.common.collect.s_2;

import java.util.List;

public final class ListHolder {

    public static final s_2 EMPTY_SORTER = new s_2(new Sized(5), h0_2.a);
    /**
     * Declared after EMPTY_SORTER because static fields initialise in textual order and the
     * constructor reads EMPTY_SORTER.
     */
    public static final ListHolder EMPTY = new ListHolder(j0_2.e);

    static {
        // the returned keys are not kept
        Versions.toRadixString(0);
        Versions.toRadixString(1);
    }

    public final j0_2 items;

    /** Creates a holder with a copy of the list sorted by {@link #EMPTY_SORTER}. */
    public ListHolder(List   items) {
        this.items = L_2.s(EMPTY_SORTER, items);
    }
}
