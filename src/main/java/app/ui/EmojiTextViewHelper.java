/*
 * Keeps a TextView's emoji filter and transformation method in step with an enabled flag.
 * updateFilters appends this helper's EmojiInputFilter once when enabled, and strips every
 * EmojiInputFilter when disabled. updateTransformationMethod wraps or unwraps the current method
 * the same way. setEnabled stores the flag and then applies both to the view, so each toggle takes
 * effect at once.
 */
package app.ui;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import app.emoji.TextViewHelperBase;

public final class EmojiTextViewHelper extends TextViewHelperBase {
    public final EmojiInputFilter emojiFilter;
    public boolean enabled;
    public final TextView textView;

    public EmojiTextViewHelper(TextView textView) {
        this.textView = textView;
        this.enabled = true;
        this.emojiFilter = new EmojiInputFilter(textView);
    }

    @Override
    public final InputFilter[] updateFilters(InputFilter[] inputFilterArr) {
        if (this.enabled) {
            int length = inputFilterArr.length;
            int i = 0;
            // Searches for this exact filter instance. If it is found, the loop breaks and the
            // original array is returned, so repeated calls never add a duplicate.
            while (true) {
                EmojiInputFilter emojiInputFilter = this.emojiFilter;
                if (i < length) {
                    if (inputFilterArr[i] == emojiInputFilter) {
                        break;
                    }
                    i++;
                } else {
                    // Example: filters [A, B] become a new array [A, B, emoji], and the input
                    // array is left as it was.
                    InputFilter[] inputFilterArr2 = new InputFilter[(inputFilterArr.length + 1)];
                    System.arraycopy(inputFilterArr, 0, inputFilterArr2, 0, length);
                    inputFilterArr2[length] = emojiInputFilter;
                    return inputFilterArr2;
                }
            }
        } else {
            // Records the index of every EmojiInputFilter, including instances that belong to
            // other helpers, not only this helper's own.
            SparseArray sparseArray = new SparseArray(1);
            for (int i2 = 0; i2 < inputFilterArr.length; i2++) {
                InputFilter inputFilter = inputFilterArr[i2];
                if (inputFilter instanceof EmojiInputFilter) {
                    sparseArray.put(i2, inputFilter);
                }
            }
            if (sparseArray.size() != 0) {
                int length2 = inputFilterArr.length;
                // Example: [A, emoji, B] has one match at index 1, so the result is a new array
                // [A, B]. With no match, the original array is returned.
                InputFilter[] inputFilterArr3 = new InputFilter[(inputFilterArr.length - sparseArray.size())];
                int i4 = 0;
                for (int i5 = 0; i5 < length2; i5++) {
                    if (sparseArray.indexOfKey(i5) < 0) {
                        inputFilterArr3[i4] = inputFilterArr[i5];
                        i4++;
                    }
                }
                return inputFilterArr3;
            }
        }
        return inputFilterArr;
    }

    @Override
    public final void refreshTransformation(boolean z) {
        // With false the method does nothing.
        if (z) {
            updateTransformationMethod();
        }
    }

    @Override
    public final void setEnabled(boolean z) {
        this.enabled = z;
        updateTransformationMethod();
        TextView textView = this.textView;
        textView.setFilters(updateFilters(textView.getFilters()));
    }

    public final void updateTransformationMethod() {
        TransformationMethod transformationMethod = this.textView.getTransformationMethod();
        if (this.enabled) {
            // Password fields are never wrapped, and a method that is already wrapped is not
            // wrapped a second time.
            if (!(transformationMethod instanceof EmojiTransformationMethod) && !(transformationMethod instanceof PasswordTransformationMethod)) {
                transformationMethod = new EmojiTransformationMethod(transformationMethod);
            }
        } else if (transformationMethod instanceof EmojiTransformationMethod) {
            // Disabling removes one layer of wrapping, restoring the method that was wrapped.
            transformationMethod = ((EmojiTransformationMethod) transformationMethod).wrapped;
        }
        this.textView.setTransformationMethod(transformationMethod);
    }
}
