// Stand-in for com.google.android.material.checkbox.MaterialCheckBox (Material Components are not
// served on Maven Central): the platform check box.
package com.google.android.material.checkbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * No Material tint applied.
 */
public class MaterialCheckBox extends CheckBox {
    public MaterialCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
