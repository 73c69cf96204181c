// Stand-in for com.google.android.material.card.MaterialCardView (Material Components are not
// served on Maven Central): a frame whose card colour is its background.
package com.google.android.material.card;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaterialCardView extends FrameLayout {
    public MaterialCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCardBackgroundColor(int color) {
        // Flat background, unlike the library's rounded card.
        setBackgroundColor(color);
    }
}
