/*
 * Wraps an InputConnection so that delete requests from an input method go to EmojiHelper first. A
 * request reaches the wrapped connection only when the helper does not handle it. When
 * androidx.emoji2.text.i_2.k is non-null and the instance from a() returns 1 from b(), the
 * constructor also writes a metadata version and a replaceAll flag of false into
 * EditorInfo.extras. Those extras are skipped when editorInfo is null.
 */
package app.ui;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import java.nio.ByteBuffer;

import app.compat.EmojiHelper;
import app.metadata.MetadataEntries;
import app.metadata.MetadataTable;

public final class EmojiInputConnection extends InputConnectionWrapper {
    public final EditText editText;
    public final EmojiHelper emojiHelper;

    public EmojiInputConnection(EditText editText, InputConnection inputConnection, EditorInfo editorInfo) {
        // The false argument makes the wrapper non-mutable, so setTarget cannot later swap the
        // wrapped connection.
        super(inputConnection, false);
        this.emojiHelper = new EmojiHelper(18);
        this.editText = editText;
        if (androidx.emoji2.text.i_2.k != null) {
            androidx.emoji2.text.i_2 emojiCompat = androidx.emoji2.text.i_2.a();
            if (emojiCompat.b() == 1 && editorInfo != null) {
                // Creates the extras bundle when it is absent, so the puts below always have
                // somewhere to go.
                if (editorInfo.extras == null) {
                    editorInfo.extras = new Bundle();
                }
                androidx.emoji2.text.e metadata = emojiCompat.e;
                // getClass() is called only to throw NullPointerException if metadata is null.
                metadata.getClass();
                BaseBundle bundle = editorInfo.extras;
                MetadataTable metadataTable = (MetadataEntries) metadata.c.b;
                // An offset of 0 means the table has no such entry, and the version then defaults
                // to 0 rather than being read from the buffer.
                int metadataVersionOffset = metadataTable.offset(4);

                int metadataVersion;
                if (metadataVersionOffset != 0) {
                    // An absolute getInt at the entry offset plus the table's base position, which
                    // leaves the buffer's own position unchanged.
                    metadataVersion = ((ByteBuffer) metadataTable.buffer).getInt(metadataVersionOffset + metadataTable.position);
                } else {
                    metadataVersion = 0;
                }
                bundle.putInt("android.support.text.emoji.emojiCompat_metadataVersion", metadataVersion);

                Bundle bundle2 = editorInfo.extras;
                metadata.a.getClass();
                bundle2.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
            }
        }
    }

    public final boolean deleteSurroundingText(int i, int i2) {
        // The helper sees the editor's current Editable. The false here, against the true in
        // deleteSurroundingTextInCodePoints, is the only difference between the two paths.
        boolean handled = this.emojiHelper.handleDeleteSurroundingText(this, this.editText.getEditableText(), i, i2, false);
        if (handled) {
            return handled;
        }
        // Reached only when the helper returns false.
        return super.deleteSurroundingText(i, i2);
    }

    public final boolean deleteSurroundingTextInCodePoints(int i, int i2) {
        boolean handled = this.emojiHelper.handleDeleteSurroundingText(this, this.editText.getEditableText(), i, i2, true);
        if (handled) {
            return handled;
        }
        return super.deleteSurroundingTextInCodePoints(i, i2);
    }
}
