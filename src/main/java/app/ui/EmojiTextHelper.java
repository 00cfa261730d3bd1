/*
 * Forwards TextView emoji updates to an EmojiTextViewHelper, but only while
 * androidx.emoji2.text.i_2.k is non-null. Otherwise filters come back unchanged and the
 * transformation is left alone.
 */
package app.ui;

import android.text.InputFilter;
import android.widget.TextView;

import app.emoji.TextViewHelperBase;

public final class EmojiTextHelper extends TextViewHelperBase {
    public final EmojiTextViewHelper helper;

    public EmojiTextHelper(TextView textView) {
        this.helper = new EmojiTextViewHelper(textView);
    }

    @Override
    public final InputFilter[] updateFilters(InputFilter[] inputFilterArr) {
        if (!(androidx.emoji2.text.i_2.k != null)) {
            return inputFilterArr;
        }
        return this.helper.updateFilters(inputFilterArr);
    }

    @Override
    public final void refreshTransformation(boolean z) {
        if (!(androidx.emoji2.text.i_2.k != null)) {
            return;
        }
        this.helper.refreshTransformation(z);
    }

    @Override
    public final void setEnabled(boolean z) {
        EmojiTextViewHelper emojiTextViewHelper;
        // When that field is null, only the enabled flag is stored. Filters and the transformation
        // stay untouched until a later call runs with the field set.
        if (!(androidx.emoji2.text.i_2.k != null)) {
            emojiTextViewHelper = this.helper;
        } else {
            emojiTextViewHelper = this.helper;
            emojiTextViewHelper.setEnabled(z);
            return;
        }
        emojiTextViewHelper.enabled = z;
    }
}
