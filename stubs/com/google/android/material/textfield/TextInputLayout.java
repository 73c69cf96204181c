// Stand-in for com.google.android.material.textfield.TextInputLayout (Material Components are not
// served on Maven Central): wraps its EditText, shows the error on it and a length counter.
package com.google.android.material.textfield;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextInputLayout extends LinearLayout {
    private TextView counter;
    private int counterMaxLength;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public EditText getEditText() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) return (EditText) child;
        }
        return null;
    }

    public void setError(CharSequence error) {
        // Uses the EditText's error popup, not the library's line below.
        getEditText().setError(error);
    }

    /** Shows "length/max" under the text; a longer text still goes in, as with the library. */
    public void setCounterMaxLength(int max) {
        // Counter shows without being enabled, unlike the library.
        counterMaxLength = max;
        if (counter == null) {
            counter = new TextView(getContext());
            addView(counter);
            getEditText().addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                public void onTextChanged(CharSequence s, int start, int before, int count) { }
                public void afterTextChanged(Editable s) { updateCounter(); }
            });
        }
        updateCounter();
    }

    private void updateCounter() {
        counter.setText(getEditText().length() + "/" + counterMaxLength);
    }
}
