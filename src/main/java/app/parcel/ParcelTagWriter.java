/*
 * Parcel-backed reader and writer of tagged fields, each laid out as an int size, an int tag, then
 * its data, with the size counted from the size slot. writeTag reserves a zero size and the tag,
 * and back-fills the previous field's size once the next tag starts. seekToTag walks forward from
 * position using these sizes until it meets the wanted tag or passes it. createChild makes a
 * nested instance over the same parcel and maps, starting at the parcel's current data position.
 */
package app.parcel;

import app.dispatch.TextJoiner;

import android.os.Parcel;
import android.util.SparseIntArray;

import n.e;

public final class ParcelTagWriter
    extends ParcelBase
{

    public ParcelTagWriter(Parcel parcel)
    {
        // Covers the parcel from its current position to its data size, with an empty indent and
        // three fresh maps.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new e(0), new e(0), new e(0));
    }

    public ParcelTagWriter(Parcel parcel, int i, int j, String s, e e1, e e2, e e3)
    {
        super(e1, e2, e3);
        positions = new SparseIntArray();
        lastMarker = -1;
        pendingTag = -1;
        this.parcel = parcel;
        dataStart = i;
        dataEnd = j;
        position = i;
        indent = s;
    }

    @Override
    public final ParcelTagWriter createChild()
    {
        Parcel parcel1 = parcel;
        int i = parcel.dataPosition();
        int j = position;
        int k = j;
        // A child made before any field is read inherits this instance's end; otherwise its end is
        // the current field's position.
        if (j == dataStart)
            k = dataEnd;
        return new ParcelTagWriter(parcel1, i, k, TextJoiner.join(new StringBuilder(), indent, "  "), firstMap, secondMap, thirdMap);
    }

    @Override
    public final boolean seekToTag(int i)
    {
        while (position < dataEnd)
        {
            // Returns true as soon as the tag just read matches. Tags are compared as decimal
            // strings; for example, with pending tag 3 and wanted tag 5, "3" sorts first, so the
            // next field is read.
            int j = pendingTag;
            if (j == i)
                return true;
            String s = String.valueOf(j);
            if (s.compareTo(String.valueOf(i)) > 0)
                return false;
            // Jumps by the stored size to the next field. After the two reads the parcel sits just
            // past the tag, at the field's data.
            int k = position;
            parcel.setDataPosition(k);
            j = parcel.readInt();
            pendingTag = parcel.readInt();
            position = j + position;
        }
        if (pendingTag == i)
            return true;
        return false;
    }

    @Override
    public final void writeTag(int i)
    {
        if (lastMarker >= 0)
        {
            // Back-fills the previous field's size as the distance from its size slot to here,
            // then restores the write position.
            int j = positions.get(lastMarker);
            int k = parcel.dataPosition();
            parcel.setDataPosition(j);
            parcel.writeInt(k - j);
            parcel.setDataPosition(k);
        }
        lastMarker = i;
        // The zero placeholder is overwritten when the next writeTag runs.
        positions.put(lastMarker, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(i);
    }

    public final int dataEnd;
    public final int dataStart;
    public int lastMarker;
    public final String indent;
    public int pendingTag;
    public final Parcel parcel;
    public int position;
    public final SparseIntArray positions;
}
